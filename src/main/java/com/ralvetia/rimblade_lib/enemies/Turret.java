/*
 * Defines a turret enemy whose rotated sprite takes its angle from its tracker pattern. Its
 * resolver is swapped into the shared static slot around each base update.
 */
package com.ralvetia.rimblade_lib.enemies;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.core.RotateDrawable_AngleResolver;
import com.ralvetia.rimblade_lib.patterns.TurretTrackerFlyPattern;

public class Turret extends Enemy
{
	RotateDrawable_AngleResolver mResolver;
	
	public Turret(RotateDrawable drawMe, Drawable explosion, int explosionSoundID, 
			long spawnTimeMillis, TurretTrackerFlyPattern flyPattern, Pickup pickup, FiringPattern firingPattern)
	{
		super(drawMe, GlobalResources.Instance.ExplosionAnimation,
				MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, 
				flyPattern, null, firingPattern);

		flyPattern.mTracker.timeBetweenTurns = 0;
		
		mResolver = flyPattern.mTracker.new TrackAngleResolver();
		
		// Spawned right away, aimed from its own position toward the current player position, so
		// PlayerShip.ActiveShip must already be set when a turret is built.
		flyPattern.spawn(flyPattern.Pos, PlayerShip.ActiveShip.PlayerPos);
	}

	@Override
	public boolean update(Canvas canvas, long levelTimeMillis)
	{
		// Set this turret's resolver only while the base update runs, then put back the previous
		// one, since the resolver is a single static slot shared by all rotated drawables.
		RotateDrawable_AngleResolver oldResolver =
				RotateDrawable_AngleResolver.CurrentResolver;
		
		RotateDrawable_AngleResolver.CurrentResolver = mResolver;
		
		boolean superReturn = super.update(canvas, levelTimeMillis);
		
		RotateDrawable_AngleResolver.CurrentResolver = oldResolver;

		return superReturn;
	}

}
