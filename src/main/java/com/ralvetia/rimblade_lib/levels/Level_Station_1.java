/*
 * Builds the first station level's whole enemy timeline in its constructor. It loads the level's
 * own resources and uses them for the station background, the missile spewers' bitmap and the
 * boss. It then steps a running spawn time forward and registers each enemy or wave at that time,
 * either through AddEnemy or through a static wave factory that is given this level. The last
 * steps place the boss and derive a snapshot time from the boss time. recycleBitmaps releases the
 * superclass bitmaps and then the ones held by the level resources.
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

public class Level_Station_1 extends GenericLevel {
	/**
	 * Assigned in the constructor before mBackground is built, because StationBackground takes it
	 * as an argument. Later it supplies the barracuda bitmap and the boss.
	 */
	LevelResources_Station_1 myResources;
	
	/**
	 * Static so the superclass constructor call can use it, since instance fields cannot be read
	 * before super() returns.
	 */
	public static final float Difficulty = 0.2011625f;
	
	/**
	 * Releases the superclass's bitmaps first, then those held by myResources, so both sets are
	 * covered.
	 */
	public void recycleBitmaps(){
		super.recycleBitmaps();
		myResources.recycleBitmaps();
	}
	
	public Level_Station_1(String levelName, Resources res){
		super(levelName, Difficulty,null, res);
		myResources = new LevelResources_Station_1(res);
		mBackground = new StationBackground(myResources, res);
		musicID = R.raw.busting_level_loop;
		// Running spawn time. It starts at 3000 and is moved to 6000 before the first wave. Each
		// later += shifts every call after it, so changing one step also moves the boss and the
		// snapshot time.
		long currSpawnTime = 3*1000;
		currSpawnTime += 3000;
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 5, -0.5f, 0.5f, 12);
		Gunboat_Factory.Scouts_Wave(this,currSpawnTime,18*1000);
		currSpawnTime += 6000;
		// Calls made at the same currSpawnTime share one timestamp: this drone and the loop wave
		// both get 18000.
		AddEnemy(new PickupDrone(2, currSpawnTime));
		FormationFighter.CreateLoopWave(this, currSpawnTime, 8, 1.0f, 1.2f, 2);
		currSpawnTime += 6000;
		SlideDropCommTower.CreateWave(this, currSpawnTime, -0.5f, 2.2f, 1.0f, 0.6f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 1.5f, 0.7f);
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 5, 0.5f, -0.5f,4);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,18*1000,0.25f);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		// A 12000 step instead of the usual 6000 leaves a longer gap after this group, so the next
		// group starts at 42000.
		currSpawnTime += 12000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		SnakeEnemy.BuildSnake(this, currSpawnTime, SnakeEnemy.BuildFlyPattern3(-1.0f), null, null, 16);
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
		Gunboat_Factory.Scouts_Wave(this,currSpawnTime,24*1000);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		currSpawnTime += 12000;
		SnakeEnemy.BuildSnake(this, currSpawnTime, SnakeEnemy.BuildFlyPattern3(-1.0f), null, null, 16);
		Gunboat_Factory.Rocket_Boats_Wave(this, currSpawnTime, 1, 18*1000);
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		//Here is a missile spewer
		AddEnemy(new MissileSpewer(myResources.barracuda, currSpawnTime, null, 2, 1.0f));
		currSpawnTime += 6000; 
		AddEnemy(new PickupDrone(0, currSpawnTime));
		FormationFighter.CreateLoopWave(this, currSpawnTime, 8, 1.0f, 0.8f, 0);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,24*1000, 0.25f);
		currSpawnTime += 6000; 
		AddEnemy(new PickupDrone(2, currSpawnTime));
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 1.5f, 0.8f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.0f, -2.2f, 1.5f, -0.8f);
		Gunboat_Factory.Rocket_Boats_Wave(this, currSpawnTime, 1, 24*1000);
		currSpawnTime += 6000; 
		AddEnemy(new PickupDrone(1, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 1000, 8,1);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,3,24*1000, -0.25f);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		// The second FedHeavy wave is offset by 1000 from the shared time without changing
		// currSpawnTime, so later groups keep their times.
		FedHeavy.CreateWave(this, currSpawnTime + 1000, 2, 250);
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 20, 1.0f, 0.0f, 11);
		SpinningRing.CreateWave(this, currSpawnTime, 20, -1.0f, 0.0f,11);
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		// Six Stingrays at 114000 differ only in their second argument, one for each value from 1
		// to 6.
		AddEnemy(new Stingray(currSpawnTime,5, null,3));
		AddEnemy(new Stingray(currSpawnTime,6,null,3));
		AddEnemy(new Stingray(currSpawnTime,3,null,3));
		AddEnemy(new Stingray(currSpawnTime,4, null,3));
		AddEnemy(new Stingray(currSpawnTime,1,null,3));
		AddEnemy(new Stingray(currSpawnTime,2,null,3));
		Gunboat_Factory.Scouts_Wave(this,currSpawnTime,24*1000);
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		//Here is a missile spewer
		AddEnemy(new MissileSpewer(myResources.barracuda, currSpawnTime, null, 2, 1.0f));
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 600, 10,2); 
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,2,12*1000, 0.25f);
		AddEnemy(new PickupDrone(0, currSpawnTime));
		AddEnemy(new PickupDrone(1, currSpawnTime));
		currSpawnTime += 6000;
		//Boss time
		AddEnemy(myResources.CreateBoss(currSpawnTime,res));
		// The snapshot time is the boss time plus 2000 plus nextInt(2000), which returns 0 to
		// 1999, giving 128000 to 129999 for this level.
		TimeToTakeSnapshot = currSpawnTime + 2000 + GlobalResources.MyRandom.nextInt(2000);
	}
}
