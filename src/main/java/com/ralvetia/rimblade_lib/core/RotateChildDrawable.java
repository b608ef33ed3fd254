/*
 * Wraps a RotateDrawable and draws it at an angle that starts at mRotDeg and advances at
 * mRotDegPerSec with level time. It always passes that angle to the child's explicit-angle draw
 * and bitmap lookup, so the child's stored angle and the shared angle resolver play no part here.
 */
package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

public class RotateChildDrawable extends Drawable {
    public RotateChildDrawable(RotateDrawable child, float rot_deg, float rot_degPerSec) {
    	mChild = child;
    	HalfWidth = child.HalfWidth;
    	HalfHeight = child.HalfHeight;
    	mRotDeg = rot_deg;
    	mRotDegPerSec = rot_degPerSec;
    }

    public RotateChildDrawable(RotateDrawable child, float rot_deg) {
    	this(child, rot_deg, 0);
    }
    
	public boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit, long levelTimeMillis)
	{
		LastDrawnPoint.set(pt.x, pt.y);
		// Angle is base plus rate times level seconds; for example base 90, 45 deg/s at 2000 ms
		// gives 90 + 45 * 2 = 180 degrees.
		float rotDeg = mRotDeg + mRotDegPerSec * (levelTimeMillis / 1000f);
		
        boolean ret = mChild.draw(canvas, pt, rotDeg, centered, drawHit, levelTimeMillis);
        // Copies the child's drawn rect so callers reading this wrapper's LastDrawnRect see where
        // the child was actually drawn.
        LastDrawnRect.set(mChild.LastDrawnRect);
        
        
		return ret;
	}

	public void recycle() {
		
	}

	public BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long levelTimeMillis)
	{
		return mChild.getDrawnBitmap(pt, mRotDeg + mRotDegPerSec * (levelTimeMillis / 1000f), centered, levelTimeMillis);
	}

	
	RotateDrawable mChild;
	float mRotDeg;
	float mRotDegPerSec = 0;
}
