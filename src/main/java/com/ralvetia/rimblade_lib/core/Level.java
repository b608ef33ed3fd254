/*
 * Keeps the one running level in static fields and drives each frame of play: background, enemies,
 * pickups, HUD and player ship are updated in that order, then player and enemy collisions are
 * checked. CreateActiveLevelAndResources builds the music player, LevelInfo, GlobalResources and
 * PlayerShip, then asks LevelFactory for the level. The Level constructor registers itself as
 * ActiveLevel. CleanupActiveLevelAndResources tears all of this down again. update keeps its own
 * level clock, which stops while paused, and returns false a few seconds after the player dies or
 * the level is completed.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;
import com.ralvetia.rimblade_lib.enemies.EnemySquadron;
import com.ralvetia.rimblade_lib.levels.LevelFactory;

import java.util.ArrayList;

public abstract class Level
{
	public long TimeToTakeSnapshot = 0;
	public EnemyManager mEnemyManager;
	public ArrayList<EnemySquadron> Squadrons = new ArrayList<EnemySquadron>();
	protected boolean mPaused = false;
	public boolean CompleteOK = false;
	
    /**
     * Time from currTimeMillis when the level was first seen to be over; 0 means it is not over
     * yet.
     */
    protected long mLevelOverTimeMillis = 0;
	
    /**
     * Time passed to the last update; -1 until the first frame, so that frame adds no elapsed
     * time.
     */
    protected long mActualTimeMillis = -1;
    /**
     * Game clock built from the gaps between frames, so time spent paused is not counted.
     */
    public long LevelTimeMillis = 0;
    /**
     * Cached reciprocal of the last enemy's spawn time; 0 means it has not been worked out yet.
     */
    float lastBossSpawnTimeI = 0;
    
	protected int musicID = R.raw.dune_buggy_level_music;	
	
	public static Level ActiveLevel;
	public static String SelectedLevelName;
	public static MusicPlayer musicPlayer = null;
	
	public static void CreateActiveLevelAndResources(Resources res, Context context)
	{
		// Does nothing while a level already exists, so repeated calls keep the current level.
		if (ActiveLevel == null)
		{
			System.gc();			

			musicPlayer = new MusicPlayer(context);
			
			//make sure level info is created
			LevelInfo.ActiveLevel = new LevelInfo();
			GlobalResources.Instance = new GlobalResources(res);
			PlayerShip.ActiveShip = new PlayerShip(context);
			
			// The next statement reads ActiveLevel, which the Level constructor assigns, so the
			// factory must have constructed a level by this point.
			LevelFactory.CreateActiveLevel(SelectedLevelName, res, context);			
			
			musicPlayer.SetLevelMusic(ActiveLevel.GetMusic());
	        
	        System.gc();
		}
	}
	
	/**
	 * Drops the level, shared bitmaps and music player, releasing its level music; any later
	 * pause, resume or update needs CreateActiveLevelAndResources again.
	 */
	public static void CleanupActiveLevelAndResources()
	{
		if (GlobalResources.Instance != null)
		{
			GlobalResources.Instance.recycleBitmaps();
			GlobalResources.Instance = null;
		}
		
		if (ActiveLevel != null)
		{
			ActiveLevel.recycleBitmaps();
			ActiveLevel = null;
		}
		
		// The reference is cleared even when no player existed, so a later create builds a fresh
		// one.
		if (musicPlayer != null)
			musicPlayer.ReleaseLevelMusic();
		musicPlayer = null;
		
		Enemy.ResetActiveEnemies();
		System.gc();				
	}
	
	public void recycleBitmaps()
	{
		if (mBackground != null)
		{
			mBackground.recycleBitmaps();
			mBackground = null;
		}
	}
	
	public PickupManager mPickupManager;
	
    public LevelBackground mBackground;

    /**
     * Registers itself as ActiveLevel at once; mEnemyManager is not set here and stays null until
     * a subclass assigns it, which IsReady allows for.
     */
    public Level(LevelBackground bkgd, Resources res)
    {
    	ActiveLevel = this;      	
    	mPickupManager = new PickupManager(res);
        mBackground = bkgd;
    }

    /**
     * The flag makes the next update skip the gap since the last frame, so the pause adds nothing
     * to LevelTimeMillis.
     */
    public void pause()
    {
    	mPaused = true;    	
		musicPlayer.PlayLevelMusic(false);
		musicPlayer.PauseLoopedSounds();
    }

    /**
     * mPaused is left set; the first update after resuming clears it once it has skipped the
     * paused gap.
     */
    public void resume()
    {
		musicPlayer.PlayLevelMusic(true);
		musicPlayer.ResumeLoopedSounds();
    }

    
    //**************************************************************************
    // Updates the Level by one frame.
    //**************************************************************************
    public boolean update(Canvas canvas, long currTimeMillis)
    {
        // Example: frames at 1000 and 1016 add 16 ms; the first frame after a pause only sets
        // mActualTimeMillis and adds nothing.
        if (!mPaused && mActualTimeMillis != -1)
        	LevelTimeMillis += (currTimeMillis - mActualTimeMillis);
        
        mPaused = false;
        mActualTimeMillis = currTimeMillis;
        
        LevelInfo.ActiveLevel.numSquadrons = Squadrons.size();
        
        // Each later draw lands on top of the earlier ones, so the background comes first and the
        // HUD and ship come last.
        mBackground.drawBackground(canvas, LevelTimeMillis, mActualTimeMillis);
        mEnemyManager.update(canvas, LevelTimeMillis);        
        mPickupManager.update(canvas, LevelTimeMillis);
        PlayerShip.ActiveShip.Hud.update(canvas, LevelTimeMillis, this);
        PlayerShip.ActiveShip.update(canvas, LevelTimeMillis);
        PlayerShip.ActiveShip.mWeaponManager.collideWithEnemies(mEnemyManager, LevelTimeMillis);
        // Player collisions use the ship rectangle drawn in this frame and run only while the ship
        // is ACTIVE; enemy and bullet hits are also skipped while it is invincible.
        if (PlayerShip.ActiveShip.PlayerState == PlayerShip.ACTIVE)
        {
	        mPickupManager.collideShip(PlayerShip.ActiveShip.mMainShipImage.LastDrawnRect, LevelTimeMillis);
	        if (!PlayerShip.ActiveShip.IsInvincible(LevelTimeMillis))
	        {
		        mEnemyManager.collidePlayer(PlayerShip.ActiveShip.mMainShipImage.LastDrawnRect, LevelTimeMillis);
		        mEnemyManager.BulletManager.collidePlayer(PlayerShip.ActiveShip.mMainShipImage.LastDrawnRect, LevelTimeMillis);
	        }
        }

        // After the level ends, frames keep running for 2 s after a completion and 4 s after a
        // death. Example: completed at 10000, update first returns false at a time after 12000.
        long pauseTime = IsLevelCompleteOK() ? 2000 : 4000;
		// The delay is measured on currTimeMillis, not on LevelTimeMillis.
		if (mLevelOverTimeMillis == 0)
		{
			if (IsLevelOver()) 
			{
				mLevelOverTimeMillis = currTimeMillis;
			}
		}
		else if (currTimeMillis - mLevelOverTimeMillis > pauseTime) 
		{
			return false;
		}
		
		return true;
    }
    
    public boolean IsLevelOver()
    {
    	return IsPlayerDead() || IsLevelCompleteOK();
    }
    
    public boolean IsLevelCompleteOK()
    {
    	return mEnemyManager.IsPastAllEnemies() || CompleteOK;
    }
    
    public boolean IsPlayerDead()
    {
    	return (PlayerShip.ActiveShip.PlayerState == PlayerShip.DEAD);
    }
    
    public boolean IsReady()
    {
    	return mEnemyManager == null ? false : mEnemyManager.IsReady();
    }

    /**
     * Fraction of the level played, from level time over the spawn time of the manager's last
     * enemy, capped at 1. Example: last spawn 60000 ms, level time 30000 → 0.5.
     */
    public float CompletePCNT(long levelTimeMillis)
    {
    	float ret;
    	if (lastBossSpawnTimeI == 0)
    	{
    		lastBossSpawnTimeI = (1.0f/mEnemyManager.getEnemy(mEnemyManager.getNumberOfEnemies() - 1).SpawnTimeMillis);
    	}
    	
    	ret = levelTimeMillis * lastBossSpawnTimeI;
    	if (ret > 1.0f)
    		ret = 1.0f;

    	return ret;
    }


	public int GetMusic() { return musicID; }
}
