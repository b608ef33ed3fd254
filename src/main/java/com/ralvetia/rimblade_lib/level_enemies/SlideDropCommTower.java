/*
 * Creates waves of four weak towers that slide in from one side, hold, then drop, each firing one
 * aimed bullet. CreateWave gives all four the same spawn time and registers each one with the
 * level and with a squadron holding a single star pickup.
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
import com.ralvetia.rimblade_lib.patterns.AimBullet_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;

public class SlideDropCommTower extends Enemy {
	static final int TIME_TO_PAUSE = 4000;
	
	static final int TIME_TO_POS = 2000;
	static final int TIME_TO_DROP = 4000;
	
	public static final float FROM_RIGHT_DIR = 2.2f;
	public static final float FROM_LEFT_DIR = -2.2f;
	public static final float RIGHT_OFFSET = -0.5f;
	public static final float LEFT_OFFSET = 0.5f;
	
	public SlideDropCommTower( long spawnTimeMillis, FlyPattern flyPattern, FiringPattern firingPattern ) {
		super(GlobalResources.Instance.CommTower, GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, 
				flyPattern, null, firingPattern );
		mHitPoints = (int)( 75.0f * GlobalResources.GetDifficulty());
		pointValue = (int)( 750.0f * GlobalResources.GetDifficulty());
	}
	
	/**
	 * With speedMod 1 the points fall at 0, 2000, 6000 and 10000 ms; TIME_TO_POS is scaled only in
	 * the first leg's end time, and later times add it unscaled. The drop lowers y by 2.0.
	 */
	static FlyPattern CreateFlyPattern( float xPos, float startDir, float speedMod, float yPos) {
		SplineFlyPattern fp = new SplineFlyPattern( true );
		// initial start: off screen to the side given by startDir
		fp.addControlPoint( xPos + startDir, yPos, 0 );		
		// move into position 
		fp.addControlPoint( xPos, yPos, (long)(TIME_TO_POS * speedMod));
		// stay in position
		fp.addControlPoint( xPos, yPos, (long)(TIME_TO_PAUSE * speedMod + TIME_TO_POS));
		// go down
		fp.addControlPoint( xPos, yPos-2.0f, (long)(TIME_TO_POS + TIME_TO_DROP * speedMod + TIME_TO_PAUSE * speedMod));
		
		return fp;
	}
	
	static FiringPattern CreateFirePattern( float speedMod ) {
		// Only the pause term is scaled: with speedMod 1 this is 4000 + 2000 + 1000 = 7000 ms, one
		// second into the drop leg from 6000 to 10000.
		long fireTime = (long)(TIME_TO_DROP + TIME_TO_POS + (TIME_TO_PAUSE -3000) * speedMod ); 
		return new AimBullet_FiringPattern(fireTime);
	}
	
	public static void CreateWave( GenericLevel level, long spawnTimeMillis, float startOffset, float startDir, float speedMod, float yPos ) {
		PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
		level.Squadrons.add(squadron);
		final float gSize = 0.4f;
		// With startOffset 0 the towers sit at x = -0.6, -0.2, 0.2 and 0.6; each unit of
		// startOffset shifts the whole row by 0.2.
		float xPos = -1.0f + gSize + startOffset * gSize*0.5f;
		float xIncr = gSize;
		// For a negative startDir the row starts at the far end, 0.6, and steps back, so the
		// towers are created in reverse order.
		if ( startDir < 0.0f ) {
			xPos += 3*gSize;
			xIncr = -gSize;
		}
		for ( int i = 0; i < 4; ++i ) {
			FlyPattern flyP = CreateFlyPattern( xPos, startDir, speedMod, yPos);
			FiringPattern fireP = CreateFirePattern( speedMod );
			SlideDropCommTower drop = new SlideDropCommTower( spawnTimeMillis, flyP, fireP );
			squadron.addEnemy(drop);
			level.AddEnemy( drop );
			xPos += xIncr;
		}
		
	}
}
