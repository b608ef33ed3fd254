/*
 * Parallax layer with one tile type that draws each placed tile twice: first lifted by half its
 * scaled height, then flipped vertically, forming a mirrored pair.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Canvas;

public class MirroredImage_Parallax extends RandomImageParallaxLayer
{

	
	public MirroredImage_Parallax(Resources res, int resID, int randSpacing, long scrollPixPerSec, float scale)
	{
		super(scrollPixPerSec);
		
		AddTile(res, resID, randSpacing, 0, false, scale);
	}
	
	@Override
	protected void drawTile(Canvas canvas, RandomTileHolder tileHolder)
	{				
		int ht = (int)(tileHolder.mBitmap.getHeight() * tileHolder.mScale);
		
		mCompMatrix.postTranslate(0, -ht/2);
		
		canvas.drawBitmap(tileHolder.mBitmap, mCompMatrix, null);
		
		// draw the same tile again, flipped vertically
		mCompMatrix.preScale(1, -1);
		
		canvas.drawBitmap(tileHolder.mBitmap, mCompMatrix, null);
	}

}
