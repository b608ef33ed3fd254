package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;

/**
 * The side ship's sheet, 3 x 2: banking left, straight and banking right, with the thruster on
 * in the top row and off in the bottom row (while it drops back).
 */
public class Buster_SpriteTile extends Ship_SpriteTile
{
	static final int COLUMNS = 3;

	public Buster_SpriteTile(Resources res, int resID)
	{
		super(res, resID, COLUMNS, 2, true);
	}

	@Override
	int getImageIndex(float horzVel, float vertVel, long levelTimeMillis)
	{
		// Column follows the sign of the horizontal velocity: 0 for left, 1 for still, 2 for
		// right.
		int column = horzVel < 0 ? 0 : (horzVel > 0 ? 2 : 1);
		int row = vertVel > 0 ? 1 : 0;
		// Example: dropping back while banking right gives row 1, column 2, which is index 5.
		return row * COLUMNS + column;
	}
}
