/*
 * Defines a homing missile enemy whose rotated sprite takes its angle from its tracker fly
 * pattern. Its hit points and point value scale with difficulty: at difficulty 1.5, that is 15 hit
 * points and 105 points. It is left out of score counting.
 */
package com.ralvetia.rimblade_lib.enemies;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.core.RotateDrawable_AngleResolver;
import com.ralvetia.rimblade_lib.patterns.TrackerFlyPattern;

public class EnemyMissile extends Enemy
{
	RotateDrawable_AngleResolver mResolver;
	
	public EnemyMissile(RotateDrawable drawMe, Drawable explosion, 
			int explosionSoundID, long spawnTimeMillis, TrackerFlyPattern flyPattern)
	{
		super(drawMe, explosion, explosionSoundID, spawnTimeMillis, flyPattern, null, null);

		mHitPoints = (int)(10 * GlobalResources.GetDifficulty());
		pointValue = (int)(70 * GlobalResources.GetDifficulty());
		
		// Inner-class resolver bound to this missile's own tracker instance, so each missile
		// rotates by its own tracker.
		mResolver = flyPattern.mTracker.new TrackAngleResolver();
		
		ShouldCountInScore = false;
	}
	
	
	@Override
	public boolean update(Canvas canvas, long levelTimeMillis)
	{
		// The resolver is a single static slot, so this one is set only while the base update runs
		// and the previous one is put back afterward.
		RotateDrawable_AngleResolver oldResolver =
			RotateDrawable_AngleResolver.CurrentResolver;
		
		RotateDrawable_AngleResolver.CurrentResolver = mResolver;
		
		boolean superReturn = super.update(canvas, levelTimeMillis);
		
		RotateDrawable_AngleResolver.CurrentResolver = oldResolver;

		return superReturn;
	}

}
