/*
 * Sets up the second station level by registering its full enemy timeline in the constructor, with
 * the same structure as the other station levels but a different wave order. A
 * LevelResources_Station_2 instance is created first and shared by the StationBackground, the two
 * missile spewers' barracuda bitmap and the boss factory. A running spawn time advances in 6000 or
 * 12000 steps, and every enemy or wave factory called between two steps gets that timestamp. The
 * boss time feeds the snapshot time, and recycleBitmaps frees the superclass bitmaps before the
 * level resources.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.PickupDrone;
import com.ralvetia.rimblade_lib.level_enemies.FedHeavy;
import com.ralvetia.rimblade_lib.level_enemies.FormationFighter;
import com.ralvetia.rimblade_lib.level_enemies.Gunboat_Factory;
import com.ralvetia.rimblade_lib.level_enemies.MissileSpewer;
import com.ralvetia.rimblade_lib.level_enemies.SlideDropCommTower;
import com.ralvetia.rimblade_lib.level_enemies.SnakeEnemy;
import com.ralvetia.rimblade_lib.level_enemies.SpinningRing;
import com.ralvetia.rimblade_lib.level_enemies.Stingray;
import com.ralvetia.rimblade_lib.level_enemies.WarpReactor;

public class Level_Station_2 extends GenericLevel {
	/**
	 * Must be set before mBackground, since the StationBackground constructor receives it. It is
	 * also read for the barracuda bitmap and CreateBoss.
	 */
	LevelResources_Station_2 myResources;
	
	/**
	 * Static because it is an argument to super(...), where instance state cannot be used yet.
	 */
	public static final float Difficulty = 0.18104625f;
	
	/**
	 * Superclass bitmaps are released first, then the ones owned by myResources.
	 */
	public void recycleBitmaps(){
		super.recycleBitmaps();
		myResources.recycleBitmaps();
	}
	
	public Level_Station_2(String levelName, Resources res){
		super(levelName, Difficulty,null, res);
		myResources = new LevelResources_Station_2(res);
		mBackground = new StationBackground(myResources, res);
		musicID = R.raw.busting_level_loop;
		// Running spawn time. It begins at 3000 and is bumped to 6000 before the first drone.
		// Inserting or resizing any step shifts every later wave and the boss.
		long currSpawnTime = 3*1000;
		currSpawnTime += 3000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		FormationFighter.CreateLoopWave(this, currSpawnTime, 8, 1.0f, 1.2f, 2);
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		FormationFighter.CreateLoopWave(this, currSpawnTime, 8, 1.0f, 0.8f, 0);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,24*1000,0.25f);
		currSpawnTime += 6000;
		SlideDropCommTower.CreateWave(this, currSpawnTime, -0.5f, 2.2f, 1.0f, 0.6f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 1.5f, 0.7f);
		// This 12000 step takes the timeline from 18000 to 30000, leaving a longer pause before
		// the snake group.
		currSpawnTime += 12000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		SnakeEnemy.BuildSnake(this, currSpawnTime, SnakeEnemy.BuildFlyPattern2(-1.0f), null, null, 16);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		currSpawnTime += 6000;
		FormationFighter.CreateLoopWave(this, currSpawnTime, 8, -1.0f, 1.0f, 1);
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 5, -0.5f, 0.5f, 6);
		SpinningRing.CreateWave(this, currSpawnTime, 5, 0.5f, -0.5f,6);
		Gunboat_Factory.Missile_Boats_Wave(this, currSpawnTime, 1, 18*1000,-0.1f);
		currSpawnTime += 6000;
		SlideDropCommTower.CreateWave(this, currSpawnTime, -0.5f, 2.2f, 1.0f, -0.6f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 1.5f, -0.7f);
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 1500, 4,2); 
		Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 24*1000);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 5, 0.5f, -0.5f,4);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,18*1000,0.25f);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		currSpawnTime += 12000;
		SnakeEnemy.BuildSnake(this, currSpawnTime, SnakeEnemy.BuildFlyPattern1(-1.0f), null, null, 16);
		Gunboat_Factory.Rocket_Boats_Wave(this, currSpawnTime, 1, 18*1000);
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		//Here is a missile spewer
		AddEnemy(new MissileSpewer(myResources.barracuda, currSpawnTime, null, 2, 1.0f));
		currSpawnTime += 6000; 
		AddEnemy(new PickupDrone(2, currSpawnTime));
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 1.5f, 0.8f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.0f, -2.2f, 1.5f, -0.8f);
		Gunboat_Factory.Rocket_Boats_Wave(this, currSpawnTime, 1, 24*1000);
		currSpawnTime += 6000; 
		AddEnemy(new PickupDrone(1, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 1000, 8,1);
		Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 3, 24*1000, -0.25f);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		// Offset by 1000 from the shared time for this group only. currSpawnTime itself stays at
		// 90000.
		FedHeavy.CreateWave(this, currSpawnTime + 1000, 2, 250);
		currSpawnTime += 6000;
		{
			SpinningRing.CreateWave(this, currSpawnTime, 20, 1.0f, 0.0f, 11);
			SpinningRing.CreateWave(this, currSpawnTime, 20, -1.0f, 0.0f,11);
		}
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new Stingray(currSpawnTime,5, null,3));
		AddEnemy(new Stingray(currSpawnTime,6,null,3));
		AddEnemy(new Stingray(currSpawnTime,3,null,3));
		AddEnemy(new Stingray(currSpawnTime,4, null,3));
		AddEnemy(new Stingray(currSpawnTime,1,null,3));
		AddEnemy(new Stingray(currSpawnTime,2,null,3));
		Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 24*1000);
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		//Here is a missile spewer
		AddEnemy(new MissileSpewer(myResources.barracuda, currSpawnTime, null, 2, 1.0f));
		// The second spewer starts 1500 after the first and differs only in the sign of its last
		// argument.
		AddEnemy(new MissileSpewer(myResources.barracuda, currSpawnTime + 1500, null, 2, -1.0f));
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 600, 10,2);  
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,2,12*1000, 0.25f);
		AddEnemy(new PickupDrone(0, currSpawnTime));
		AddEnemy(new PickupDrone(1, currSpawnTime));
		currSpawnTime += 6000;
		//Boss time
		AddEnemy(myResources.CreateBoss(currSpawnTime,res));
		// The snapshot time is the boss time plus 17000 plus nextInt(2000) (0 to 1999), so 131000
		// to 132999.
		TimeToTakeSnapshot = currSpawnTime + 17000 + GlobalResources.MyRandom.nextInt(2000);
	}
}
