/*
 * Builds the third deep-space level the same way as Level_Space_2. The constructor advances one
 * running value, currTime, and at each value schedules pickup drones and enemy waves through
 * AddEnemy and the static builders. It adds FedHeavy waves and larger Stingray and drone groups.
 * The schedule ends with boss guards from LevelResources_Space_3, three more drones and the boss
 * from CreateBoss, then sets the snapshot time shortly after the boss. CreateBoss pairs a
 * ten-point looping spline path with tracking-missile patterns whose loop start equals the path's
 * restart value.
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
import com.ralvetia.rimblade_lib.level_enemies.FedHeavy;
import com.ralvetia.rimblade_lib.level_enemies.FormationFighter;
import com.ralvetia.rimblade_lib.level_enemies.Gunboat_Factory;
import com.ralvetia.rimblade_lib.level_enemies.SlideDropCommTower;
import com.ralvetia.rimblade_lib.level_enemies.SnakeEnemy;
import com.ralvetia.rimblade_lib.level_enemies.SpinningRing;
import com.ralvetia.rimblade_lib.level_enemies.Stingray;
import com.ralvetia.rimblade_lib.level_enemies.WarpReactor;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;
import com.ralvetia.rimblade_lib.patterns.TrackingMissile_FiringPattern;

/**
 * 
 * This class implements various waves of enemies and a boss
 *
 */
public class Level_Space_3 extends GenericLevel {
	/**
	 * Handed to GenericLevel; 0.385 sits above Level_Space_2's 0.35.
	 */
	public static final float Difficulty = 0.385f;

	/**
	 * Set in the constructor right after super returns, then used for the boss guards and freed in
	 * recycleBitmaps, which therefore needs it to be non-null.
	 */
	LevelResources_Space_3 myResources;

	public void recycleBitmaps()
	{
		// Base-class bitmaps are released first, then this level's own through myResources.
		super.recycleBitmaps();

		myResources.recycleBitmaps();
	}

