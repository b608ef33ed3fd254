/*
 * Homing missile that steers toward an enemy through a Tracker and leaves a fading gradient trail.
 * Creation sets a starting direction index and a target. Each update draws the trail, moves along
 * the tracker's heading, lets the tracker turn only while the target is ACTIVE, and records a
 * trail point whenever the heading index changes. The recording and drawing methods share a shift
 * buffer of up to 31 points, with the newest at index 0. Each trail segment uses a shader built in
 * advance for its direction.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.core.Tracker;
import com.ralvetia.rimblade_lib.enemies.Enemy;

//tracking missiles
public class MissileBullet extends BaseBullet {
	static final long TIME_BEWEEN_TURNS = 20L;
	RotateDrawable mSpriteDrawer;
	Tracker mTracker;
	Enemy mTarget;
	
	/**
	 * Capacity of the trail history; once all 31 slots are filled, each new point pushes the
	 * oldest one out.
	 */
	static final int trailBoxes = 31; 
	long[] pastTimes;
	float[][] pastPoints;
	static final long trailTime = 500;
	/**
	 * Reciprocal of the 500 ms fade time, so multiplying by it turns a point's age into a 0..1
	 * fraction.
	 */
	static final float ItrailTime = (1.0f / (float)trailTime);
	Paint mTrailStartPaint;
	
	Matrix mPosMatrix;
	int[] pastDir;
	private Shader[] trailShaders;
	/**
	 * Static, so it is shared by every missile and computed once in setupPaint2 as half of scale
	 * times trailTime, which is 250 units at scale 1.
	 */
	private static float trailLegth = -1;
	Paint tempTrailPaint = new Paint();
	/**
	 * Number of filled trail slots, capped at trailBoxes; the drawing loops cover only filled
	 * slots.
	 */
	int loopsSinceSpawn = 0;

	
	public MissileBullet(RotateDrawable spriteDrawer,Paint trailStartPaint)
	{
		mSpriteDrawer = spriteDrawer;
		mTrailStartPaint = trailStartPaint;
		mTracker = new Tracker();
		mTracker.timeBetweenTurns = TIME_BEWEEN_TURNS;
		pastPoints = new float[trailBoxes][];
		pastTimes = new long[trailBoxes];
		for(int i=0; i < trailBoxes; i++)
			pastPoints[i] = new float[2];
		setupPaint2();
	}


	@Override
	public void createBulletAt(float xLoc,float yLoc,float xDir,float yDir)
	{
		// create bullet from point
		    int cDir = Tracker.getDesiredDir(new FloatPoint(), new FloatPoint(xDir, yDir), 0);
			while(cDir < 0)
				cDir += Tracker.threeSixtyDegrees;
			if(cDir >= Tracker.threeSixtyDegrees)
				cDir %= Tracker.threeSixtyDegrees;
			
			createBulletAt(xLoc,yLoc,cDir);
	}
	
	public void createBulletAt(float xLoc,float yLoc,int inDir)
	{
		Enemy target = Enemy.GetNextActiveTrackableEnemy();
		createBulletAt(xLoc,yLoc,inDir,target);
	}
	
	
	public void createBulletAt(float xLoc,float yLoc,int inDir,Enemy inTarget) 
	{
		// The base bullet gets a zero direction vector; update copies the tracker's heading into
		// xDirection and yDirection before each move.
		super.createBulletAt(xLoc, yLoc, 0, 0);
		mTarget = inTarget;
		loopsSinceSpawn = 0;
		if(mTarget != null)
			mTracker.init(mLocPoint, inDir,mTarget.getFlyPattern().Pos);
		else
			mTracker.init(mLocPoint, inDir,0L);
		// A value of -1 matches no heading, so the next updateTrail2 call records the spawn point;
		// update calls drawTrail2 only once loopsSinceSpawn is above zero.
		pastDir[0] = -1;
		
	}
	
	
	// draws the trail as plain lines fading out with age
	public void drawTrail(Canvas canvas,long time)
	{
		tempTrailPaint.set(mTrailStartPaint);
		long deltaTime = time - pastTimes[0];
		if(deltaTime < trailTime)
		{
			// Alpha falls off with the square of age: at 250 ms, (1 - 0.5)^2 = 0.25 gives alpha
			// 63, and at 500 ms or more it is 0.
			float paintAmount = 1.0f - (float)deltaTime*ItrailTime;
			paintAmount *= paintAmount;
			tempTrailPaint.setAlpha((int)(paintAmount*255.0f));
		}
		else
			tempTrailPaint.setAlpha(0);
		canvas.drawLine(mLocPoint.x,mLocPoint.y,pastPoints[0][0],pastPoints[0][1],tempTrailPaint);
		// Segment i joins points i and i+1 and fades by the age of the older point; the loop stops
		// at the first expired segment because every later entry is older still.
		for(int i=0; i<loopsSinceSpawn-1; i++)
		{
			deltaTime = time - pastTimes[i+1];
			if(deltaTime < trailTime)
			{
				float paintAmount = 1.0f - (float)deltaTime*ItrailTime;
				paintAmount *= paintAmount;
				tempTrailPaint.setAlpha((int)(paintAmount*255.0f));
			}
			else
			{
				tempTrailPaint.setAlpha(0);
				break;
			}
			canvas.drawLine(pastPoints[i][0],pastPoints[i][1],pastPoints[i+1][0],pastPoints[i+1][1],tempTrailPaint);
		}
	}
	
	
	private void setupPaint2()
	{
		if(trailLegth < 0)
			trailLegth = .5f*GlobalResources.scale*(float)trailTime;
		mPosMatrix = new Matrix();
		pastDir = new int[trailBoxes];
	
		// One gradient per direction index, running from (0,0) back against the heading: white at
		// the head and transparent trailLegth behind it. mTracker.dir is set to each index in turn
		// to get that direction's x and y.
		trailShaders = new LinearGradient[Tracker.threeSixtyDegrees];
		for(int i=0; i<trailShaders.length; i++)
		{
			mTracker.dir = i;
			trailShaders[i] = new LinearGradient(0,0,-trailLegth*mTracker.getXDir(),-trailLegth*mTracker.getYDir(), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
			
		}
	}
	// draws the trail with a gradient shader per direction segment
	private void drawTrail2(Canvas canvas,long time)
	{
		tempTrailPaint.set(mTrailStartPaint);
		long deltaTime = time - pastTimes[0];
		// While the missile flies, the head segment keeps the base paint's alpha; after it dies,
		// that segment also fades by the age of the newest point.
		if(active || deltaTime < trailTime)
		{
			if(!active)
			{
				float paintAmount = 1.0f - (float)deltaTime*ItrailTime;
				paintAmount *= paintAmount;
				tempTrailPaint.setAlpha((int)(paintAmount*255.0f));
			}
			// The shader is translated to the segment's newer end, so the gradient starts opaque
			// where the missile currently is.
			Shader cShader = trailShaders[pastDir[0]]; 
			mPosMatrix.setTranslate(mLocPoint.x,mLocPoint.y);
			cShader.setLocalMatrix(mPosMatrix); 
			tempTrailPaint.setShader(cShader);
			canvas.drawLine(mLocPoint.x,mLocPoint.y,pastPoints[0][0],pastPoints[0][1],tempTrailPaint);
			for(int i=0; i<loopsSinceSpawn-1; i++)
			{
				// Segment i runs from point i back to point i+1 and was flown on heading
				// pastDir[i+1], so that shader is anchored at point i.
				deltaTime = time - pastTimes[i];
				if(deltaTime < trailTime)
				{
					float paintAmount = 1.0f - (float)deltaTime*ItrailTime;
					paintAmount *= paintAmount;
					tempTrailPaint.setAlpha((int)(paintAmount*255.0f));
				}
				else
				{
					break;
				}
				cShader = trailShaders[pastDir[i+1]];
				mPosMatrix.setTranslate(pastPoints[i][0],pastPoints[i][1]);
				cShader.setLocalMatrix(mPosMatrix); 
				tempTrailPaint.setShader(cShader);
				canvas.drawLine(pastPoints[i][0],pastPoints[i][1],pastPoints[i+1][0],pastPoints[i+1][1],tempTrailPaint);
			}
		}
		
	}
	
	
	void updateTrail2(Canvas canvas,long time)
	{
		// only record a new trail point when the direction changes or the missile just died
		if(mTracker.dir == pastDir[0] && (active || !wasActive))
		{
			return;
		}
		// Shift every entry one slot older; when all 31 slots are full, the oldest entry is
		// overwritten.
		if (loopsSinceSpawn < trailBoxes) loopsSinceSpawn++;
		for(int i = loopsSinceSpawn-1; i > 0; i--)
		{
			pastPoints[i][0] = pastPoints[i-1][0];
			pastPoints[i][1] = pastPoints[i-1][1];
			pastTimes[i] = pastTimes[i-1];
			pastDir[i] = pastDir[i-1];
		}
		pastPoints[0][0] = mLocPoint.x;
		pastPoints[0][1] = mLocPoint.y;
		pastTimes[0] = time;
		pastDir[0] = mTracker.dir;
	}
	
	private boolean wasActive;
	// MAIN FUNCTION
	@Override
	public boolean update(Canvas canvas,long time) 
	{
		// The trail is drawn before this frame's move, so the head segment starts at the last
		// position.
		if(loopsSinceSpawn > 0 )
		{
			drawTrail2(canvas, time);
		}
			
		// A zero lastTurnAt is replaced by the current frame time before the tracker first runs.
		if(mTracker.lastTurnAt == 0)
			mTracker.lastTurnAt = time;
		
		if(active)
		{
			wasActive = true;
			xDirection = mTracker.getXDir();
			yDirection = mTracker.getYDir();
			super.update(canvas,time);
			// The missile turns only while its target is ACTIVE; otherwise it flies
			// straight on its current heading.
			if(mTarget != null && mTarget.ActiveState == Enemy.ACTIVE)
			{
				mTracker.update(time);
			}
			updateTrail2(canvas,time);
		}
		
		// Reached when the missile went inactive after the last frame; the final point is
		// recorded, and clearing wasActive stops further recording while the trail fades.
		if(!active && wasActive)
		{
			updateTrail2(canvas,time);
			wasActive = false;
		}
		
		return active;
	}
	
	void updateTrail(Canvas canvas,long time)
	{
		if (loopsSinceSpawn < trailBoxes) loopsSinceSpawn++;
		for(int i = loopsSinceSpawn-1; i > 0; i--)
		{
			pastPoints[i][0] = pastPoints[i-1][0];
			pastPoints[i][1] = pastPoints[i-1][1];
			pastTimes[i] = pastTimes[i-1];
		}
		pastPoints[0][0] = mLocPoint.x;
		pastPoints[0][1] = mLocPoint.y;
		pastTimes[0] = time;
	}

	@Override
	public void drawBullet(Canvas canvas, FloatPoint loc) 
	{
		// Sprite rotation is the heading index times DegreesPerIdx.
		mSpriteDrawer.draw(canvas, loc, mTracker.dir*Tracker.DegreesPerIdx, true, false, 0);
	
	}

}
