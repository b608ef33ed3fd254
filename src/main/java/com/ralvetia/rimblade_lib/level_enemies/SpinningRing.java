/*
 * Defines a weak ring enemy and a wave builder that sends several rings, 100 ms apart, along the
 * same zig-zag spline, grouping them in a squadron that holds a star pickup.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.enemies.PickupBonusSquadron;
import com.ralvetia.rimblade_lib.levels.GenericLevel;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;

public class SpinningRing extends Enemy {
    public SpinningRing(long spawnTimeMillis, FlyPattern flyPattern, Pickup pickup, FiringPattern firingPattern) {
        super(GlobalResources.Instance.SpinningRing, GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, flyPattern, pickup, firingPattern);
        mHitPoints = (int)(25 * GlobalResources.GetDifficulty());
        pointValue = (int)(50 * GlobalResources.GetDifficulty());
    }


    /**
     * Points descend evenly from y = 1.2 to y = -1.2. Even-indexed points alternate between center
     * + 0.9 * scale and center - 0.9 * scale, and odd-indexed points sit on center. With numSwipes
     * 5 there is a point every 7000 / 5 = 1400 ms, at y 1.2, 0.6, 0, -0.6, -1.2 and x right,
     * center, left, center, right.
     */
    public static FlyPattern CreateFlyPattern(float scale, float center, int numSwipes){
        float yIncr = -2.4f / (float)(numSwipes - 1);
        SplineFlyPattern fp = new SplineFlyPattern(false);
        float y = 1.2f;
        float side = -1.0f;
        long currTimeMillis = 0;
        // The last point lands at (numSwipes - 1) * timeIncr, which is short of totalTime.
        long totalTime = (1000 * numSwipes + 2000);
        long timeIncr = totalTime / (long) numSwipes;
        for (int i = 0; i < numSwipes; i++){
            float x = center;
            if (i % 2 == 0){
                side *= -1.0f;
                x += scale * side * 0.9f;
            }
            fp.addControlPoint(x, y, currTimeMillis);
            currTimeMillis += timeIncr;
            y += yIncr;
        }
        return fp;
    }

    public static void CreateWave(GenericLevel level, long spawnTimeMillis, int numEnemies, float scale, float center, int numSwipes)  {
        PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
        level.Squadrons.add(squadron);
        for (int i = 0; i < numEnemies; i++){
            // Each ring gets a new but identical path and no pickup of its own; the squadron
            // carries the reward.
            SpinningRing ring = new SpinningRing(spawnTimeMillis, SpinningRing.CreateFlyPattern(scale, center, numSwipes), null, null);
            squadron.addEnemy(ring);
            level.AddEnemy(ring);
            spawnTimeMillis += 100;
        }
    }


}
