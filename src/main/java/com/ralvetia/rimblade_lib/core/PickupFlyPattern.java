/*
 * Moves a pickup straight down from its spawn point at a fixed speed, and update reports false
 * once it passes the bottom of the canvas.
 */
package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

public class PickupFlyPattern extends FlyPattern
{

	float mSpawnY;
	float mDropVel;
	
	public PickupFlyPattern(float inDropVel)
	{
		// Converts pixels per second to pixels per millisecond. Example: 200 → 0.2, so 1000 ms
		// after spawn the pickup is 200 px lower.
		mDropVel = inDropVel/1000;
		
		Pos.x = -10000;
		mSpawnY = -10000;
	}
	
	public void placeAt(FloatPoint pointToSpawnAt)
	{
		Pos.x = pointToSpawnAt.x;
		mSpawnY = Pos.y = pointToSpawnAt.y;
	}
	
	@Override
	public boolean update(Canvas canvas, long timeSinceSpawnMillis) 
	{
		Pos.y = mSpawnY + (timeSinceSpawnMillis * mDropVel);
		
		return (Pos.y < canvas.getHeight());
	}

}
