/*
 * Builds the second asteroid-field level on the same pattern. The constructor hands name,
 * difficulty, an AsteroidsBackground and the Resources to GenericLevel, loads
 * LevelResources_Asteroids_2 into myResources, then registers a fixed timetable through AddEnemy
 * and the static wave helpers. A local clock, currSpawnTime, starts at 3000 and grows in steps of
 * 6000, 12000 or 18000, and every call between two steps gets the same start time. It calls
 * CreateBossGaurds twice, adds a medium asteroid wave and ends with the boss from
 * myResources.CreateBoss. recycleBitmaps releases the base bitmaps, then the level's.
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

public class Level_Asteroids_2 extends GenericLevel {
    /**
     * Passed to GenericLevel as this level's difficulty. Being static, it can be read without an
     * instance.
     */
    public final static float Difficulty = 0.18287499f;


    /**
     * Releases the base class bitmaps, then this level's. It relies on myResources, which stays
     * null until the constructor assigns it after super(...).
     */
    public void recycleBitmaps() {
        super.recycleBitmaps();
        myResources.recycleBitmaps();
    }

    public Level_Asteroids_2(String levelName, Resources res){
        super(levelName, Difficulty, new AsteroidsBackground(res), res);
        musicID = R.raw.nitro_level_loop;
        // Must come before the first wave below, which reads small_asteroids from it.
        myResources = new LevelResources_Asteroids_2(res);

        long currSpawnTime = 3000;

        // This opening wave passes 42000 and 1.5f, where the first level's opening wave passes
        // 30000 and 0.7f.
        Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, currSpawnTime, 42000, 1.5f);
        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        // Boss guards appear early here, at 9000, and again at 141000 further down.
        myResources.CreateBossGaurds(this,currSpawnTime);

        // The next three steps add only paired drones, at 15000, 21000 and 27000, with no other
        // enemies between them.
        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));

        currSpawnTime += 6000;
        SlideDropCommTower.CreateWave(this,currSpawnTime,-0.5f,2.2f,1.0f,0.6f);
        SlideDropCommTower.CreateWave(this,currSpawnTime,0.5f,-2.2f,1.5f,0.7f);

        currSpawnTime += 6000;
        SpinningRing.CreateWave(this,currSpawnTime,5,0.5f,-0.5f,4);
        Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 18000, 0.25f);
        FedHeavy.CreateWave(this, currSpawnTime, 1, 0);

        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        // This medium wave at 39000 gets both the medium and the small asteroid bitmaps, passing 3
        // after the first and 6 after the second.
        Asteroids.Medium_Asteroids_Wave(this, myResources.med_asteroids, 3, myResources.small_asteroids, 6, currSpawnTime, 42000, 1.5f);

        // The 18000 step is the longest in the level and moves the next group to 57000.
        currSpawnTime += 18000;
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
        // At 93000 this Bomber gets null in the pickup slot where the pair at 99000 get created
        // pickups.
        AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, null, 1, true));
        Gunboat_Factory.Rocket_Boats_Wave(this,currSpawnTime,1,18000);

        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, currSpawnTime, 30000, 1.8f);

        currSpawnTime += 6000;
        AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, PickupManager.createPickup(Pickup.BLUE_WEAPON_PICKUP), 1, true));
        AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, PickupManager.createPickup(Pickup.GREEN_WEAPON_PICKUP), 1, true));

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(0,currSpawnTime));
        AddEnemy(new Bomber(myResources.BomberImage, currSpawnTime, false, null, 1, true));
        Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 1, 24000, 0.25f);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(2,currSpawnTime));
        SlideDropCommTower.CreateWave(this,currSpawnTime,0.5f,-2.2f,1.5f,0.8f);
        SlideDropCommTower.CreateWave(this,currSpawnTime,0.0f,-2.2f,1.5f,-0.8f);
        // These rocket boats pass 2 as the third argument, where the call at 93000 passes 1.
        Gunboat_Factory.Rocket_Boats_Wave(this,currSpawnTime,2,24000);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        WarpReactor.CreateWave(this,currSpawnTime,1000,8,1);
        Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 3, 24000, -0.25f);
        FedHeavy.CreateWave(this, currSpawnTime, 1, 0);
        // A second FedHeavy wave starts 1000 after the first, at 118000, with arguments 2 and 250.
        FedHeavy.CreateWave(this, currSpawnTime+1000, 2, 250);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(1,currSpawnTime));
        AddEnemy(new PickupDrone(2,currSpawnTime));
        AddEnemy(new Stingray(currSpawnTime,5,null,3));
        AddEnemy(new Stingray(currSpawnTime,6,null,3));
        AddEnemy(new Stingray(currSpawnTime,3,null,3));
        AddEnemy(new Stingray(currSpawnTime,4,null,3));
        AddEnemy(new Stingray(currSpawnTime,1,null,3));
        AddEnemy(new Stingray(currSpawnTime,2,null,3));
        Gunboat_Factory.Scouts_Wave(this, currSpawnTime, 24000);

        AddEnemy(new PickupDrone(2,currSpawnTime));
        Asteroids.Small_Asteroids_Wave(this, myResources.small_asteroids, 6, currSpawnTime, 24000, 1.5f);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(2,currSpawnTime));
        WarpReactor.CreateWave(this,currSpawnTime,600,10,2);
        Gunboat_Factory.Gun_Ships_Wave(this, currSpawnTime, 2, 12000, 0.25f);

        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(0,currSpawnTime));
        AddEnemy(new PickupDrone(1,currSpawnTime));
        currSpawnTime += 6000;
        AddEnemy(new PickupDrone(0,currSpawnTime));
        AddEnemy(new PickupDrone(1,currSpawnTime));
        // The second set of boss guards starts at 141000, 12000 before the closing drones at
        // 153000.
        myResources.CreateBossGaurds(this,currSpawnTime);

        //Final spawn sequence and boss spawning!
        currSpawnTime += 12000;
        AddEnemy(new PickupDrone(2,currSpawnTime));
        AddEnemy(new PickupDrone(1,currSpawnTime));
        currSpawnTime += 6000;
        // The boss is the last enemy scheduled, at 159000, and it is built with the same Resources
        // the level received.
        AddEnemy(myResources.CreateBoss(currSpawnTime,res));

        // 159000 + 2000 = 161000, plus a random offset from MyRandom.nextInt(2000).
        TimeToTakeSnapshot = currSpawnTime + 2000 + GlobalResources.MyRandom.nextInt(2000);
    }

    /**
     * Declared after the constructor but assigned inside it before its first use there.
     */
    LevelResources_Asteroids_2 myResources;
}
