package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * Scatters randomly chosen tile images down a scrolling layer, keeping a fixed ring of
 * mNumTilePositions slots; each slot holds {x, y in scroll space, index into mTiles}, and y == -1
 * marks a slot as dead and free for reuse.
 */
public class RandomImageParallaxLayer extends ParallaxLayer {
	ArrayList<RandomTileHolder> mTiles = new ArrayList<RandomImageParallaxLayer.RandomTileHolder>();
	int[][] mNextTilePositions = null;
	int mNextDeadTile;
	int mNumTilePositions = 7;
	Matrix mCompMatrix = new Matrix();

	public RandomImageParallaxLayer(long scrollPixPerSec) {
		super(scrollPixPerSec);
	}

	public void ResetForNextLevel() {
		mNextTilePositions = null;
	}
	
	/**
	 * Each slot is placed above the previous one, so slot y values rise with the index until slots
	 * start being recycled.
	 */
	void CreateInitialTilePositions(int canvasWidth, int canvasHeight) {
		mNextTilePositions = new int[mNumTilePositions][3];
		int minPos = 0;
		for (int i = 0; i < mNumTilePositions; i++) {
			FindNextTilePosition(i, minPos, canvasWidth, canvasHeight);
			minPos = mNextTilePositions[i][1];
		}
		mNextDeadTile = 0;
	}
	
	/**
	 * Requires at least one tile in mTiles and a positive mSpacing on the chosen tile, since
	 * nextInt throws on zero.
	 */
	void FindNextTilePosition(int index, int startingY, int canvasWidth, int canvasHeight) {
		//randomly pick from one of the tiles
		int imageIndex = GlobalResources.MyRandom.nextInt(mTiles.size());
		mNextTilePositions[index][2] = imageIndex;
		Bitmap image = mTiles.get(imageIndex).mBitmap;
		int imageHeight = image.getHeight();
		int imageWidth = image.getWidth();
		//image X coordinate = random 0 to canvasWidth - half the image's width
		//TODO list: take rotation into account, right now we'll get some extra space on the edges
		//when it rotates, but we don't want lots of extra space before it rotates
		int xPos = GlobalResources.MyRandom.nextInt(canvasWidth) - imageWidth / 2;
		mNextTilePositions[index][0] = xPos;
		//y coordinate = starting y + random 0 to spacing + image's height
		int yPos = GlobalResources.MyRandom.nextInt(mTiles.get(imageIndex).mSpacing) + startingY + imageHeight;
		mNextTilePositions[index][1] = yPos;
	}

	/**
	 * The slot just before mNextDeadTile (wrapping to the last slot) holds the most recently
	 * placed, highest tile, so the new tile goes above it, or above the current scroll position if
	 * that is higher.
	 */
	void CreateNextTilePosition(int scrollPos, int canvasWidth, int canvasHeight) {
		int highestImageIndex = mNextDeadTile - 1;
		if (highestImageIndex < 0)
			highestImageIndex = mNumTilePositions - 1;
		int minY = mNextTilePositions[highestImageIndex][1];
		if (scrollPos > minY)
			minY = scrollPos;
		FindNextTilePosition(mNextDeadTile, minY, canvasWidth, canvasHeight);
		mNextDeadTile++;
		if (mNextDeadTile >= mNumTilePositions)
			mNextDeadTile = 0;
	}
	
	public void AddTile(Bitmap bm, Matrix mat, int randSpacing, float scale) {
		mTiles.add(new RandomTileHolder(bm, randSpacing, mat, 0, 0, scale));
	}

	public void AddTile(Resources res, int resID, Matrix mat, int randSpacing, float scale) {
		Bitmap bm = BitmapFactory.decodeResource(res, resID);
		AddTile(bm, mat, randSpacing, scale);
	}
	
