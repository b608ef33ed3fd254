/*
 * Defines a turret that fires one tracking missile on a looping period; it is built with no firing
 * pattern and gets one after the superclass constructor, with health and score scaled by
 * difficulty.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.enemies.Turret;
import com.ralvetia.rimblade_lib.patterns.TrackingMissile_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.TurretTrackerFlyPattern;

public class MissileTurret extends Turret {
	
	public MissileTurret( long spawnTimeMillis, TurretTrackerFlyPattern flyPattern ) {
		super( GlobalResources.Instance.MissileTurret, GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, flyPattern, null, null );

		// Chosen once per turret: at difficulty 1.0 it is 1500 + 600 + 0..499, so 2100 to 2599 ms.
		int fireTime = GlobalResources.MyRandom.nextInt(500)+1500+(int)(600/ GlobalResources.GetDifficulty()) ;
		mFiringPattern = FiringPatternCollection.CreateLoopingFiringPattern(new TrackingMissile_FiringPattern(fireTime));
		mHitPoints = 100 + (int)( 100.0f * GlobalResources.GetDifficulty());
		this.pointValue = (int)( 1500.0f * GlobalResources.GetDifficulty());
	}
}
