/*
 * Builds a large turret that moves by a TurretTrackerFlyPattern and fires killer bullets on a
 * repeating timer, with health and score scaled by difficulty.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.enemies.Turret;
import com.ralvetia.rimblade_lib.patterns.KillerBullet_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.TurretTrackerFlyPattern;

public class LargeTurret extends Turret {
	public LargeTurret(RotateDrawable drawTurret, long spawnTimeMillis, TurretTrackerFlyPattern flyPattern) {
		
		super(
			drawTurret
			, GlobalResources.Instance.ExplosionAnimation
			, MusicPlayer.ExplosionSoundSampleID
			, spawnTimeMillis
			, flyPattern
			, null 		// pickup 
			, null 		// firing pattern
			);
		
		// A random 2000..3999 ms plus 1500 divided by difficulty; at difficulty 1 this gives
		// 3500..5499 ms.
		int fireTime = GlobalResources.MyRandom.nextInt(2000) + 2000 + (int)(1500 / GlobalResources.GetDifficulty());
		// Replaces the null passed to super with a looping pattern that repeats the single
		// killer-bullet pattern.
		mFiringPattern = FiringPatternCollection.CreateLoopingFiringPattern(new KillerBullet_FiringPattern(fireTime)); 
	
		// At difficulty 1 this gives 1500 hit points and 7500 points.
		mHitPoints = (int)(500f * GlobalResources.GetDifficulty()) + 1000;
		pointValue = (int)(7500f * GlobalResources.GetDifficulty());
	}
}
