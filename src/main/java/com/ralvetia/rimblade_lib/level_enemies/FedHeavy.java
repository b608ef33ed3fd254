/*
 * Builds a heavy rocket enemy that moves at a fixed x from y 1.2 to 0.7 over TURN_AROUND_TIME and
 * then returns to 1.2 the same way. TURN_AROUND_TIME is shared by the spline, the rocket firing
 * pattern and the animation delay, so changing it shifts all three together. CreateWave places
 * three of them side by side.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.levels.GenericLevel;
import com.ralvetia.rimblade_lib.patterns.Rocket_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;

public class FedHeavy extends Enemy {
	/**
	 * Milliseconds per leg of the path; it is static but not final, so a change applies to every
	 * FedHeavy built afterwards.
	 */
	static long TURN_AROUND_TIME = 3000;
	
	static FlyPattern CreateFlyPattern(float xPos) {
		SplineFlyPattern sfp = new SplineFlyPattern(false);
		sfp.addControlPoint(xPos, 1.2f, 0);
		sfp.addControlPoint(xPos, 0.7f, TURN_AROUND_TIME);
		sfp.addControlPoint(xPos,  1.2f, TURN_AROUND_TIME*2);
		return sfp;
	}

	public FedHeavy(long spawnTimeMillis, float xPos, int weaponPower) {
		super(GlobalResources.Instance.FedHeavy,
				GlobalResources.Instance.ExplosionAnimation,
				MusicPlayer.ExplosionSoundSampleID,
				spawnTimeMillis,
				CreateFlyPattern(xPos),
				null,
				new Rocket_FiringPattern(weaponPower, TURN_AROUND_TIME));
		// At difficulty 1 this gives 100 hit points and 300 points per level of weaponPower.
		mHitPoints = (int)(100f * GlobalResources.GetDifficulty());
		pointValue = (int)(300f * weaponPower * GlobalResources.GetDifficulty());
	}

	@Override
	public long GetAnimationStartTime() { 
		// Until the enemy is past ACTIVE the animation start is pushed back by TURN_AROUND_TIME,
		// holding the pose through the turn.
		long baseStart = super.GetAnimationStartTime();
		// add pause at the turn around
		return ((ActiveState <= ACTIVE) ? (baseStart + TURN_AROUND_TIME) : baseStart);
	}
	
	/**
	 * Spawns three ships at x -0.5, 0 and 0.5, each with its own random delay of
	 * 0..randomTimeOffset-1 ms. The guard skips nextInt when the offset is zero or negative,
	 * because nextInt rejects a bound below 1.
	 */
	public static void CreateWave(GenericLevel level, long spawnTimeMillis, int weaponPower, int randomTimeOffset) {
		level.AddEnemy(new FedHeavy(spawnTimeMillis + ((randomTimeOffset > 0) ? (GlobalResources.MyRandom.nextInt(randomTimeOffset)) : 0), -0.5f, weaponPower));
		level.AddEnemy(new FedHeavy(spawnTimeMillis + ((randomTimeOffset > 0) ? (GlobalResources.MyRandom.nextInt(randomTimeOffset)) : 0), 0, weaponPower));
		level.AddEnemy(new FedHeavy(spawnTimeMillis + ((randomTimeOffset > 0) ? (GlobalResources.MyRandom.nextInt(randomTimeOffset)) : 0), 0.5f, weaponPower));
	}
}
