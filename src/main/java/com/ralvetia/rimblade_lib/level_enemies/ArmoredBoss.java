/*
 * Boss body that stays immune to bullets and missile tracking until both of its armor pieces are
 * being destroyed. Subclasses build and register that armor. If asked to run on destruction, it
 * keeps drawing while exploding. In that case it also stops firing, switches to a straight-line
 * fly pattern after a one-second pause and plays a sound.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.enemies.NonRectangularCollisionEnemy;
import com.ralvetia.rimblade_lib.patterns.BasicFlyPattern;

public abstract class ArmoredBoss extends NonRectangularCollisionEnemy
{
	Enemy rightArmor;
	Enemy leftArmor;
	
	final boolean mRunOnDestroy;

	public ArmoredBoss(	Drawable drawMe,
						Drawable explosion,
						int explosionSoundID,
						long spawnTimeMillis,
						FlyPattern flyPattern,
						Pickup pickup,
						FiringPattern firingPattern,
						Drawable drawRightArmor,
						Drawable drawLeftArmor,
						int ArmorOffset,
						boolean runOnDestroy,
						boolean withTurrets)
	{
		super(drawMe, explosion, explosionSoundID, spawnTimeMillis, flyPattern, pickup, firingPattern);
		
		BulletsHit = MissilesShouldTrack = false;
		// Both armor pieces are built before the hit points are set. update reads rightArmor and
		// leftArmor with no null check, so implementations are expected to assign both.
		CreateArmor(drawRightArmor, drawLeftArmor, ArmorOffset, spawnTimeMillis, withTurrets);
		
		if (rightArmor != null)
			rightArmor.mountedOnParent = this;
		if (leftArmor != null)
			leftArmor.mountedOnParent = this;
		
		// At difficulty 1.0 this gives 2000 hit points and 10000 points.
		mHitPoints = 1000 + (int)(1000.0f * GlobalResources.GetDifficulty());
		pointValue = (int)(10000.0f * GlobalResources.GetDifficulty());
		
		mRunOnDestroy = runOnDestroy;
		mDrawWhileExploding = mRunOnDestroy;
		IsWarningEnemy = true;
	}
	
	protected abstract void CreateArmor(Drawable drawRightArmor,
			Drawable drawLeftArmor, int ArmorOffset, long spawnTimeMillis, boolean withTurrets);
	
	@Override
	public void Explode(long levelTimeMillis)
	{
		super.Explode(levelTimeMillis);
		
		// if the boss runs when it's destroyed, give it a new flyPattern
		if (mRunOnDestroy)
		{
			mFiringPattern = null;
			BasicFlyPattern runPattern = new BasicFlyPattern();
			runPattern.Vel[1] = -0.075f;
			// The run starts from the boss's current position, so it does not jump when the
			// pattern is swapped.
			runPattern.Pos.set(mFlyPattern.Pos.x, mFlyPattern.Pos.y);
			// The difference levelTimeMillis - SpawnTimeMillis is the boss's age. For example,
			// spawning at 5000 and exploding at 65000 gives 61000, one second after the explosion
			// in spawn-relative time.
			runPattern.PauseUntilMillis = levelTimeMillis - SpawnTimeMillis + 1000;
			mFlyPattern = runPattern;
			Level.musicPlayer.playSound(MusicPlayer.IllBeBack_SoundSampleID);
		}
	}

	@Override
	public boolean update(Canvas canvas, long levelTimeMillis)
	{
		// Recomputed on every frame, so the body becomes hittable the moment the second armor
		// piece starts being destroyed.
		BulletsHit = MissilesShouldTrack = rightArmor.isBeingDestroyed() && leftArmor.isBeingDestroyed();
		return super.update(canvas, levelTimeMillis);
	}

}
