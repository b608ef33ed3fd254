/*
 * Fires spreads of wave bullets from a pool of 24, taking slots in rotation.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.Level;

public class WavePlayerBulletManager extends BasePlayerBulletManager
{
	public WavePlayerBulletManager(Resources res)
	{
		fireDelayMillis = 400L;
		mBulletDamage = 27;
		numberOfBullets = 24;
		mFireSoundSampleID = MusicPlayer.GreenFireSoundSampleID;
		mBulletArray = new BaseBullet[numberOfBullets];
		for(int i=0; i<numberOfBullets;i++)
			mBulletArray[i] = new WaveBullet();
		mBulletHitSoundID = Level.musicPlayer.LoadSoundSample(R.raw.bullet_hit);
	}

	private void createBulletAt(float xLoc, float yLoc, float xDir,	float yDir)
	{
		mBulletArray[nextBulletIndex].createBulletAt(xLoc, yLoc, xDir, yDir);
		// Wraps at 24, so three full 8-shot volleys fill the pool.
		nextBulletIndex = (nextBulletIndex + 1) % numberOfBullets;
	}

	@Override
	public boolean createSeveralBulletsAt(float xLoc, float yLoc, int directionPower, float busterX,float busterY,long levelTimeMillis) 
	{
		boolean ret = false;
		if(canCreateBullet)
		{
			lastFireTime = levelTimeMillis;
			canCreateBullet = false;
			// Power 1 fires three ship shots with y of -1 and x of 0 or ±0.25. Power 2 adds two
			// ±0.25 shots from the buster. Power 3 or more adds a straight buster shot and a wider
			// ±0.5 ship pair, 8 in all, with one sound per volley.
			if(directionPower > 0)
			{	
				PlayFireSound();
				createBulletAt(xLoc,yLoc,0,-1);				
				createBulletAt(xLoc, yLoc,0.25f,-1);
				createBulletAt(xLoc, yLoc,-0.25f,-1);
				if(directionPower > 1)
				{
					
					createBulletAt(busterX, busterY,0.25f,-1);
					createBulletAt(busterX, busterY,-0.25f,-1);
					if(directionPower > 2)
					{
						createBulletAt(busterX, busterY,0,-1);
						createBulletAt(xLoc, yLoc,0.5f,-1);
						createBulletAt(xLoc, yLoc,-0.5f,-1);
					}
				}
				
			}
			ret = true;
		}
		return ret;
		
	}
}
