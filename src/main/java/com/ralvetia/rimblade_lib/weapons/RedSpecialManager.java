/*
 * Runs a timed special in which the buster leaves the ship and chases an enemy, damaging whatever
 * its spinning fireball sprite covers. init sets the start point, target and clock. While the
 * weapon is active, each update retargets if needed, points the tracker straight at the target,
 * moves the buster, passes its position to the player ship and draws it. The drawn sprite bounds
 * then become the rectangle that collideWithEnemies tests. When the weapon expires, update puts
 * the buster back on its leash and returns false.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.core.Tracker;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

public class RedSpecialManager extends BaseSpecialManager {
	/**
	 * One point of damage per 10 ms of flight; leftover milliseconds carry over in fracTime.
	 */
	static final long timeForOneDamage = 10L;
	long fracTime = 0L;
	Rect collisionRect;
	long lastTimeMoveMillis = 0L;
	float xDirection;
	float yDirection;
	int deltaMillis = 0;
	Enemy mTarget = null;
	static final float speed = .5f;
	Enemy Target;
	FloatPoint originPoint;//buster Pos	
	Tracker mTracker;
	
	public RedSpecialManager(Resources res)
	{
		LoadAllResources(res);
		
		originPoint = new FloatPoint();
		collisionRect = new Rect();
		mTracker = new Tracker();
	}
	
	private void LoadAllResources(Resources res)
	{
	}

	
	@Override
	public void collideWithEnemies(EnemyManager enemies,long curTimeMilis) 
	{
		if(IsSpecialWeaponActive(curTimeMilis))
		{
			// deltaMillis is the last updatePos step, so update must run before this each frame.
			// Example: fracTime 7 and a 16 ms step give 23 / 10 = 2 damage, with 3 ms carried
			// over.
			int damage = (int) ((fracTime + deltaMillis) / timeForOneDamage);
			fracTime = (fracTime + deltaMillis) % timeForOneDamage;
			Level.ActiveLevel.mEnemyManager.collideRectBullet(collisionRect,curTimeMilis,damage);
		}
	}

	@Override
	public boolean init(float xLoc,float yLoc,int inPower, float busterX, float busterY,long levelTimeMillis)
	{
		return init(xLoc,yLoc,inPower,busterX,busterY,levelTimeMillis,findEnemy() );
	}
	public boolean init(float xLoc,float yLoc,int inPower, float busterX, float busterY,long levelTimeMillis,Enemy inTarget) {
		weaponStartTime = levelTimeMillis;
		Target = inTarget;
		originPoint.x = busterX;
		originPoint.y = busterY;
		// Reset so the first move covers only the time since firing.
		lastTimeMoveMillis = levelTimeMillis;
		fracTime = 0L;
		
		if(Target == null)
			mTracker.init(originPoint, 0,levelTimeMillis);
		else
			mTracker.init(originPoint,levelTimeMillis,Target.getFlyPattern().Pos);
		PlayFireSound(true);
		return true;
	}
	
	
	// MAIN FUNC
	@Override
	public boolean update(Canvas canvas,long curTimeMilis) {
		boolean active = true;
		if(IsSpecialWeaponActive(curTimeMilis))
		{
			if(PlayerShip.ActiveShip.busterOnLeash)
				PlayerShip.ActiveShip.busterOnLeash = false; // so it stays where it spawns
			if(Target == null || Target.ActiveState != Enemy.ACTIVE)
			{
				Target = findEnemy();
				if(Target != null)
					mTracker.targetPt = Target.getFlyPattern().Pos;
				
				if(Target == null || Target.ActiveState != Enemy.ACTIVE)
					mTracker.targetPt = PlayerShip.ActiveShip.PlayerPos;
			}
			if(Target != null && Target.ActiveState == Enemy.ACTIVE)
			{
				if( mTracker.targetPt != Target.getFlyPattern().Pos)
					mTracker.targetPt = Target.getFlyPattern().Pos;
			}
			
			// The heading is set straight to the desired direction each frame; Tracker.update is
			// not called here.
			mTracker.dir = mTracker.getDesiredDir();
		
			updatePos(canvas,curTimeMilis);
			draw(canvas,curTimeMilis);
		}else 
		{ // buster returns to the ship
			if(!PlayerShip.ActiveShip.busterOnLeash)
				PlayerShip.ActiveShip.busterOnLeash = true;
			PlayFireSound(false);
			active = false;
		}
		return active;

	}

	private void updatePos(Canvas canvas,long curTimeMilis)
	{
		xDirection = mTracker.getXDir();
		yDirection = mTracker.getYDir();
		deltaMillis = (int)(curTimeMilis-lastTimeMoveMillis);
		// Distance is elapsed time times 0.5 times scale along the heading; for example, 20 ms at
		// scale 1 with xDirection 1 moves 10 units.
		float xMov = (float)deltaMillis * speed * xDirection * GlobalResources.scale;
		float yMov = (float)deltaMillis * speed * yDirection * GlobalResources.scale;
		
		originPoint.x += xMov;
		originPoint.y += yMov;

		PlayerShip.ActiveShip.mBusterPosX = originPoint.x;
		PlayerShip.ActiveShip.mBusterPosY = originPoint.y;
		
		// Only the sign of each direction component is passed to the ship, as -1, 0 or 1.
		if(xDirection>0)
			PlayerShip.ActiveShip.mBusterMovingHorz = 1.0f;
		else if(xDirection<0)
			PlayerShip.ActiveShip.mBusterMovingHorz = -1.0f;
		else
			PlayerShip.ActiveShip.mBusterMovingHorz = 0.0f;
		if(yDirection>0)
			PlayerShip.ActiveShip.mBusterMovingVert = 1.0f;
		else if(yDirection<0)
			PlayerShip.ActiveShip.mBusterMovingVert = -1.0f;
		else
			PlayerShip.ActiveShip.mBusterMovingVert = 0.0f;

		lastTimeMoveMillis = curTimeMilis;
	}
	
	private void draw(Canvas canvas,long curTimeMilis)
	{
		
		// The spin angle advances one degree per 2 ms and wraps at 360, so 1000 ms gives 140; the
		// two draws turn in opposite directions.
		float rotationAmount = (float)((curTimeMilis/2)%360);
		GlobalResources.Instance.TwinFireball.draw(canvas,originPoint,rotationAmount,true,false,curTimeMilis);
		GlobalResources.Instance.TwinFireball.draw(canvas,originPoint,-rotationAmount,true,false,curTimeMilis);
		// Collision uses the bounds of the second, counter-rotated draw.
		collisionRect.set(GlobalResources.Instance.TwinFireball.LastDrawnRect);
	}
	
	//returns null if none found
	public Enemy findEnemy()
	{
		// The cached target is kept while it stays ACTIVE, so a new one is looked up only after it
		// is gone.
		if(mTarget == null || mTarget.ActiveState != Enemy.ACTIVE)
			mTarget = Enemy.GetNextActiveTrackableEnemy();
		return mTarget;
	}
}
