/*
 * Moves a point by simple time-stepped integration: each update adds Accel times the elapsed
 * milliseconds to Vel, then Vel times the elapsed milliseconds to Pos. The first update only
 * records the time, and PauseUntilMillis holds the point still until that much time since spawn
 * has passed.
 */
package com.ralvetia.rimblade_lib.patterns;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FlyPattern;

public class BasicFlyPattern extends FlyPattern {
    long mLastTimeMillis;
    public float[] Vel;
    public float[] Accel;
    public long PauseUntilMillis;

    public BasicFlyPattern() {
        super();
        mLastTimeMillis = -1;
        Vel = new float[2];
        Accel = new float[2];
        PauseUntilMillis = 0;
    }

    //-------------------------------------------------------
    // Method: update
    // Updates the position of the enemy
    // Input
    //	timeSinceSpawnMillis: Time since spawn
    @Override
    public boolean update(Canvas canvas, long timeSinceSpawnMillis)
    {
        // mLastTimeMillis is -1 until the first call, so there is no elapsed time to apply on the
        // first frame. During a pause the time is still recorded below, so motion resumes without
        // a jump.
        if((mLastTimeMillis >= 0) && (timeSinceSpawnMillis > PauseUntilMillis))
        {
            float dTimeMillis = (float)(timeSinceSpawnMillis - mLastTimeMillis);

            Vel[0] += Accel[0] * dTimeMillis;
            Vel[1] += Accel[1] * dTimeMillis;

            Pos.x += Vel[0] * dTimeMillis;
            Pos.y += Vel[1] * dTimeMillis;
        }

        mLastTimeMillis = timeSinceSpawnMillis;
        return true;
    }
}
