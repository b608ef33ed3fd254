package com.ralvetia.rimblade_lib.patterns;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FlyPattern;

// Basically based on the passed in FlyPattern pattern, but only goes on after a certain time delay
public class DelayedFlyPattern extends FlyPattern {
    FlyPattern mParentFP;
    long mDelayMillis;


    //----------------------------------------------------------------
    // Constructor
    public DelayedFlyPattern(FlyPattern parentFP, long delayMillis) {
        mParentFP = parentFP;
        mDelayMillis = delayMillis;
    }

    //-------------------------------------------------------
    // Method: update
    // Updates the position of the enemy
    // Input
    //	timeSinceSpawnMillis: Time since spawn
    @Override
    public boolean update(Canvas canvas, long timeSinceSpawnMillis)
    {
        long parentTimeSinceSpawnMillis;

        // Until the delay passes, the parent is updated with time 0 and stays at its start.
        // Example: with a 500 ms delay, at 700 ms the parent sees 200 ms.
        parentTimeSinceSpawnMillis = timeSinceSpawnMillis - mDelayMillis;
        if(parentTimeSinceSpawnMillis < 0)
        {
            parentTimeSinceSpawnMillis = 0;
        }

        mParentFP.update(canvas, parentTimeSinceSpawnMillis);
        // Copies the parent's position on every update.
        Pos.set(mParentFP.Pos.x, mParentFP.Pos.y);

        return true;
    }

}
