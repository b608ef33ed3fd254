/*
 * Space level resources that add nothing; this recycleBitmaps override only calls
 * LevelResources_Space.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

public class LevelResources_Space_1 extends LevelResources_Space {

    public LevelResources_Space_1(Resources res) {
        super(res);
    }

    @Override
    public void recycleBitmaps(){
        super.recycleBitmaps();
    }

}
