package com.ralvetia.rimblade_lib.enemies;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.AnimatedSpriteTile_StartTimeResolver;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;

/**
 * Moves one pooled enemy bullet each frame along its velocity, optionally steering toward a target
 * point, draws it while inside the canvas, and clears Active once it leaves the canvas or outlives
 * DeathTimeMillis.
 */
public final class EnemyBullet extends AnimatedSpriteTile_StartTimeResolver {
    public boolean Active = false;
    public FloatPoint Pos = new FloatPoint();
    public float[] Vel = new float[2];
    public float Accel = 0;
    public long LastTimeMillis;
    public long SpawnTimeMillis;
    public long DeathTimeMillis = 0; //If this is set then bullets will stop existing after this much time
    FloatPoint mNewPos = new FloatPoint();
    public Drawable DrawMe = null;
    public Boolean KillHit = false;

    public void update(Canvas canvas, long levelTimeMillis, FloatPoint p) {
        // DeathTimeMillis is a lifetime counted from SpawnTimeMillis; 0 means the bullet only dies
        // by leaving the screen.
        if (DeathTimeMillis > 0 && levelTimeMillis > SpawnTimeMillis + DeathTimeMillis) {
            Active = false;
        } else {
            // Time elapsed since the previous update scales both the acceleration and the
            // movement.
            long dt = levelTimeMillis - LastTimeMillis;
            LastTimeMillis = levelTimeMillis;
            //Update Velocity after acceleration
            if (Accel > 0.0) {
                double dx = p.x - Pos.x;
                double dy = p.y - Pos.y;
                double mag2 = dx * dx + dy * dy;
                // Skipped when the bullet sits exactly on the target, avoiding a divide by zero.
                // Example: offset (3,4) gives length 5 and direction (0.6,0.8); with Accel 0.01
                // and dt 10 the velocity grows by (0.06,0.08).
                if (mag2 > 0) {
                    double OOmag = Math.sqrt(mag2);
                    dx = dx / OOmag;
                    dy = dy / OOmag;
                    Vel[0] += Accel * dx * dt;
                    Vel[1] += Accel * dy * dt;
                }
            }
            mNewPos.x = Pos.x + Vel[0] * dt;
            mNewPos.y = Pos.y + Vel[1] * dt;
            //Set Active to false if offscreen
            if (mNewPos.x < 0) {
                Active = false;
            } else if (mNewPos.x > canvas.getWidth()) {
                Active = false;
            } else if (mNewPos.y < 0) {
                Active = false;
            } else if (mNewPos.y > canvas.getHeight()) {
                Active = false;
            } else {
                // draw the bullet
                AnimatedSpriteTile_StartTimeResolver oldres = CurrentResolver;
                CurrentResolver = this;
                DrawMe.draw(canvas, mNewPos, true, false, levelTimeMillis);
                CurrentResolver = oldres;
            }
            //Swap new position and old position
            FloatPoint tp = Pos;
            Pos = mNewPos;
            mNewPos = tp;
        }
    }

    @Override
    public long GetAnimationStartTime() {
        return SpawnTimeMillis;
    }
}
