/*
 * Manages a fixed pool of player bullets that subclasses fill and fire, and enforces a cooldown
 * between volleys. Subclasses must set mBulletArray to numberOfBullets entries and clear
 * canCreateBullet when they fire. update re-enables firing after fireDelayMillis and advances
 * every bullet, and collideWithEnemies plays a single hit sound per call if any bullet struck.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

public abstract class BasePlayerBulletManager
{
	abstract public boolean createSeveralBulletsAt(float xLoc, float yLoc, int buster_level, float bXLoc, float bYLoc, long currentTimeMillis);

	protected BaseBullet[] mBulletArray;

	protected int numberOfBullets = 32;
	protected int nextBulletIndex = 0;
	
	protected long fireDelayMillis = 500;
	protected long lastFireTime = 0;
	protected boolean canCreateBullet = true;
	protected int mBulletDamage = 10; // default for bullet manager
	
	protected int mFireSoundSampleID;

	protected int mBulletHitSoundID;
	
	public BasePlayerBulletManager() // base constructor
	{
		nextBulletIndex = 0;
		mBulletHitSoundID = Level.musicPlayer.LoadSoundSample(R.raw.bullet_hit);
	}

	public void update(Canvas can, long currentTimeMillis)
	{
		// More than fireDelayMillis must pass: after a volley at 1000 with the default of 500,
		// firing is re-enabled on the first update after 1500.
		if (canCreateBullet == false && currentTimeMillis - lastFireTime > fireDelayMillis)
		{
			canCreateBullet = true;
		}

		// Every slot is updated, active or not, so each bullet's timestamp stays current.
		for (int i=0; i < numberOfBullets; ++i)
		{
			mBulletArray[i].update(can, currentTimeMillis);
		}
	}
	
	public void collideWithEnemies(EnemyManager em, long currentTimeMillis)
	{
		boolean isSound = false;

		for (int i=0; i < numberOfBullets; ++i)
		{
			boolean curBulletSound = mBulletArray[i].collideWithEnemies(em, currentTimeMillis, mBulletDamage);
			
			// Only whether any bullet hit matters, so several hits in one call still give one
			// sound.
			if (isSound || curBulletSound)
				isSound = true;
			
			
		}
		
		if (isSound)
			Level.musicPlayer.playSound(mBulletHitSoundID);
	}


	
	protected void PlayFireSound()
	{
		Level.musicPlayer.playSound(mFireSoundSampleID);
	}

}
