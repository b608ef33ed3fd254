/*
 * Builds a heavy enemy that enters on a spline and then loops a path with short dips on each side,
 * firing rockets on a looping period that is drawn at random once, at creation. Health and score
 * scale with difficulty.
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
import com.ralvetia.rimblade_lib.patterns.Rocket_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;

public class RocketSpewer extends Enemy {
	/**
	 * The point at 10000 repeats the one at 2500, so the path closes where LoopingRestart returns;
	 * y dips to -0.5 at 4000 and at 7750.
	 */
	static FlyPattern CreateFlyPattern( float direction ) {
		SplineFlyPattern flyPattern = new SplineFlyPattern( true );
		flyPattern.LoopingRestart = 2500;
		flyPattern.addControlPoint( 0.0f * direction, 1.5f, 0 );
		flyPattern.addControlPoint( 0.0f * direction,  0.7f, 1500 );
			
		flyPattern.addControlPoint( 0.0f * direction,  0.7f, 2500 );
		
		flyPattern.addControlPoint( -0.7f * direction, 0.7f, 3750 );
		flyPattern.addControlPoint( -0.7f * direction, -0.5f, 4000 );
			
		flyPattern.addControlPoint( -0.7f * direction, 0.7f, 5000 );
		flyPattern.addControlPoint( 0.7f * direction, 0.7f, 7500 );
		flyPattern.addControlPoint( 0.7f * direction, -0.5f, 7750 );
		flyPattern.addControlPoint( 0.7f * direction, 0.7f, 8750 );
		flyPattern.addControlPoint( 0.0f * direction, 0.7f, 10000 );
		return flyPattern;
	}	
	
	
	static int GetTimeToFire( int weaponPower ) {
		int AvgFireTime = (int)(1500.0f / GlobalResources.GetDifficulty());
		// At difficulty 1.0, AvgFireTime is 1500; weaponPower 1 gives 750 + 0..374 ms and
		// weaponPower 2 gives 375 + 0..186 ms. weaponPower must be positive, and timeTillFire must
		// be at least 2, because Random.nextInt rejects a bound of zero.
		int timeTillFire = AvgFireTime / 2 / weaponPower;
		return timeTillFire + GlobalResources.MyRandom.nextInt( timeTillFire / 2 );
	}

	static FiringPattern CreateFiringPattern(int weaponPower) {
		// GetTimeToFire runs once here, so each spewer keeps one fixed rocket period.
		return FiringPatternCollection.CreateLoopingFiringPattern(new Rocket_FiringPattern(weaponPower,GetTimeToFire( weaponPower )));
	}	
	
	public RocketSpewer( Drawable image, long spawnTimeMillis, Pickup pickup, int weaponPower, float direction ) {
		super( image, new LargeExplosion( GlobalResources.Instance.ExplosionAnimation, image.HalfWidth*2, image.HalfHeight*2, 100, 300, 5, MusicPlayer.ExplosionSoundSampleID),MusicPlayer.ExplosionSoundSampleID,  spawnTimeMillis, CreateFlyPattern( direction ), pickup, CreateFiringPattern(weaponPower));
		mHitPoints = 2000 + (int)( 1000.0f * GlobalResources.GetDifficulty());
		this.pointValue = 2000 + (int)( 2000.0f * GlobalResources.GetDifficulty());
	}

}