	/**
	 * maxRotDegPerSec is used in degrees per second, matching how drawScrolled advances mCurrRot.
	 */
	public void AddTile(Resources res, int resID, int randSpacing, float maxRotDegPerSec, boolean addMirrored, float scale) {
		Bitmap bm = BitmapFactory.decodeResource(res, resID);
		AddTile(bm, randSpacing, maxRotDegPerSec, addMirrored, scale);
	}
	
	/**
	 * With addMirrored set, four holders share one bitmap (original, x mirror, y mirror, both),
	 * each with its own random start angle and spin.
	 */
	public void AddTile(Bitmap bm, int randSpacing, float maxRotDegPerSec, boolean addMirrored, float scale) {
		//first make the original
		float initRot = 0, rotDegPerSec = 0;
		if (maxRotDegPerSec > 0) {
			initRot = GlobalResources.MyRandom.nextFloat() * 360;
			rotDegPerSec = (GlobalResources.MyRandom.nextFloat() * 2 - 1) * maxRotDegPerSec;
		}
		Matrix mat = new Matrix();
		mat.setScale(scale, scale);
		mTiles.add(new RandomTileHolder(bm, randSpacing, mat, initRot, rotDegPerSec, scale));
		if (addMirrored) {
			//mirror x
			//first transform by a translate by (-width/2, -height/2)
			//then transform by scaling by (-scale, scale)
			//then translate back by the scaled (width/2, height/2)
			Matrix mirrorX = new Matrix();
			mirrorX.setTranslate(bm.getWidth() * -0.5f, bm.getHeight() * -0.5f);
			mirrorX.postScale(-1 * scale, 1 * scale);
			mirrorX.postTranslate(bm.getWidth() * .5f * scale, bm.getHeight() * .5f * scale);
			if (maxRotDegPerSec > 0) {
				initRot = GlobalResources.MyRandom.nextFloat() * 360;
				rotDegPerSec = (GlobalResources.MyRandom.nextFloat() * 2 - 1) * maxRotDegPerSec;
			}
			mTiles.add(new RandomTileHolder(bm, randSpacing, mirrorX, initRot, rotDegPerSec, scale));
			Matrix mirrorY = new Matrix();
			mirrorY.setTranslate(bm.getWidth() * -0.5f, bm.getHeight() * -0.5f);
			mirrorY.postScale(1 * scale, -1 * scale);
			mirrorY.postTranslate(bm.getWidth() * .5f * scale, bm.getHeight() * .5f * scale);
			if (maxRotDegPerSec > 0) {
				initRot = GlobalResources.MyRandom.nextFloat() * 360;
				rotDegPerSec = (GlobalResources.MyRandom.nextFloat() * 2 - 1) * maxRotDegPerSec;
			}
			mTiles.add(new RandomTileHolder(bm, randSpacing, mirrorY, initRot, rotDegPerSec, scale));
			Matrix mirrorXY = new Matrix();
			mirrorXY.setTranslate(bm.getWidth() * -0.5f, bm.getHeight() * -0.5f);
			mirrorXY.postScale(-1 * scale, -1 * scale);
			mirrorXY.postTranslate(bm.getWidth() * .5f * scale, bm.getHeight() * .5f * scale);
			if (maxRotDegPerSec > 0) {
				initRot = GlobalResources.MyRandom.nextFloat() * 360;
				rotDegPerSec = (GlobalResources.MyRandom.nextFloat() * 2 - 1) * maxRotDegPerSec;
			}
			mTiles.add(new RandomTileHolder(bm, randSpacing, mirrorXY, initRot, rotDegPerSec, scale));
		}
	}
	
