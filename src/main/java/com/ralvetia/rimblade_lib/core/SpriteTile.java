package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A class and methods needed to draw a sub-tile in a larger sprite tile
 */
public class SpriteTile extends Drawable {
	/**
	 * Shared by every tile; recycle() recycles it and sets it to null, so drawing after that
	 * fails.
	 */
	Bitmap mOrigBitmap;

	Rect mSrcRect = new Rect();
	int mSpriteWidth;
	int mSpriteHeight;
	public int MaxTiles;
	Rect[] mTilePositions;
	Paint mDrawHitPaint = null;
	public Paint defaultPaint = null;
	public SpriteTile_IndexResolver MyResolver = null;

	/**
	 * Creates a drawable object which displays the given sprite image
	 * 
	 * @param drawMe
	 *            The sprite image (all images in one large bitmap)
	 * @param numImagesWide
	 *            The number of sub-images horizontally
	 * @param numImagesHigh
	 *            The number vertically (usually 1 in a strip image)
	 * @param createHitBM
	 *            If true, creates an independent draw color filter (used for draw-on-hit white-out effects)
	 */
	public SpriteTile(Bitmap drawMe, int numImagesWide, int numImagesHigh, boolean createHitBM) {
		mOrigBitmap = drawMe;
		int origWidth = mOrigBitmap.getWidth();
		int origHeight = mOrigBitmap.getHeight();
		// Integer division drops leftover pixels, so a 100 px wide strip split 3 ways gives 33 px
		// cells and ignores the last column of pixels.
		mSpriteWidth = origWidth / numImagesWide;
		mSpriteHeight = origHeight / numImagesHigh;
		HalfWidth = mSpriteWidth / 2;
		HalfHeight = mSpriteHeight / 2;
		
		// Tiles are numbered row by row: in a 4x2 sheet, index 5 is row 1, column 1.
		MaxTiles = numImagesWide * numImagesHigh;
		mTilePositions = new Rect[MaxTiles];
		for (int i = 0; i < MaxTiles; i++) {
			Rect r = new Rect();
			int row = i / numImagesWide;
			int col = i % numImagesWide;
			r.left = mSpriteWidth * col;
			// Right and bottom are exclusive, as drawBitmap takes them: a 32 px cell is 0 to 32.
			r.right = r.left + mSpriteWidth;
			r.top = mSpriteHeight * row;
			r.bottom = r.top + mSpriteHeight;
			mTilePositions[i] = r;
		}
		if (createHitBM) {
			mDrawHitPaint = new Paint();
			// Multiplying by white keeps each channel and adding 0x88 brightens it, with the
			// result clamped at 255, giving the washed-out hit look.
			mDrawHitPaint.setColorFilter(new LightingColorFilter(0xffffffff, 0xff888888));
		}
	}

	/**
	 * Creates a drawable object which displays the given sprite resource
	 * 
	 * @param res
	 *            Resource object
	 * @param resID
	 *            Resource the sprite image (all images in one large bitmap)
	 * @param numImagesWide
	 *            The number of sub-images horizontally
	 * @param numImagesHigh
	 *            The number vertically (usually 1 in a strip image)
	 * @param createHitBM
	 *            If true, creates an independent draw color filter (used for draw-on-hit white-out effects)
	 */
	public SpriteTile(Resources res, int resID, int numImagesWide, int numImagesHigh, boolean createHitBM) {
		this(BitmapFactory.decodeResource(res, resID), numImagesWide, numImagesHigh, createHitBM);
	}

	/**
	 * @return Returns the width in pixels of a single sprite cell
	 */
	public int getWidth() {
		return mSpriteWidth;
	}

	/**
	 * @return Returns the height in pixels of a single sprite cell
	 */
	public int getHeight() {
		return mSpriteHeight;
	}

	/**
	 * Get the tile index that should be used right now
	 * 
	 * @param levelTimeMillis
	 *            Level time in milliseconds, passed to the index resolver
	 * @return Index of the tile from this sprite's resolver, else the global resolver, else 0
	 */
	public int GetTileIndex(long levelTimeMillis) {
		// A sprite's own resolver wins over the global one; with neither set the first tile is
		// used.
		if (MyResolver != null)
			return MyResolver.GetTileIndex(MaxTiles, levelTimeMillis);
		if (SpriteTile_IndexResolver.CurrentResolver != null)
			return SpriteTile_IndexResolver.CurrentResolver.GetTileIndex(MaxTiles, levelTimeMillis);
		return 0;
	}

