/*
 * Shared timing and looping-sound state for timed special weapons. A subclass init stamps
 * weaponStartTime, IsSpecialWeaponActive compares the clock against it, and PlayFireSound starts
 * or stops a single looped stream. The inner resolver exposes the same start time, so a sprite
 * animation can be synced to the weapon.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.AnimatedSpriteTile_StartTimeResolver;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.Updatable;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

public abstract class BaseSpecialManager implements Updatable
{
	/**
	 * Starting one full duration in the past keeps the weapon inactive for any non-negative clock
	 * until init runs.
	 */
	long weaponStartTime = -WeaponManager.SPECIAL_TIME;
	
	public class SpecialStartTimeResolver extends AnimatedSpriteTile_StartTimeResolver 
	{
		@Override
		public long GetAnimationStartTime() 
		{
			// As a non-static inner class it reads the enclosing manager's current start time on
			// every call.
			return weaponStartTime;
		}
	}
	
	SpecialStartTimeResolver myStartTimeResolver;
	
	public abstract boolean init(float xLoc, float yLoc,
			int buster_level, float bXLoc, float bYLoc, long currentTimeMillis);

	public abstract boolean update(Canvas can, long currentTimeMillis);
	public abstract void collideWithEnemies(EnemyManager em, long currentTimeMillis);
	
	
	int mSpecialSoundSampleID = 0;
	int mSoundStreamID = 0;
	
	public BaseSpecialManager()
	{
		mSpecialSoundSampleID = MusicPlayer.SpecialSoundSampleID;
	}
	
	protected void PlayFireSound(boolean soundOn) 
	{
		// A stream ID of 0 means no loop is playing, so repeated calls with the same flag do
		// nothing.
		if (soundOn && mSoundStreamID == 0) // turn sound on
		{
			mSoundStreamID = Level.musicPlayer.playLoopedSound(mSpecialSoundSampleID);			
		}
		else if (!soundOn && mSoundStreamID != 0) // turn sound off
		{
			Level.musicPlayer.StopSound(mSoundStreamID);
			mSoundStreamID = 0;
		}
	}
	
	/**
	 * The special lasts SPECIAL_TIME (3500 ms) from weaponStartTime, e.g. started at 10000 it is
	 * active until 13499.
	 */
	protected boolean IsSpecialWeaponActive(long currentTimeMillis)
	{
		return currentTimeMillis < weaponStartTime + WeaponManager.SPECIAL_TIME;
	}
};
