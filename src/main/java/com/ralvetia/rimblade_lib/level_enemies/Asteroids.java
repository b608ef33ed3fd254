/*
 * Builds asteroid enemies and timed asteroid waves for a level. Each wave sizes its count from the
 * phase length, a multiplier and difficulty. It scatters random spawn times across the phase,
 * picks random sprites and velocities, and ties every asteroid to one shared star-pickup squadron.
 * Medium asteroids prebuild two small fragments that inherit their drift and are released at the
 * medium asteroid's position when it explodes.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.core.RotateChildDrawable;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.PickupBonusSquadron;
import com.ralvetia.rimblade_lib.levels.GenericLevel;
import com.ralvetia.rimblade_lib.patterns.DropFlyPattern;

public class Asteroids
{
	public static void Small_Asteroids_Wave(GenericLevel level,
											RotateDrawable[] drawMe,
											int numAsteroids,
											long phaseStart,
											int phaseDuration,
											float countMod)
	{
		// Worked: a 20000 ms phase with countMod 1 at difficulty 1.0 gives 2 * 1 * 10 = 20, plus
		// 1, for 21 asteroids. The +1 keeps at least one asteroid when the product truncates to 0.
		int numEnemies = (int)((float)phaseDuration / 10000.0f * countMod * (5.0 + (5.0 * GlobalResources.GetDifficulty()))) + 1;
		// All asteroids of the wave share one squadron, which holds a star pickup.
		PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
		level.Squadrons.add(squadron);
		for (int i = 0; i < numEnemies; i++)
		{
			// Random.nextInt needs a positive bound, so phaseDuration must be above 0. Spawn times
			// fall in [phaseStart, phaseStart + phaseDuration).
			long spawnTime = phaseStart + GlobalResources.MyRandom.nextInt(phaseDuration);
			// Indices run from 0 to numAsteroids - 1, so numAsteroids must not exceed
			// drawMe.length.
			Enemy enemy = Asteroids.SmallAsteroid(spawnTime, drawMe[GlobalResources.MyRandom.nextInt(numAsteroids)], smallAsteroidVelocity());
			level.AddEnemy(enemy);
			squadron.addEnemy(enemy);
		}
	}
	
	/**
	 * x falls in [-0.5, 0.5) and y falls in [0.3, 0.6).
	 */
	private static FloatPoint smallAsteroidVelocity()
	{
		return new FloatPoint(	(GlobalResources.MyRandom.nextFloat() - .5f),
				(GlobalResources.MyRandom.nextFloat() * 0.3f + 0.30f));
	}

	public static void Medium_Asteroids_Wave(GenericLevel level,
											 RotateDrawable[] medDraws,
											 int numMedDraws,
											 RotateDrawable[] smDraws,
											int numSmDraws,
											long phaseStart,
											int phaseDuration,
											float countMod)
	{
		// Worked: a 20000 ms phase with countMod 1 at difficulty 1.0 gives 2 * 2.5 = 5, plus 1,
		// for 6 asteroids.
		int numEnemies = (int)((float)phaseDuration / 10000.0f * countMod * (1.0 + (1.5 * GlobalResources.GetDifficulty()))) + 1;
		PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
		level.Squadrons.add(squadron);
		for (int i = 0; i < numEnemies; i++)
		{
			long spawnTime = phaseStart + GlobalResources.MyRandom.nextInt(phaseDuration);
			Enemy enemy = new MediumAsteroid(spawnTime, medDraws[GlobalResources.MyRandom.nextInt(numMedDraws)], smDraws, numSmDraws, mediumAsteroidVelocity());
			level.AddEnemy(enemy);
			squadron.addEnemy(enemy);
		}
	}

	/**
	 * Slower than small asteroids: x falls in [-0.25, 0.25) and y falls in [0.15, 0.3).
	 */
	private static FloatPoint mediumAsteroidVelocity()
	{
		return new FloatPoint(	(GlobalResources.MyRandom.nextFloat() * 0.5f - 0.25f),
								(GlobalResources.MyRandom.nextFloat() * 0.15f + 0.15f));
	}
	
	public static Enemy SmallAsteroid(long spawnTime, RotateDrawable drawMe, FloatPoint vel)
	{
		return Asteroids.SmallAsteroid(spawnTime, drawMe, new DropFlyPattern(vel.x, vel.y));
	}
	
	public static Enemy SmallAsteroid(long spawnTime, RotateDrawable drawMe, FlyPattern fp)
	{
		// The product of two uniform values clusters near 0, so spins cluster toward -150 degrees
		// per second rather than spreading evenly over [-150, 150).
		float rot_degPerSec = GlobalResources.MyRandom.nextFloat() * GlobalResources.MyRandom.nextFloat() * 300.0f - 150f;
		Enemy asteroid = new Enemy(	new RotateChildDrawable(drawMe,
																GlobalResources.MyRandom.nextFloat() * 360.0f,
																rot_degPerSec),
																GlobalResources.Instance.ExplosionDustAnimation,
																MusicPlayer.ExplosionDeepSoundSampleID,
																spawnTime,
																fp,
																null,
																null	);
		// At difficulty 1.0 this gives 160 hit points and 150 points.
		asteroid.mHitPoints = 120 + (int)(40.0f * GlobalResources.GetDifficulty());
		asteroid.pointValue = 75 + (int)(75.0f * GlobalResources.GetDifficulty());
		return asteroid;
	}

	/**
	 * A larger asteroid that releases its two prebuilt small fragments when it explodes.
	 */
	public static class MediumAsteroid extends Enemy
	{
		Enemy small1;
		Enemy small2;
		
		public MediumAsteroid(long spawnTime, RotateDrawable drawMe, RotateDrawable[] smDraws, int numSmDraws, FloatPoint vel)
		{
			super(	new RotateChildDrawable(drawMe,
									GlobalResources.MyRandom.nextFloat() * 360.0f,
									GlobalResources.MyRandom.nextFloat() * GlobalResources.MyRandom.nextFloat() * 50.0f - 25.0f),
									GlobalResources.Instance.ExplosionDustAnimation,
									MusicPlayer.ExplosionDeepSoundSampleID,
									spawnTime, new DropFlyPattern(vel.x, vel.y), null, null	);
			
			// At difficulty 1.0 this gives 235 hit points and 215 points.
			mHitPoints = 170 + (int)(65.0f * GlobalResources.GetDifficulty());
			pointValue = 115 + (int)(100.0f * GlobalResources.GetDifficulty());
			
			// Each fragment's random velocity is added to the parent's, so fragments keep the
			// medium asteroid's drift.
			FloatPoint sm1_vel = Asteroids.smallAsteroidVelocity();
			sm1_vel.x += vel.x;
			sm1_vel.y += vel.y;
			small1 = Asteroids.SmallAsteroid(spawnTime, smDraws[GlobalResources.MyRandom.nextInt(numSmDraws)], sm1_vel);
			small1.ShouldCountInScore = false;

			FloatPoint sm2_vel = Asteroids.smallAsteroidVelocity();
			sm2_vel.x += vel.x;
			sm2_vel.y += vel.y;
			small2 = Asteroids.SmallAsteroid(spawnTime, smDraws[GlobalResources.MyRandom.nextInt(numSmDraws)], sm2_vel);
			small2.ShouldCountInScore = false;
		}

		@Override
		public void Explode(long levelTimeMillis)
		{
			spawnSmallAsteroid(levelTimeMillis, small1);
			spawnSmallAsteroid(levelTimeMillis, small2);
			
			super.Explode(levelTimeMillis);
		}

		private void spawnSmallAsteroid(long levelTimeMillis,Enemy smallAsteroid)
		{
			// Resetting the spawn time to the explosion time makes the fragment's time since spawn
			// start at zero there.
			smallAsteroid.SpawnTimeMillis = levelTimeMillis;
			// The cast holds because both fragments come from the SmallAsteroid overload that
			// builds a DropFlyPattern.
			DropFlyPattern flyPattern1 = (DropFlyPattern)smallAsteroid.mFlyPattern;
			flyPattern1.Pos.set(mFlyPattern.Pos.x, mFlyPattern.Pos.y);
			flyPattern1.SetSpawnToPoint();
			ChildEnemies.add(smallAsteroid);
		}
	}
}
