package com.ralvetia.rimblade_lib.enemies;

import com.ralvetia.rimblade_lib.patterns.FastBullet_FiringPattern;

import java.util.ArrayList;

public class FiringPatternCollection extends FiringPattern
{
	public ArrayList<FiringPattern> FiringPatterns = new ArrayList<FiringPattern>();

	long mNextLoopTime = 0;
	long mLastFireTime = 0;

	// -- If this firing pattern should loop until it's owning enemy is destroyed, set this to the relative loop time offset to loop the firing pattern
	// -- (relative to the *firing time*, not the spawn time)
	public long LoopStartTime = -1;

	public void addFiringPattern(FiringPattern fp)
	{
		// Tracks the latest child fire time; both the loop period and the first loop point come
		// from it.
		if (fp.FiringTimeAfterSpawn_Millis > mLastFireTime)
		{
			mLastFireTime = fp.FiringTimeAfterSpawn_Millis;
			mNextLoopTime = fp.FiringTimeAfterSpawn_Millis;
		}

		// Children inherit the collection's offset, so set fireOffset before adding patterns.
		fp.fireOffset.x += this.fireOffset.x;
		fp.fireOffset.y += this.fireOffset.y;

		FiringPatterns.add(fp);
	}

	public void addFastBulletSpread(long fireTime_millis, float angle_deg, float half_Spread_deg, int numShots)
	{			
		//-- Calc our starting angle
		float currAngle = 360 + angle_deg - half_Spread_deg;
		// numShots of 1 divides by zero giving a NaN angle step; e.g. 90 deg, half spread 20, 5
		// shots: start 430, step 10.
		float dAngle = (half_Spread_deg + half_Spread_deg) / ((float) numShots - 1);

		for (int i = 0; i < numShots; i++)
		{
			FastBullet_FiringPattern fp = new FastBullet_FiringPattern(currAngle);
			fp.FiringTimeAfterSpawn_Millis = fireTime_millis;

			addFiringPattern(fp);

			currAngle += dAngle;
		}
	}

	public void addFastBulletSpray(long fireTime_millis, long time_incr, float angle_deg, float angle_incr, int numShots)
	{			
		//-- Calc our starting angle
		float currAngle = angle_deg;
		long currTime = fireTime_millis;

		for (int i = 0; i < numShots; i++)
		{
			FastBullet_FiringPattern fp = new FastBullet_FiringPattern(currAngle);
			fp.FiringTimeAfterSpawn_Millis = currTime;

			addFiringPattern(fp);

			currAngle += angle_incr;
			currTime += time_incr;
		}
	}

	@Override	
	public void update(Enemy e, long levelTimeMillis)
	{
		for (FiringPattern fp : FiringPatterns)
		{
			fp.update(e, levelTimeMillis);
		}

		// Loop period is mLastFireTime - LoopStartTime; e.g. last fire 2000, start 0: every child
		// and the loop point move 2000 ms later each cycle.
		if (LoopStartTime > -1 && mNextLoopTime > 0 && levelTimeMillis > e.SpawnTimeMillis + mNextLoopTime)
		{
			//-- Reset all fired flags for our current subshots
			for (FiringPattern fp : FiringPatterns)
			{
				fp.Fired = false;
				fp.FiringTimeAfterSpawn_Millis += (mLastFireTime - LoopStartTime);
			}

			mNextLoopTime += (mLastFireTime - LoopStartTime);

		}
	}

	public static FiringPattern CreateLoopingFiringPattern(FiringPattern loopThis)
	{
		FiringPatternCollection fp = null;
		// Null in gives null out, so callers can pass an absent pattern straight through.
		if (loopThis != null)
		{
			fp = new FiringPatternCollection();
			fp.addFiringPattern(loopThis);
			fp.LoopStartTime = 0;		
		}
		
		return fp;
	}

}
