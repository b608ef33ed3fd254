/*
 * Abstract contract a Level uses to paint its scenery every frame and free its bitmaps when it is
 * cleaned up.
 */
package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

public abstract class LevelBackground 
{
	protected abstract void drawBackground(Canvas canvas, long levelTimeMillis, long actualTimeMillis);
	
	public abstract void recycleBitmaps();
}
