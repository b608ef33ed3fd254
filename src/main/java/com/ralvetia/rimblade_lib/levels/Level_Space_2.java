/*
 * Builds the second deep-space level. The constructor places every enemy wave, pickup drone, boss
 * guard group and the boss on one timeline. It does this by passing a running spawn time to
 * AddEnemy and to each enemy class's static wave builders, so groups given the same time value
 * enter together. CreateBoss assembles the armored boss from a looping spline path, a
 * firing-pattern collection and three sprite tiles. This level's own bitmaps live in a
 * LevelResources_Space_2 object, which recycleBitmaps frees after the base class's bitmaps.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.LargeExplosion;
import com.ralvetia.rimblade_lib.core.SpriteTile;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.enemies.PickupDrone;
import com.ralvetia.rimblade_lib.level_enemies.ArmoredBoss1;
import com.ralvetia.rimblade_lib.level_enemies.FormationFighter;
import com.ralvetia.rimblade_lib.level_enemies.Gunboat_Factory;
import com.ralvetia.rimblade_lib.level_enemies.SlideDropCommTower;
import com.ralvetia.rimblade_lib.level_enemies.SnakeEnemy;
import com.ralvetia.rimblade_lib.level_enemies.SpinningRing;
import com.ralvetia.rimblade_lib.level_enemies.Stingray;
import com.ralvetia.rimblade_lib.level_enemies.WarpReactor;
import com.ralvetia.rimblade_lib.patterns.AimBullet_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.Rocket_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;
import com.ralvetia.rimblade_lib.patterns.TrackingMissile_FiringPattern;

public class Level_Space_2 extends GenericLevel {
	/**
	 * Passed to the GenericLevel constructor as this level's difficulty; Level_Space_3 passes
	 * 0.385, so this value is the lower of the two.
	 */
	public static final float Difficulty = 0.35f;
	
	/**
	 * Assigned in the constructor right after the base constructor returns; it builds the boss
	 * guards and owns bitmaps, so recycleBitmaps dereferences it and needs construction to have
	 * finished.
	 */
	LevelResources_Space_2 myResources;
	
	public void recycleBitmaps()
	{
		super.recycleBitmaps();
		
		myResources.recycleBitmaps();
	}
	
	public Level_Space_2(String AssetPath, Resources res)
	{
		super(AssetPath,Difficulty,new DeepSpaceBackground(res),res);
		myResources = new LevelResources_Space_2(res);
		// Running schedule value: every builder call reads it and the += steps space the groups,
		// e.g. the first drone at 3000, then the ring wave and scouts at 6000.
		long currSpawnTime = 3000;

		AddEnemy(new PickupDrone(2,currSpawnTime));
		currSpawnTime +=3000;
		
		SpinningRing.CreateWave(this, currSpawnTime, 25, -1, 0, 11);
		Gunboat_Factory.Scouts_Wave(this,currSpawnTime, 300 * 60);
		currSpawnTime +=6000;
		
		AddEnemy(new PickupDrone(0,currSpawnTime));
		FormationFighter.CreateLoopWave(this,currSpawnTime,7, 1, 1.5f, 1);
		currSpawnTime +=6000;

		SlideDropCommTower.CreateWave(this,currSpawnTime,0,-2.2f,1,.8f);
		currSpawnTime +=6000;

		SpinningRing.CreateWave(this, currSpawnTime, 20, 1, 0, 15);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,300 * 60,.1f);
		// A doubled step, so the next group (drone plus snake) waits 12000 instead of 6000 after
		// the ring and gun-ship waves.
		currSpawnTime +=12000;

		AddEnemy(new PickupDrone(0,currSpawnTime));
		SnakeEnemy.BuildSnake(this, currSpawnTime, SnakeEnemy.BuildFlyPattern2(1),null,null,16);
		currSpawnTime +=6000;

		FormationFighter.CreateLoopWave(this,currSpawnTime,7, -1, .7f, 2);
		currSpawnTime +=6000;

		SpinningRing.CreateWave(this, currSpawnTime, 20, -1, 0, 3);
		Gunboat_Factory.Missile_Boats_Wave(this,currSpawnTime,1,300 * 60,-0.0f);
		currSpawnTime +=6000;
		
		SlideDropCommTower.CreateWave(this,currSpawnTime,0,2.2f,1,.8f);
		currSpawnTime +=6000;

		AddEnemy(new PickupDrone(1,currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 1500,4,2);
		Gunboat_Factory.Scouts_Wave(this,currSpawnTime,400 * 60);
		currSpawnTime +=12000;

		SnakeEnemy.BuildSnake(this, currSpawnTime, SnakeEnemy.BuildFlyPattern2(-1),null,null,16);

		Gunboat_Factory.Rocket_Boats_Wave(this,currSpawnTime,1, 300 * 60);
		currSpawnTime +=6000;

		SlideDropCommTower.CreateWave(this,currSpawnTime,0,-2.2f,1,.8f);
		currSpawnTime +=6000;
		
		AddEnemy(new PickupDrone(0,currSpawnTime));
		FormationFighter.CreateLoopWave(this,currSpawnTime,7, 1, 1.7f, 0);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,400 * 60,-.1f);
		currSpawnTime +=6000;

		SpinningRing.CreateWave(this, currSpawnTime, 20, 1.3f, 0, 5);
		SpinningRing.CreateWave(this, currSpawnTime, 20, -1.5f, 0, 4);
		currSpawnTime +=6000;

		AddEnemy(new PickupDrone(2,currSpawnTime));
		SlideDropCommTower.CreateWave(this,currSpawnTime,-.5f,2.2f,1,.8f);
		SlideDropCommTower.CreateWave(this,currSpawnTime,.5f,-2.2f,1.5f,.7f);
		Gunboat_Factory.Rocket_Boats_Wave(this,currSpawnTime,1, 400 * 60);
		currSpawnTime +=6000;

		AddEnemy(new PickupDrone(1,currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime,1000,6,2);
		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,400 * 60,.1f);
		currSpawnTime +=6000;

		SpinningRing.CreateWave(this, currSpawnTime, 25, 1.2f, 0, 12);
		// Offset by 3000 without advancing currSpawnTime, so this second ring wave lands halfway
		// through the 6000 step instead of with the first.
		SpinningRing.CreateWave(this, currSpawnTime+3000, 15, -.7f, -.5f, 12);
		currSpawnTime +=6000;

		AddEnemy(new Stingray(currSpawnTime, 5, null,2));
		AddEnemy(new Stingray(currSpawnTime, 6, null,2));
		Gunboat_Factory.Scouts_Wave(this,currSpawnTime,400 * 60);
		currSpawnTime +=6000;

		AddEnemy(new PickupDrone(1,currSpawnTime));
		WarpReactor.CreateWave(this, currSpawnTime, 750,8,2);

		Gunboat_Factory.Gun_Ships_Wave(this,currSpawnTime,1,200 * 60,-.1f);

		currSpawnTime +=6000;

		AddEnemy(new Stingray(currSpawnTime, 3, null,1));
		AddEnemy(new Stingray(currSpawnTime, 4, null,1));
		currSpawnTime +=6000;

		//Create Boss Guards
		myResources.CreateBossGaurds(this, currSpawnTime, res, false);

		// The guards above were scheduled at 132000; this step puts the two drones at 138000 and,
		// after the next step, the boss at 144000.
		currSpawnTime +=6000;

		AddEnemy(new PickupDrone(2,currSpawnTime));
		AddEnemy(new PickupDrone(1,currSpawnTime));
		currSpawnTime +=6000;

		//Create Boss
		AddEnemy(CreateBoss(currSpawnTime,res));

		// nextInt(2000) returns 0 to 1999, so the snapshot falls 2000 to 3999 after the boss's
		// spawn time; with the boss at 144000 that gives 146000 to 147999.
		TimeToTakeSnapshot = (2000+currSpawnTime)+GlobalResources.MyRandom.nextInt(2000);
	}
	
	public static Enemy CreateBoss(long spawnTime_millis, Resources res)
	{
		// Eight control points whose third value rises from 0 to 15000, with the first value
		// swinging to .7 and then -.7 between 5000 and 9000; LoopingRestart equals the second
		// point's 3000.
		SplineFlyPattern flyPattern = new SplineFlyPattern(true);
		flyPattern.LoopingRestart=3000;
		flyPattern.addControlPoint(0, 1.5f, 0);
		flyPattern.addControlPoint(0, .7f, 3000);
		flyPattern.addControlPoint(.7f, 0.7f, 5000);
		flyPattern.addControlPoint(-.7f, 0.7f, 9000);
		flyPattern.addControlPoint(0, 0.7f, 11000);
		flyPattern.addControlPoint(0, 0.7f, 12000);
		flyPattern.addControlPoint(0, -.5f, 12500);
		flyPattern.addControlPoint(0, 0.7f, 15000);

		// Six single patterns built with values from 1500 to 10500, then a spray at 15000 and a
		// spread at 18000, both added through the collection's helper methods.
		FiringPatternCollection firePattern = new FiringPatternCollection();
		firePattern.addFiringPattern(new Rocket_FiringPattern(3,1500));
		firePattern.addFiringPattern(new TrackingMissile_FiringPattern(3000));
		firePattern.addFiringPattern(new AimBullet_FiringPattern(6000));
		firePattern.addFiringPattern(new AimBullet_FiringPattern(7500));
		firePattern.addFiringPattern(new AimBullet_FiringPattern(9000));
		firePattern.addFiringPattern(new AimBullet_FiringPattern(10500));
		
		firePattern.addFastBulletSpray(15000, 100, -60, 20, 7);
		firePattern.addFastBulletSpread(18000,0,50,5);
		
		SpriteTile axeBody = new SpriteTile(res, R.drawable.axe_body, 1, 1, true);

		SpriteTile axeLeftArmor = new SpriteTile(res, R.drawable.axe_armor_l, 1, 1, true);

		SpriteTile axeRightArmor = new SpriteTile(res, R.drawable.axe_armor_r, 1, 1, true);

		// Both flags are passed to ArmoredBoss1, and runOnDestroy also picks the explosion's
		// fourth and fifth arguments: 200 and 600 here instead of 50 and 150.
		boolean withTurrets = false;
		boolean runOnDestroy = true;

		// The explosion takes the body sprite's width and height; the int argument is 50 times
		// GlobalResources.scale truncated, e.g. a scale of 1.5 gives 75.
		ArmoredBoss1 boss = new ArmoredBoss1(axeBody,
				new LargeExplosion(GlobalResources.Instance.ExplosionAnimation, axeBody.getWidth(), 
								   axeBody.getHeight(),	runOnDestroy?200:50, runOnDestroy?600:150, 15,MusicPlayer.ExplosionSoundSampleID),
								   MusicPlayer.ExplosionSoundSampleID, spawnTime_millis, flyPattern,
								   null, firePattern, axeRightArmor, axeLeftArmor, (int)(50*GlobalResources.scale), runOnDestroy, withTurrets);
		
		return boss;
		
	}
}
