/*
 * Base for a boss armor piece that follows its parent's position at a horizontal offset and blows
 * up in a large explosion sized to its sprite. Subclasses supply its firing pattern. It can
 * optionally carry two SmallTurret1 children that ride on its own fly pattern. While those turrets
 * exist, the armor cannot be hit or tracked until both are being destroyed.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.LargeExplosion;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.NonRectangularCollisionEnemy;
import com.ralvetia.rimblade_lib.patterns.OffsetFlyPattern;
import com.ralvetia.rimblade_lib.patterns.TurretTrackerFlyPattern;

abstract class Armor extends NonRectangularCollisionEnemy
{
	Enemy mTurret1;
	Enemy mTurret2;

	public Armor(Drawable draw, int ArmorOffset, long spawnTimeMillis, FloatPoint parentPos, boolean withTurrets)
	{
		super(draw, new LargeExplosion(GlobalResources.Instance.ExplosionAnimation, draw.HalfWidth * 2, draw.HalfHeight * 2, 100, 300, 8, MusicPlayer.ExplosionSoundSampleID),
				MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, new OffsetFlyPattern(parentPos, ArmorOffset, 0), null, null);
		
		// This runs inside the base constructor, before any subclass constructor body, so
		// implementations cannot rely on fields the subclass initializes.
		CreateFiringPattern();
		
		// At difficulty 1.0 this gives 1200 hit points and 5000 points.
		mHitPoints = 600 + (int)(600.0f * GlobalResources.GetDifficulty());
		pointValue = (int)(5000.0f * GlobalResources.GetDifficulty());
		
		BulletsHit = MissilesShouldTrack = !withTurrets;
		
		if (withTurrets)
		{
			// Mirrors the second turret to the armor's side: a negative offset gives -40,
			// otherwise +40.
			int turretX = (ArmorOffset < 0) ? -40 : 40;
			TurretTrackerFlyPattern tfp1 = new TurretTrackerFlyPattern(mFlyPattern, null, new FloatPoint(0, 0));
			mTurret1 = new SmallTurret1(spawnTimeMillis, tfp1);
			mTurret1.mountedOnParent = this;
			TurretTrackerFlyPattern tfp2 = new TurretTrackerFlyPattern(mFlyPattern, null, new FloatPoint(turretX, -80));
			mTurret2 = new SmallTurret1(spawnTimeMillis, tfp2);
			mTurret2.mountedOnParent = this;
			
			ChildEnemies.add(mTurret1);
			ChildEnemies.add(mTurret2);
			
			BulletsHit = MissilesShouldTrack = false;
		}
	}
	
	protected abstract void CreateFiringPattern();

	@Override
	public boolean update(Canvas canvas, long levelTimeMillis)
	{
		if (mTurret1 != null)
		{
			// Both turrets are created together, so mTurret2 is set whenever mTurret1 is.
			BulletsHit = MissilesShouldTrack = mTurret1.isBeingDestroyed() && mTurret2.isBeingDestroyed();
		}
		
		return super.update(canvas, levelTimeMillis);
	}

}
