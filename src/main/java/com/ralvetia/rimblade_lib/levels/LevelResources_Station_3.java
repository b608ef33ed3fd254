/*
 * Station level resources whose boss is the Orion built with levelIntent 2. The recycleBitmaps
 * override adds nothing.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.enemies.Enemy;

public class LevelResources_Station_3 extends LevelResources_Station {
    public LevelResources_Station_3(Resources res) {
        super(res);
    }

    @Override
    public void recycleBitmaps(){
        super.recycleBitmaps();
    }

    public Enemy CreateBoss(long spawnTime_millis, Resources res){
        // res is forwarded but ignored by the parent, which builds Orion from this object.
        return super.CreateBoss(spawnTime_millis, res, 2);
    }
}
