/*
 * Loads the bomber image for space levels, spawns three bombers from it as boss guards, and
 * releases the image in recycleBitmaps.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.level_enemies.Bomber;

public class LevelResources_Space extends LevelResources {
    public RotateDrawable BomberImage;

    public LevelResources_Space(Resources res) {
        super(res);

        BomberImage = new RotateDrawable(res, R.drawable.bomber, true);
    }

    public void CreateBossGaurds(GenericLevel level, long spawnTime_millis, Resources res, boolean turrets) {
        // All three bombers share BomberImage. The third spawns 500 ms after the first and passes
        // true where the other two pass false.
        level.AddEnemy(new Bomber(BomberImage, spawnTime_millis, false, null, 1, turrets));

        level.AddEnemy(new Bomber(BomberImage, spawnTime_millis + 100, false, null, 1, turrets));

        level.AddEnemy(new Bomber(BomberImage, spawnTime_millis + 500, true, null, 1, turrets));
    }

    @Override
    public void recycleBitmaps(){
        // After this call BomberImage is null, so CreateBossGaurds must not run afterwards.
        super.recycleBitmaps();
        BomberImage.recycle();
        BomberImage = null;
    }
}
