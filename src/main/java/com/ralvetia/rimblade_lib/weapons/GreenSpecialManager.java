/*
 * Special weapon that sends a homing green ball with a trail of smaller balls behind it, damaging
 * enemies under any of them while the special lasts. update replaces a target that is no longer
 * ACTIVE, steers through the Tracker, moves the lead ball, records its path, and draws the lead
 * and trail balls, filling collisionRects and timeSinceSpawn. collideWithEnemies then uses those
 * rectangles and the frame's deltaMillis, so it depends on values that update leaves behind.
 * Damage builds up at one point per 10 ms of movement time.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.core.Tracker;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

public class GreenSpecialManager extends BaseSpecialManager
{
	public static final int numberOfBullets = 5;
	public static final long timeBetweenBullets = 77;
	public static final long trailTime = 462; 
	/**
	 * Damage is based on time: one point per this many milliseconds, with the leftover carried
	 * between frames in fracTime.
	 */
	final static long timeForOneDamage = 10;
	final static float speed = .5f;
	final static long TIME_BETWEEN_TURNS = 20;
	Enemy Target;

	/**
	 * Milliseconds left over from the last damage division, always below timeForOneDamage.
	 */
	long fracTime = 0;
	Enemy mTarget = null;
	/**
	 * Number of valid entries in pastPoints and pastTimes, capped at trailLength.
	 */
	int loopsSinceSpawn = 0;
	FloatPoint originPoint;
	FloatPoint trailPoint;
	float xDirection, yDirection;
	long lastTimeMoveMillis = 0;
	int deltaMillis = 0;
	RectF mCircleRectF = new RectF();
	Rect mCircleRect = new Rect();
	Paint mCirclePaint = new Paint();
	Paint debugPaint;

	/**
	 * Index 0 is the lead ball and 1 to 4 are the trail balls; draw rewrites them each frame.
	 */
	Rect[] collisionRects = new Rect[numberOfBullets];
	
	final static int trailLength = 28;

	// for running trail
	float[][] pastPoints = new float [trailLength][];
	/**
	 * Newest sample first: index 0 holds the latest position time, and older samples lie further
	 * down.
	 */
	long[] pastTimes = new long[trailLength];

	/**
	 * Set by draw and read by collideWithEnemies, so trail balls that have not appeared yet do no
	 * damage.
	 */
	long timeSinceSpawn;

	Tracker mTracker = new Tracker();

	public GreenSpecialManager(Resources mRes)
	{	
		super();

		mTracker.timeBetweenTurns = TIME_BETWEEN_TURNS;
		originPoint = new FloatPoint();
		trailPoint = new FloatPoint();

		for (int i = 0; i < trailLength; ++i)
		{
			pastPoints[i] = new float [2];
		}

		for (int i=0; i<numberOfBullets; ++i)
			collisionRects[i] = new Rect();

		mCirclePaint.setARGB(180, 0,255,0);
		mCirclePaint.setStyle(Paint.Style.STROKE);

	}

	public void collideWithEnemies(EnemyManager em, long currentTimeMillis)
	{
		if (IsSpecialWeaponActive(currentTimeMillis))
		{
			// E.g. fracTime 3 and a 16 ms frame give 19 / 10 = 1 point now and keep 9 for the next
			// frame.
			int totalDamage = (int)((fracTime + deltaMillis) / timeForOneDamage);
			fracTime = (fracTime + deltaMillis) % timeForOneDamage; // save remainder for next time

			// Slot i joins once (i+1)*77 ms have passed since init, the same delay at which draw
			// starts placing that ball.
			for (int i = 0; i < numberOfBullets && ((i+1) * timeBetweenBullets) < timeSinceSpawn; ++i)
			{
				Level.ActiveLevel.mEnemyManager.collideRectBullet(collisionRects[i], currentTimeMillis, totalDamage);
			}
		}
	}

	public Enemy findEnemy()
	{
		// Only an ACTIVE target is treated as alive; any other state drops it.
		if (mTarget == null || mTarget.ActiveState != Enemy.ACTIVE) // if have no target or locked target has died
		{
			// A null result is handled by InitLeadBulletWithTarget, which then aims at the
			// player's position.
			mTarget = Enemy.GetNextActiveTrackableEnemy();
		}

		return mTarget;
	}

	public boolean init(float xLoc, float yLoc, int buster_level, float bXLoc, float bYLoc, long currentTimeMillis)
	{
		// Without an explicit target it locks onto the kept enemy, or the next active one.
		return init(xLoc, yLoc, buster_level, bXLoc, bYLoc, currentTimeMillis, findEnemy());	
	}

	public boolean init(float xLoc, float yLoc, int buster_level, float bXLoc,float bYLoc, long currentTimeMillis, Enemy inTarget)
	{
		weaponStartTime = currentTimeMillis; // sets weapon active
		Target = inTarget;

		InitLeadBulletWithTarget();

		originPoint.x = xLoc;
		originPoint.y = yLoc;

		// Starting the movement clock at init makes the first step measure from launch.
		lastTimeMoveMillis = currentTimeMillis;
		fracTime = 0;
		// Resetting the count discards the previous trail, so old positions are never
		// interpolated.
		loopsSinceSpawn = 0;

		mTracker.init(originPoint, 0, currentTimeMillis);

		PlayFireSound(true);

		return true;
	}

	private void InitLeadBulletWithTarget()
	{
		if (Target != null)
			mTracker.targetPt = Target.getFlyPattern().Pos;
		else
			mTracker.targetPt = PlayerShip.ActiveShip.PlayerPos;

	}
	public boolean update(Canvas can, long currentTimeMillis)
	{
		if (IsSpecialWeaponActive(currentTimeMillis) == false)
		{
			PlayFireSound(false);
			return false;
		}

		// A target that died or left the ACTIVE state is replaced, and the tracker is re-aimed
		// before steering.
		if (Target == null || Target.ActiveState != Enemy.ACTIVE)
		{
			Target = findEnemy();
			InitLeadBulletWithTarget();
		}

		// The order matters: steer, move, record the new position, then draw from that history.
		mTracker.update(currentTimeMillis);

		updatePos(can, currentTimeMillis);
		updateTrail(can, currentTimeMillis);
		draw(can, currentTimeMillis);
		return true;
	}

	void updateTrail(Canvas can, long currentTimeMillis)
	{
		//increment last poss of the most recent bullet
		if (loopsSinceSpawn < trailLength)
			loopsSinceSpawn++;

		// Shifts samples one slot older, working down from the oldest valid slot so nothing is
		// overwritten before it is copied; once the count reaches trailLength, the oldest sample
		// drops off.
		for (int i = loopsSinceSpawn - 1; i > 0; --i) // updating poss of previous past loctaions
		{
			pastPoints[i][0] = pastPoints[i-1][0];
			pastPoints[i][1] = pastPoints[i-1][1];

			pastTimes[i] = pastTimes[i-1];		}

		//set most current past location to the one the bullet is at
		pastPoints[0][0] = originPoint.x;
		pastPoints[0][1] = originPoint.y;

		pastTimes[0] = currentTimeMillis;
	}

	private void updatePos(Canvas can, long currentTimeMillis)
	{
		if ( currentTimeMillis > weaponStartTime)  
		{
			xDirection = mTracker.getXDir();
			yDirection = mTracker.getYDir();

			// deltaMillis is also read by collideWithEnemies as this frame's damage time.
			deltaMillis = (int) (currentTimeMillis - lastTimeMoveMillis);

			// E.g. 16 ms at speed 0.5, scale 2 and x direction 1 moves the ball 16 px.
			float xIncrement = deltaMillis * speed * xDirection * GlobalResources.scale;
			float yIncrement = deltaMillis * speed * yDirection * GlobalResources.scale;

			originPoint.x += xIncrement;
			originPoint.y += yIncrement;

			lastTimeMoveMillis = currentTimeMillis;
		}
	}

	private void draw(Canvas can, long currentTimeMillis)
	{
		// the front ball
		mCircleRect.set( (int) originPoint.x - 40, (int) originPoint.y - 40,
				(int) originPoint.x + 40, (int) originPoint.y + 40 );

		// The lead ball is a circle outline in 80 px square bounds, and those bounds also serve as
		// collision rect 0.
		mCircleRectF.set(mCircleRect);
		can.drawArc(mCircleRectF, 0, 360, true, mCirclePaint);

		collisionRects[0].set(mCircleRect);

		// The time since launch also decides which trail balls exist, here and in
		// collideWithEnemies.
		timeSinceSpawn = currentTimeMillis - weaponStartTime;
		
		int j = 0; // float loc index
		
		// The first trail ball lags the lead by 154 ms and each later one by 77 ms more: 154, 231,
		// 308 and 385 ms for balls 1 to 4.
		int bulletDelay = (int)timeBetweenBullets * 2;

		//drawing the trail balls
		for (int i = 1; i < numberOfBullets && bulletDelay < timeSinceSpawn; ++i, bulletDelay = bulletDelay + (int)timeBetweenBullets)
		{
			// Finds the newest sample at least bulletDelay old; the delays only grow, so j never
			// moves back and the history is scanned once per frame.
			while (j < loopsSinceSpawn && currentTimeMillis - pastTimes[j] < bulletDelay)
			{
				++j;
			}
			
			if ( j < loopsSinceSpawn)
			{
					//linear interpolation
				if (j > 0)
				{
				long lateTime = pastTimes[j - 1];
				float mSpawnX = pastPoints[j-1][0];
				float mSpawnY = pastPoints[j-1][1];

				long earlyTime = pastTimes[j];
				float mTargetX = pastPoints[j][0];
				float mTargetY = pastPoints[j][1];

				// Interpolates at the moment currentTimeMillis - bulletDelay: at 1000 with a 154
				// ms delay and samples at 840 and 856, 6 of 16 ms places the ball 0.375 of the way
				// from the older point to the newer one.
				float valMillis = (currentTimeMillis - bulletDelay - earlyTime);
				float interval = lateTime - earlyTime;

				trailPoint.x = (mSpawnX - mTargetX) * (valMillis/interval) + mTargetX;
				trailPoint.y = (mSpawnY - mTargetY) * (valMillis/interval) + mTargetY;
				}
				else
				{
					trailPoint.x = originPoint.x;
					trailPoint.y = originPoint.y;
				}

			}
			else
			{
				// If the history is too short, the ball sits at the oldest recorded point.
				trailPoint.x = pastPoints[loopsSinceSpawn - 1][0];
				trailPoint.y = pastPoints[loopsSinceSpawn - 1][1];	
			}

			// Trail balls use 40 px bounds, half the size of the lead ball.
			mCircleRect.set( (int) (trailPoint.x) - 20, (int) (trailPoint.y) - 20,
					(int) (trailPoint.x) + 20, (int)(trailPoint.y) + 20 );

			mCircleRectF.set(mCircleRect);
			can.drawArc(mCircleRectF, 0, 360, true, mCirclePaint);

			// Written only for balls drawn this frame; collideWithEnemies applies the same time
			// gate before reading them.
			collisionRects[i].set(mCircleRect);

		}
	}

};