	public Level_Space_3(String AssetPath, Resources res)
	{
		super(AssetPath,Difficulty,new DeepSpaceBackground(res),res);
		myResources = new LevelResources_Space_3(res);
		// Schedule starts here: the first drone is at 3000 and the first FedHeavy wave at 6000
		// after the next step.
		long currTime = 3000;

		AddEnemy(new PickupDrone(1,currTime));
		currTime +=3000;

		FedHeavy.CreateWave(this, currTime, 1, 0);
		currTime +=6000;
		SpinningRing.CreateWave(this, currTime, 5, -.5f, .5f, 12);
		Gunboat_Factory.Scouts_Wave(this,currTime, 300 * 60);
		currTime +=6000;

		AddEnemy(new PickupDrone(2,currTime));
		FormationFighter.CreateLoopWave(this,currTime,8, 1, 1, 3);
		currTime +=6000;

		SlideDropCommTower.CreateWave(this,currTime,-.5f,2.2f,1,.6f);
		SlideDropCommTower.CreateWave(this,currTime,.5f,-2.2f,1.5f,.7f);
		currTime +=6000;

		SpinningRing.CreateWave(this, currTime, 5, .5f, -.5f, 4);
		Gunboat_Factory.Gun_Ships_Wave(this,currTime,1,300 * 60,.25f);
		FedHeavy.CreateWave(this, currTime, 1, 0);
		// A doubled step, so the snake, drone and FedHeavy group arrives at 42000 rather than
		// 36000.
		currTime +=12000;

		AddEnemy(new PickupDrone(0,currTime));
		SnakeEnemy.BuildSnake(this, currTime, SnakeEnemy.BuildFlyPattern3(-1),null,null,16);
		FedHeavy.CreateWave(this, currTime, 1, 0);

		currTime +=6000;

		FormationFighter.CreateLoopWave(this,currTime,8, -1, 1, 4);
		currTime +=6000;

		SpinningRing.CreateWave(this, currTime, 5, -.5f, .5f, 3);
		SpinningRing.CreateWave(this, currTime, 5, .5f, -.5f, 3);
		Gunboat_Factory.Missile_Boats_Wave(this,currTime,1,300 * 60,-.1f);
		currTime +=6000;

		SlideDropCommTower.CreateWave(this,currTime,-.5f,2.2f,1,-.6f);
		SlideDropCommTower.CreateWave(this,currTime,.5f,-2.2f,1.5f,-.7f);
		currTime +=6000;

		AddEnemy(new PickupDrone(2,currTime));
		WarpReactor.CreateWave(this, currTime, 1500,4,2);
		Gunboat_Factory.Scouts_Wave(this,currTime,400 * 60);
		FedHeavy.CreateWave(this, currTime, 1, 0);
		currTime +=12000;

		SnakeEnemy.BuildSnake(this, currTime, SnakeEnemy.BuildFlyPattern3(-1),null,null,16);

		Gunboat_Factory.Rocket_Boats_Wave(this,currTime,1, 300 * 60);
		currTime +=6000;

		SlideDropCommTower.CreateWave(this,currTime,0,2.2f,1,.8f);
		SlideDropCommTower.CreateWave(this,currTime,0,-2.2f,1.5f,-.7f);
		currTime +=6000;

		AddEnemy(new PickupDrone(0,currTime));
		FormationFighter.CreateLoopWave(this,currTime,8, 1, 1.5f, 5);

		Gunboat_Factory.Gun_Ships_Wave(this,currTime,1,400 * 60,.25f);
		currTime +=6000;

		AddEnemy(new PickupDrone(2,currTime));
		SlideDropCommTower.CreateWave(this,currTime,-.5f,2.2f,1.5f,.7f);
		SlideDropCommTower.CreateWave(this,currTime,.5f,-2.2f,1.5f,.8f);
		SlideDropCommTower.CreateWave(this,currTime,0,-2.2f,1.5f,-.8f);
		Gunboat_Factory.Rocket_Boats_Wave(this,currTime,1,400 * 60);
		currTime +=6000;

		AddEnemy(new PickupDrone(1,currTime));
		WarpReactor.CreateWave(this, currTime,1000,8,1);
		Gunboat_Factory.Gun_Ships_Wave(this,currTime,3,400 * 60,-.25f);
		FedHeavy.CreateWave(this, currTime, 1, 0);
		// Scheduled 1000 past currTime without advancing it, so this second FedHeavy wave trails
		// the first inside the same 6000 step; its last two arguments are 2 and 250 instead of 1
		// and 0.
		FedHeavy.CreateWave(this, 1000+currTime, 2, 250);

		currTime +=6000;

		SpinningRing.CreateWave(this, currTime, 20, 1, 0, 11);
		SpinningRing.CreateWave(this, currTime, 20, -1, 0, 11);
		currTime +=6000;

		// Six Stingrays share one time, with second arguments 1 to 6 and a last argument of 3,
		// where Level_Space_2 used pairs with 1 or 2.
		AddEnemy(new Stingray(currTime, 5, null,3));
		AddEnemy(new Stingray(currTime, 6, null,3));
		AddEnemy(new Stingray(currTime, 3, null,3));
		AddEnemy(new Stingray(currTime, 4, null,3));
		AddEnemy(new Stingray(currTime, 1, null,3));
		AddEnemy(new Stingray(currTime, 2, null,3));

		Gunboat_Factory.Scouts_Wave(this,currTime,400 * 60);

		currTime +=6000;

		AddEnemy(new PickupDrone(2,currTime));
		WarpReactor.CreateWave(this, currTime, 600,10,2);
		Gunboat_Factory.Gun_Ships_Wave(this,currTime,2,200 * 60,.25f);

		// Together with the drone above, four drones spawn at this time, two of them built with
		// first argument 2.
		AddEnemy(new PickupDrone(0,currTime));
		AddEnemy(new PickupDrone(2,currTime));
		AddEnemy(new PickupDrone(1,currTime));
		currTime +=6000;

		//Create Boss Guards
		myResources.CreateBossGaurds(this, currTime, res, true);
		// The guards sit at 126000; the three drones below follow at 132000 and the boss at
		// 138000.
		currTime +=6000;

		AddEnemy(new PickupDrone(0,currTime));
		AddEnemy(new PickupDrone(2,currTime));
		AddEnemy(new PickupDrone(1,currTime));
		currTime +=6000;

		//Create Boss
		AddEnemy(CreateBoss(currTime,res));


		// The boss spawns at 138000, and nextInt(2000) adds 0 to 1999, so the snapshot lands
		// between 140000 and 141999.
		TimeToTakeSnapshot = (2000+currTime)+GlobalResources.MyRandom.nextInt(2000);
	}

