/*
 * Builds small gunboats and scouts and spreads waves of them over a time window. For gunboats,
 * ShouldFire decides at random whether a ship gets a firing pattern, and only armed gunboats carry
 * a star pickup; scouts never fire but always carry one. Each wave method sets its ship count from
 * GetDifficulty and spawns every ship at a random time in [phaseStart, phaseStart +
 * phaseDuration). It registers each ship with the level and with the one PickupBonusSquadron made
 * for that wave.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.core.TurningDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.enemies.PickupBonusSquadron;
import com.ralvetia.rimblade_lib.levels.GenericLevel;
import com.ralvetia.rimblade_lib.patterns.AimBullet_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.DropFlyPattern;
import com.ralvetia.rimblade_lib.patterns.Rocket_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;
import com.ralvetia.rimblade_lib.patterns.TrackingMissile_FiringPattern;

public class Gunboat_Factory {
	/**
	 * At difficulty 1 and weaponPower 2, the base is 800 + 200 = 1000, divided down to 250, so the
	 * result falls in 250..374 ms. weaponPower must be positive, and timeTillFire must be at least
	 * 2 for nextInt to accept half of it.
	 */
	static int GetTimeToFire(int weaponPower) {
		// fire interval shrinks with difficulty and weapon power, plus up to 50% random extra
		int AvgFireTime = (int)(800f / GlobalResources.GetDifficulty()) + 200;
		int timeTillFire = AvgFireTime / 2 / weaponPower; 
		return timeTillFire + GlobalResources.MyRandom.nextInt(timeTillFire / 2);
	}
	
	/**
	 * Returns true with chance weaponPower / numChances, and is certain once weaponPower reaches
	 * numChances. A weaponPower of 0 never fires, so GetTimeToFire is never called with zero.
	 */
	static boolean ShouldFire(int weaponPower, int numChances) {
		return (GlobalResources.MyRandom.nextInt(numChances) < weaponPower);
	}
	
	/**
	 * Rocket boats are armed on one roll in three per weapon level; their health and score scale
	 * with the totalDiff passed in.
	 */
	public static Enemy AddRocketBoat(long spawnTimeMillis, int weaponPower, float totalDiff) {
		
		FiringPattern firePattern = ShouldFire(weaponPower, 3)? 
				(new Rocket_FiringPattern(weaponPower,(GetTimeToFire(weaponPower)))) 
				: null;
		Enemy missileBoat = new Enemy(
							new TurningDrawable(GlobalResources.Instance.YellowFighterImage), 
							GlobalResources.Instance.ExplosionAnimation,
							MusicPlayer.ExplosionSoundSampleID,
							spawnTimeMillis,
							new DropFlyPattern(),
							(firePattern != null)? PickupManager.createPickup(Pickup.STAR_PICKUP) : null,
							firePattern);
		missileBoat.mHitPoints = (int)(50f * totalDiff);
		missileBoat.pointValue = (int)(150f * totalDiff * weaponPower); 
		return missileBoat;
	}
	
	/**
	 * Missile boats are armed on one roll in four per weapon level; their health and score are
	 * read from GetDifficulty.
	 */
	public static Enemy AddMissileBoat(long spawnTimeMillis, int weaponPower, float totalDiff, float horzScale) {		
		FiringPattern firePattern = ShouldFire(weaponPower, 4)? 
									(new TrackingMissile_FiringPattern(GetTimeToFire(weaponPower))) 
									: null;		
		
		Enemy redShip = new Enemy(
							new TurningDrawable(GlobalResources.Instance.RedFighterImage), 
							GlobalResources.Instance.ExplosionAnimation,
							MusicPlayer.ExplosionSoundSampleID,
							spawnTimeMillis,
							new DropFlyPattern(horzScale),
							(firePattern != null)? PickupManager.createPickup(Pickup.STAR_PICKUP) : null,
							firePattern);
		redShip.mHitPoints = (int)(50f * GlobalResources.GetDifficulty());
		redShip.pointValue = (int)(200f * weaponPower * GlobalResources.GetDifficulty());
		return redShip;
	}
	
	public static Enemy AddGunShip(long spawnTimeMillis, int weaponPower, float totalDiff, float horzScale) {
		
		// Gun ships are armed on one roll in two per weapon level, the highest chance of the three
		// boat types.
		FiringPattern firePattern = ShouldFire(weaponPower, 2)? 
									(new AimBullet_FiringPattern(GetTimeToFire(weaponPower)))
									: null;
		Enemy gunShip = new Enemy(
							new TurningDrawable(GlobalResources.Instance.GreenFighterImage), 
							GlobalResources.Instance.ExplosionAnimation,
							MusicPlayer.ExplosionSoundSampleID,
							spawnTimeMillis,
							new DropFlyPattern(horzScale),
							(firePattern != null)? PickupManager.createPickup(Pickup.STAR_PICKUP) : null,
							firePattern);
		gunShip.mHitPoints = (int)(50f * totalDiff);
		gunShip.pointValue = (int)(125f * totalDiff * weaponPower); 	
		return gunShip;
	}
	
	/**
	 * Starts at a random x in [-1, 1) and y in [1.0, 1.4), falls by 1.0, then swings out toward
	 * the side x is already on. With randSpeed 200, the points are reached at 0, 1200, 1800 and
	 * 2400 ms; the third time uses integer division.
	 */
	static FlyPattern CreateBlueScoutFlyPattern() {
		float xStart = GlobalResources.MyRandom.nextFloat() * 2.0f - 1.0f;			
		float yStart = GlobalResources.MyRandom.nextFloat() * 0.4f + 1.0f;
		int randSpeed = GlobalResources.MyRandom.nextInt(300);
		
		long midPtTime = 1000;
		
		SplineFlyPattern pattern = new SplineFlyPattern();
		pattern.addControlPoint(xStart, yStart, 0);
		pattern.addControlPoint(xStart, yStart-1.0f, midPtTime + randSpeed);
		pattern.addControlPoint(xStart > 0.0f ? (xStart + 0.1f) : (xStart - 0.1f), yStart-1.5f, 3*(midPtTime + randSpeed)/2);
		pattern.addControlPoint(xStart > 0.0f ? (xStart + 1.1f) : (xStart - 1.1f), yStart-2.0f, 2*(midPtTime + randSpeed));
		return pattern;
	}

	public static Enemy AddScout(long spawnTimeMillis) {
		Enemy blueScout = new Enemy(new TurningDrawable(GlobalResources.Instance.BlueRaven), 
				GlobalResources.Instance.ExplosionAnimation,
				MusicPlayer.ExplosionSoundSampleID,
				spawnTimeMillis, 
				CreateBlueScoutFlyPattern(),
				PickupManager.createPickup(Pickup.STAR_PICKUP), null);
		blueScout.mHitPoints = (int)(25f * GlobalResources.GetDifficulty());
		blueScout.pointValue = (int)(50f * GlobalResources.GetDifficulty());
		return blueScout;
	}
	
	public static void Rocket_Boats_Wave(GenericLevel level, long phaseStart, int weaponPower, int phaseDuration) {
		// At difficulty 1 this is 14 rocket boats; the other waves use the same form, giving 7
		// missile boats, 19 gun ships and 27 scouts.
		int numEnemies = (int)(6f * GlobalResources.GetDifficulty()) + 8;
				
		// Each wave gets its own squadron, so its star bonus is kept separate from other waves.
		PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
		level.Squadrons.add(squadron);
		for(int i = 0; i < numEnemies; ++i) {
			// phaseDuration must be positive for nextInt; spawn times are drawn independently, so
			// ships can cluster or arrive together.
			long spawnTime = phaseStart + GlobalResources.MyRandom.nextInt(phaseDuration);
			Enemy enemy = AddRocketBoat(spawnTime, weaponPower, GlobalResources.GetDifficulty());
			level.AddEnemy(enemy);
			squadron.addEnemy(enemy);
		}
	}
	
	public static void Missile_Boats_Wave(GenericLevel level, long phaseStart, int weaponPower, int phaseDuration, float horzScale) {
		int numEnemies = (int)(3f * GlobalResources.GetDifficulty()) + 4;
		
		PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
		level.Squadrons.add(squadron);
		for(int i = 0; i < numEnemies; ++i) {
			long spawnTime = phaseStart + GlobalResources.MyRandom.nextInt(phaseDuration);
			Enemy enemy = AddMissileBoat(spawnTime, weaponPower, GlobalResources.GetDifficulty(), horzScale);
			level.AddEnemy(enemy);
			squadron.addEnemy(enemy);
		}
	}
	
	public static void Gun_Ships_Wave(GenericLevel level, long phaseStart, int weaponPower, int phaseDuration, float horzScale) {
		int numEnemies = (int)(9f * GlobalResources.GetDifficulty()) + 10;
		
		PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
		level.Squadrons.add(squadron);
		for(int i = 0; i < numEnemies; ++i) {
			long spawnTime = phaseStart + GlobalResources.MyRandom.nextInt(phaseDuration);
			Enemy enemy = AddGunShip(spawnTime, weaponPower, GlobalResources.GetDifficulty(), horzScale);
			level.AddEnemy(enemy);
			squadron.addEnemy(enemy);
		}
	}
	
	/**
	 * Takes no weaponPower because scouts are built without a firing pattern.
	 */
	public static void Scouts_Wave(GenericLevel level, long phaseStart, int phaseDuration) {
		int numEnemies = (int)(12f * GlobalResources.GetDifficulty()) + 15;
		
		PickupBonusSquadron squadron = new PickupBonusSquadron(PickupManager.createPickup(Pickup.STAR_PICKUP));
		level.Squadrons.add(squadron);
		for(int i = 0; i < numEnemies; ++i) {
			long spawnTime = phaseStart + GlobalResources.MyRandom.nextInt(phaseDuration);
			Enemy enemy = AddScout(spawnTime);
			level.AddEnemy(enemy);
			squadron.addEnemy(enemy);
		}
	}
}
