/*
 * Slides a HUD button image horizontally toward a left or right target Rect at a fixed speed
 * scaled by elapsed level time, and draws it at its current spot on each update. mButtonLocation
 * and both target Rects must be set before the first update. Setting moving to true starts the
 * next slide in the direction held by movingLeft.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SlidingHorizontalHUDButton {
	public SlidingHorizontalHUDButton(Resources res, int drawableResourceToUse) {
		mButtonImage = BitmapFactory.decodeResource(res, drawableResourceToUse);
		GlobalResources.DebugMemoryUsage();
	}
	
	public Rect mButtonLocation;
	public Rect mDesieredLocationLeft;
	public Rect mDesieredLocationRight;
	public boolean moving = true;
	public boolean movingLeft = true;
	private long lastMilliseconds = 0;
	public Bitmap mButtonImage;
	/**
	 * Half a pixel per millisecond, 500 px per second; 32 ms between updates moves the button 16
	 * px.
	 */
	private static float pixelSpeedPerMilliSecond = 1f/2f;
	
	public void update(Canvas canvas, long levelTimeMillis) {
		// The first update only records the time, since there is no earlier time to measure the
		// step from.
		if (moving && lastMilliseconds != 0) {
			if (movingLeft) {
				if (mButtonLocation.left > mDesieredLocationLeft.left) {
					float change = pixelSpeedPerMilliSecond*(levelTimeMillis-lastMilliseconds);
					// Rect coordinates are ints, so the float result is cast back to int and any
					// fraction is dropped.
					mButtonLocation.left -= change;
					mButtonLocation.right -= change;
					// On reaching or passing the target the button snaps to it and stops, and the
					// direction flips so the next move goes the other way.
					if (mButtonLocation.left <= mDesieredLocationLeft.left) {
						mButtonLocation.left = mDesieredLocationLeft.left;
						mButtonLocation.right = mDesieredLocationLeft.right;
						moving = false;
						movingLeft = false;
					}
				}
			}
			else {
				if (mButtonLocation.left < mDesieredLocationRight.left) {
					float change = pixelSpeedPerMilliSecond*(levelTimeMillis-lastMilliseconds);
					mButtonLocation.left += change;
					mButtonLocation.right += change;
					if (mButtonLocation.left >= mDesieredLocationRight.left) {
						mButtonLocation.left = mDesieredLocationRight.left;
						mButtonLocation.right = mDesieredLocationRight.right;
						moving = false;
						movingLeft = true;
					}
				}
			}
		}
		// Drawn every update, moving or not, using only the left and top of the button rect.
		canvas.drawBitmap(mButtonImage, mButtonLocation.left, mButtonLocation.top, null);
		// Recorded even while idle, so a new slide measures its first step from the last frame
		// rather than from when it stopped.
		lastMilliseconds = levelTimeMillis;
	}
}
