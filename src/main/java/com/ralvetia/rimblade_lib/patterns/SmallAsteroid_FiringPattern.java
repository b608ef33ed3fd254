package com.ralvetia.rimblade_lib.patterns;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.level_enemies.Asteroids;

public class SmallAsteroid_FiringPattern extends FiringPattern {
    public float SpeedPixelsPerSecond;
    RotateDrawable[] smallAsteroidImages;
    int numSmallAsteroidImages;


    public SmallAsteroid_FiringPattern(long firingTime, RotateDrawable[] smallAsteroidImages, int numSmallAsteroidImages)
    {
        // 150 px/s is converted below to px/ms; at scale 1 that is 0.15 px/ms.
        SpeedPixelsPerSecond = 150 * GlobalResources.scale;
        FiringTimeAfterSpawn_Millis = firingTime;
        this.smallAsteroidImages = smallAsteroidImages;
        this.numSmallAsteroidImages = numSmallAsteroidImages;
    }

    @Override
    public void update(Enemy enemy, long levelTimeMillis) {
        if(Fired)
            return;

        if((levelTimeMillis > (enemy.SpawnTimeMillis + FiringTimeAfterSpawn_Millis)))
        {
            Fired = true;

            // Create a fly pattern for the new enemy
            BasicFlyPattern fp = new BasicFlyPattern();

            // Position it at the enemy position
            FloatPoint currEnemyPos = enemy.mFlyPattern.Pos;
            fp.Pos.set(currEnemyPos.x + fireOffset.x, currEnemyPos.y + fireOffset.y);

            FloatPoint playerPos = PlayerShip.ActiveShip.PlayerPos;
            float BulletToPlayerX = playerPos.x - fp.Pos.x;
            float BulletToPlayerY = playerPos.y - fp.Pos.y;

            // Prevent divide by zero
            if((BulletToPlayerY == 0) && (BulletToPlayerX == 0))
            {
                // If the asteroid starts exactly on the player, it is aimed straight down so the
                // length is not zero.
                BulletToPlayerY = 1.0f;
            }

            // Use that vector to get a direction vector
            float length = (float)Math.sqrt((BulletToPlayerX * BulletToPlayerX) +
                                            (BulletToPlayerY * BulletToPlayerY));

            // Aim at player position
            fp.Vel[0] = (BulletToPlayerX / length) * (SpeedPixelsPerSecond * 0.001f);
            // Aimed at the player's position at firing time; the asteroid does not track
            // afterwards. Example: a vector of (30, 40) gives velocity (0.09, 0.12) px/ms.
            fp.Vel[1] = (BulletToPlayerY / length) * (SpeedPixelsPerSecond * 0.001f);

            // Choose an image for the new small asteroid
            RotateDrawable asteroidImage = smallAsteroidImages[GlobalResources.MyRandom.nextInt(numSmallAsteroidImages)];

            Enemy asteroidBullet = Asteroids.SmallAsteroid(levelTimeMillis, asteroidImage, fp);

            // Disable it's point when destroyed
            asteroidBullet.ShouldCountInScore = false;

            // Add it to the parent's child enemy list
            enemy.ChildEnemies.add(asteroidBullet);
        }
    }
}
