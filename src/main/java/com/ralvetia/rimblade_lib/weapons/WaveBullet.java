/*
 * Straight-flying bullet that collides using the screen rectangle of its last drawn sprite and is
 * spent on its first hit.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

public class WaveBullet extends BaseBullet {
	Rect lastPosRest;
	
	public WaveBullet()
	{
		super();
		lastPosRest = new Rect();
	}
	
	@Override
	public void drawBullet(Canvas canvas,FloatPoint loc)
	{
		GlobalResources.Instance.WaveBullet.draw( canvas,loc,true,false, 0,  0);	
		
		lastPosRest.set(GlobalResources.Instance.WaveBullet.LastDrawnRect);
	}
	
	@Override
	public void createBulletAt(float xLoc,float yLoc,float xDir,float yDir)
	{
		super.createBulletAt(xLoc, yLoc, xDir, yDir );
		// Collapsed to the spawn point, so a collision check before the first draw tests that
		// point and not an old rectangle.
		lastPosRest.set((int)xLoc,(int)yLoc,(int)xLoc,(int)yLoc);
	}
	

	// returns true if the bullet actually hit something
	@Override
	public boolean collideWithEnemies(EnemyManager enemies,long time,int bulletDamage) 
	{
		boolean hit = false;
		if(active)
		{
			if( enemies.collideRectBullet(lastPosRest, time, bulletDamage))
			{
				// Deactivating on a hit means one bullet damages at most once.
				active = false;
				hit = true;	
			}
		}
		return hit;
	}
}
