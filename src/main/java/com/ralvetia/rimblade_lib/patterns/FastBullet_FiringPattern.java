/*
 * Fires one bullet per enemy in a fixed direction instead of aiming. The constructors turn an
 * angle or a vector into a unit direction in X and Y, and set a speed scaled by screen size and
 * difficulty. update waits until the enemy has lived longer than the firing delay, takes a free
 * pooled bullet, places it at the enemy plus fireOffset, and gives it that direction times the
 * speed. Fired limits this to one shot, and an empty pool defers the shot to a later update.
 */
package com.ralvetia.rimblade_lib.patterns;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.EnemyBullet;
import com.ralvetia.rimblade_lib.enemies.EnemyBulletManager;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;

public class FastBullet_FiringPattern extends FiringPattern {
    public float SpeedPixelsPerSecond;
    float X;
    float Y;


    /**
     * Normalizes the given direction; for example (3, 4) becomes (0.6, 0.8). The speed is the one
     * the angle constructor gives.
     */
    public FastBullet_FiringPattern(float X, float Y) {
        // The angle constructor is used only for its speed; the angle-0 direction it sets is
        // overwritten below.
        this(0);
        this.X = X;
        this.Y = Y;

        // Prevent divide by zero
        if ((this.Y == 0) && (this.X == 0)) {
            // A zero vector becomes (0, 1), the same direction that angle 0 gives.
            this.Y = 1.0f;
        }

        // Use that vector to get a direction vector
        float length = (float) Math.sqrt((this.X * this.X) +
                (this.Y * this.Y));

        this.X /= length;
        this.Y /= length;
    }

    public FastBullet_FiringPattern(float degrees) {
        SpeedPixelsPerSecond = 350 * GlobalResources.scale;
        // At difficulty 0 the speed is 80% of the scaled 350 px/s, and at difficulty 1 it is the
        // full 350.
        SpeedPixelsPerSecond *= (0.80f + 0.20f * GlobalResources.GetDifficulty());

        float radians = (float) (Math.toRadians(degrees));

        // Sine for X and cosine for Y measure the angle from the +y axis toward +x: 0 degrees
        // gives (0, 1) and 90 degrees gives (1, 0).
        X = (float) Math.sin(radians);
        Y = (float) Math.cos(radians);
    }

    @Override
    public void update(Enemy enemy, long levelTimeMillis) {
        if (Fired)
            return;

        if (((levelTimeMillis - enemy.SpawnTimeMillis) > FiringTimeAfterSpawn_Millis)) {
            // Get the enemy bullet
            EnemyBulletManager BulletManager = Level.ActiveLevel.mEnemyManager.BulletManager;
            EnemyBullet newBullet = BulletManager.GetNonActiveBullet();
            if (newBullet == null)
                return;

            newBullet.Active = true;

            // Position it at the enemy position
            FloatPoint currEnemyPos = enemy.mFlyPattern.Pos;
            newBullet.Pos.set(currEnemyPos.x + fireOffset.x, currEnemyPos.y + fireOffset.y);
            newBullet.SpawnTimeMillis = levelTimeMillis;
            newBullet.LastTimeMillis = levelTimeMillis;

            // The 0.001 factor turns px/s into px/ms; for example, 350 px/s at 90 degrees gives
            // Vel of about (0.35, 0).
            newBullet.Vel[0] = X * (SpeedPixelsPerSecond * 0.001f);
            newBullet.Vel[1] = Y * (SpeedPixelsPerSecond * 0.001f);

            newBullet.DrawMe = GlobalResources.Instance.SingleBulletImage;
            Fired = true;
        }
    }
}
