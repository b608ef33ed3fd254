package com.ralvetia.rimblade_lib.patterns;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.level_enemies.Asteroids;

public class MedAsteroid_FiringPattern extends FiringPattern {
    RotateDrawable[] smallAsteroidImages;
    int numSmallAsteroidImages;
    RotateDrawable[] medAsteroidImages;
    int numMedAsteroidImages;
    FloatPoint vel;

    public MedAsteroid_FiringPattern(long firingTime, RotateDrawable[] smallAsteroidImages, int numSmallAsteroidImages, RotateDrawable[] medAsteroidImages, int numMedAsteroidImages, FloatPoint vel)
    {
        FiringTimeAfterSpawn_Millis = firingTime;
        this.smallAsteroidImages = smallAsteroidImages;
        this.numSmallAsteroidImages = numSmallAsteroidImages;
        this.medAsteroidImages = medAsteroidImages;
        this.numMedAsteroidImages = numMedAsteroidImages;
        this.vel = vel;
    }

    @Override
    public void update(Enemy enemy, long levelTimeMillis) {
        if(Fired)
            return;

        if((levelTimeMillis > (enemy.SpawnTimeMillis + FiringTimeAfterSpawn_Millis)))
        {
            Fired = true;

            // Choose an image for the new medium asteroid
            RotateDrawable asteroidImage = medAsteroidImages[GlobalResources.MyRandom.nextInt(numMedAsteroidImages)];
            // The asteroid drops from the parent's current position rather than from a random
            // point at the top.
            Enemy asteroidBullet = new Asteroids.MediumAsteroid(levelTimeMillis, asteroidImage, smallAsteroidImages, numSmallAsteroidImages, vel);

            // Disable it's point when destroyed
            asteroidBullet.ShouldCountInScore = false;

            // Position at the bullet position, current position
            asteroidBullet.mFlyPattern.Pos.set(enemy.mFlyPattern.Pos.x, enemy.mFlyPattern.Pos.y);

            // Set the spawn position to the passed in position, basically we dont create it near the top of the screen
            ((DropFlyPattern)asteroidBullet.mFlyPattern).SetSpawnToPoint();

            // Add it to the parent's child enemy list
            enemy.ChildEnemies.add(asteroidBullet);
        }
    }
}
