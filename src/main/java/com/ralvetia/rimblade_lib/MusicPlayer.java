package com.ralvetia.rimblade_lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class MusicPlayer
{
	private SoundPool mSoundPool;
	private AudioManager  mAudioManager;
	Context mContext;
	
	/**
	 * These IDs are static but set by each constructor call, so the newest MusicPlayer's pool IDs
	 * overwrite older ones; an ID is only valid with the SoundPool that loaded it.
	 */
	static public int RedFireSoundSampleID, GreenFireSoundSampleID, BlueFireSoundSampleID, SpecialSoundSampleID, PlayerHitSampleID, PlayerDeathSampleID, ExplosionSoundSampleID, ExplosionDeepSoundSampleID;
	static public int StarBlingSampleID, QuickBleepSampleID, AllEnemyHitSoundSampleID, IllBeBack_SoundSampleID, warning_sound, big_bullet_fire_soundID;
	
	boolean mIsPlayingMainMusic = false;

	/** Music is played through MediaPlayers rather than the SoundPool */
	MediaPlayer mMainMenuPlayer = null;
	MediaPlayer mLevelPlayer = null;
	
	/** We'll also need to keep track of looped sounds, so we can pause/resume them when the game is paused/resumed */
	static final int NUM_LOOPED_STREAM_IDs = 16;
	/**
	 * Slot value 0 means free, so a stream ID of 0 is never tracked; at most 16 looped sounds are
	 * tracked, and any beyond that still play but are not paused, resumed or re-volumed.
	 */
	int[] mLoopedStreamIDs;
	
	public MusicPlayer (Context theContext)
	{
		mContext = theContext;
    	// Up to 10 sounds can play at once on the music stream; the final 0 is the sample-rate
    	// quality argument.
    	mSoundPool = new SoundPool (10, AudioManager.STREAM_MUSIC, 0);
    	mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    	
    	mLoopedStreamIDs = new int[NUM_LOOPED_STREAM_IDs];
    	for (int idIdx=0; idIdx < NUM_LOOPED_STREAM_IDs; ++idIdx)
    		mLoopedStreamIDs[idIdx] = 0;
    	
    	//preload our sounds
    	RedFireSoundSampleID = LoadSoundSample (R.raw.red_bullet_shoot);
    	GreenFireSoundSampleID = LoadSoundSample (R.raw.green_bullet_shoot);
    	BlueFireSoundSampleID = LoadSoundSample (R.raw.blue_bullet_shoot);
    	SpecialSoundSampleID = LoadSoundSample (R.raw.special_weapon);
    	PlayerHitSampleID = LoadSoundSample (R.raw.player_hit);
    	PlayerDeathSampleID = LoadSoundSample (R.raw.player_death);
    	ExplosionSoundSampleID = LoadSoundSample (R.raw.explode);
    	ExplosionDeepSoundSampleID = LoadSoundSample (R.raw.explode_deep);
    	StarBlingSampleID = LoadSoundSample (R.raw.star_bling);
    	QuickBleepSampleID = LoadSoundSample (R.raw.quick_bleep);
    	AllEnemyHitSoundSampleID = LoadSoundSample (R.raw.all_enemy_hit);
    	IllBeBack_SoundSampleID = LoadSoundSample (R.raw.ill_be_back);
    	warning_sound = LoadSoundSample (R.raw.warning);
    	big_bullet_fire_soundID = LoadSoundSample (R.raw.big_bullet_fire);
	}
	
	/** SetVolumeMusic - 0 means silent, 1 means 100% of the device volume */
	public void SetVolumeMusic (float volume)
	{
		UserSettings.Settings.Music_Volume = volume;
		// The stored setting stays 0..1, and the applied gain is scaled by the device's music
		// stream level. For example 0.5 with the device at 6 of 15 gives 0.5 * 0.4 = 0.2.
		volume *= getStreamVolume();
    	if (mMainMenuPlayer != null) mMainMenuPlayer.setVolume(volume, volume);
    	if (mLevelPlayer != null) mLevelPlayer.setVolume(volume, volume);
	}
	public float GetVolumeMusic () { return UserSettings.Settings.Music_Volume; }
	public float GetVolumeSFX () { return UserSettings.Settings.SFX_Volume; }
	public void SetVolumeSFX (float volume)
	{
		UserSettings.Settings.SFX_Volume = volume;
		volume *= getStreamVolume();
    	// Only tracked looped streams get the new level; one-shot sounds keep the level they
    	// started with.
    	for (int idIdx=0; idIdx < NUM_LOOPED_STREAM_IDs; ++idIdx)
    	{
    		if (mLoopedStreamIDs[idIdx] != 0)
    		{
    	    	mSoundPool.setVolume(mLoopedStreamIDs[idIdx], volume, volume);
    		}
    	}
	}
	
    public void SetMainMenuMusic (int resID)
    {
    	// The old player is stopped and released before being replaced; the new one waits for a
    	// PlayMainMenuMusic(true).
    	if (mMainMenuPlayer != null) { mMainMenuPlayer.stop(); mMainMenuPlayer.release(); }
    	mIsPlayingMainMusic = false;
    	mMainMenuPlayer = MediaPlayer.create(mContext, resID);
    	mMainMenuPlayer.setLooping(true);
    	SetVolumeMusic(UserSettings.Settings.Music_Volume);
    }
    public void PlayMainMenuMusic (boolean play)
    {
    	// The flag only changes when a player is set, so a request made before SetMainMenuMusic
    	// does not block the next one; a repeated matching call is ignored.
    	if (play != mIsPlayingMainMusic)
    	{
	    	if (mMainMenuPlayer != null)
	    	{
		    	if (play)
		    	{
		    		// Stopping level music first keeps only one music track playing at a time.
		    		PlayLevelMusic(false);
		    		mMainMenuPlayer.start();
		    	}
		    	else
		    	{
		    		mMainMenuPlayer.pause();
		    	}
	    	}
	    	if (mMainMenuPlayer != null) mIsPlayingMainMusic = play;
    	}   
    }

    public void SetLevelMusic (int resID)
    {
    	ReleaseLevelMusic();
    	mLevelPlayer = MediaPlayer.create(mContext, resID);
    	mLevelPlayer.setLooping(true);
    	SetVolumeMusic(UserSettings.Settings.Music_Volume);
    }
    /** Releases the level's player, as when the level is left; SetLevelMusic makes a new one. */
    public void ReleaseLevelMusic ()
    {
    	if (mLevelPlayer != null) mLevelPlayer.release();
    	mLevelPlayer = null;
    }
    public void PlayLevelMusic (boolean play)
    {
    	if (mLevelPlayer != null)
    	{
	    	if (play)
	    	{
		    	// This is the mirror of PlayMainMenuMusic, so starting one track always pauses the
		    	// other; the two calls cannot recurse, because the flag check stops the second
		    	// one.
		    	PlayMainMenuMusic(false);
	    		mLevelPlayer.start();
	    	}
	    	else
	    	{
	    		mLevelPlayer.pause();
	    	}
    	}
    }

    /** returns an ID to later pass back to this API */
	public int LoadSoundSample (int resID)
	{
		// Loading is asynchronous, so playing an ID right after loading may be silent until the
		// load finishes.
		return mSoundPool.load(mContext, resID, 1);
	}
	
	/** queries the system for its stream volume ratio, which is a scalar applied to the SoundPool's for volume */
	private float getStreamVolume()
	{
		float volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The ratio is current over max stream steps, in the range 0..1; both are ints, so
		// assigning to a float first avoids integer division.
		return volume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/** pass in the sample ID returned from a successful call to LoadSoundSample
	 * 		returns a streamID which will identify this particular playback-instance of the sample */
	public int playSound(int sampleID)
	{
		float volume = UserSettings.Settings.SFX_Volume * getStreamVolume();
		return mSoundPool.play(sampleID, volume, volume, 1, 0, 1f);
	}
	/** StreamID is just so in case we need to stop this particular playhead of the sample later */
	public int playLoopedSound (int sampleID)
	{
		float volume = UserSettings.Settings.SFX_Volume * getStreamVolume();
		// A loop value of -1 repeats forever until StopSound is called; a failed play returns 0,
		// which the slot search then stores as if it were an empty slot.
		int streamID = mSoundPool.play(sampleID, volume, volume, 1, -1, 1f);
		
		//remember we played a looped sound so we can pause if the game is paused
		for (int i=0; i < NUM_LOOPED_STREAM_IDs; ++i)
		{
			if (mLoopedStreamIDs[i] == 0)
			{
				mLoopedStreamIDs[i] = streamID;
				break;
			}
		}
		return streamID;
	}

	/** Handles looped & non-looped sounds */
	public void StopSound (int streamID)
	{
		//forget ab any looped sound, so we don't try to resume it later
		for (int i=0; i < NUM_LOOPED_STREAM_IDs; ++i)
		{
			// All slots are scanned with no break, so duplicate entries of the same ID are all
			// cleared.
			if (mLoopedStreamIDs[i] == streamID)
			{
				mLoopedStreamIDs[i] = 0;
			}
		}
		
		// This also stops sounds that were never tracked, such as one-shots or looped sounds
		// played after the 16 slots were full.
		mSoundPool.stop(streamID);
	}

	/**  If the game is paused, pause all the looped sounds.  They'll be resumed later by ResumeLoopedSounds when the game is resumed. */
	public void PauseLoopedSounds ()
	{
		for (int i=0; i < NUM_LOOPED_STREAM_IDs; ++i)
		{
			if (mLoopedStreamIDs[i] != 0)
			{
				mSoundPool.pause(mLoopedStreamIDs[i]);
			}
		}
	}
	/**  If the game is resumed, resume all the looped sounds that were paused earlier w/ the call to PauseLoopedSounds. */
	public void ResumeLoopedSounds ()
	{
		for (int i=0; i < NUM_LOOPED_STREAM_IDs; ++i)
		{
			if (mLoopedStreamIDs[i] != 0)
			{
				mSoundPool.resume(mLoopedStreamIDs[i]);
			}
		}
	}
}
