/*
 * Defines a reactor enemy that drops into view and fires spreads of fast bullets. A wave builder
 * spawns several reactors at random gaps and groups them under one squadron that holds a star
 * pickup.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.enemies.PickupBonusSquadron;
import com.ralvetia.rimblade_lib.levels.GenericLevel;
import com.ralvetia.rimblade_lib.patterns.DropFlyPattern;

public class WarpReactor extends Enemy {

    /**
     * Returns a random time from a base interval up to just under twice that interval, where base
     * = 5000 / difficulty / 2 / weaponPower; difficulty 1 and power 2 give 1250 to 2499 ms.
     * weaponPower must be nonzero, which CreateSpreadFiringPattern ensures.
     */
    private static int GetTimeToFire(int weaponPower){
        int SlowFireTime = (int)(5000 / GlobalResources.GetDifficulty());
        int timeTillFire = SlowFireTime / 2 / weaponPower;
        return timeTillFire + GlobalResources.MyRandom.nextInt(timeTillFire);
    }

    private static FiringPattern CreateSpreadFiringPattern(int weaponPower) {
        FiringPatternCollection fp;
        if (weaponPower == 0) {
            fp = null;
        } else {
            fp = new FiringPatternCollection();
            // Both spread arguments grow with weapon power: power 2 passes 51 and 4, while power 1
            // passes 48 and 3.
            fp.addFastBulletSpread(GetTimeToFire(weaponPower), 0, 3 * weaponPower + 45, weaponPower + 2);
            fp.LoopStartTime = 0;
        }
        return fp;
    }


    public WarpReactor(long spawnTimeMillis, FlyPattern flyPattern, Pickup pickup, int weaponPower) {
        super(GlobalResources.Instance.SpinningReactor, GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, flyPattern, pickup, CreateSpreadFiringPattern(weaponPower));
        mHitPoints = (int)(150 * GlobalResources.GetDifficulty());
        pointValue = (int)(300 * GlobalResources.GetDifficulty());
    }

    public static void CreateWave(GenericLevel level, long spawnTimeMillis, int avgTimeBetween_millis, int numEnemies, int weaponPower) {
        PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
        level.Squadrons.add(squadron);
        for (int i = 0; i < numEnemies; i++){
            // Each reactor also carries its own star pickup, and every reactor gets an identical
            // drop path.
            WarpReactor drop = new WarpReactor(spawnTimeMillis, new DropFlyPattern(0, 0.5f), PickupManager.createPickup(Pickup.STAR_PICKUP), weaponPower);
            squadron.addEnemy(drop);
            level.AddEnemy(drop);
            // The next spawn comes 0 to avgTimeBetween_millis - 1 ms later, and the bound must be
            // positive or nextInt throws.
            spawnTimeMillis += (long) GlobalResources.MyRandom.nextInt(avgTimeBetween_millis);
        }
    }
}
