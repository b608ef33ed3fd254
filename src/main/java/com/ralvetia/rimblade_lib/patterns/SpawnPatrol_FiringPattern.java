package com.ralvetia.rimblade_lib.patterns;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.core.TurningDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;

/**
 * Spawns a ship that patrols around a point and then kamikazes the player
 */
public class SpawnPatrol_FiringPattern extends FiringPattern
{
	/* time given for each sub-ship spawned to turn and kamikaze the player */
	final int KamikazeTime = (int)(1250.0f*GlobalResources.GetDifficulty()) + 1750;
	/* time after spawn to reach the patrol point */
	final long timeToFirstPatrol = 2500;
	/* time between scatter stops */
	final long timeBetweenStops = 1500;
	/* number of scatter stops */
	final int numScatters = 4;
	/* distance around last point to scatter to */
	final float scatterDist = 0.4f;

	/**
	 * Rotating sprite for the spawned ship; each child wraps it in its own TurningDrawable, so
	 * children never share turning state.
	 */
	RotateDrawable mEnemyDrawable;
	Drawable mExplosion; /* must be a Drawable (not AnimatedDrawable */
	int mExplosionSoundID;
	
	FloatPoint mPatrolPt;
	/**
	 * @param explosion enemy explosion animation 
	 */
	public SpawnPatrol_FiringPattern(long fireTime, FloatPoint patrolPt, 
			RotateDrawable shipDrawable, Drawable explosion, int explosionSoundID)
	{
		mEnemyDrawable = shipDrawable;
		mExplosion = explosion;
		mExplosionSoundID = explosionSoundID;
		FiringTimeAfterSpawn_Millis = fireTime;
		mPatrolPt = patrolPt;
	}

	/**
	 * sets defaults:
	 * ship: orangeRaven, explosion: default explosion
	 */
	public SpawnPatrol_FiringPattern(long fireTime, FloatPoint patrolPt)
	{
		this(fireTime, patrolPt, GlobalResources.Instance.OrangeRaven, 
				GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID);
	}

	/**
	 * once the firing time is reached, spawns a single child ship that flies to the
	 * patrol point, scatters around it and then kamikazes the player
	 */
	@Override
	public void update(Enemy enemy, long levelTimeMillis)
	{
		// Fired latches after the first spawn, so each enemy releases exactly one child however
		// long it lives.
		if(!Fired && levelTimeMillis > enemy.SpawnTimeMillis + FiringTimeAfterSpawn_Millis)
		{
			Fired = true;
			// Linear so the ship moves straight between stops; KamikazeTime is the dive that
			// follows the last stop, e.g. 1250*1.0+1750 = 3000 ms at difficulty 1.
			SplineFlyPattern fp = new SplineFlyPattern(true, KamikazeTime);
			// The first node is in pixels at time 0, the parent's gun position; the spline
			// converts it to -1..1 on its first update once the canvas size is known.
			fp.addControlPtPix((int)(enemy.mFlyPattern.Pos.x + fireOffset.x), 
					(int)(enemy.mFlyPattern.Pos.y + fireOffset.y), 0);
			
			// Stops are cumulative: patrol point at 2500 ms, then 4000, 5500, 7000 and 8500 ms,
			// each within 0.4 of the previous point.
			long patrolTime = timeToFirstPatrol;
			fp.addControlPoint(mPatrolPt.x, mPatrolPt.y, patrolTime);
			for(int i=0;i<numScatters;i++)
			{
				patrolTime += timeBetweenStops;
				fp.addRandomControlPoint(scatterDist, scatterDist, patrolTime);
			}
			
			Enemy newSpawn = new Enemy(new TurningDrawable(mEnemyDrawable), mExplosion, 
					mExplosionSoundID, levelTimeMillis, fp, null, null);
			// Hit points and score scale with difficulty, e.g. 50 and 100 at difficulty 1,
			// truncated to int.
			newSpawn.mHitPoints = (int)(50*GlobalResources.GetDifficulty());
			newSpawn.pointValue = (int)(100*GlobalResources.GetDifficulty());
			// The child is handed to the parent's list; the parent owns what happens to it next.
			enemy.ChildEnemies.add(newSpawn);
		}
	}

}
