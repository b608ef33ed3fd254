/*
 * Picks the player ship's sprite frame from a 6×6 sheet based on its velocity. A roll position is
 * stepped at 15 steps per second of level time and clamped to ±5. It leans toward the direction of
 * horizontal motion and eases back to 0 when there is none. Downward motion uses the non-thrust
 * frames 25–35; when the ship is level and still, the thrusting frames 19–24 are cycled.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;

public class MainShip_SpriteTile extends Ship_SpriteTile
{
	/**
	 * Integer division, so each step is 66 ms.
	 */
	static final long MILLIS_PER_FRAME = 1000/15;
	static final int MAX_ROLL = 5;

	static final int THRUSTED_FULLROLL_RIGHT = 14;
	static final int THRUSTED_STARTROLL_LEFT = -1;
	static final int THRUSTED_FWD_START_FRAME = 19;
	static final int THRUSTED_FWD_END_FRAME = 24;
	static final int THRUSTED_FULLROLL_LEFT = 4;
	static final int NONTHRUST_LEFT_FRAME = 25;
	static final int NONTHRUST_RIGHT_FRAME = 35;
	static final int NONTHRUST_FWD_FRAME = 30;
	
	int mRollPos = 0;
	int mLastIndex = THRUSTED_FWD_START_FRAME;
	long mLastFrameTime = 0;
	
	
	public MainShip_SpriteTile(Resources res, int resID)
	{
		super(res, resID, 6, 6, true);
	}
	
	@Override
	int getImageIndex(float horzVel, float vertVel, long levelTimeMillis)
	{
		if (mLastFrameTime == 0)
		{
			mLastFrameTime = levelTimeMillis;
		}
		
		// Only whole steps are taken, and the remainder carries over. Example: last 0, now 150 → 2
		// steps, mLastFrameTime becomes 132 and 18 ms carry to the next call.
		long framesToUpdate = (levelTimeMillis - mLastFrameTime)/MILLIS_PER_FRAME;
		mLastFrameTime += (framesToUpdate * MILLIS_PER_FRAME);		
		
		
		if (framesToUpdate > 0)
		{	
			if (horzVel == 0)
			{			
				//return to non horzvel animation
				if (mRollPos < 0)
				{					
					// Moves toward 0 by at most the steps elapsed and never overshoots. Example:
					// roll -3 with 5 steps → 0.
					mRollPos += (framesToUpdate > -mRollPos ? -mRollPos : framesToUpdate);
				}
				else if (mRollPos > 0)
				{
					mRollPos -= (framesToUpdate > mRollPos ? mRollPos : framesToUpdate);				
				}
			}
			else
			{
				if (horzVel < 0)
				{
					//rolling to left
					mRollPos -= framesToUpdate;
				}
				else if (horzVel > 0)
				{
					//rolling to right
					mRollPos += framesToUpdate;
				}
					
				
				if (mRollPos < -MAX_ROLL)
				{		
					mRollPos = -MAX_ROLL;
				}
				else if (mRollPos > MAX_ROLL)
				{
					mRollPos = MAX_ROLL;
				}	
			}
		}
		
		// Choose image to display, based on horizontal velocity.
		if (vertVel > 0.1f)
		{
			// Rolls -5..5 map to frames 25..35, with no roll at 30.
			mLastIndex = mRollPos + MAX_ROLL + NONTHRUST_LEFT_FRAME;	
		}
		else if (mRollPos == 0 && horzVel == 0)
		{
			// Advances one frame per call, not per timed step, and restarts at 19 after 24 or when
			// coming from any frame outside the forward range.
			if (mLastIndex < THRUSTED_FWD_START_FRAME || mLastIndex >= THRUSTED_FWD_END_FRAME)
			{
				mLastIndex = THRUSTED_FWD_START_FRAME;
			}
			else
			{
				mLastIndex++;
			}
		}
		else
		{
	        // Also covers small leftward speeds: rolls -5..5 map to frames 4..14. For faster
	        // leftward motion, a negative roll gives -1 - roll (for example, roll -3 → 2) and a
	        // positive roll gives 19 - roll.
	        if (horzVel > -1)
	        {
	            mLastIndex = mRollPos + MAX_ROLL + THRUSTED_FULLROLL_LEFT;
	        }
	        else if (mRollPos == 0)
	        {
	            mLastIndex = THRUSTED_FWD_START_FRAME;
	        }
	        else if (mRollPos < 0)
	        {
	            mLastIndex = THRUSTED_STARTROLL_LEFT - mRollPos;
	        }
	        else
	        {
	            mLastIndex = THRUSTED_FWD_START_FRAME - mRollPos;
	        }
		}
		
		return ( mLastIndex );
	}

}
