/*
 * Builds the fixed spawn timeline for one asteroid-field stage, and registers all of it in the
 * constructor. A running counter starts at 3000 and grows in steps of 6000 or more. Each wave
 * factory, PickupDrone and Bomber is given the counter's current value as its spawn time. Images
 * and helper builders for this stage live in a LevelResources_Asteroids_3 instance, which
 * recycleBitmaps releases after the base level's bitmaps. The schedule ends with the boss, and the
 * snapshot time is set from that last spawn time.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.enemies.PickupDrone;
import com.ralvetia.rimblade_lib.level_enemies.Asteroids;
import com.ralvetia.rimblade_lib.level_enemies.Bomber;
import com.ralvetia.rimblade_lib.level_enemies.FedHeavy;
import com.ralvetia.rimblade_lib.level_enemies.FormationFighter;
import com.ralvetia.rimblade_lib.level_enemies.Gunboat_Factory;
import com.ralvetia.rimblade_lib.level_enemies.SlideDropCommTower;
import com.ralvetia.rimblade_lib.level_enemies.SpinningRing;
import com.ralvetia.rimblade_lib.level_enemies.Stingray;
import com.ralvetia.rimblade_lib.level_enemies.WarpReactor;

public class Level_Asteroids_3 extends GenericLevel {
	
	
	/**
	 * Static, so it can be read without building the level, and passed to the GenericLevel
	 * constructor.
	 */
	public static final float Difficulty = 0.18287499f;
	/**
	 * Assigned only in the constructor, so recycleBitmaps depends on construction having finished.
	 */
	LevelResources_Asteroids_3 myResources;
	
	@Override
	public void recycleBitmaps(){
		super.recycleBitmaps();
		// Runs after the base class has released its own bitmaps.
		myResources.recycleBitmaps();
	}
	
	public Level_Asteroids_3(String levelName, Resources res) {
		
		// Java requires the super call first, and the background is built from the same Resources.
		super(levelName, Difficulty, new AsteroidsBackground(res), res);
		
		musicID = R.raw.nitro_level_loop;
		
		// Must exist before any spawn call, because the waves below read its small_asteroids,
		// med_asteroids and BomberImage fields.
		myResources = new LevelResources_Asteroids_3(res);
		
		// Spawn clock: each block first adds to it and then schedules at the new value, so the
		// order of the additions sets the whole timeline.
		long currSpawnTime =3000;
		
		//LEVEL BEGIN======================================================
		//small asteroids with 2 gem drones
		Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, 
						currSpawnTime, 42000, 0.7f);
		// The first asteroid wave starts at 3000, and the drones and first boss guards come at
		// 9000.
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		
		//drop down heavy fed guards
		myResources.CreateBossGaurds(this, currSpawnTime);
		
		
		//Med asteroids will drop with small asteroid debris
		Asteroids.Medium_Asteroids_Wave(this, myResources.med_asteroids, 3,
				myResources.small_asteroids, 6, currSpawnTime, 42000, 1.0f);
		// The next three drone pairs land at 15000, 21000 and 27000.
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		
		//Slide drop fast slide towers
		currSpawnTime += 6000;
		// Both tower waves share one spawn time and use opposite-signed values for the third and
		// fourth arguments.
		SlideDropCommTower.CreateWave(this, currSpawnTime, -0.5f, 2.2f, 
				1.0f, 0.6f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 
				1.5f, 0.7f);
		
		
		currSpawnTime += 6000;
		SpinningRing.CreateWave(this, currSpawnTime, 5, 0.5f, -0.5f, 4);
		Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 18000, 0.25f);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		
		//Med asteroids will drop with small asteroid debris
		Asteroids.Medium_Asteroids_Wave(this, myResources.med_asteroids, 3,
				myResources.small_asteroids, 6, currSpawnTime, 42000, 1.5f);
		// A larger step: the wave before it spawned at 39000, and this drone and the rocket spewer
		// come at 57000.
		currSpawnTime += 18000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		
		//spewer
		myResources.createRocketSpewer(this, currSpawnTime);
		
		
		
		currSpawnTime += 6000;
		//fighters come from left side
		FormationFighter.CreateLoopWave(this, currSpawnTime, 8, -1.0f,
				1.0f, 1);		
		
		currSpawnTime += 6000;
		//two spinning rings + gunboats
		SpinningRing.CreateWave(this, currSpawnTime, 5, -0.5f, 0.5f, 6);
		SpinningRing.CreateWave(this, currSpawnTime, 5, 0.5f, -0.5f, 6);
		Gunboat_Factory.Missile_Boats_Wave(this, currSpawnTime, 1, 18000, -0.1f);
		
		currSpawnTime += 6000;
		//Slide drop fast slide towers diagonally
		SlideDropCommTower.CreateWave(this, currSpawnTime, -0.5f, 2.2f, 
				1.0f, -0.6f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 
				1.5f, -0.7f);
		
		
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 1500, 4, 2);
		Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 24000);
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		

		currSpawnTime += 12000;
		// This is a 12000 step, so the bomber, rocket boats and small asteroid shower all start at
		// 93000.
		AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, null, 1, true));
		Gunboat_Factory.Rocket_Boats_Wave(this, currSpawnTime, 1, 18000);
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		
		//small asteroid shower alongside the bombers
		Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, 
						currSpawnTime, 30000, 1.0f);
		
		currSpawnTime += 6000;
		// These two bombers carry weapon pickups, where the other bombers pass null in that
		// argument.
		AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, 
			PickupManager.createPickup(Pickup.BLUE_WEAPON_PICKUP), 1, true));
		AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, 
			PickupManager.createPickup(Pickup.GREEN_WEAPON_PICKUP), 1, true));
		
		
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, null, 1, true));
		Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 24000, 0.25f);
		
		Asteroids.Medium_Asteroids_Wave(this, myResources.med_asteroids, 3,
				myResources.small_asteroids, 6, currSpawnTime, 42000, 1.0f);
		
		
		//slide drop down at the end of field as opposite diagonal
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.5f, -2.2f, 
				1.5f, 0.8f);
		SlideDropCommTower.CreateWave(this, currSpawnTime, 0.0f, -2.2f, 
				1.5f, -0.8f);
		Gunboat_Factory.Rocket_Boats_Wave(this, currSpawnTime, 2, 24000);
		

		
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		//drop down heavy fed gaurds
		myResources.CreateBossGaurds(this, currSpawnTime);
		
		
		FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
		// The offset is added only for this call and does not change the counter, so this wave
		// lands at 118000 while later blocks still count from 117000.
		FedHeavy.CreateWave(this, 1000 + currSpawnTime, 2, 250);
		
		
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(1, currSpawnTime));
		AddEnemy(new PickupDrone(2, currSpawnTime));
		
		
		// Six Stingrays share spawn time 123000 and differ only in their second argument, from 1
		// to 6.
		AddEnemy(new Stingray(currSpawnTime,
				5, null, 
				3));
		AddEnemy(new Stingray(currSpawnTime,
				6, null, 
					3));
		
		
		AddEnemy(new Stingray(currSpawnTime,
				3, null, 
					3));
		AddEnemy(new Stingray(currSpawnTime,
				4, null, 
				3));
		
		
		AddEnemy(new Stingray(currSpawnTime,
				1, null, 
				3));
		AddEnemy(new Stingray(currSpawnTime,
				2, null, 
					3));
		
		Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 24000);
		
		AddEnemy(new PickupDrone(2, currSpawnTime));
		Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, 
						currSpawnTime, 24000, 1.5f);
		
			
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 600, 10, 2);
		Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 2, 12000, 0.25f);
		
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		AddEnemy(new PickupDrone(1, currSpawnTime));
		
		currSpawnTime += 6000;
		AddEnemy(new PickupDrone(0, currSpawnTime));
		AddEnemy(new PickupDrone(1, currSpawnTime));
		// This is the third CreateBossGaurds call, after those at 9000 and 117000, and it runs at
		// 141000.
		myResources.CreateBossGaurds(this, currSpawnTime);
		
		
		//boss
		currSpawnTime += 12000;
		AddEnemy(new PickupDrone(2, currSpawnTime));
		AddEnemy(new PickupDrone(1, currSpawnTime));
		
		// The boss spawns at 159000, after a 12000 step and then this 6000 step.
		currSpawnTime += 6000;
		//END OF LEVEL!!!!=============================================
		AddEnemy(myResources.CreateBoss(currSpawnTime, res));
		
		// The snapshot comes 2000 after the boss spawn plus a random offset from nextInt(2000), so
		// here it is 161000 plus that offset.
		TimeToTakeSnapshot = 
			2000 + currSpawnTime + GlobalResources.MyRandom.nextInt(2000);
		
	}
	
	
	
	
}
