package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * This layer scrolls a repeating (tiled) image at a given scroll speed
 * 
 * Note: Do not use this class with very large tiled images as it will cache them to memory
 */
public class TiledImageParallaxLayer extends ParallaxLayer {
	private Bitmap mTiledBackgroundImage;
	int mTiledWidth;
	int mTiledHeight;

	/**
	 * Creates a new parallax layer that will draw the given resource
	 * 
	 * @param res
	 *            Resource object
	 * @param resID
	 *            Resource to use for background
	 * @param scrollPixPerSec
	 *            Pixel per second to scroll background (think slower speed equals further in
	 *            background)
	 */
	public TiledImageParallaxLayer(Resources res, int resID, long scrollPixPerSec) {
		super(scrollPixPerSec);
		mTiledBackgroundImage = BitmapFactory.decodeResource(res, resID);
		GlobalResources.DebugMemoryUsage();

		mTiledWidth = mTiledBackgroundImage.getWidth();
		mTiledHeight = mTiledBackgroundImage.getHeight();
	}

	@Override
	protected void drawScrolled(Canvas canvas, int canvasWidth, int canvasHeight, long currScroll,
			long levelTimeMillis)
	{
		// The first row starts at the bottom edge shifted by the scroll remainder, and rows are
		// drawn upward until one lies fully above the top; with height 100 and scroll -250, the
		// first row starts at canvasHeight - 50.
		for (long y = canvasHeight - (-currScroll) % mTiledHeight; y + mTiledHeight >= 0;
				y -= mTiledHeight)
		{
			// Columns always start at x = 0; only vertical scrolling is applied.
			for (int currX = 0; currX < canvasWidth; currX += mTiledWidth) {
				canvas.drawBitmap(mTiledBackgroundImage, currX, y, null);
			}
		}
	}

	/**
	 * Drawables that load Bitmaps need to recycle these Bitmaps when they are done
	 */
	public void recycleBitmaps() {
		mTiledBackgroundImage.recycle();
		mTiledBackgroundImage = null;
	}

}
