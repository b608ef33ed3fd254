package com.ralvetia.rimblade_lib.enemies;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;

/**
 *	Note this is set up so that enemies have to be *added in order of spawn time* - one by one.
 */
public class EnemyManager
{
	/**
	 * Pool is ordered by spawn time; indices below mFirstActiveEnemy are finished, indices from
	 * mFirstNonActiveEnemy on have not yet reported active.
	 */
	protected Enemy [] mEnemyPool;

	int mFirstActiveEnemy = 0;
	int mFirstNonActiveEnemy = 0;
	
	public EnemyBulletManager BulletManager;	

	public int NumWarningEnemies = 0;

	public EnemyManager() 
	{
		mEnemyPool = null;
		BulletManager = new EnemyBulletManager();
	}

	/**
	 * Calling update on an already-running enemy from inside the while loop would double-update
	 * it, so the loop only probes enemies past the active window.
	 */
	public void update(Canvas canvas, long levelTimeMillis)
	{
		//-- After all enemies are done, we can skip right to them here on our next access
		boolean found = false;
		for (int e = mFirstActiveEnemy; e < mFirstNonActiveEnemy; e++)
		{
			if (mEnemyPool[e].update(canvas, levelTimeMillis))
			{
				if (!found)
				{
					// The window start moves to the first enemy still active, so finished enemies
					// before it are never visited again.
					mFirstActiveEnemy = e;
					found = true;
				}
			}
		}
		//-- If none of our previous enemies were still active, then don't keep iterating over them - just activate the next one
		if (!found)
		{
			mFirstActiveEnemy = mFirstNonActiveEnemy;
		}
		
		//-- Now, advance the mFirstNonActiveEnemy to be just past all active enemies (no point in looping over more non-active enemies anymore)
		while (mFirstNonActiveEnemy < getNumberOfEnemies() && mEnemyPool[mFirstNonActiveEnemy].update(canvas, levelTimeMillis))
		{
			mFirstNonActiveEnemy++;
		}

		// Requires PlayerShip.ActiveShip to be set before the first update.
		BulletManager.update(canvas, levelTimeMillis, PlayerShip.ActiveShip.PlayerPos);
	}

	public boolean collideBullet(FloatPoint mLocPoint, long levelTimeMillis, int damage)
	{
		//-- No need to check ALL enemies, just all active ones
		for (int e = mFirstActiveEnemy; e < mFirstNonActiveEnemy; e++)
		{
			if (mEnemyPool[e].collideBullet(mLocPoint, levelTimeMillis, damage))
			{				
				return true;
			}
		}

		return false;
	}

	public boolean collidePlayer(Rect playerBox, long levelTimeMillis) 
	{
		boolean hitPlayer = false;
		boolean killPlayer = false;

		//-- Again, only need to loop over active and none-yet-activated enemies
		for (int e = mFirstActiveEnemy; e < mFirstNonActiveEnemy; e++)
 		{
			// For collisions with the player, we only care about their bullets
			if (mEnemyPool[e].BulletsHit && mEnemyPool[e].collideRectWeapon(playerBox, levelTimeMillis, 1))
			{
				hitPlayer = true;
				// Any one enemy flagged KillPlayerOnHit makes the single onHit call lethal, even
				// if other hitting enemies are not.
				killPlayer |= mEnemyPool[e].KillPlayerOnHit;
			}
		}

		if (hitPlayer)
		{
			// onHit is called once per frame no matter how many enemies hit the player.
			PlayerShip.ActiveShip.onHit(levelTimeMillis, killPlayer);
		}

		return (hitPlayer);
	}

	public boolean collideRectBullet(Rect inBox, long levelTimeMillis, int damage)
	{
		//-- No need to check ALL enemies, just all active ones
		for (int e = mFirstActiveEnemy; e < mFirstNonActiveEnemy; e++)
		{
			if (mEnemyPool[e].collideRectWeapon(inBox, levelTimeMillis, damage))
			{
				return true;
			}
		}

		return false;
	}

	public void HitAllEnemy(int hitPtDamage, long levelTimeMillis)
	{
		for (int e = mFirstActiveEnemy; e < mFirstNonActiveEnemy; e++)
		{
			mEnemyPool[e].Hit(hitPtDamage, levelTimeMillis);
			mEnemyPool[e].HitChildren(hitPtDamage, levelTimeMillis);
		}
		Level.musicPlayer.playSound(MusicPlayer.AllEnemyHitSoundSampleID);	
	}

	public int getNumberOfEnemies() 
	{
		return mEnemyPool.length;
	}

	public Enemy getEnemy(int id) 
	{
		return mEnemyPool[id];
	}

	public boolean IsPastAllEnemies()
	{
		// True only once every enemy has finished; with an empty pool this is true immediately.
		return (mFirstActiveEnemy == getNumberOfEnemies());
	}

	public boolean IsReady()
	{
		// Every other method except the constructor dereferences mEnemyPool, so callers check this
		// first.
		return (mEnemyPool != null);
	}
	
	public boolean shouldDisplayEnemyWarning()
	{
		return NumWarningEnemies > 0;
	}
}
