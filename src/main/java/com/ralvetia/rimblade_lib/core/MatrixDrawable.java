/*
 * Loads a sprite-sheet resource and draws one tile of it through a transform matrix the caller
 * supplies. When maxTiles is above 1, the sheet is cut into separate tile bitmaps at construction.
 * draw renders the tile at TileIdxToDraw and records the screen rectangle it covered in
 * LastDrawnRect. A brightening paint is built only when hit-flash drawing is asked for.
 * getDrawnBitmap returns the current tile together with the inverse of the transform.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class MatrixDrawable extends Drawable
{

	/**
	 * Null unless createHitBM was passed, in which case draw falls back to a null paint even when
	 * drawHit is set.
	 */
	Paint mDrawHitPaint = null;
	
	Bitmap[] mBitmapTiles = null;
	
	int mNumTilesWide = 1;
	int mNumTilesHigh = 1;
	
	public int TileIdxToDraw = 0;
	public int MaxTiles = 1;
	
	protected BitmapMatrix mBitmapMatrix = null;
	
	public MatrixDrawable(Resources res, int resID, boolean createHitBM, int numImagesWide, int numImagesHigh, int maxTiles)
	{
		Bitmap origBitmap = BitmapFactory.decodeResource(res, resID);
		GlobalResources.DebugMemoryUsage();
		
		// Tile size uses integer division. Example: a 600×300 sheet, 6 wide and 3 high → 100×100
		// tiles.
		origWidth = origBitmap.getWidth() / numImagesWide;
		origHeight = origBitmap.getHeight() / numImagesHigh;
		
		HalfWidth = origWidth / 2;
		HalfHeight = origHeight / 2;
		
		mSrcRect = new RectF();
        mDstRect = new RectF();
        
        mSrcRect.set(0, 0, origWidth, origHeight);
        
		if (createHitBM)
		{
			mDrawHitPaint = new Paint();
			// Keeps each colour channel and adds 0x88 to it, so hit frames show a lighter copy of
			// the sprite.
			mDrawHitPaint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFF888888 ));
		}
		
		mNumTilesWide = numImagesWide;
		mNumTilesHigh = numImagesHigh;
		MaxTiles = maxTiles;
		mBitmapTiles = new Bitmap[MaxTiles];
		
		if (maxTiles > 1)
		{
			//split the sheet into separate tile bitmaps
			for (int r=0; r<mNumTilesHigh; r++)
			{
				for (int c=0; c<mNumTilesWide; c++)
				{
					// Tiles are numbered row by row. Example: 6 wide, row 2 column 3 → 15. Cells
					// at MaxTiles or beyond are skipped, so the last row may be partly used.
					int tileIDX = (mNumTilesWide * r + c);
					
					if (tileIDX < MaxTiles)
					{
						mBitmapTiles[tileIDX] = Bitmap.createBitmap(origBitmap, origWidth * c, origHeight * r, origWidth, origHeight);
					}
				}
			}		
			
			// Once the sheet is sliced, only the tile bitmaps are kept.
			origBitmap.recycle();
			System.gc();
		}
		else
		{
			mBitmapTiles[0] = origBitmap;
		}
	}
	
	@Override
	public void recycle()
	{
		// Recycles each slot below MaxTiles, then drops the array.
		for (int tileIDX=0; tileIDX < MaxTiles; tileIDX++)
		{
			mBitmapTiles[tileIDX].recycle();
		}
		
		mBitmapTiles = null;
	}
	
	int origWidth, origHeight;
	private RectF mSrcRect;
    private RectF mDstRect;
	
	public MatrixDrawable(Resources res, int resID, boolean createHitBM)
	{
		this(res, resID, createHitBM, 1, 1, 1);
	}
	
	protected boolean draw(Canvas canvas, Matrix inTranform, boolean drawHit, long levelTimeMillis)
	{
		// mapRect gives the screen bounding box of the transformed tile; it is truncated to ints
		// for the collision rectangles that pickups and the ship use.
		inTranform.mapRect(mDstRect, mSrcRect);
		this.LastDrawnRect.set((int)mDstRect.left, (int)mDstRect.top, (int)mDstRect.right, (int)mDstRect.bottom);
		canvas.drawBitmap(mBitmapTiles[TileIdxToDraw], inTranform, drawHit ? mDrawHitPaint : null);
		
		return true;
	}
	
	/**
	 * Reuses one BitmapMatrix per drawable, so each call overwrites the previous result. Its
	 * matrix is the inverse of inTranform, mapping screen coordinates back into tile coordinates.
	 */
	public BitmapMatrix getDrawnBitmap(Matrix inTranform, boolean centered, long levelTimeMillis)
	{
		if (mBitmapMatrix == null)
		{
			mBitmapMatrix = new Drawable.BitmapMatrix();
			mBitmapMatrix.mMatrix = new Matrix();
			mBitmapMatrix.mRect = new Rect();
			
			mBitmapMatrix.mRect.top = 0;
			mBitmapMatrix.mRect.left = 0;
			mBitmapMatrix.mRect.bottom = origHeight;
			mBitmapMatrix.mRect.right = origWidth;			
		}
		
		mBitmapMatrix.mBitmap = mBitmapTiles[TileIdxToDraw];
		
		inTranform.invert(mBitmapMatrix.mMatrix);
		
		return mBitmapMatrix;
	}
	

}
