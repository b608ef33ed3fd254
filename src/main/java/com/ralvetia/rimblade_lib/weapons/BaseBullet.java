/*
 * Moves one reusable bullet in a fixed direction at a speed scaled by GlobalResources.scale, draws
 * it through the subclass, and retires it once it leaves the canvas or hits an enemy.
 * createBulletAt rearms the object, update then runs every frame, and collideWithEnemies runs
 * alongside it, with the active flag shared between them.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Updatable;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

public abstract class BaseBullet implements Updatable
{
	public boolean active;
	float xDirection, yDirection;
	static final float mBulletSpeed_DipPerMilli = .5f;
	long lastTimeMillis = 0;
	int deltaMillis = 0;

	FloatPoint mLocPoint = new FloatPoint(); // location point to make re-usable



	public void createBulletAt(float xLoc, float yLoc, float xDir, float yDir)
	{
		active = true;
		xDirection = xDir;
		yDirection = yDir;

		mLocPoint.x = xLoc;
		mLocPoint.y = yLoc;

		// Zero marks a freshly launched bullet: the next update only records the time, so the
		// first step never uses a huge delta measured from time zero.
		lastTimeMillis = 0;

	}

	public abstract void drawBullet(Canvas can, FloatPoint here);
	
	public boolean update(Canvas can, long currentTimeMillis)
	{
		deltaMillis = (int)(currentTimeMillis - lastTimeMillis);
		
		if (active && lastTimeMillis != 0)
		{
			// The distance is elapsed time times speed times scale, e.g. 16 ms at scale 2 with
			// direction (1,-1) moves x by +16 and y by -16.
			float xIncrement = deltaMillis * mBulletSpeed_DipPerMilli * GlobalResources.scale * xDirection;
			float yIncrement = deltaMillis * mBulletSpeed_DipPerMilli * GlobalResources.scale * yDirection;
			mLocPoint.x += xIncrement;
			mLocPoint.y += yIncrement;
			
			drawBullet(can, mLocPoint);

			// The bullet is retired once its centre is more than 5 px past any edge; it is still
			// drawn on that frame.
			if (mLocPoint.x - 5 > can.getWidth() || mLocPoint.x + 5 < 0 || mLocPoint.y + 5 < 0 || mLocPoint.y - 5 > can.getHeight())
			{
				active = false;
			}
		}
		// The time is recorded even for inactive bullets, so a bullet never carries a stale
		// timestamp.
		lastTimeMillis = currentTimeMillis;
		return active;
	}

	public boolean collideWithEnemies(EnemyManager em, long currentTimeMillis, int damagePerBullet)
	{
		// A hit clears active, so each launched bullet reports at most one hit.
		if (active && em.collideBullet(mLocPoint , currentTimeMillis, damagePerBullet) == true)
		{
			active = false;
			return true;
		}
		return false;
	}

}
