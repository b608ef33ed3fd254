/*
 * Builds a heavy bomber that either follows a DropFlyPattern or, when fromBottom, climbs up from
 * below on a long spline. In that case its image is rotated 180 degrees and it is flagged as a
 * warning enemy. Optional turrets are child enemies that follow the bomber's own fly pattern at
 * fixed side offsets. Until both turrets are being destroyed, update keeps bullets from hitting
 * the bomber and stops missiles from tracking it. Health, score and fire interval all scale with
 * GlobalResources.GetDifficulty().
 */
package com.ralvetia.rimblade_lib.level_enemies;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.LargeExplosion;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.RotateChildDrawable;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.patterns.DropFlyPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;
import com.ralvetia.rimblade_lib.patterns.TurretTrackerFlyPattern;

public class Bomber extends Enemy {
	/**
	 * Set only when withTurrets is true, and always together with mTurret2, so a non-null mTurret1
	 * means both turrets exist.
	 */
	Enemy mTurret1;
	Enemy mTurret2;

	/**
	 * Starts below the play area at a random x in [-0.5, 0.5) and ends above it at x 0, taking 24
	 * seconds from start to end.
	 */
	static FlyPattern CreateSneakyBomberPattern() {
		SplineFlyPattern fp = new SplineFlyPattern(true);
		float x = GlobalResources.MyRandom.nextFloat() - 0.5f;
		fp.addControlPoint(x, -1.5f, 0);
		fp.addControlPoint(0.0f, 1.5f, 24000); 
		return fp;
	}
	
	/**
	 * At difficulty 1 and weaponPower 1, the base is 1000 + 500 = 1500, halved to 750, so the
	 * result falls in 750..1499 ms; weaponPower must be positive.
	 */
	static int GetTimeToFire(int weaponPower) {
		int SlowFireTime = (int)(1000f / GlobalResources.GetDifficulty()) + 500;
		int timeTillFire = SlowFireTime / 2 / weaponPower;
		return timeTillFire + GlobalResources.MyRandom.nextInt(timeTillFire);
	}
	
	static FiringPattern CreateSprayFiringPattern(int weaponPower, boolean fromBottom){
		// A weaponPower of 0 gives no firing pattern at all, which also keeps GetTimeToFire from
		// being called with a zero divisor.
		FiringPatternCollection fp = (weaponPower == 0)? null : new FiringPatternCollection();
		if(fp != null) {
			float halfAngle = 40.0f;
			int baseAngle = fromBottom? 180 : 0;
			// Spray of 3+weaponPower bullets spread across 80 degrees centred on the facing; e.g.
			// weaponPower 1 gives 4 bullets from -40 to +40, 26.7 degrees apart.
			fp.addFastBulletSpray(GetTimeToFire(weaponPower) * 4, 100, (baseAngle-halfAngle), 2.0f * halfAngle / (weaponPower + 2), 3 + weaponPower);
			fp.LoopStartTime = 0;
		}
		return fp;
	}
	
	public Bomber(RotateDrawable image, long spawnTimeMillis, boolean fromBottom, Pickup pickup, int weaponPower, boolean withTurrets) {
		super(fromBottom? new RotateChildDrawable(image, 180) : image, 
				new LargeExplosion(GlobalResources.Instance.ExplosionAnimation, image.HalfWidth*2, image.HalfHeight*2, 100, 300, 5, MusicPlayer.ExplosionSoundSampleID), 
				MusicPlayer.ExplosionSoundSampleID,
				spawnTimeMillis,
				fromBottom? CreateSneakyBomberPattern() : (new DropFlyPattern(0.0f, 0.3f)),
				pickup,
				CreateSprayFiringPattern(weaponPower, fromBottom));
		// At difficulty 1 this gives 700 hit points and 5000 points.
		mHitPoints = (int)(300.0f * GlobalResources.GetDifficulty()) + 400;
		pointValue = (int)(3000f * GlobalResources.GetDifficulty()) + 2000;
		
		IsWarningEnemy = fromBottom;
		
		if(withTurrets) {
			// Both turrets track mFlyPattern, so they can only be built after super has set it;
			// the offsets place them 80 units to either side of the bomber.
			TurretTrackerFlyPattern tfp1 = new TurretTrackerFlyPattern(mFlyPattern, null, new FloatPoint(-80, 0));
			mTurret1 = new SmallTurret1(spawnTimeMillis, tfp1);
			mTurret1.mountedOnParent = this;
			ChildEnemies.add(mTurret1);
			
			TurretTrackerFlyPattern tfp2 = new TurretTrackerFlyPattern(mFlyPattern, null, new FloatPoint(80, 0));
			mTurret2 = new SmallTurret1(spawnTimeMillis, tfp2);
			mTurret2.mountedOnParent = this;
			ChildEnemies.add(mTurret2);
			
			// Turreted bombers start out immune; update lifts this once both turrets are being
			// destroyed.
			BulletsHit = false;
			MissilesShouldTrack = false;
		}
	}
	
	@Override
	public boolean update(Canvas canvas, long levelTimeMillis) {
			if(mTurret1 != null) {
				// A turret counts as gone as soon as it starts being destroyed, so the bomber
				// becomes hittable when the second turret begins to explode.
				boolean bothTurretsDestroyed = (mTurret1.isBeingDestroyed() && mTurret2.isBeingDestroyed())? true : false;
				BulletsHit = bothTurretsDestroyed;
				MissilesShouldTrack = bothTurretsDestroyed;
			}	
			
			return super.update(canvas, levelTimeMillis);
		}
}
