/*
 * Builds a heavy enemy that enters on a spline and then circles a square loop with corners at
 * ±0.7, firing tracking missiles and two bullet sprays each lap. The static factories build both
 * patterns before the superclass constructor runs, and both use 5000 ms as their loop point, so
 * the shots stay in step with the path. The constructor then sets hit points and score from the
 * difficulty.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.LargeExplosion;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;
import com.ralvetia.rimblade_lib.patterns.TrackingMissile_FiringPattern;

public class MissileSpewer extends Enemy {
	/**
	 * direction multiplies every x coordinate, so -1 mirrors the path; the point at 22000 repeats
	 * the one at 5000, which closes the loop that LoopingRestart returns to.
	 */
	static FlyPattern CreateFlyPattern( float direction ) {
		SplineFlyPattern flyPattern = new SplineFlyPattern( true );
		flyPattern.LoopingRestart = 5000;
		flyPattern.addControlPoint( 0.0f * direction, 1.5f, 0 );
		flyPattern.addControlPoint( 0.0f * direction,  0.7f, 3000 );
		flyPattern.addControlPoint( -0.7f * direction, 0.7f, 5000 );
		flyPattern.addControlPoint( -0.7f * direction, -0.7f, 10000 );
		flyPattern.addControlPoint( 0.7f * direction, -0.7f, 14000 );
		flyPattern.addControlPoint( 0.7f * direction, 0.7f, 18000 );
		flyPattern.addControlPoint( -0.7f * direction, 0.7f, 22000 );
		return flyPattern;
	}	
	
	
	static int GetTimeToFireMissiles( int weaponPower ) {
		// At difficulty 1.0 and weaponPower 1 this is 750/1 + 750 = 1500 ms between missiles; a
		// larger product shortens the gap toward 750 ms.
		int AvgFireTime = (int)(750.0f / (GlobalResources.GetDifficulty() * weaponPower) ) + 750;
		return AvgFireTime;
	}

	static FiringPattern CreateFiringPattern(int weaponPower, int cannonPosY) {
		FiringPatternCollection fp = new FiringPatternCollection();
		fp.LoopStartTime = 5000;
		int thisMissileFireTime = 3000;
		int missileTime = GetTimeToFireMissiles( weaponPower );
		// At 1500 ms spacing this queues missiles at 3000, 4500, … 21000, and the extra one fires
		// at the loop end of 22000 whatever the spacing.
		for ( ; thisMissileFireTime < 22000; thisMissileFireTime += missileTime ) 
			fp.addFiringPattern( new TrackingMissile_FiringPattern(thisMissileFireTime) );
		fp.addFiringPattern( new TrackingMissile_FiringPattern(22000));
		fp.fireOffset.y = cannonPosY;		
		// Both sprays fall in the 18000 to 22000 leg, from (0.7, 0.7) to (-0.7, 0.7), with x
		// mirrored by direction.
		fp.addFastBulletSpray(18500, 100, 0.0f, 0.0f, 7);
		fp.addFastBulletSpray(20500, 100, 0.0f, 0.0f, 7);
		return fp;
	}	
	
	public MissileSpewer( Drawable image, long spawnTimeMillis, Pickup pickup, int weaponPower, float direction ) {
		super( image, new LargeExplosion(GlobalResources.Instance.ExplosionAnimation, image.HalfWidth*2, image.HalfHeight*2, 100, 300, 5, MusicPlayer.ExplosionSoundSampleID),MusicPlayer.ExplosionSoundSampleID,  spawnTimeMillis, CreateFlyPattern( direction ), pickup, CreateFiringPattern(weaponPower, image.HalfHeight) );
		mHitPoints = 2000 + (int)( 1000.0f * GlobalResources.GetDifficulty());
		this.pointValue = 2000 + (int)( 2000.0f * GlobalResources.GetDifficulty());
	}

}
