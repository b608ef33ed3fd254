package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

/**
 * Provides a simple straight line flight pattern for being picked up.  The target needs to be
 * set again as it moves, since this pattern does not follow it by itself.
 * 
 * Use this for a way to have items fly off to wherever until you pick them up
 */
public class StraightLinePickupFlyPattern extends FlyPattern {
	float mSpawnX;
	float mSpawnY;
	float mTargetX;
	float mTargetY;
	long flyTime;

	/**
	 * Initialize a fly pattern for items that can be picked up via magnet
	 * 
	 * @param inFlyTime
	 *            Items fly at varying distances - use this to dictate how long the pickup will
	 *            take if moving at a steady pace
	 */
	public StraightLinePickupFlyPattern(int inFlyTime) {
		flyTime = inFlyTime;
		mSpawnX = mSpawnY = mTargetX = mTargetY = -1;
	}

	/**
	 * Place the item at a certain location before updating is done on the item
	 * 
	 * @param pointToSpawnAt
	 *            Point the flight starts from
	 */
	public void placeAt(FloatPoint pointToSpawnAt) {
		Pos.x = mSpawnX = pointToSpawnAt.x;
		Pos.y = mSpawnY = pointToSpawnAt.y;
	}

	/**
	 * Set the item to fly toward this target
	 * 
	 * @param x
	 *            Target X coordinate
	 * @param y
	 *            Target Y coordinate
	 */
	public void setTarget(float x, float y) {
		mTargetX = x;
		mTargetY = y;
	}

	@Override
	public boolean update(Canvas canvas, long timeSinceSpawnMillis) {
		// Progress is time over flyTime and is not clamped, so after flyTime the item keeps moving
		// past the target along the same line; a flyTime of 0 divides by zero.
		Pos.x = mSpawnX + (mTargetX - mSpawnX) * ((float) timeSinceSpawnMillis / flyTime);
		Pos.y = mSpawnY + (mTargetY - mSpawnY) * ((float) timeSinceSpawnMillis / flyTime);
		// Returning false once flyTime is reached tells the updatable list to drop the item.
		if (timeSinceSpawnMillis < flyTime)
		{
			return true;
		}
		return false;
	}
}
