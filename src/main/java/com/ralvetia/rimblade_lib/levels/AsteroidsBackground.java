/*
 * Builds and draws a space backdrop of one tiled star layer and three layers of randomly placed
 * asteroid images, all loaded from resources in the constructor. Each frame, drawBackground hands
 * the level time to every layer, and recycleBitmaps passes the release call on to each layer in
 * turn.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.LevelBackground;
import com.ralvetia.rimblade_lib.core.RandomImageParallaxLayer;
import com.ralvetia.rimblade_lib.core.TiledImageParallaxLayer;

public class AsteroidsBackground extends LevelBackground {

	public TiledImageParallaxLayer StarField;
	public RandomImageParallaxLayer asteroids1;
	public RandomImageParallaxLayer asteroids2;
	public RandomImageParallaxLayer asteroids3;

	@Override
	public void recycleBitmaps() {
		StarField.recycleBitmaps();
		asteroids1.recycleBitmaps();
		asteroids2.recycleBitmaps();
		asteroids3.recycleBitmaps();
	}
	
	public AsteroidsBackground ( Resources res ) {

		StarField = new TiledImageParallaxLayer(res, R.drawable.asteroid_star_tile, 20L);

		// The three asteroid layers use the same three images with identical tile settings and
		// differ only in the value given to their constructors: 60, 70 and 80.
		asteroids1 = new RandomImageParallaxLayer(60L);
		asteroids1.AddTile(res, R.drawable.asteroid_bg_1, 2000, 7f, true, 2f);
		asteroids1.AddTile(res, R.drawable.asteroid_bg_2, 2000, 7f, true, 2f);
		asteroids1.AddTile(res, R.drawable.asteroid_bg_3, 2000, 7f, true, 2f);

		asteroids2 = new RandomImageParallaxLayer(70L);
		asteroids2.AddTile(res, R.drawable.asteroid_bg_1, 2000, 7f, true, 2f);
		asteroids2.AddTile(res, R.drawable.asteroid_bg_2, 2000, 7f, true, 2f);
		asteroids2.AddTile(res, R.drawable.asteroid_bg_3, 2000, 7f, true, 2f);

		asteroids3 = new RandomImageParallaxLayer(80L);
		asteroids3.AddTile(res, R.drawable.asteroid_bg_1, 2000, 7f, true, 2f);
		asteroids3.AddTile(res, R.drawable.asteroid_bg_2, 2000, 7f, true, 2f);
		asteroids3.AddTile(res, R.drawable.asteroid_bg_3, 2000, 7f, true, 2f);
	}

	@Override
	protected void drawBackground(Canvas c, long levelTimeMillis, long actualTimeMillis) {

		// The star field is drawn first, so the asteroid layers drawn after it on the same canvas
		// paint over it.
		StarField.draw(c, levelTimeMillis);
		asteroids1.draw(c, levelTimeMillis);
		asteroids2.draw(c, levelTimeMillis);
		asteroids3.draw(c, levelTimeMillis);

	}
}
