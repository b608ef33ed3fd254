package com.ralvetia.rimblade_lib.enemies;

import android.graphics.Color;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.Pickup;

public class NonRectangularCollisionEnemy extends Enemy
{
	/**
	 * Pixels with alpha below this are treated as empty, letting hits pass through transparent
	 * bitmap areas.
	 */
	public static final int mThresholdAlpha = 10;

	float [] pts = new float[2];
	
	public NonRectangularCollisionEnemy(Drawable drawMe, Drawable explosion,
			int explosionSoundID, long spawnTimeMillis, FlyPattern flyPattern,
			Pickup pickup, FiringPattern firingPattern) 
	{
		super(drawMe, explosion, explosionSoundID, spawnTimeMillis, flyPattern,
				pickup, firingPattern);
	}

	
	public boolean collidePoint(float x, float y, long levelTimeMillis)
	{
		boolean hit = true;
		
		// Bitmap and matrix come from the drawable at the current position and time, so the check
		// matches what is shown now.
		Drawable.BitmapMatrix cBitmapMatrix = DrawMe.getDrawnBitmap(mFlyPattern.Pos, true, levelTimeMillis);
		
		pts[0] = x;
		pts[1] = y; 

		//-- Transform our point to the drawable's bitmap
		cBitmapMatrix.mMatrix.mapPoints(pts);


		//-- And the point is in bounds
		if (pts[0] > cBitmapMatrix.mRect.left &&
				pts[1] > cBitmapMatrix.mRect.top &&
				pts[0] < cBitmapMatrix.mRect.right &&
				pts[1] < cBitmapMatrix.mRect.bottom)
		{
			//-- Check it's alpha 
			// (subtract the rect coords (int) because our pts[] are relative to the full screen)
			int thisPixColor = cBitmapMatrix.mBitmap.getPixel((int)(pts[0]) - cBitmapMatrix.mRect.left,
					(int)(pts[1]) - cBitmapMatrix.mRect.top);

			if (Color.alpha(thisPixColor) < mThresholdAlpha)
			{
				hit = false;
			}

		}

		else
		{
			hit = false;
		}

		return hit;
	}

	
	@Override
	public boolean collidePoint(FloatPoint mLocPoint, long levelTimeMillis)
	{		
		//-- Collision box should have already been checked, but if it hasn't been drawn we can't check it
		//	(also, Enemies often get drawn during update and then checked agaist before draw)
		if (mLastDrawnRect.contains((int)mLocPoint.x, (int)mLocPoint.y))
		{
			return collidePoint(mLocPoint.x, mLocPoint.y, levelTimeMillis);			
		}
		else
		{
			return false;
		}
	}

	@Override   
	public boolean collideRect(Rect inBox, long levelTimeMillis)
	{
		boolean hit = true;

		if (!Rect.intersects(mLastDrawnRect, inBox))
		{
			hit = false;
		}
		else
		{
			// Only nine sample points are tested, so a thin opaque sliver between samples can be
			// missed by a large box.
			int middleX = (inBox.left + inBox.right)/2;
			int middleY = (inBox.top + inBox.bottom)/2;

			//--Test all points of the rectangle
			boolean LT = collidePoint(inBox.left, inBox.top, levelTimeMillis);
			boolean MT = collidePoint(middleX, inBox.top, levelTimeMillis);
			boolean RT = collidePoint(inBox.right, inBox.top, levelTimeMillis);
			boolean LM = collidePoint(inBox.left, middleY, levelTimeMillis);
			boolean MM = collidePoint(middleX, middleY, levelTimeMillis);

			boolean RM = collidePoint(inBox.right, middleY, levelTimeMillis);
			boolean RB = collidePoint(inBox.right, inBox.bottom, levelTimeMillis);
			boolean MB = collidePoint(middleX, inBox.bottom, levelTimeMillis);
			boolean LB = collidePoint(inBox.left, inBox.bottom, levelTimeMillis);

			//-- Collides if any pixels hit
			hit = LT || MT || RT || LM || MM || RM || RB || MB || LB;
		}

		return hit;
	}

}
