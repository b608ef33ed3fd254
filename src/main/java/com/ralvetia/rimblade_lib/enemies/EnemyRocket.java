/*
 * Defines a rocket enemy with fixed stats that do not scale with difficulty. MissilesShouldTrack
 * is off and the rocket is left out of score counting.
 */
package com.ralvetia.rimblade_lib.enemies;

import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FlyPattern;

public class EnemyRocket extends Enemy
{
	public EnemyRocket(Drawable drawMe, Drawable explosion, 
			int explosionSoundID, long spawnTimeMillis, FlyPattern flyPattern)
	{
		super(drawMe, explosion, explosionSoundID, spawnTimeMillis, flyPattern, null, null);

		mHitPoints = 10;
		pointValue = 50;
		
		MissilesShouldTrack = false;
		ShouldCountInScore = false;
	}
}
