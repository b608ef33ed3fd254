/*
 * Registers the third station level's enemy schedule when the level is constructed. It creates
 * LevelResources_Station_3, passes it to the StationBackground, and later reads its barracuda
 * bitmap for three missile spewers and its CreateBoss for the final enemy. A single running spawn
 * time moves forward step by step, and each AddEnemy or wave-factory call placed between two steps
 * receives the current value. The last steps set the boss time and a snapshot time derived from
 * it. recycleBitmaps releases superclass bitmaps before the level resources.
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

public class Level_Station_3 extends GenericLevel {
	/**
	 * Created before mBackground in the constructor, because StationBackground needs it. It is
	 * also the source of the barracuda bitmap and the boss.
	 */
	LevelResources_Station_3 myResources;
	
	/**
	 * Kept static so it can be handed to super(...) before any instance field exists.
	 */
	public static final float Difficulty = 0.19915088f;
	
	/**
	 * Releases the superclass's bitmaps, then the level resources' own.
	 */
	public void recycleBitmaps(){
		super.recycleBitmaps();
		myResources.recycleBitmaps();
	}
	
	public Level_Station_3(String levelName, Resources res){
		super(levelName, Difficulty,null, res);
		myResources = new LevelResources_Station_3(res);
		mBackground = new StationBackground(myResources, res);
		musicID = R.raw.busting_level_loop;
		// Running spawn time. It goes from 3000 to 6000 before the first wave, and each later +=
		// moves all following waves, the boss and the snapshot time.
		long currSpawnTime = 3*1000;
		currSpawnTime += 3000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		FormationFighter.CreateLoopWave(this, currSpawnTime, 8, -1.0f, 1.2f, 2);
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		FormationFighter.CreateLoopWave(this, currSpawnTime, 8, 1.0f, 0.8f, 0);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,24*1000,0.25f);
		currSpawnTime += 6000;
		SlideDropCommTower.CreateWave(this, currSpawnTime, -0.5f, 2.2f, 1.0f, 0.6f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 1.5f, 0.7f);
		// The 12000 step moves the timeline from 18000 to 30000 before the snake and FedHeavy
		// group.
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
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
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
		// Starts 1500 after the first spewer and uses -1.0f instead of 1.0f as its last argument.
		AddEnemy(new MissileSpewer(myResources.barracuda, currSpawnTime + 1500, null, 2, -1.0f));
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 600, 10,2);  
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,2,12*1000, 0.25f);
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		AddEnemy(new PickupDrone(1, currSpawnTime));
		// This spewer and the two drones share 96000, one step before the boss.
		AddEnemy(new MissileSpewer(myResources.barracuda, currSpawnTime, null, 2, 1.0f));
		currSpawnTime += 6000;
		//Boss time
		AddEnemy(myResources.CreateBoss(currSpawnTime,res));
		// 102000 plus 29000 plus nextInt(2000) (0 to 1999) gives 131000 to 132999, the same window
		// as Level_Station_2 even though this boss arrives 12000 earlier.
		TimeToTakeSnapshot = currSpawnTime + 29000 + GlobalResources.MyRandom.nextInt(2000);
	}
}
