package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

/**
 * Classes that implement this update themselves at a specified time when asked
 */
public interface Updatable {
	/**
	 * Tells the object to update itself
	 * 
	 * @param canvas
	 *            Canvas in which it is being drawn on
	 * @param timeSinceSpawnMillis
	 *            Time since it was first spawned, most helpful if their update goes on a time-scale
	 *            (not frame scale)
	 * @return If TRUE: Keep updating me  If FALSE: Remove from the updatable list
	 */
	boolean update(Canvas canvas, long timeSinceSpawnMillis);
}
