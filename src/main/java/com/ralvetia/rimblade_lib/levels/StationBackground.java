/*
 * Builds and draws a three-layer scrolling backdrop for the station level: a tiled star field, a
 * mirrored gantry layer, and a random-image layer seeded with one carrier bitmap. The constructor
 * creates every layer. drawBackground paints them in a fixed order each frame, StopAddingNewTiles
 * passes a stop time to two of the layers, and recycleBitmaps hands recycling to all three.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.LevelBackground;
import com.ralvetia.rimblade_lib.core.MirroredImage_Parallax;
import com.ralvetia.rimblade_lib.core.RandomImageParallaxLayer;
import com.ralvetia.rimblade_lib.core.TiledImageParallaxLayer;

public class StationBackground extends LevelBackground {
    public TiledImageParallaxLayer StarField;
    public MirroredImage_Parallax gantries;
    public RandomImageParallaxLayer carriers;


    public void StopAddingNewTiles(long timeToStop_millis) {
        // Only the gantry and carrier layers get the stop time; the star field is not told.
        gantries.StopAddingNewTiles(timeToStop_millis);
        carriers.StopAddingNewTiles(timeToStop_millis);
    }

    @Override
    public void recycleBitmaps() {
        StarField.recycleBitmaps();
        gantries.recycleBitmaps();
        carriers.recycleBitmaps();
    }

    public StationBackground(LevelResources_Station lRes, Resources res) {
        StarField = new TiledImageParallaxLayer(res, R.drawable.station_star_tile, 20);
        gantries = new MirroredImage_Parallax(res, R.drawable.gantry_arms, 2000, 90, 2.0f);
        carriers = new RandomImageParallaxLayer(60);

        Bitmap orionBm;
        // lRes may be null: then the constructor decodes the bitmap itself instead of taking the
        // preloaded one.
        if (lRes != null) {
            orionBm = lRes.orionBM;
        } else {
            orionBm = BitmapFactory.decodeResource(res, R.drawable.orion);
        }
        carriers.AddTile(orionBm, 1000, 0, false, 0.25f);
    }

    @Override
    protected void drawBackground(Canvas canvas, long levelTimeMillis, long actualTimeMillis) {
        // Draw order sets the layering, because later draws cover earlier ones: carriers appear
        // over the stars, and gantries over both.
        StarField.draw(canvas, levelTimeMillis);
        carriers.draw(canvas, levelTimeMillis);
        gantries.draw(canvas, levelTimeMillis);
    }
}
