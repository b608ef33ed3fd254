/*
 * Draws a MatrixDrawable image rotated about its centre: one matrix moves the image centre to the
 * origin, rotates, then moves it to the target point. Overloads without an angle take it from the
 * shared RotateDrawable_AngleResolver when one is set, else from mDegrees. getDrawnBitmap builds
 * the same matrix, and both reuse the single drawMatrix field, which is overwritten on every call.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class RotateDrawable extends MatrixDrawable {
	
    public RotateDrawable(Resources res, int resID, boolean createHitBM)
    {
    	super (res, resID, createHitBM);
    }
    
    public RotateDrawable(Resources res, int resID, boolean createHitBM, int numImagesWide, int numImagesHigh, int maxTiles) {
		super(res, resID, createHitBM, numImagesWide, numImagesHigh, maxTiles);
	}
    
	public float GetAngle() {
		// CurrentResolver is static, so once set it overrides mDegrees for every RotateDrawable
		// drawn without an explicit angle.
		if (RotateDrawable_AngleResolver.CurrentResolver != null)
			return RotateDrawable_AngleResolver.CurrentResolver.GetAngle();
		else
			return mDegrees;
	}
    
    //uses the angle resolver if one is set, otherwise the stored angle
	@Override
	public boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit, long levelTimeMillis)
	{
		return draw(canvas, pt, GetAngle(), centered, drawHit, levelTimeMillis);
	}
    
	public boolean draw(Canvas canvas, FloatPoint pt, float degrees, boolean centered, boolean drawHit, long levelTimeMillis)
	{
		LastDrawnPoint.set(pt.x, pt.y);
		// When not centered, pt is the unrotated top-left: half size 8x4 and pt (10,20) put the
		// centre at (18,24).
		drawMatrix.setTranslate(-HalfWidth, -HalfHeight);
		drawMatrix.postRotate(degrees);
		if (centered)
			drawMatrix.postTranslate(pt.x, pt.y);
		else
			drawMatrix.postTranslate(pt.x + HalfWidth, pt.y + HalfHeight);
		
		return draw(canvas, drawMatrix, drawHit, levelTimeMillis);
	}
	
	public BitmapMatrix getDrawnBitmap(FloatPoint pt, float degrees, boolean centered, long levelTimeMillis)
	{
		// The same matrix as draw, so collisions follow the drawn image.
		drawMatrix.setTranslate(-HalfWidth, -HalfHeight);
		drawMatrix.postRotate(degrees);
		if (centered)
			drawMatrix.postTranslate(pt.x, pt.y);
		else
			drawMatrix.postTranslate(pt.x + HalfWidth, pt.y + HalfHeight);
		return getDrawnBitmap(drawMatrix, centered, levelTimeMillis);
	}

	public BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long levelTimeMillis)
	{
		return getDrawnBitmap(pt, GetAngle(), centered, levelTimeMillis);
	}

	
    /**
     * Stays 0 unless set elsewhere, giving an unrotated image when no resolver is active.
     */
    Float mDegrees = 0f;
    Matrix drawMatrix = new Matrix();
}
