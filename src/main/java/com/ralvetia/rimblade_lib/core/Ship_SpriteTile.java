/*
 * Sprite tile whose frame depends on movement: subclasses map horizontal and vertical velocity
 * plus level time to a frame index in getImageIndex, and draw then always draws that frame
 * centered on pt.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Canvas;

public abstract class Ship_SpriteTile extends SpriteTile
{
	public Ship_SpriteTile(Resources res, int resID, int numImagesWide, int numImagesHigh, boolean createHitBM) {
		super(res, resID, numImagesWide, numImagesHigh, createHitBM);
	}
	
    public void draw(Canvas canvas, FloatPoint pt, float horzVel, float vertVel, long levelTimeMillis, boolean drawHit) {
        draw(canvas, pt, true, drawHit, levelTimeMillis, getImageIndex(horzVel, vertVel, levelTimeMillis));
    }
	
    abstract int getImageIndex(float horzVel, float vertVel, long levelTimeMillis);
}
