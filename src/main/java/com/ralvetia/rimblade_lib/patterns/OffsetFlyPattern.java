/*
 * Pins a position to another point plus a fixed offset, ignoring time. mPoint is kept as a
 * reference, so each update reads that point's current coordinates and follows it as it moves.
 */
package com.ralvetia.rimblade_lib.patterns;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;

public class OffsetFlyPattern extends FlyPattern {
    FloatPoint mPoint;
    float mXOffset, mYOffset;

    public OffsetFlyPattern(FloatPoint inPoint, float inXOffset, float inYOffset)
    {
        mPoint = inPoint;
        mXOffset = inXOffset;
        mYOffset = inYOffset;
    }

    //-------------------------------------------------------
    // Method: update
    // Updates the position of the enemy
    // Input
    //	timeSinceSpawnMillis: Time since spawn
    @Override
    public boolean update(Canvas canvas, long timeSinceSpawnMillis)
    {
        // Example: a point at (100, 50) with offset (-10, 20) gives (90, 70), whatever the time.
        Pos.set(mPoint.x + mXOffset, mPoint.y + mYOffset);
        return true;
    }
}
