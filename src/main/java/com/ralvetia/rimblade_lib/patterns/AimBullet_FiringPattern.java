/*
 * Fires one bullet per enemy, aimed at where the player is at the moment of firing. Each update
 * waits until the enemy has lived longer than FiringTimeAfterSpawn_Millis. It then takes a free
 * bullet from the active level's pool, places it at the enemy position plus fireOffset, and gives
 * it a constant velocity pointing at the player. Fired limits this to one shot, and when the pool
 * has no free bullet the attempt repeats on a later update.
 */
package com.ralvetia.rimblade_lib.patterns;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.EnemyBullet;
import com.ralvetia.rimblade_lib.enemies.EnemyBulletManager;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;

public class AimBullet_FiringPattern extends FiringPattern {
    public float SpeedPixelsPerSecond;


    public AimBullet_FiringPattern(long firingTimeAfterSpawn_Millis)
    {
        FiringTimeAfterSpawn_Millis = firingTimeAfterSpawn_Millis;
        // Speed is kept in screen-scaled pixels per second; update multiplies it by 0.001 to get
        // pixels per millisecond.
        SpeedPixelsPerSecond = 150 * GlobalResources.scale;
    }

    public AimBullet_FiringPattern()
    {
        // This constructor leaves the firing delay at whatever FiringPattern sets.
        SpeedPixelsPerSecond = 150 * GlobalResources.scale;
    }

    @Override
    public void update(Enemy enemy, long levelTimeMillis) {
        if(Fired)
            return;

        // The test is strict: at exactly the delay nothing fires yet.
        if(((levelTimeMillis - enemy.SpawnTimeMillis) > FiringTimeAfterSpawn_Millis))
        {
            // Get the enemy bullet
            EnemyBulletManager BulletManager = Level.ActiveLevel.mEnemyManager.BulletManager;
            EnemyBullet newBullet = BulletManager.GetNonActiveBullet();
            // Fired stays false here, so the next update asks the pool again.
            if(newBullet == null)
                return;

            newBullet.Active = true;

            // Position it at the enemy position
            FloatPoint currEnemyPos = enemy.mFlyPattern.Pos;
            newBullet.Pos.set(currEnemyPos.x + fireOffset.x, currEnemyPos.y + fireOffset.y);
            newBullet.SpawnTimeMillis = levelTimeMillis;
            newBullet.LastTimeMillis = levelTimeMillis;

            FloatPoint playerPos = PlayerShip.ActiveShip.PlayerPos;
            float BulletToPlayerX = playerPos.x - newBullet.Pos.x;
            float BulletToPlayerY = playerPos.y - newBullet.Pos.y;

            // Prevent divide by zero
            if((BulletToPlayerY == 0) && (BulletToPlayerX == 0))
            {
                // A bullet spawned exactly on the player has no direction; forcing Y to 1 makes
                // the length 1 and sends it along +y.
                BulletToPlayerY = 1.0f;
            }

            // Use that vector to get a direction vector
            float length = (float)Math.sqrt((BulletToPlayerX * BulletToPlayerX) +
                                            (BulletToPlayerY * BulletToPlayerY));

            // Aim at player position
            newBullet.Vel[0] = (BulletToPlayerX / length) * (SpeedPixelsPerSecond * 0.001f);
            // Worked example at scale 1: 150 px/s becomes 0.15 px/ms, and a player offset of (30,
            // 40) has length 50, so Vel becomes (0.09, 0.12).
            newBullet.Vel[1] = (BulletToPlayerY / length) * (SpeedPixelsPerSecond * 0.001f);

            newBullet.DrawMe = GlobalResources.Instance.SingleBulletImage;
            Fired = true;
        }
    }
}