	/**
	 * Draws the sprite onto the given canvas at the given location
	 * 
	 * @param canvas
	 *            Canvas to draw on
	 * @param pt
	 *            Point to draw at
	 * @param centered
	 *            If true, drawn at center of point, otherwise left/top corner
	 * @param drawHit
	 *            If true, uses the hit-filter paint (white-out effect for hit)
	 * @param levelTimeMillis
	 *            Used to get the correct tile index based on the animation
	 * @return Returns TRUE if the image lies within the canvas and was drawn
	 */
	@Override
	public boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit,
			long levelTimeMillis)
	{
		// Single-tile sprites skip the resolver entirely, so a resolver is only consulted for
		// animated sheets.
		return draw(canvas, pt, centered, drawHit, levelTimeMillis, MaxTiles > 1 ? GetTileIndex(levelTimeMillis) : 0);
	}

	/**
	 * Draws the sprite onto the given canvas at the given location
	 * 
	 * @param canvas
	 *            Canvas to draw on
	 * @param pt
	 *            Point to draw at
	 * @param centered
	 *            If true, drawn at center of point, otherwise left/top corner
	 * @param drawHit
	 *            If true, uses the hit-filter paint (white-out effect for hit)
	 * @param levelTimeMillis
	 *            Used to get the correct tile index based on the animation
	 * @param tileIndexOverride
	 *            Tile index to use instead of animation calculated one
	 * @return Returns TRUE if the image lies within the canvas and was drawn
	 */
	public boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit,
			long levelTimeMillis, int tileIndexOverride)
	{
		// Out-of-range indexes, including ones returned by a resolver, fall back to tile 0 instead
		// of throwing.
		if (tileIndexOverride < 0 || tileIndexOverride >= MaxTiles)
			tileIndexOverride = 0;
		if (!centered) {
			LastDrawnRect.left = (int) pt.x;
			LastDrawnRect.top = (int) pt.y;
		} else {
			// Centering uses the halved cell size, so for odd sizes the sprite sits one pixel
			// toward the bottom right.
			LastDrawnRect.left = (int) pt.x - HalfWidth;
			LastDrawnRect.top = (int) pt.y - HalfHeight;
		}
		LastDrawnRect.right = LastDrawnRect.left + mSpriteWidth;
		LastDrawnRect.bottom = LastDrawnRect.top + mSpriteHeight;

		mSrcRect.set(mTilePositions[tileIndexOverride]);
		// Position and rect are recorded even when the sprite is off-canvas and not drawn, so
		// collision data stays current.
		LastDrawnPoint.set(pt.x, pt.y);
		// Only rects that overlap the canvas at least partly are drawn; fully off-screen ones
		// return false.
		if (LastDrawnRect.left < canvas.getWidth() && LastDrawnRect.right >= 0
				&& LastDrawnRect.top < canvas.getHeight() && LastDrawnRect.bottom >= 0)
		{
			// When drawHit is true but the sprite was built without the hit paint, mDrawHitPaint
			// is null and the sprite draws with no paint.
			canvas.drawBitmap(mOrigBitmap, mSrcRect, LastDrawnRect, drawHit ? mDrawHitPaint
					: defaultPaint);
			return true;
		}
		return false;
	}

	/**
	 * Tells the drawable where it should be drawn to. The drawable object needs to know this
	 * information BEFORE it gets drawn on canvas so it can use it for collisions
	 * 
	 * @param pt
	 *            Point to draw at
	 * @param centered
	 *            If true, drawn at center of point, otherwise left/top corner
	 * @param levelTimeMillis
	 *            Used to get the correct tile index based on the animation
	 */
	@Override
	public BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long levelTimeMillis) {
		return getDrawnBitmap(pt, centered, levelTimeMillis, MaxTiles > 1 ? GetTileIndex(levelTimeMillis) : 0);
	}

	/**
	 * Tells the drawable where it should be drawn to. The drawable object needs to know this
	 * information BEFORE it gets drawn on canvas so it can use it for collisions
	 * 
	 * @param pt
	 *            Point to draw at
	 * @param centered
	 *            If true, drawn at center of point, otherwise left/top corner
	 * @param levelTimeMillis
	 *            Used to get the correct tile index based on the animation
	 * @param tileIndexOverride
	 *            Tile index to use instead of animation calculated one
	 */
	public BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long levelTimeMillis, int tileIndexOverride) {
		// Unlike draw, this overload does not range-check the index, so a bad index throws here.
		mSrcRect.set(mTilePositions[tileIndexOverride]);
		if (!centered) {
			LastDrawnRect.left = (int) pt.x;
			LastDrawnRect.top = (int) pt.y;
		} else {
			LastDrawnRect.left = (int) pt.x - HalfWidth;
			LastDrawnRect.top = (int) pt.y - HalfHeight;
		}
		LastDrawnRect.right = LastDrawnRect.left + mSpriteWidth;
		LastDrawnRect.bottom = LastDrawnRect.top + mSpriteHeight;
		
		// One BitmapMatrix is created lazily and reused; each call overwrites the previous result,
		// so callers must not keep it across calls.
		if (mBitmapMatrix == null)
		{
			mBitmapMatrix = new BitmapMatrix();
			mBitmapMatrix.mMatrix = new Matrix();
			mBitmapMatrix.mRect = new Rect();
			mBitmapMatrix.mBitmap = mOrigBitmap;
		}
		// The translation maps the drawn position back into sheet coordinates: with the source at
		// (64,0) and the sprite drawn at (10,20), it is (54,-20).
		mBitmapMatrix.mMatrix.setTranslate(mSrcRect.left - LastDrawnRect.left, mSrcRect.top - LastDrawnRect.top);
		mBitmapMatrix.mRect.set(mSrcRect);
		return mBitmapMatrix;
	}

	protected BitmapMatrix mBitmapMatrix = null;
	
	@Override
	public void recycle() {
		mOrigBitmap.recycle();
		mOrigBitmap = null;
	}
	

}
