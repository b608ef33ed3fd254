/*
 * Loads the Orion station sprites, the large turret drawable and a barracuda tile, and releases
 * them all in recycleBitmaps. The protected CreateBoss passes this object itself to Orion, so
 * Orion gets access to every field here. It also passes the levelIntent value, which the per-level
 * subclasses set to 0, 1 or 2.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.core.SpriteTile;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.level_enemies.Orion;

public class LevelResources_Station extends LevelResources {
    Bitmap orionBM;
    public SpriteTile orionSpriteTile;
    SpriteTile barracuda;
    public SpriteTile orionPortGunsTile , orionStarboardGunsTile, orionFrontLaunchBayTile, orionRearLaunchBayTile, orionCommTowerTile;
    public RotateDrawable orionLargeTurret;
    public SpriteTile orionPortRocketTile, orionStarboardRocketTile;

    public LevelResources_Station(Resources res) {
        super(res);

        // The hull bitmap is decoded directly into orionBM and wrapped in a tile with false as its
        // last flag. The other tiles load from res with true. recycleBitmaps recycles orionBM and
        // this tile separately.
        orionBM = BitmapFactory.decodeResource(res, R.drawable.orion);
        orionSpriteTile = new SpriteTile(orionBM, 1, 1, false);
        barracuda = new SpriteTile(res, R.drawable.barracuda, 1, 1, true);
        orionPortGunsTile = new SpriteTile(res,R.drawable.orion_port_guns, 1, 1, true);
        orionStarboardGunsTile = new SpriteTile(res,R.drawable.orion_starboard_guns, 1, 1, true);
        orionFrontLaunchBayTile = new SpriteTile(res,R.drawable.orion_front_launch_bay,1,1,true);
        orionRearLaunchBayTile = new SpriteTile(res,R.drawable.orion_rear_launch_bay,1,1,true);
        orionCommTowerTile =  new SpriteTile(res,R.drawable.orion_comm_tower,1,1,true);
        orionLargeTurret = new RotateDrawable(res,R.drawable.orion_turret,true);
        orionPortRocketTile =  new SpriteTile(res,R.drawable.orion_rocket_launcher_port,1,1,true);
        orionStarboardRocketTile = new SpriteTile(res,R.drawable.orion_rocket_launcher_starboard,1,1,true);
    }

    @Override
    public void recycleBitmaps(){
        // The superclass runs first. None of these fields is nulled afterwards, so they still hold
        // the recycled objects.
        super.recycleBitmaps();

        this.orionBM.recycle();
        this.orionSpriteTile.recycle();
        this.barracuda.recycle();
        this.orionPortGunsTile.recycle();
        this.orionStarboardGunsTile.recycle();
        this.orionFrontLaunchBayTile.recycle();
        this.orionLargeTurret.recycle();
        this.orionRearLaunchBayTile.recycle();
        this.orionCommTowerTile.recycle();
        this.orionPortRocketTile.recycle();
        this.orionStarboardRocketTile.recycle();
    }

    protected Enemy CreateBoss(long spawnTime_millis, Resources res, int levelIntent) {
        // The Station subclasses call this from their two-argument CreateBoss. The res parameter
        // is not used here.
        return new Orion(this, spawnTime_millis, levelIntent);
    }

}