	public static Enemy CreateBoss(long spawnTime_millis, Resources res)
	{
		// Ten control points whose third value runs from 0 to 20000; the two dips of the second
		// value to -.5 come at 8000 and 15500, values also used for two of the tracking missiles.
		SplineFlyPattern flyPattern = new SplineFlyPattern(true);
		flyPattern.LoopingRestart=5000;
		flyPattern.addControlPoint(0, 1.5f, 0);
		flyPattern.addControlPoint(0, .7f, 3000);
		flyPattern.addControlPoint(0, .7f, 5000);
		flyPattern.addControlPoint(-.7f, 0.7f, 7500);
		flyPattern.addControlPoint(-.7f, -.5f, 8000);
		flyPattern.addControlPoint(-.7f, 0.7f, 10000);
		flyPattern.addControlPoint(.7f, 0.7f, 15000);
		flyPattern.addControlPoint(.7f, -.5f, 15500);
		flyPattern.addControlPoint(.7f, 0.7f, 17500);
		flyPattern.addControlPoint(0, 0.7f, 20000);

		FiringPatternCollection firePattern = new FiringPatternCollection();
		// Uses the same 5000 as flyPattern.LoopingRestart.
		firePattern.LoopStartTime=5000;
		firePattern.addFiringPattern(new TrackingMissile_FiringPattern(7500));
		firePattern.addFiringPattern(new TrackingMissile_FiringPattern(8000));
		firePattern.addFiringPattern(new TrackingMissile_FiringPattern(15000));
		firePattern.addFiringPattern(new TrackingMissile_FiringPattern(15500));

		// The only spread, built at 20000, the same value as the path's last control point.
		firePattern.addFastBulletSpread(20000,0,50,5);

		// The reverse of Level_Space_2's boss: turrets on and runOnDestroy off, so the explosion
		// gets the 50 and 150 branch values.
		boolean withTurrets = true;
		boolean runOnDestroy = false;

		SpriteTile axeBody = new SpriteTile(res, R.drawable.axe_body, 1, 1, true);

		SpriteTile axeLeftArmor = new SpriteTile(res, R.drawable.axe_armor_r, 1, 1, true);

		SpriteTile axeRightArmor = new SpriteTile(res, R.drawable.axe_armor_l, 1, 1, true);

		// The last int argument is 50 times GlobalResources.scale cast to int, which truncates
		// toward zero, e.g. a scale of 0.9 gives 45.
		ArmoredBoss1 boss = new ArmoredBoss1(axeBody,
				new LargeExplosion(GlobalResources.Instance.ExplosionAnimation, axeBody.getWidth(), 
						axeBody.getHeight(),	runOnDestroy?200:50, runOnDestroy?600:150, 15,MusicPlayer.ExplosionSoundSampleID),
						MusicPlayer.ExplosionSoundSampleID, spawnTime_millis, flyPattern,
						null, firePattern, axeRightArmor, axeLeftArmor, (int)(50*GlobalResources.scale), runOnDestroy, withTurrets);


		return boss;
	}
}
