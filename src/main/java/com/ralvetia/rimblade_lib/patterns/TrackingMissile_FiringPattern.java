package com.ralvetia.rimblade_lib.patterns;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.EnemyMissile;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;

/**
 * fires tracking missile
 */
public class TrackingMissile_FiringPattern extends FiringPattern
{
	/**
	 * Missile lifetime in ms, e.g. 3000 at difficulty 1.
	 */
	public int MaxMissileTime = (int)(1250.0f*GlobalResources.GetDifficulty()) + 1750;
	/**
	 * Speed in screen units per ms before scaling, e.g. 0.1 at difficulty 1.
	 */
	public float MissileSpeed = 0.05f + 0.05f * GlobalResources.GetDifficulty();
	/* missile sprite */
	RotateDrawable mRocketDrawable;
	Drawable mRocketExplosion; /* must be a Drawable (not Animated Drawable */
	int mRocketExplosionSoundID;
	/**
	 * @param fireTime time from when this enemy was spawned until the missile is fired
	 * @param rocketDrawable missile sprite
	 * @param rocketExplosion missile explosion animation
	 * @param rocketExplosionSoundID missile explosion sound
	 */
	public TrackingMissile_FiringPattern(long fireTime, RotateDrawable rocketDrawable,
			Drawable rocketExplosion, int rocketExplosionSoundID)
	{
		mRocketDrawable = rocketDrawable;
		mRocketExplosion = rocketExplosion;
		mRocketExplosionSoundID = rocketExplosionSoundID;
		FiringTimeAfterSpawn_Millis = fireTime;
	}
	
	/**
	 * uses the default missile sprite, explosion and explosion sound
	 */
	public TrackingMissile_FiringPattern(long fireTime)
	{
		this(fireTime, GlobalResources.Instance.EnemyTrackingMissileSprite, 
				GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID);
	}

	@Override
	public void update(Enemy enemy, long levelTimeMillis) 
	{
		// Fires once, on the first update strictly after the spawn time plus the delay.
		if(!Fired && levelTimeMillis > enemy.SpawnTimeMillis + FiringTimeAfterSpawn_Millis)
		{
			Fired = true;
			TrackerFlyPattern flyPattern = new TrackerFlyPattern();
			// Speed is multiplied by the global scale so travel stays proportional across screen
			// sizes.
			flyPattern.Vel = MissileSpeed * GlobalResources.scale;
			flyPattern.maxTime = MaxMissileTime;
			// Starts at the enemy's gun offset, aimed at the player's position object at fire
			// time.
			flyPattern.spawn(new FloatPoint(enemy.mFlyPattern.Pos.x + fireOffset.x, 
							enemy.mFlyPattern.Pos.y + fireOffset.y),
							PlayerShip.ActiveShip.PlayerPos);
			// The missile's start time is the level time, which matches the tracker's time counted
			// from its own spawn.
			enemy.ChildEnemies.add(new EnemyMissile(mRocketDrawable, mRocketExplosion, mRocketExplosionSoundID, 
									levelTimeMillis, flyPattern));
		}
	}
}
