/*
 * Builds unarmed fighters that fly a scripted loop in a staggered line, all held in one bonus
 * squadron. CreateLoopFlyPattern picks one of three entry points and one of two exits from the
 * type, mirrors x by dir, and scales every time step by speedMod. CreateLoopWave gives each
 * fighter its own copy of the pattern and spaces out their spawns, so they follow one another
 * along the same path.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.core.TurningDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.PickupBonusSquadron;
import com.ralvetia.rimblade_lib.levels.GenericLevel;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;

public class FormationFighter extends Enemy {
	
	public FormationFighter(long spawnTimeMillis, FlyPattern flyPattern) {
		super(new TurningDrawable(GlobalResources.Instance.OrangeRaven), 
				GlobalResources.Instance.ExplosionAnimation,
				MusicPlayer.ExplosionSoundSampleID,
				spawnTimeMillis,
				flyPattern,
				null, null);
		mHitPoints = (int)(50f * GlobalResources.GetDifficulty());
		pointValue = (int)(100f * GlobalResources.GetDifficulty());
	}
	
	/**
	 * Values for dir; they multiply every x coordinate, so FROM_RIGHT gives the mirror image of
	 * FROM_LEFT.
	 */
	public static final float FROM_LEFT = -1.0f;
	public static final float FROM_RIGHT = 1.0f;
	
	static FlyPattern CreateLoopFlyPattern(float dir, float speedMod, int type) {
		SplineFlyPattern fp = new SplineFlyPattern(false);
		long currTime_Millis = 0;
		// type % 3 picks the entry point and type % 2 picks the exit, so types 0 to 5 cover all
		// six combinations.
		if(type % 3 == 0) {
			float xStart = dir * 0.6f;
			float yPos = 1.2f;
			
			fp.addControlPoint(xStart, yPos, currTime_Millis);			
		} else if(type % 3 == 1) {
			float xStart = dir * 1.2f;
			float yPos = 0.6f;
			
			fp.addControlPoint(xStart, yPos, currTime_Millis);	
		} else {
			float xStart = dir * -1.2f;
			float yPos = -0.8f;
			
			fp.addControlPoint(xStart, yPos, currTime_Millis);	
		}
		
		// The cast happens before the division, so every step is a whole number of milliseconds.
		// At speedMod 1, the entry leg takes 2000 ms, each loop leg 1000 ms and the exit 2000 ms,
		// for 9000 ms in total.
		currTime_Millis += (long)(4000 * speedMod)/2; 
		// This point and the five after it trace one full loop through (0.6, 0), (0, -0.6), (-0.6,
		// 0), (0, 0.6) and back, with x mirrored by dir.
		fp.addControlPoint(dir * 0.6f, 0, currTime_Millis);

		// left
		currTime_Millis += (long)(4000 * speedMod)/4; 
		fp.addControlPoint(dir * 0.0f, -0.6f, currTime_Millis);
		currTime_Millis += (long)(4000 * speedMod)/4; 		
		fp.addControlPoint(dir * -0.6f, 0f, currTime_Millis);
		
		// right
		currTime_Millis += (long)(4000 * speedMod)/4; 	
		fp.addControlPoint(dir * 0.0f, 0.6f, currTime_Millis);
		currTime_Millis += (long)(4000 * speedMod)/4; 	
		fp.addControlPoint(dir * 0.6f, 0f, currTime_Millis);
		currTime_Millis += (long)(4000 * speedMod)/4; 	
		fp.addControlPoint(dir * 0.0f, -0.6f, currTime_Millis);
		
		if(type % 2 == 0) {
			currTime_Millis += (long)(4000 * speedMod)/2; 
			fp.addControlPoint(dir * -1.2f, -0.6f, currTime_Millis);
		} else {
			currTime_Millis += (long)(4000 * speedMod)/2; 
			fp.addControlPoint(dir * 1.2f, 0.8f, currTime_Millis);
		}
		
		return fp;
	}
	
	public static void CreateLoopWave(GenericLevel level, long spawnTimeMillis, int numEnemies, float dir, float speedMod, int fpType) {
		PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
		level.Squadrons.add(squadron);
		
		// At speedMod 1, five fighters spawn at 0, 250, 500, 750 and 1000 ms after the given
		// spawnTimeMillis.
		long timeIncr_Millis = (long)(250 * speedMod);
		
		for(int i = 0; i < numEnemies; ++i) {
			// A new pattern is built for each fighter, so each enemy gets its own instance.
			FlyPattern flyP = CreateLoopFlyPattern(dir, speedMod, fpType);
			FormationFighter enemy = new FormationFighter(spawnTimeMillis, flyP);
			// Each fighter is registered with the squadron, which holds the star reward, and with
			// the level, which runs it.
			squadron.addEnemy(enemy);
			level.AddEnemy(enemy);
			spawnTimeMillis += timeIncr_Millis;
		}
	}
	
	

}
