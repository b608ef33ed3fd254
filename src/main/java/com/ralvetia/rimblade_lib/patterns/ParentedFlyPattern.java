/*
 * Builds a position from a child pattern's own motion plus three optional terms: a fixed offset, a
 * parent pattern's position, and a parallax layer's scroll. update advances the child first, then
 * adds each present term in turn. The first constructor ties the pattern to a parent pattern and
 * an offset; the second ties it to a layer with no offset.
 */
package com.ralvetia.rimblade_lib.patterns;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.ParallaxLayer;

public class ParentedFlyPattern extends FlyPattern {
    FlyPattern mParentFP;
    FlyPattern mChildFP;
    FloatPoint mOffset;
    ParallaxLayer mParentLayer;

    public ParentedFlyPattern(FlyPattern parent, FlyPattern child, FloatPoint offset)
    {
        mParentFP = parent;
        mChildFP = child;
        mOffset = offset;
    }

    public ParentedFlyPattern(ParallaxLayer parent, FlyPattern child)
    {
        mParentLayer = parent;
        mChildFP = child;
    }

    //-------------------------------------------------------
    // Method: update
    // Updates the position of the enemy
    // Input
    //	timeSinceSpawnMillis: Time since spawn
    @Override
    public boolean update(Canvas canvas, long timeSinceSpawnMillis)
    {
        // Set our zero position
        boolean ret = true;
        if(mChildFP != null)
        {
            ret = mChildFP.update(canvas, timeSinceSpawnMillis);
            Pos.set(mChildFP.Pos.x, mChildFP.Pos.y);
        }
        else
        {
            // Without a child, the sum starts from the origin.
            Pos.set(0,0);
        }

        if(mOffset != null) {
            Pos.offset(mOffset.x, mOffset.y);
        }

        if(mParentFP != null) {
            // The parent's Pos is read as it stands and is not updated here; if the parent updates
            // later in the frame, this position lags it by one frame.
            Pos.offset(mParentFP.Pos.x, mParentFP.Pos.y);
        }

        if(mParentLayer != null) {
            // Only the vertical scroll is added, so the point moves up or down with the layer and
            // never sideways.
            Pos.offset(0, mParentLayer.CurrScrollAmount);
        }

        // The child's result passes through; with no child the result is true.
        return ret;
    }
}
