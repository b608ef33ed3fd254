/*
 * Wraps a RotateDrawable and spins it at a constant rate: the angle is mDegPerMilli times level
 * time in milliseconds, passed to the child's explicit-angle draw and bitmap lookup.
 */
package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

public class SpinningDrawable extends Drawable {
	public SpinningDrawable(RotateDrawable child, float degPerMilli) {
    	mChild = child;
    	HalfWidth = child.HalfWidth;
    	HalfHeight = child.HalfHeight;
    	mDegPerMilli = degPerMilli;
    }
	
	public boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit, long levelTimeMillis)
	{
		// For example 0.09 deg/ms at 2000 ms gives 180 degrees; the value keeps growing with time
		// and is left to the rotation to wrap.
		float desiredDir = mDegPerMilli * levelTimeMillis;
        boolean ret = mChild.draw(canvas, pt, desiredDir, centered, drawHit, levelTimeMillis);
        LastDrawnRect.set(mChild.LastDrawnRect);

		return ret;
	}

	public void recycle() {
		
	}

	public BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long levelTimeMillis) {
		return mChild.getDrawnBitmap(pt, mDegPerMilli * levelTimeMillis, centered, levelTimeMillis);
	}

	
	RotateDrawable mChild;
	float mDegPerMilli;
}
