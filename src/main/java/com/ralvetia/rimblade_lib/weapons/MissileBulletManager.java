/*
 * Fires homing missiles from a fixed pool of 36 MissileBullet objects that share one trail paint.
 * Each missile takes the next pool slot in turn, and slots are reused in rotation whether or not
 * their missile is still flying.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.content.res.Resources;
import android.graphics.Paint;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.enemies.Enemy;

public class MissileBulletManager extends BasePlayerBulletManager{
Paint mTrailStartPaint;

	public MissileBulletManager(Resources res)
	{
		fireDelayMillis = 300L;
		mBulletDamage = 20;
		numberOfBullets = 36;
		mTrailStartPaint = new Paint();
		mTrailStartPaint.setARGB(255, 200, 200, 255);
		mFireSoundSampleID = MusicPlayer.BlueFireSoundSampleID;
		mBulletArray = new BaseBullet[numberOfBullets];
		for(int i=0; i<numberOfBullets;i++)
		{
			mBulletArray[i] = new MissileBullet(GlobalResources.Instance.PlayerTrackingMissileSprite,mTrailStartPaint);
		}
		mBulletHitSoundID = Level.musicPlayer.LoadSoundSample(R.raw.bullet_hit);
	}

	@Override
	public boolean createSeveralBulletsAt(float xLoc,float yLoc,int directionPower,float busterX,float busterY,long levelTimeMillis) {
		boolean bulletsCreated = false;
		if(canCreateBullet)
		{
			// Volley size grows with directionPower: 0 fires 1 missile from the ship, 1 adds one
			// from the buster, 2 adds two ship missiles at headings 9 and 63, and 3 or more adds
			// the same pair from the buster, 6 in total.
			lastFireTime = levelTimeMillis;
			canCreateBullet = false;
			
			// Each missile asks for its own target through GetNextActiveTrackableEnemy.
			createBulletAt(xLoc,yLoc,0, Enemy.GetNextActiveTrackableEnemy());
			
			// buster
			if(directionPower > 0)	
				createBulletAt(busterX,busterY,0,Enemy.GetNextActiveTrackableEnemy());
			
			if(directionPower > 1)	
			{
				createBulletAt(xLoc,yLoc,9,Enemy.GetNextActiveTrackableEnemy());
				createBulletAt(xLoc,yLoc,63,Enemy.GetNextActiveTrackableEnemy());
			}
			if(directionPower > 2)
			{
				createBulletAt(busterX,busterY,9,Enemy.GetNextActiveTrackableEnemy());
				createBulletAt(busterX,busterY,63,Enemy.GetNextActiveTrackableEnemy());
			}
			
			
			bulletsCreated = true;
			PlayFireSound();
		}
		return bulletsCreated;
		
	}
	
	private void createBulletAt(float xLoc,float yLoc,int Dir,Enemy inTarget)
	{
		((MissileBullet)mBulletArray[nextBulletIndex]).createBulletAt(xLoc, yLoc,Dir,inTarget);
		// Wraps from 35 back to slot 0.
		nextBulletIndex = (nextBulletIndex+1) % numberOfBullets;
	}
}
