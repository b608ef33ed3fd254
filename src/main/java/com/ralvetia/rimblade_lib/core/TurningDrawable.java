package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

/**
 * Creates a turning drawable (an enemy or obstacle) which nicely turns between various tiles.
 * The draw box is taken from the child after it is drawn.
 */
public class TurningDrawable extends Drawable {
	RotateDrawable mChild;
	Tracker mTracker;
	FloatPoint mMidPt;

	static final float TURNING_DEGREES = 2;
	static final int MILLIS_PER_TURN = 50;
	long lastLevelTimeTurnMillis = 0;

	float mLastDesiredDir;
	int mLastTurnIdx = -1;

	/**
	 * Creates a new turning drawable that takes the child drawables properties into account.
	 * Because this uses the child's sprites, it must be used with sprites that gradually turn left
	 * or right from one horizontal position to another
	 * 
	 * @param child
	 *            The child drawable that we will proxy properties for (Note: you can not update the
	 *            halfwidth or halfheight on this child after making this call and rely on it to be
	 *            correct)
	 */
	public TurningDrawable(RotateDrawable child) {
		mTracker = new Tracker();
		mMidPt = new FloatPoint();
		mChild = child;
		mTracker.originPoint = new FloatPoint();
		mTracker.targetPt = new FloatPoint();

		// Move up our childs point to us
		HalfWidth = child.HalfWidth;
		HalfHeight = child.HalfHeight;
	}

	@Override
	public boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit,
			long levelTimeMillis)
	{
		// Move the points in our tracker - effectively we're simulating a frame on movement without
		// actually moving
		mMidPt.set(mTracker.targetPt.x, mTracker.targetPt.y);
		mTracker.targetPt.set(pt.x, pt.y);
		// Get the actual desired direction and convert it to degrees
		float desiredDir = mTracker.getDesiredDir() * Tracker.DegreesPerIdx;
		mTracker.originPoint.set(mMidPt.x, mMidPt.y);

		findTurnIdx(levelTimeMillis, desiredDir);

		LastDrawnPoint.set(pt.x, pt.y);
		mChild.TileIdxToDraw = mLastTurnIdx;
		boolean ret = mChild.draw(canvas, pt, desiredDir, centered, drawHit, levelTimeMillis);
		
		// Move up our childs point to us
		LastDrawnRect.set(mChild.LastDrawnRect);
		return ret;
	}

	private void findTurnIdx(long levelTimeMillis, float desiredDir) {
		// Get the proper tile to draw based on the rotation
		if (mChild.MaxTiles > 1) {
			// The middle tile is the straight-ahead pose; with 5 tiles it is index 2.
			int midPt = (mChild.MaxTiles - 1) / 2;
			if (mLastTurnIdx < 0) {
				// First time around
				mLastTurnIdx = midPt;
			} else if (levelTimeMillis - MILLIS_PER_TURN > lastLevelTimeTurnMillis) {
				// Ok, turn if needed
				lastLevelTimeTurnMillis = levelTimeMillis;
				// Adding 360 on both sides does not change either comparison.
				if (desiredDir + 360 > mLastDesiredDir + 360 + TURNING_DEGREES) {
					// If turning (to the right), make sure we go only as far as last turn index
					// allows us to
					if (mLastTurnIdx < mChild.MaxTiles - 1) {
						mLastTurnIdx++;
					}
				} else if (desiredDir + 360 < mLastDesiredDir + 360 - TURNING_DEGREES) {
					// If turning (to the left), make sure we go only as far as last turn index
					// allows us to
					if (mLastTurnIdx > 0) {
						mLastTurnIdx--;
					}
				} else {
					// Not turning -> straighten up
					if (mLastTurnIdx > midPt)
						mLastTurnIdx--;
					else if (mLastTurnIdx < midPt)
						mLastTurnIdx++;
				}
				// Only updated when a turn step is taken, so small drifts across several frames
				// add up until they pass the threshold.
				mLastDesiredDir = desiredDir;
			}
		} else {
			// Only a single tile, nothing to turn through
			mLastTurnIdx = 0;
			lastLevelTimeTurnMillis = levelTimeMillis;
		}
	}

	@Override
	public BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long levelTimeMillis) {
		// The angle last drawn, so collisions follow the turned sprite.
		return mChild.getDrawnBitmap(pt, mTracker.mLastDesiredDir * Tracker.DegreesPerIdx, centered, levelTimeMillis);
	}
	
	@Override
	public void recycle() {
	}
}
