package com.ralvetia.rimblade_lib.examples;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FlyPattern;

public class EnterThenSideToSideFlyPattern extends FlyPattern
{
	public EnterThenSideToSideFlyPattern(float dropVel, float horzVel)
	{
		// A negative x marks "not yet placed", because the canvas and drawable size are only known
		// in update.
		Pos.x = -10000; // indicate to initialize pos in the update function
		
		mDropVel = dropVel;
		mHorzVel = horzVel;
	}
	
	long mLastTimeMillis = 0;
	float mDropVel;
	float mHorzVel;
	float endY; // where to stop the drop
	float sideBuffer; // how close you can get before turning around
	boolean movingRight = true;
	
	@Override
	public boolean update(Canvas canvas, long timeSinceSpawnMillis)
	{
		if (Pos.x < 0)
		{
			// Starts just above the top edge and drops until it sits fully on screen, one half
			// height down.
			Pos.y = -MyEnemy.DrawMe.HalfHeight;
			endY = MyEnemy.DrawMe.HalfHeight;
			sideBuffer = MyEnemy.DrawMe.HalfWidth;
			Pos.x = canvas.getWidth() / 2;
		}
		
		// Elapsed time since the previous update; on the first call this is the whole time since
		// spawn.
		float dTimeMillis = timeSinceSpawnMillis - mLastTimeMillis;
		mLastTimeMillis = timeSinceSpawnMillis;
		
		// continue to drop or horizontal
		if (Pos.y < endY)
		{
			Pos.y += mDropVel * dTimeMillis;
		}
		else
		{
			// done dropping. Just in case, make sure the y position is where it should end
			if (Pos.y > endY)
				Pos.y = endY;
			
			// update horizontal position
			if (movingRight)
			{
				Pos.x += mHorzVel * dTimeMillis;
				// The turn happens only after crossing the buffer, so the position can overshoot
				// slightly by one step.
				if (Pos.x > (canvas.getWidth() - sideBuffer))
				{
					movingRight = false;
				}
			}
			else
			{
				Pos.x -= mHorzVel * dTimeMillis;
				if (Pos.x < sideBuffer)
				{
					movingRight = true;
				}
			}
		}
		
		return true;
	}
}