	@Override
	protected void drawScrolled(Canvas canvas, int canvasWidth, int canvasHeight, long currScroll, long levelTimeMillis) {
		if (mNextTilePositions == null) {
			//this is the first time in, make sure we have some tiles ready to go
			CreateInitialTilePositions(canvasWidth, canvasHeight);
		}
		//check to see if there is a dead tile, if so, create a new assignment
		boolean stopAddingNewTiles = false;
		// After timeToStopAdding, dead slots are no longer refilled, and any tile not yet on
		// screen is killed, so the layer empties out.
		if (timeToStopAdding > -1 && levelTimeMillis > timeToStopAdding) {
			stopAddingNewTiles = true;
		}
		else {
			// Refills dead slots in ring order; this stops at the first live slot.
			while (mNextTilePositions[mNextDeadTile][1] == -1) { 
				CreateNextTilePosition((int)currScroll, canvasWidth, canvasHeight);
			}
		}

		for (int i = 0; i < mNumTilePositions; i++) {
			RandomTileHolder tileHolder = mTiles.get(mNextTilePositions[i][2]);
			if (mNextTilePositions[i][1] > -1) {
				int x = mNextTilePositions[i][0];
				// Converts scroll space to screen space: a tile at y equal to currScroll lands at
				// the bottom edge, and higher y values sit further up the screen.
				int y = canvasHeight - (mNextTilePositions[i][1] - (int)currScroll);
				mCompMatrix.setTranslate(x, y);
				// The visible band is widened by the scaled bitmap height above and twice that
				// below, so tiles enter and leave off screen.
				if (y > -(tileHolder.mBitmap.getHeight() * tileHolder.mScale) && y < (canvasHeight + 2 * tileHolder.mBitmap.getHeight() * tileHolder.mScale)) {
					//the y value is in range, time to draw
					if (tileHolder.mMatrix != null)
						mCompMatrix.preConcat(tileHolder.mMatrix);
					// mLastTimeDrawn starts at 0, so the first draw adds rotation for the whole
					// level time so far.
					tileHolder.mCurrRot += ((levelTimeMillis - tileHolder.mLastTimeDrawn) / 1000f) * tileHolder.mRotDegPerSec;
					tileHolder.mLastTimeDrawn = levelTimeMillis;
					mCompMatrix.postRotate(tileHolder.mCurrRot, x + tileHolder.mBitmap.getWidth() * tileHolder.mScale / 2, y + tileHolder.mBitmap.getHeight() * tileHolder.mScale / 2);
					drawTile(canvas, tileHolder);
				}
				else { 
					//the y value is not in range, decide whether to mark it dead (scrolled past the bottom of the screen)
					if (y > (canvasHeight + 2 * tileHolder.mBitmap.getHeight() * tileHolder.mScale)) {
						mNextTilePositions[i][1] = -1;
					}
					else if (stopAddingNewTiles) {
						//no more tiles are being added, mark this one dead too
						mNextTilePositions[i][1] = -1;
					}
				}
			}
		}
	}
	
	protected void drawTile(Canvas canvas, RandomTileHolder tileHolder) {
		canvas.drawBitmap(tileHolder.mBitmap, mCompMatrix, null);
	}
	
	/**
	 * Leaves mTiles null, so the layer cannot draw or take tiles afterwards.
	 */
	public void recycleBitmaps() {
		for (int i = 0; i < mTiles.size(); i++) {
			mTiles.get(i).mBitmap.recycle();
			mTiles.get(i).mBitmap = null;
		}
		mTiles.clear();
		mTiles = null;
	}
	
	//set the level time we want to stop adding new tiles
	long timeToStopAdding = -1;
	
	public void StopAddingNewTiles(long timeToStop_millis) {
		timeToStopAdding = timeToStop_millis;
	}
	
	class RandomTileHolder {
		public RandomTileHolder(Bitmap bitmap, int spacing, Matrix inTrans, float initRot, float rotDegPerSec, float scale) {
			mBitmap = bitmap;
			mSpacing = spacing;
			mMatrix = inTrans;
			mCurrRot = initRot;
			mRotDegPerSec = rotDegPerSec;
			mScale = scale;
		}
		public float mScale = 1; 
		public Bitmap mBitmap;
		public int mSpacing;
		public Matrix mMatrix;
		public float mCurrRot;
		public float mRotDegPerSec;
		public long mLastTimeDrawn = 0;
	}
}
