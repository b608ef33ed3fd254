/*
 * Builds a backdrop of a tiled star layer with a layer of two randomly placed nebula images, and
 * draws both by level time each frame.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.LevelBackground;
import com.ralvetia.rimblade_lib.core.RandomImageParallaxLayer;
import com.ralvetia.rimblade_lib.core.TiledImageParallaxLayer;

public class DeepSpaceBackground extends LevelBackground {

	public TiledImageParallaxLayer StarField;
	public RandomImageParallaxLayer Nebulas;

	@Override
	public void recycleBitmaps() {
		StarField.recycleBitmaps();
		Nebulas.recycleBitmaps();
	}
	
	public DeepSpaceBackground ( Resources res ) {

		StarField = new TiledImageParallaxLayer(res, R.drawable.star_tile, 30L);

		Nebulas = new RandomImageParallaxLayer(45L);
		Nebulas.AddTile(res, R.drawable.neb_1, 150, 0f, true, 2f);
		Nebulas.AddTile(res, R.drawable.neb_2, 150, 0f, true, 2f);
	}

	@Override
	protected void drawBackground(Canvas c, long levelTimeMillis, long actualTimeMillis) {

		// Drawing the nebulas after the stars puts them on top wherever the two overlap.
		StarField.draw(c, levelTimeMillis);
		Nebulas.draw(c, levelTimeMillis);
	}
}
