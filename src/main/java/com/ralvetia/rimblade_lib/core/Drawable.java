package com.ralvetia.rimblade_lib.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Base of every sprite: its half size, and where it was last drawn or placed, which the
 * collision code reads.
 */
public abstract class Drawable {
	public int HalfWidth;
	public int HalfHeight;
	/**
	 * Each drawable starts with its own rect and point. AnimatedSpriteTile swaps them for its
	 * tile's objects.
	 */
	public Rect LastDrawnRect = new Rect();
	public FloatPoint LastDrawnPoint = new FloatPoint();

	/**
	 * A bitmap with the matrix that maps screen points into it and the part of it that is drawn,
	 * for pixel collisions.
	 */
	public static class BitmapMatrix {
		/**
		 * Maps screen points into the bitmap's pixels for collision tests.
		 */
		public Matrix mMatrix;
		public Rect mRect;
		public Bitmap mBitmap;
	}

	/**
	 * @return True if anything was drawn
	 */
	public abstract boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit,
			long levelTimeMillis);

	public abstract BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long levelTimeMillis);

	public abstract void recycle();
}
