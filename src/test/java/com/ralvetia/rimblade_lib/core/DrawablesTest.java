/*
 * Checks sprite geometry through the matrices the sprites expose, not through pixels. Rotated,
 * spinning and rotate-child sprites must map a screen point into the bitmap at the angle they are
 * drawn at. A sliding HUD button must stop on its left target. A randomly placed parallax tile
 * must turn about its own centre.
 */
package com.ralvetia.rimblade_lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawablesTest {

	final Resources res = RuntimeEnvironment.getApplication().getResources();
	final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

	/** Where the screen point lands in the sprite's bitmap. */
	float[] hit(Drawable.BitmapMatrix drawn, float x, float y) {
		float[] pt = { x, y };
		drawn.mMatrix.mapPoints(pt);
		return pt;
	}

	void assertAt(float x, float y, float[] pt) {
		assertEquals(x, pt[0], 0.01);
		assertEquals(y, pt[1], 0.01);
	}

	@Test
	public void collisionsFollowTheAngleTheSpriteIsDrawnAt() {
		RotateDrawable ray = new RotateDrawable(res, R.drawable.stingray, false);
		FloatPoint at = new FloatPoint(100, 100);
		int hw = ray.HalfWidth, hh = ray.HalfHeight, d = 5;
		// Turned a quarter clockwise about its centre: the centre stays, the bottom points left.
		assertAt(hw, hh, hit(ray.getDrawnBitmap(at, 90, true, 0), 100, 100));
		// A point 5 px left of the centre lands 5 px below the bitmap centre. SpinningDrawable at
		// 0.09 over 1000 ms, and the rotate child, must map that point the same way.
		assertAt(hw, hh + d, hit(ray.getDrawnBitmap(at, 90, true, 0), 100 - d, 100));
		assertAt(hw, hh + d, hit(new SpinningDrawable(ray, 0.09f).getDrawnBitmap(at, true, 1000), 100 - d, 100));
		assertAt(hw, hh + d, hit(new RotateChildDrawable(ray, 45, 45).getDrawnBitmap(at, true, 1000), 100 - d, 100));
	}

	@Test
	public void aSlidingButtonThatLandsOnItsTargetStopsAndTurnsBack() {
		SlidingHorizontalHUDButton button = new SlidingHorizontalHUDButton(res, R.drawable.stingray);
		button.mButtonLocation = new Rect(100, 0, 140, 40);
		button.mDesieredLocationLeft = new Rect(92, 0, 132, 40);
		button.mDesieredLocationRight = new Rect(200, 0, 240, 40);
		// This first update gives the time base, so the next update moves the button by what 16 ms
		// allows.
		button.update(canvas, 1000);
		// Half a pixel a millisecond: 16 ms moves it the 8 px onto its target.
		button.update(canvas, 1016);
		assertEquals(92, button.mButtonLocation.left);
		assertFalse(button.moving);
		assertFalse(button.movingLeft);
	}

	@Test
	public void aScaledTileSpinsAboutItsOwnCentre() {
		final List<float[]> centres = new ArrayList<float[]>();
		// drawTile is overridden to record each tile's centre mapped through mCompMatrix instead
		// of drawing it.
		RandomImageParallaxLayer layer = new RandomImageParallaxLayer(0) {
			@Override
			protected void drawTile(Canvas canvas, RandomTileHolder tile) {
				float[] centre = { tile.mBitmap.getWidth() / 2f, tile.mBitmap.getHeight() / 2f };
				mCompMatrix.mapPoints(centre);
				centres.add(centre);
			}
		};
		layer.AddTile(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), 20, 90, false, 2);
		// At 90 degrees a second, the draw at 2000 ms is a quarter turn past the one at 1000. With
		// the scroll held at 0, rotation is the only thing that changes.
		layer.mTiles.get(0).mRotDegPerSec = 90;
		layer.drawScrolled(canvas, 320, 480, 0, 1000);
		int drawn = centres.size();
		assertTrue(drawn > 0);
		// The same scroll a second later: each tile has turned 90 degrees in place.
		layer.drawScrolled(canvas, 320, 480, 0, 2000);
		// Both passes must place the same number of tiles, so the entries at i and drawn + i are
		// the same tile.
		assertEquals(2 * drawn, centres.size());
		for (int i = 0; i < drawn; i++)
			assertAt(centres.get(i)[0], centres.get(i)[1], centres.get(drawn + i));
	}
}
