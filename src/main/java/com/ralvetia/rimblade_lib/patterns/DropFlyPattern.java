/*
 * Drops an enemy down the screen in a straight line from a random spot just above the top edge,
 * with optional sideways drift. The constructor parks Pos.x far left as a not-yet-spawned marker.
 * The first update that sees the marker picks the spawn point from the canvas width, and every
 * update then sets Pos directly from the time since spawn. SetSpawnToPoint makes the current Pos
 * the spawn point instead, which skips the random pick once Pos.x is at or above -1000.
 */
package com.ralvetia.rimblade_lib.patterns;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;

public class DropFlyPattern extends FlyPattern {
    float mHorzScale;
    float mDropVel;
    float mSpawnX, mSpawnY;

    public DropFlyPattern(float horzScale, float dropVel)
    {
        // Start pos far off screen
        Pos.x = -10000;

        // Horizontal scale is from 0 to 1.  0 is no horizontal movement, 1 is straight across screen
        mHorzScale = horzScale;

        mDropVel = dropVel;
        // Randomizes the speed: a random part below 50 is added to 150 and divided by 1000, so a
        // draw of 20 gives a factor of 0.17.
        mDropVel *= (float)(150 + (Math.abs(GlobalResources.MyRandom.nextInt()) % 50)) / 1000.0f;
        mDropVel *= GlobalResources.scale;
    }

    public DropFlyPattern(float horzScale)
    {
        this(horzScale, 1.0f);
    }

    public DropFlyPattern()
    {
        this(0);
    }

    public void SetSpawnToPoint()
    {
        mSpawnX = Pos.x;
        mSpawnY = Pos.y;
    }

    @Override
    public boolean update(Canvas canvas, long timeSinceSpawnMillis)
    {
        // If it hasn't been spawned yet
        if(Pos.x < -1000) {
            mSpawnX = Math.abs(GlobalResources.MyRandom.nextInt()) % canvas.getWidth();
            // Subtracting horzScale times the width shifts the start left to make room for the
            // rightward drift; with horzScale 1 the start lies left of the screen.
            mSpawnX -= mHorzScale * canvas.getWidth();

            // Starting half the sprite height above zero keeps the enemy just out of view at
            // spawn.
            mSpawnY = -MyEnemy.DrawMe.HalfHeight;

            Pos.y = mSpawnY;
        }

        Pos.x = mSpawnX + (timeSinceSpawnMillis * mDropVel * mHorzScale);
        Pos.y = mSpawnY + (timeSinceSpawnMillis * mDropVel);
        return true;
    }
}
