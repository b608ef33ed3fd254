/*
 * Builds the first asteroid-field level. The constructor hands the level name, the difficulty
 * constant, an AsteroidsBackground and the Resources to GenericLevel, then fills a fixed timetable
 * of enemies. A local clock, currSpawnTime, starts at 3000 and advances in steps of 6000 or 12000.
 * Every AddEnemy call and wave helper between two steps gets the same value, so those enemies
 * share one start time. Level art comes from myResources, which recycleBitmaps releases after the
 * base class.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.enemies.PickupDrone;
import com.ralvetia.rimblade_lib.level_enemies.Asteroids;
import com.ralvetia.rimblade_lib.level_enemies.Bomber;
import com.ralvetia.rimblade_lib.level_enemies.FedHeavy;
import com.ralvetia.rimblade_lib.level_enemies.FormationFighter;
import com.ralvetia.rimblade_lib.level_enemies.Gunboat_Factory;
import com.ralvetia.rimblade_lib.level_enemies.SlideDropCommTower;
import com.ralvetia.rimblade_lib.level_enemies.SnakeEnemy;
import com.ralvetia.rimblade_lib.level_enemies.SpinningRing;
import com.ralvetia.rimblade_lib.level_enemies.Stingray;
import com.ralvetia.rimblade_lib.level_enemies.WarpReactor;

public class Level_Asteroids_1 extends GenericLevel {
    public final static float Difficulty = 0.1925f;
    /**
     * Assigned only in the constructor after super(...) returns, so it is null while the base
     * constructor runs.
     */
    LevelResources_Asteroids_1 myResources;

    /**
     * Frees the base level's bitmaps first, then this level's own. It dereferences myResources, so
     * it expects the constructor to have finished.
     */
    public void recycleBitmaps() {
        super.recycleBitmaps();
        myResources.recycleBitmaps();
    }

    public Level_Asteroids_1(String levelName, Resources res){
        super(levelName, Difficulty, new AsteroidsBackground(res), res);
        // Must be built before the first Small_Asteroids_Wave below, which reads its
        // small_asteroids field.
        myResources = new LevelResources_Asteroids_1(res);
        musicID = R.raw.nitro_level_loop;
        // This is the schedule clock for the whole level. Traced through the steps it runs 3000,
        // 6000, 12000, 18000, 24000, 30000, then jumps to 42000 after a 12000 step, and ends at
        // 126000 at the boss guards.
        long currSpawnTime = 3000;

        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        // Later calls repeat this wave with last arguments 1.0f, 1.2f and 0.7f, and the final one
        // passes 18000 instead of 30000.
        Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, currSpawnTime, 30000, 0.7f);
        currSpawnTime += 3000;
        FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
        currSpawnTime += 6000;
        SpinningRing.CreateWave(this,currSpawnTime,5,-0.5f,0.5f,12);
        Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 18000);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(2,currSpawnTime));
        FormationFighter.CreateLoopWave(this,currSpawnTime,8,1.0f,1.2f,2);
        currSpawnTime += 6000;
        // The pair shares one time with mirrored arguments (-0.5f, 2.2f and 0.5f, -2.2f). The pair
        // at 60000 reuses them with the last argument negated.
        SlideDropCommTower.CreateWave(this,currSpawnTime,-0.5f,2.2f,1.0f,0.6f);
        SlideDropCommTower.CreateWave(this,currSpawnTime,0.5f,-2.2f,1.5f,0.7f);

        currSpawnTime += 6000;
        SpinningRing.CreateWave(this,currSpawnTime,5,0.5f,-0.5f,4);
        Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 18000, 0.25f);
        FedHeavy.CreateWave(this, currSpawnTime, 1, 0);

        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, currSpawnTime, 30000, 1.0f);

        // The 12000 step leaves a longer gap after the 30000 group, so the snake, drone and
        // FedHeavy start at 42000.
        currSpawnTime += 12000;
        AddEnemy(new PickupDrone(0,currSpawnTime));
        SnakeEnemy.BuildSnake(this, currSpawnTime, SnakeEnemy.BuildFlyPattern3(-1), null, null,16);
        FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
        currSpawnTime += 6000;
        FormationFighter.CreateLoopWave(this,currSpawnTime,8,-1.0f,1.0f,1);

        currSpawnTime += 6000;
        SpinningRing.CreateWave(this,currSpawnTime,5,-0.5f,0.5f,6);
        SpinningRing.CreateWave(this,currSpawnTime,5,0.5f,-0.5f,6);
        Gunboat_Factory.Missile_Boats_Wave(this, currSpawnTime, 1, 18000, -0.1f);

        currSpawnTime += 6000;
        SlideDropCommTower.CreateWave(this,currSpawnTime,-0.5f,2.2f,1.0f,-0.6f);
        SlideDropCommTower.CreateWave(this,currSpawnTime,0.5f,-2.2f,1.5f,-0.7f);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(2,currSpawnTime));
        WarpReactor.CreateWave(this,currSpawnTime,1500,4,2);
        Gunboat_Factory.Scouts_Wave(this,currSpawnTime,24000);
        FedHeavy.CreateWave(this, currSpawnTime, 1, 0);

        currSpawnTime += 12000;
        SnakeEnemy.BuildSnake(this, currSpawnTime, SnakeEnemy.BuildFlyPattern3(-1), null, null,16);
        Gunboat_Factory.Rocket_Boats_Wave(this,currSpawnTime,1,18000);

        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, currSpawnTime, 30000, 1.2f);

        currSpawnTime += 6000;
        // Two Bombers at 84000 that differ only in the pickup PickupManager builds for them, one
        // blue-weapon and one green-weapon.
        AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, PickupManager.createPickup(Pickup.BLUE_WEAPON_PICKUP), 1, true));
        AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, PickupManager.createPickup(Pickup.GREEN_WEAPON_PICKUP), 1, true));

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(0,currSpawnTime));
        FormationFighter.CreateLoopWave(this,currSpawnTime,8,1.0f,0.8f,0);
        Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 24000, 0.25f);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(2,currSpawnTime));
        SlideDropCommTower.CreateWave(this,currSpawnTime,0.5f,-2.2f,1.5f,0.8f);
        SlideDropCommTower.CreateWave(this,currSpawnTime,0.0f,-2.2f,1.5f,-0.8f);
        Gunboat_Factory.Rocket_Boats_Wave(this,currSpawnTime,1,24000);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(1,currSpawnTime));
        WarpReactor.CreateWave(this,currSpawnTime,1000,8,1);
        Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 3, 24000, -0.25f);
        FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
        // A second FedHeavy wave starts 1000 after the first, at 103000, with arguments 2 and 250
        // instead of 1 and 0.
        FedHeavy.CreateWave(this, currSpawnTime+1000, 2, 250);

        currSpawnTime += 6000;
        // The fourth argument 1-0 evaluates to 1, matching the -1.0f of the wave on the next line.
        SpinningRing.CreateWave(this, currSpawnTime, 20, 1-0, 0.0f, 11);
        SpinningRing.CreateWave(this, currSpawnTime, 20, -1.0f, 0.0f, 11);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(1,currSpawnTime));
        // Six Stingrays start at 114000, and their second argument covers 1 to 6 in the order 5,
        // 6, 3, 4, 1, 2.
        AddEnemy(new Stingray(currSpawnTime,5,null,3));
        AddEnemy(new Stingray(currSpawnTime,6,null,3));
        AddEnemy(new Stingray(currSpawnTime,3,null,3));
        AddEnemy(new Stingray(currSpawnTime,4,null,3));
        AddEnemy(new Stingray(currSpawnTime,1,null,3));
        AddEnemy(new Stingray(currSpawnTime,2,null,3));
        Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 24000);

        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, currSpawnTime, 18000, 0.7f);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(2,currSpawnTime));
        WarpReactor.CreateWave(this,currSpawnTime,600,10,2);
        Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 2, 12000, 0.25f);

        AddEnemy(new PickupDrone(0,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        AddEnemy(new PickupDrone(1,currSpawnTime));

        currSpawnTime += 6000;
        // The boss guards form the last group, at 126000, and this level schedules no boss.
        myResources.CreateBossGaurds(this,currSpawnTime);

        // 126000 + 2000 = 128000, plus a random offset from MyRandom.nextInt(2000).
        TimeToTakeSnapshot = currSpawnTime + 2000 + GlobalResources.MyRandom.nextInt(2000);
    }
}
