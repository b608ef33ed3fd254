/*
 * Configures a turret enemy that loops a single aimed-bullet pattern, with its fire interval, hit
 * points and score all derived from the global difficulty when it is constructed.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.enemies.Turret;
import com.ralvetia.rimblade_lib.patterns.AimBullet_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.TurretTrackerFlyPattern;

public class SmallTurret1 extends Turret {
    public SmallTurret1(long spawnTimeMillis, TurretTrackerFlyPattern flyPattern) {
        super(GlobalResources.Instance.SmallTurret, GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, flyPattern, null, null);
        // Difficulty shortens only the 300 term; at difficulty 1 the interval is 750 + 300 + a
        // random 0 to 249, so 1050 to 1299 ms.
        int fireTime = GlobalResources.MyRandom.nextInt(250) + 750 + (int)(300.0f / GlobalResources.GetDifficulty());
        mFiringPattern = FiringPatternCollection.CreateLoopingFiringPattern(new AimBullet_FiringPattern(fireTime));
        mHitPoints = (int)(100 * GlobalResources.GetDifficulty()) + 100;
        pointValue = (int)(1000 * GlobalResources.GetDifficulty());
    }
}
