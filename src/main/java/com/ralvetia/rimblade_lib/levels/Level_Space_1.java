package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.PickupDrone;
import com.ralvetia.rimblade_lib.level_enemies.FormationFighter;
import com.ralvetia.rimblade_lib.level_enemies.Gunboat_Factory;
import com.ralvetia.rimblade_lib.level_enemies.SlideDropCommTower;
import com.ralvetia.rimblade_lib.level_enemies.SnakeEnemy;
import com.ralvetia.rimblade_lib.level_enemies.SpinningRing;
import com.ralvetia.rimblade_lib.level_enemies.WarpReactor;

/**
 * Scripted level with the same scheme: absolute spawn times in milliseconds, advanced step by step
 * in one counter.
 */
public class Level_Space_1 extends GenericLevel {
	
	
	public static final float Difficulty = 0.35f;
	LevelResources_Space_1 myResources;
	
	@Override
	public void recycleBitmaps(){
		super.recycleBitmaps();
		myResources.recycleBitmaps();
	}
	
	/**
	 * Unlike Level_Asteroids_3, musicID is not set here, so whatever value the base class holds is
	 * kept.
	 */
	public Level_Space_1(String levelName, Resources res) {
		
		super(levelName, Difficulty, new DeepSpaceBackground(res), res);
		
		myResources = new LevelResources_Space_1(res);
		
		// Level starts at 3000 ms; the next step is only 3000 ms later, the one tighter gap in the
		// level.
		long currSpawnTime =3000;
		
		//LEVEL BEGIN======================================================
		//spinning rings, basic gem
		AddEnemy(new PickupDrone(
				0, currSpawnTime));
		
		
		currSpawnTime += 3000;
		//lets introduce the packs
		SpinningRing.CreateWave(this, currSpawnTime, 20, 1.0f, 0.0f, 11);
		
		
		currSpawnTime += 6000;
		//basic shot
		SlideDropCommTower.CreateWave(this, 
				currSpawnTime,
				0.0f,/*x vel*/
				2.2f/*vertical velocity*/, 
				1.0f /*drop ease*/,
				0.8f /*slide ease*/);
		
		
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 20, -1.0f, 0.0f, 7);
		Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 18000);
				
		
		//basic gem
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(
				0, currSpawnTime));
		// The last argument is 0 here and 1 in later loop waves. That value is passed through as
		// given.
		FormationFighter.CreateLoopWave(this, currSpawnTime, 6, 
				1.0f,/*x vel*/
				1.0f/*y vel*/, 0);
		
		
		currSpawnTime += 6000;
		//spread_gem
		SlideDropCommTower.CreateWave(this, 
				currSpawnTime,
				0,/*x vel*/
				-2.2f/*vertical velocity*/, 
				1.0f /*drop ease*/,
				0.8f /*slide ease*/);
		
		
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 20, 1.0f, 0.0f, 11);
		Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 18000, 0.0f/*left and right*/);
			
		
		// A 12000 ms gap follows the gun ships wave before the snake.
		currSpawnTime += 12000;
		//assault gem
		AddEnemy(new PickupDrone(
				0, currSpawnTime));
		// The two null arguments are passed straight to BuildSnake; 16 is its last parameter as
		// given.
		SnakeEnemy.BuildSnake(this, currSpawnTime, 
				SnakeEnemy.BuildFlyPattern1(1.0f/*left or right*/),
					null, null, 16);
		
		
		currSpawnTime += 6000;
		//shield
		FormationFighter.CreateLoopWave(this, currSpawnTime, 6, 
				-1.0f,/*x vel*/
				1.0f/*y vel*/, 0);
		
		
		currSpawnTime += 6000;
		//basic shot
		SpinningRing.CreateWave(this, currSpawnTime, 20, -1.0f, 0.0f, 4);
		Gunboat_Factory.Missile_Boats_Wave(this, currSpawnTime, 1, 18000, -0.0f/*left and right*/);
		
		currSpawnTime += 6000;
		//spread_gem
		SlideDropCommTower.CreateWave(this, 
				currSpawnTime,
				0,/*x vel*/
				2.2f/*vertical velocity*/, 
				1.0f /*drop ease*/,
				0.8f /*slide ease*/);
		
		
		currSpawnTime += 6000;
		//shield
		AddEnemy(new PickupDrone(
				0, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 1500, 4, 1);
		Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 24000);
		
		
		// Mirrors the earlier snake: the pattern argument is -1.0f instead of 1.0f.
		currSpawnTime += 12000;
		//dart
		SnakeEnemy.BuildSnake(this, currSpawnTime, 
				SnakeEnemy.BuildFlyPattern1(-1.0f/*left or right*/),
					null, null, 16);
		Gunboat_Factory.Rocket_Boats_Wave(this, currSpawnTime, 1, 18000);
		
		currSpawnTime += 6000;
		SlideDropCommTower.CreateWave(this, 
				currSpawnTime,
				0,/*x vel*/
				-2.2f/*vertical velocity*/, 
				1.0f /*drop ease*/,
				0.8f /*slide ease*/);
		
		
		//shield left
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		FormationFighter.CreateLoopWave(this, currSpawnTime, 6, 1.0f,
				1.0f, 1);
		Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 24000, 0.0f);
		
		
		//big and spreads
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 20, 1.0f, 0.0f, 11);
		SpinningRing.CreateWave(this, currSpawnTime, 20, -1.0f, 0.0f, 11);
		
		
		//repairs
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		SlideDropCommTower.CreateWave(this, 
				currSpawnTime,
				-0.5f/*horizontal velocity*/,
				2.2f/*vertical velocity*/, 
				1.0f /*drop ease*/,
				0.8f /*slide ease*/);		
		// Two tower waves at the same time with opposite horizontal and vertical velocities and
		// different ease values.
		SlideDropCommTower.CreateWave(this, 
				currSpawnTime,
				0.5f/*horizontal velocity*/,
				-2.2f/*vertical velocity*/, 
				1.5f /*drop ease*/,
				0.7f /*slide ease*/);
		
		Gunboat_Factory.Rocket_Boats_Wave(this, currSpawnTime, 1, 24000);
	
		
		currSpawnTime += 6000;
		//two formation fighters
		FormationFighter.CreateLoopWave(this, currSpawnTime, 6, 
				1.0f,/*x vel*/
				1.5f/*y vel*/, 0);
		FormationFighter.CreateLoopWave(this, currSpawnTime, 6, 
				-1.0f,/*x vel*/
				0.8f/*y vel*/, 1);
		
		
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		// Warp reactor waves step 1500/4, then 1000/6, then 750/8 across the level.
		WarpReactor.CreateWave(this, currSpawnTime, 1000, 6, 1);
		Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 2, 24000, -0.0f);
		
		
		
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 20, 1.0f, 0.0f, 3);
		SpinningRing.CreateWave(this, currSpawnTime, 20, -1.0f, 0.0f, 3);
		
		
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 750, 8, 1);
		Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 6000, -0.0f);
		
		
		//============================
		
		
		
		currSpawnTime += 6000;
		// Boss guards close the level. No later += happens, so the snapshot time is measured from
		// this spawn.
		myResources.CreateBossGaurds(this, currSpawnTime, res, false);
			
		
			
		
		//extra time for last boss death.
		TimeToTakeSnapshot = 
			1500 + currSpawnTime + GlobalResources.MyRandom.nextInt(1500);
		
	}
}
