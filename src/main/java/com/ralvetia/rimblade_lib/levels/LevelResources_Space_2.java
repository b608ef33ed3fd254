/*
 * Space level resources that add nothing to LevelResources_Space.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

public class LevelResources_Space_2 extends LevelResources_Space {
    public LevelResources_Space_2(Resources res) {
        super(res);    }
}
