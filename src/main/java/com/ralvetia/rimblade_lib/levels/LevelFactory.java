/*
 * Builds the game's levels: createDefaultLevels registers the nine menu levels, three per phase,
 * with a LevelHelper, and CreateActiveLevel turns a level name into a running level stored in
 * Level.ActiveLevel. Names that match the nine menu string resources get their own level classes.
 * Any other name builds a GenericLevel and fills it with a test scenario or a boss setup, and the
 * private boss helpers all follow the same spawn timeline. After the level is chosen, its menu
 * index and the static DiffIndex select an entry from OpenFeintIDs, so DiffIndex has to hold 0 to
 * 4 before CreateActiveLevel runs or the stored ID is -1.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.Context;
import android.content.res.Resources;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.PickupBonusSquadron;
import com.ralvetia.rimblade_lib.enemies.PickupDrone;
import com.ralvetia.rimblade_lib.level_enemies.Asteroids;
import com.ralvetia.rimblade_lib.level_enemies.FedHeavy;
import com.ralvetia.rimblade_lib.level_enemies.FormationFighter;
import com.ralvetia.rimblade_lib.level_enemies.Gunboat_Factory;
import com.ralvetia.rimblade_lib.level_enemies.MissileSpewer;
import com.ralvetia.rimblade_lib.level_enemies.RocketSpewer;
import com.ralvetia.rimblade_lib.level_enemies.SlideDropCommTower;
import com.ralvetia.rimblade_lib.level_enemies.SnakeEnemy;
import com.ralvetia.rimblade_lib.level_enemies.SpinningRing;
import com.ralvetia.rimblade_lib.level_enemies.Stingray;
import com.ralvetia.rimblade_lib.level_enemies.WarpReactor;

public class LevelFactory
{
	/**
	 * Difficulty slot, 0 to 4, read by GetOpenFeintID. The starting value of -1 is outside that
	 * range, so until something assigns it every level receives an ID of -1.
	 */
	public static int DiffIndex = -1;
	/**
	 * 45 entries, nine menu levels times five difficulties, laid out level by level: the five
	 * values for menu level 0 come first, then the five for level 1, and so on, so the index is
	 * levelIndex * 5 + DiffIndex.
	 */
	private static final long[] OpenFeintIDs = {1078717L, 1078747L, 1078737L, 1078727L, 1078657L, 1078757L, 1078827L, 1078837L, 1078847L, 1078857L,
		1078707L, 1078767L, 1078777L, 1078797L, 1078807L, 1078817L, 1150687L, 1150677L, 1150697L, 1150707L, 1150727L, 1150717L, 1150737L, 1150747L,
		1150757L, 1150777L, 1150767L, 1150787L, 1150797L, 1150807L, 1150827L, 1150817L, 1150837L, 1150847L, 1150857L, 1150867L, 1150877L,
		1150887L, 1150897L, 1150907L, 1150927L, 1150917L, 1150937L, 1150947L, 1150957L
		};
	
	/**
	 * Returns a new LevelHelper holding the nine menu levels in menu order. The names come from
	 * the same string resources that CreateActiveLevel compares against, which keeps the two lists
	 * in step. Only the first entry passes false as the last argument; the other eight pass true.
	 */
	public static LevelHelper createDefaultLevels(Context parent)
	{
		LevelHelper levelHelper = new LevelHelper(parent);
		
		levelHelper.addLevel(parent.getString(R.string.phase1), parent.getString(R.string.level1_1), false, false);
		levelHelper.addLevel(parent.getString(R.string.phase1), parent.getString(R.string.level1_2), false, true);
		levelHelper.addLevel(parent.getString(R.string.phase1), parent.getString(R.string.level1_3), false, true);
		levelHelper.addLevel(parent.getString(R.string.phase2), parent.getString(R.string.level2_1), false, true);
		levelHelper.addLevel(parent.getString(R.string.phase2), parent.getString(R.string.level2_2), false, true);
		levelHelper.addLevel(parent.getString(R.string.phase2), parent.getString(R.string.level2_3), false, true);
		levelHelper.addLevel(parent.getString(R.string.phase3), parent.getString(R.string.level3_1), false, true);
		levelHelper.addLevel(parent.getString(R.string.phase3), parent.getString(R.string.level3_2), false, true);
		levelHelper.addLevel(parent.getString(R.string.phase3), parent.getString(R.string.level3_3), false, true);
		
		return levelHelper;
	}
	/** Create the correct level instance */
	public static void CreateActiveLevel(String currentLevel, Resources res, Context context)
	{
		// Stays -1 for every name that is not one of the nine menu levels, and GetOpenFeintID then
		// returns -1.
		int levelIndex = -1;
		
		// Names are compared case-insensitively against the resource strings, in menu order. The
		// index set in each branch must match the level's position in createDefaultLevels and its
		// block of five in OpenFeintIDs.
		if(currentLevel.equalsIgnoreCase(context.getString(R.string.level1_1)))
		{
			Level.ActiveLevel = new Level_Space_1(currentLevel, res);
			levelIndex = 0;
		}
		else if(currentLevel.equalsIgnoreCase(context.getString(R.string.level1_2)))
		{
			Level.ActiveLevel = new Level_Space_2(currentLevel, res);
			levelIndex = 1;
		}
		else if(currentLevel.equalsIgnoreCase(context.getString(R.string.level1_3)))
		{
			Level.ActiveLevel = new Level_Space_3(currentLevel, res);
			levelIndex = 2;
		}
		else if(currentLevel.equalsIgnoreCase(context.getString(R.string.level2_1)))
		{
			Level.ActiveLevel = new Level_Asteroids_1(currentLevel, res);
			levelIndex = 3;
		}
		else if(currentLevel.equalsIgnoreCase(context.getString(R.string.level2_2)))
		{
			Level.ActiveLevel = new Level_Asteroids_2(currentLevel, res);
			levelIndex = 4;
		}
		else if(currentLevel.equalsIgnoreCase(context.getString(R.string.level2_3)))
		{
			Level.ActiveLevel = new Level_Asteroids_3(currentLevel, res);
			levelIndex = 5;
		}
		else if(currentLevel.equalsIgnoreCase(context.getString(R.string.level3_1)))
		{
			Level.ActiveLevel = new Level_Station_1(currentLevel, res);
			levelIndex = 6;
		}
		else if(currentLevel.equalsIgnoreCase(context.getString(R.string.level3_2)))
		{
			Level.ActiveLevel = new Level_Station_2(currentLevel, res);
			levelIndex = 7;
		}
		else if(currentLevel.equalsIgnoreCase(context.getString(R.string.level3_3)))
		{
			Level.ActiveLevel = new Level_Station_3(currentLevel, res);
			levelIndex = 8;
		}
		else// all the other test levels
		{
			// Any other name is treated as a test or boss scenario built on one GenericLevel. Each
			// branch below supplies its own background and enemies.
			GenericLevel level = new GenericLevel(currentLevel, 0.35f, null, res);
			
			/* add enemies to level */
			
			Level.ActiveLevel = level;
			
			// Boss and test names are plain literals, not resources, so they must match the string
			// as written, ignoring case.
			if(currentLevel.equalsIgnoreCase("Boss 1.1"))
			{
				// Space bosses get the deep-space background and asteroid bosses the asteroid
				// background, set before the helper adds enemies.
				level.mBackground = new DeepSpaceBackground(res);
				level_1_1_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Boss 1.2"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				level_1_2_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Boss 1.3"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				level_1_3_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Boss 2.1"))
			{
				level.mBackground = new AsteroidsBackground(res);
				level_2_1_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Boss 2.2"))
			{
				level.mBackground = new AsteroidsBackground(res);
				level_2_2_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Boss 2.3"))
			{
				level.mBackground = new AsteroidsBackground(res);
				level_2_3_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Boss 3.1"))
			{
				level_3_1_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Boss 3.2"))
			{
				level_3_2_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Boss 3.3"))
			{
				level_3_3_Boss(level, res);
			}
			else if(currentLevel.equalsIgnoreCase("Rocket Boats"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				Gunboat_Factory.Rocket_Boats_Wave(level, 1000L, 1, 18000);
			}
			else if(currentLevel.equalsIgnoreCase("Missile Boats"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				Gunboat_Factory.Missile_Boats_Wave(level, 1000L, 1, 18000, -0.5F);
			}
			else if(currentLevel.equalsIgnoreCase("Gun Ships"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				Gunboat_Factory.Gun_Ships_Wave(level, 1000L, 1, 18000, -0.5F);
			}
			else if(currentLevel.equalsIgnoreCase("Scouts"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				Gunboat_Factory.Scouts_Wave(level, 1000L, 18000);
			}
			else if(currentLevel.equalsIgnoreCase("Spinning Rings"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				// The first wave spawns at 5000 ms and the second 5000 ms later, at 10000 ms.
				long currSpawnTime = 1000L*5;
				SpinningRing.CreateWave(level, currSpawnTime, 20, 1.0f, 0.0f, 11);
				currSpawnTime += 5000L;
				SpinningRing.CreateWave(level, currSpawnTime, 20, 0.5f, 0.0f, 3);
			}
			else if(currentLevel.equalsIgnoreCase("Drop Ships"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				
				// Both waves spawn at 1000 ms with mirrored first position arguments, -0.5/2.2
				// against 0.5/-2.2.
				SlideDropCommTower.CreateWave(level, 1000L, -0.5f, 2.2f, 1.0f, 0.8f);
				SlideDropCommTower.CreateWave(level, 1000L, 0.5f, -2.2f, 1.0f, 0.7f);
			}
			else if(currentLevel.equalsIgnoreCase("Formation"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				// Six loop waves 5000 ms apart, at 5000, 10000 … 30000 ms. The sign of the fourth
				// argument alternates, the count steps 6, 6, 7, 7, 8, 8 and the last argument runs
				// 0 to 5.
				long currSpawnTime = 1000L*5;
				FormationFighter.CreateLoopWave(level, currSpawnTime, 6, 1.0f, 1.0f, 0);
				currSpawnTime += 1000L*5;
				FormationFighter.CreateLoopWave(level, currSpawnTime, 6, -1.0f, 1.0f, 1);
				currSpawnTime += 1000L*5;
				FormationFighter.CreateLoopWave(level, currSpawnTime, 7, 1.0f, 1.0f, 2);
				currSpawnTime += 1000L*5;
				FormationFighter.CreateLoopWave(level, currSpawnTime, 7, -1.0f, 1.0f, 3);
				currSpawnTime += 1000L*5;
				FormationFighter.CreateLoopWave(level, currSpawnTime, 8, 1.0f, 1.0f, 4);
				currSpawnTime += 1000L*5;
				FormationFighter.CreateLoopWave(level, currSpawnTime, 8, -1.0f, 1.0f, 5);
				
			}
			else if(currentLevel.equalsIgnoreCase("Snake"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				// Three snakes at 5000, 10000 and 15000 ms, each using the next of the three fly
				// patterns.
				long currSpawnTime = 1000L*5;
				SnakeEnemy.BuildSnake(level, currSpawnTime, SnakeEnemy.BuildFlyPattern1(1.0f), null, null, 16);
				currSpawnTime += 1000L*5;
				SnakeEnemy.BuildSnake(level, currSpawnTime, SnakeEnemy.BuildFlyPattern2(1.0f), null, null, 16);
				currSpawnTime += 1000L*5;
				SnakeEnemy.BuildSnake(level, currSpawnTime, SnakeEnemy.BuildFlyPattern3(1.0f), null, null, 16);
				
			}
			else if(currentLevel.equalsIgnoreCase("Reactors"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				WarpReactor.CreateWave(level, 1000L, 1000, 5, 1);
			}
			else if(currentLevel.equalsIgnoreCase("Fed Heavy"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				FedHeavy.CreateWave(level, 1000L, 1, 0);
			}
			else if(currentLevel.equalsIgnoreCase("Stingray"))
			{
				level.mBackground = new DeepSpaceBackground(res);
				// All six stingrays share this 1000 ms spawn time and differ only in flyPos, 1 to
				// 6. The squadron's pickup comes from createPickup with a random value from 0 to
				// 3.
				long timeMillis = 1000;
				
				/* create a random powerup for the squadron */
				PickupBonusSquadron squad = new PickupBonusSquadron(PickupManager.createPickup(GlobalResources.MyRandom.nextInt(4)));
				/* add the squadron to the level */
				level.Squadrons.add(squad);
				
				/* create 6 stingrays */
				for(int flyPos = 1; flyPos <= 6; flyPos++)
				{
					Enemy enemy = new Stingray(timeMillis, flyPos, null, 1);
					
					/* add the new enemy to the bonus squad */
					squad.addEnemy(enemy);
					/* add this enemy to the level */
					level.AddEnemy(enemy);
					
				}
				
			}
			else if(currentLevel.equalsIgnoreCase("Small Asteroids"))
			{
				level.mBackground = new AsteroidsBackground(res);
				// A new LevelResources_Asteroids is loaded just for this wave. Each array is
				// passed with its matching count field, 6 small and 3 medium, so the count always
				// equals the array length.
				LevelResources_Asteroids lRes = new LevelResources_Asteroids(res);
				Asteroids.Small_Asteroids_Wave(level, lRes.small_asteroids, lRes.num_small_asteroids, 1000L, 20000, 1.0f);
			}
			else if(currentLevel.equalsIgnoreCase("Medium Asteroids"))
			{
				level.mBackground = new AsteroidsBackground(res);
				LevelResources_Asteroids lRes = new LevelResources_Asteroids(res);
				Asteroids.Medium_Asteroids_Wave(level, lRes.med_asteroids, lRes.num_med_asteroids, lRes.small_asteroids, lRes.num_small_asteroids, 1000L, 20000, 1.0f);
			}
			else if(currentLevel.equalsIgnoreCase("Rocket Spewer"))
			{
				level.mBackground = new AsteroidsBackground(res);
				LevelResources_Asteroids lRes = new LevelResources_Asteroids(res);
				level.AddEnemy(new RocketSpewer(lRes.axeBody_small, 1000L, null , 2, 1.0f));
			}
			else if(currentLevel.equalsIgnoreCase("Missile Spewer"))
			{
				// The station resources are created first because the background and the
				// MissileSpewer's image both come from them.
				LevelResources_Station lRes = new LevelResources_Station(res);
				level.mBackground = new StationBackground(lRes, res);
				level.AddEnemy(new MissileSpewer(lRes.barracuda, 1000L, null , 2, 1.0f));
			}
			else// unknown level name: fall back to level 1.1
			{
				// The generic level built above is dropped and replaced. levelIndex is still -1 at
				// this point, so this fallback gets an ID of -1 even though it loads level 1.1.
				Level.ActiveLevel = new Level_Space_1(context.getString(R.string.level1_1), res);
			}
		}
		// Runs after every branch, menu or not, and stores the result on LevelInfo.ActiveLevel.
		LevelInfo.ActiveLevel.openFeintID = GetOpenFeintID(levelIndex);
	}
	/** levelIndex = index of level in menu (-1 if custom level) */
	private static long GetOpenFeintID(int levelIndex)
	{
		// -1 is returned for custom levels and whenever DiffIndex is outside 0 to 4.
		long openFeintID = -1;
		
		if(levelIndex >= 0 && levelIndex <= 8 && DiffIndex >= 0 && DiffIndex <= 4)
		{
			// Example: menu level 4, the second asteroid level, at DiffIndex 2 gives 4 * 5 + 2 =
			// 22. The largest reachable index, 8 * 5 + 4 = 44, is the last of the 45 entries.
			int arrayIndex = (levelIndex * 5) + DiffIndex;
			openFeintID = OpenFeintIDs[arrayIndex];
		}
		
		return openFeintID;
	}
	/** Boss Space 1.1 */
	private static void level_1_1_Boss(GenericLevel level, Resources res)
	{
		// Every boss helper follows the same timeline: pickup drones at 2500 and 4000 ms, the
		// guards or boss at 6000 ms, and TimeToTakeSnapshot at 8000 ms plus a random 0 to 1999 ms.
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		//create gaurd enemies
		LevelResources_Space_1 lRes = new LevelResources_Space_1(res);
		
		currSpawnTimeMillis += 2000;
		// The resources object holds both the guard images and the spawning code, so it adds the
		// guards to the level itself.
		lRes.CreateBossGaurds(level, currSpawnTimeMillis, res, false);
		
		currSpawnTimeMillis += 2000;
		// nextInt(2000) yields 0 to 1999, so the snapshot time falls between 8000 and 9999 ms.
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
	/** Boss Space 1.2 */
	private static void level_1_2_Boss(GenericLevel level, Resources res)
	{
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 2000;
		// This boss comes from Level_Space_2's static CreateBoss and is called with the 6000 ms
		// spawn time.
		level.AddEnemy(Level_Space_2.CreateBoss(currSpawnTimeMillis, res));
		
		currSpawnTimeMillis += 2000;
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
	/** Boss Space 1.3 */
	private static void level_1_3_Boss(GenericLevel level, Resources res)
	{
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 2000;
		// This boss comes from Level_Space_3's static CreateBoss, also at 6000 ms.
		level.AddEnemy(Level_Space_3.CreateBoss(currSpawnTimeMillis, res));
		
		currSpawnTimeMillis += 2000;
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
	/** Boss Asteroids 2.1 */
	private static void level_2_1_Boss(GenericLevel level, Resources res)
	{
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		//create gaurd enemies
		LevelResources_Asteroids_1 lRes = new LevelResources_Asteroids_1(res);
		
		currSpawnTimeMillis += 2000;
		
		// LevelResources_Asteroids_1 inherits CreateBossGaurds, so this spawns a RocketSpewer at
		// 6000 ms and a Bomber at 6500 ms.
		lRes.CreateBossGaurds(level, currSpawnTimeMillis);
		
		currSpawnTimeMillis += 2000;
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
	/** Boss Asteroids 2.2 */
	private static void level_2_2_Boss(GenericLevel level, Resources res)
	{
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		//create the boss
		LevelResources_Asteroids_2 lRes = new LevelResources_Asteroids_2(res);
		
		currSpawnTimeMillis += 2000;
		// The boss comes from the level-specific resources object rather than a static factory.
		level.AddEnemy(lRes.CreateBoss(currSpawnTimeMillis, res));
		
		currSpawnTimeMillis += 2000;
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
	/** Boss Asteroids 2.3 */
	private static void level_2_3_Boss(GenericLevel level, Resources res)
	{
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		//create the boss
		LevelResources_Asteroids_3 lRes = new LevelResources_Asteroids_3(res);
		
		currSpawnTimeMillis += 2000;
		level.AddEnemy(lRes.CreateBoss(currSpawnTimeMillis, res));
		
		currSpawnTimeMillis += 2000;
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
	/** Boss Station 3.1 */
	private static void level_3_1_Boss(GenericLevel level, Resources res)
	{
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		//background
		LevelResources_Station_1 lRes = new LevelResources_Station_1(res);
		// The background is built from the same resources as the boss and stops adding tiles at
		// 4000 ms, two seconds before the boss spawns.
		StationBackground bkgd = new StationBackground(lRes, res);
		bkgd.StopAddingNewTiles(currSpawnTimeMillis);
		level.mBackground = bkgd;
		
		currSpawnTimeMillis += 2000;
		Enemy boss = lRes.CreateBoss(currSpawnTimeMillis, res);
		
		
		level.AddEnemy(boss);
		
		currSpawnTimeMillis += 2000;
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
	/** Boss Station 3.2 */
	private static void level_3_2_Boss(GenericLevel level, Resources res)
	{
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		//background
		LevelResources_Station_2 lRes = new LevelResources_Station_2(res);
		// Same pattern as the 3.1 boss: tiles stop at 4000 ms and the boss follows at 6000 ms.
		StationBackground bkgd = new StationBackground(lRes, res);
		bkgd.StopAddingNewTiles(currSpawnTimeMillis);
		level.mBackground = bkgd;
		
		currSpawnTimeMillis += 2000;
		Enemy boss = lRes.CreateBoss(currSpawnTimeMillis, res);
		
			
		level.AddEnemy(boss);
		
		currSpawnTimeMillis += 2000;
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
	/** Boss Station 3.3 */
	private static void level_3_3_Boss(GenericLevel level, Resources res)
	{
		long currSpawnTimeMillis = 1000L;
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		currSpawnTimeMillis += 1500;
		level.AddEnemy(new PickupDrone(0, currSpawnTimeMillis));
		
		//background
		LevelResources_Station_3 lRes = new LevelResources_Station_3(res);
		// Same pattern again, using the third station's resources for both the background and the
		// boss.
		StationBackground bkgd = new StationBackground(lRes, res);
		bkgd.StopAddingNewTiles(currSpawnTimeMillis);
		level.mBackground = bkgd;
		
		currSpawnTimeMillis += 2000;
		Enemy boss = lRes.CreateBoss(currSpawnTimeMillis, res);
		
		
		level.AddEnemy(boss);
		
		currSpawnTimeMillis += 2000;
		// The snapshot time lands between 8000 and 9999 ms, as in the other boss setups.
		level.TimeToTakeSnapshot = currSpawnTimeMillis + GlobalResources.MyRandom.nextInt(2000);
	}
}
