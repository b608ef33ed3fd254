/*
 * Bullet manager whose volleys launch up to eight long bullets, depending on buster level, from a
 * 48-slot pool reused in round-robin order. createSeveralBulletsAt fires only when the base class
 * cooldown allows, every 200 ms here, and reports whether it fired.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.SpriteTile;

public class LongPlayerBulletManager extends BasePlayerBulletManager
{
	SpriteTile mSpriteDrawer;
	
	public LongPlayerBulletManager(Resources res)
	{
		super(); // base constructor gets bullet_hit sample

		mFireSoundSampleID = MusicPlayer.RedFireSoundSampleID;
		
		fireDelayMillis = 200;
		mBulletDamage = 30;
		numberOfBullets = 48;
		
		mSpriteDrawer = new SpriteTile(res, R.drawable.bullets, 4,2, false);
		
		// The pool is created after numberOfBullets is raised to 48, so its size matches the base
		// class loops.
		mBulletArray = new BaseBullet[numberOfBullets];
		
		for (int i=0; i<numberOfBullets; ++i)
			mBulletArray[i] = new LongBullet(mSpriteDrawer);
		
		mBulletHitSoundID = Level.musicPlayer.LoadSoundSample(R.raw.bullet_hit);
	}

	
	
	private void createBulletAt(float xLoc, float yLoc, float xDir, float yDir)
	{
		mBulletArray[nextBulletIndex].createBulletAt(xLoc, yLoc, xDir, yDir);
	
		// Wraps from 47 back to 0, so the oldest slot is relaunched whether or not its bullet is
		// still flying.
		nextBulletIndex = (nextBulletIndex + 1) % numberOfBullets;
	}
	
	public boolean createSeveralBulletsAt(float xLoc, float yLoc, int buster_level, float bXLoc, float bYLoc, long currentTimeMillis)
	{
		boolean success = true;
		
		if (canCreateBullet)
		{
			lastFireTime = currentTimeMillis;
			// Cleared here; the base update sets it again once the delay has passed.
			canCreateBullet = false;
			
		
			// and now for the ship's gun
			createBulletAt(xLoc+5, yLoc, 0, -1);
			createBulletAt(xLoc-25, yLoc, 0, -1);
			
			// Level 0 fires the two forward shots, level 1 adds one from (bXLoc, bYLoc), level 2
			// adds one backward, and level 3 and above add four diagonals, eight shots in all.
			if (buster_level > 0)
				createBulletAt(bXLoc, bYLoc, 0, -1);
			if (buster_level > 1)
				createBulletAt(xLoc, yLoc, 0, 1);
			if (buster_level > 2)
			{
				createBulletAt(xLoc, yLoc, 1, -1);
				createBulletAt(xLoc, yLoc, -1, -1);
				createBulletAt(xLoc, yLoc, 1, 1);
				createBulletAt(xLoc, yLoc, -1, 1);
			}
			
			PlayFireSound();
		}
		else
		{
			success = false;
	}
		
		return success;
	}

}
