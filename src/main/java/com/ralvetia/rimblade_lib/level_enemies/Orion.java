/*
 * Builds a large ship that moves along y at a constant speed and carries mounted enemies: turret
 * pairs, big guns, launch bays, a comm tower and rocket towers. The hull itself takes no hits; the
 * constructor mounts its parts, and levelIntent 0, 1 and 2 add more sections in turn. Each part
 * follows the ship's position through an offset or tracker fly pattern. update marks the active
 * level complete once every mounted part is destroyed or has left the screen after being seen.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.LargeExplosion;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.core.SpriteTile;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.levels.LevelResources_Station;
import com.ralvetia.rimblade_lib.patterns.BasicFlyPattern;
import com.ralvetia.rimblade_lib.patterns.OffsetFlyPattern;
import com.ralvetia.rimblade_lib.patterns.Rocket_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SpawnPatrol_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.TurretTrackerFlyPattern;

import java.util.ArrayList;

public class Orion extends Enemy {
	/**
	 * Moves straight along y at TravelVel, with the centre starting at y = -halfHeight so that the
	 * near edge begins at 0.
	 */
	static class OrionFlyPattern extends BasicFlyPattern {
		public static final float TravelVel = 0.06f;
		boolean firstPass = true;
	
		public OrionFlyPattern( int halfHeight )  {
			Pos.y = -halfHeight;
			Vel[0] = 0.0f;
			Vel[1] = TravelVel;
		}
	
		
		@Override
		public boolean update( Canvas canvas, long timeSinceSpawnMillis ) {
			// The canvas width is only known in update, so the ship is centred on x on the first
			// call and x is never changed afterward.
			if ( firstPass ) {
				firstPass = false;
				Pos.x = canvas.getWidth()/2;
			}
			return super.update( canvas, timeSinceSpawnMillis );
		}
	}
	/**
	 * Every mounted part; update checks this list to decide level completion.
	 */
	private ArrayList<Enemy> mKeyChildren = new ArrayList<Enemy>();
	
	public Orion( LevelResources_Station lRes, long spawnTimeMillis, int levelIntent ) {
		super( lRes.orionSpriteTile, null, 0, spawnTimeMillis, null, null, null );
		BulletsHit = false;
		HitsDoDamage = false;
		IsWarningEnemy = true;
		MissilesShouldTrack = false;
		ShouldCountInScore = false;
		mFlyPattern = new OrionFlyPattern( this.DrawMe.HalfHeight);
		// Sections stack up: intent 0 gives the front turrets, guns and bay, 1 adds three big
		// turrets with flanking pairs, and 2 adds the rear bays, comm tower and rockets. A
		// negative intent mounts nothing.
		if ( levelIntent >= 0 ) {
			// These values are based on Orion being 390 wide and 1350 high;
			// they are divided by 195 and 675 respectively to find the displacement from center.
			addSmallTurretPair( 124, 1264, false );
			addSmallTurretPair( 112, 1199, true );
			addSmallTurretPair( 118, 1129, false );
			addSmallTurretPair( 60, 1129, true );
			addSmallTurretPair( 80, 1033, true );
			addSmallTurretPair( 80, 955, false );
			addBigGuns( 168, 1173, lRes.orionPortGunsTile );
			addBigGuns( 228, 1173, lRes.orionStarboardGunsTile );
			addLaunchBay( 195, 995, lRes.orionFrontLaunchBayTile, new FloatPoint( 0.0f, -0.5f ) );
		}
		if ( levelIntent >= 1 ) {
			addSmallTurretPair( 80, 864, true );
			addBigTurret( 3*65, 819, lRes.orionLargeTurret );
			addSmallTurretPair( 80, 774, false );
			
			addSmallTurretPair( 80, 713, true );
			addBigTurret( 3*65, 668, lRes.orionLargeTurret );
			addSmallTurretPair( 80, 623, false );
			
			addSmallTurretPair( 80, 564, true );
			addBigTurret( 3*65, 519, lRes.orionLargeTurret );
			addSmallTurretPair( 80, 474, false );
			}
		if ( levelIntent >= 2 ) {
			addLaunchBay( 71, 258, lRes.orionRearLaunchBayTile, new FloatPoint( -0.5f, -0.5f ) );
			addLaunchBay( 319, 258, lRes.orionRearLaunchBayTile, new FloatPoint( 0.5f, -0.5f ) );
			
			addCommTower( 81, 380, lRes.orionCommTowerTile );
			
			addRocketTower( 245, 424, lRes.orionPortRocketTile );
			addRocketTower( 256, 398, lRes.orionPortRocketTile );
			addRocketTower( 262, 372, lRes.orionPortRocketTile );
			addRocketTower( 268, 345, lRes.orionPortRocketTile );
			
			addRocketTower( 145, 424, lRes.orionStarboardRocketTile );
			addRocketTower( 134, 398, lRes.orionStarboardRocketTile );
			addRocketTower( 128, 372, lRes.orionStarboardRocketTile );
			addRocketTower( 122, 345, lRes.orionStarboardRocketTile );
		}
	}
	
	/**
	 * Maps an x in the 390-wide reference to an offset from the sprite's centre; x = 124 with
	 * HalfWidth 100 gives (124-195)/195*100 = -36.4, truncated to -36.
	 */
	int FindOffsetPosX( int x ) {
		return (int)((x - 195.0f) / 195.0f * DrawMe.HalfWidth);
	}
	
	/**
	 * The same mapping for y: y = 1264 with HalfHeight 675 gives 589.
	 */
	int FindOffsetPosY( int y ) {
		return (int)((y - 675.0f) / 675.0f * DrawMe.HalfHeight);
	}

	private void addRocketTower(int x, int y, SpriteTile drawMe) {
		int offsetY = FindOffsetPosY(y);
		OffsetFlyPattern flyPattern = new OffsetFlyPattern(mFlyPattern.Pos, FindOffsetPosX(x), offsetY);
		FiringPatternCollection firePattern = new FiringPatternCollection();
		int fireTime = GlobalResources.MyRandom.nextInt( 500 ) + 1000 + (int)(500/GlobalResources.GetDifficulty());
		firePattern.addFiringPattern(new Rocket_FiringPattern(1, fireTime));
		firePattern.LoopStartTime = 0;
		Pickup pickup = PickupManager.createPickup(Pickup.STAR_PICKUP);
		// Delays the spawn by the time the ship needs to travel (HalfHeight - offsetY) at
		// TravelVel, less 1000 ms. With HalfHeight 675 and offsetY 589 that is 86/0.06 = 1433, so
		// the part spawns 433 ms after the ship. A part at offsetY -417 spawns 17200 ms after it.
		Enemy launcher = new Enemy(drawMe, GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID, SpawnTimeMillis + (long)((DrawMe.HalfHeight-offsetY)/OrionFlyPattern.TravelVel) - 1000, flyPattern , pickup, firePattern);
		launcher.mHitPoints = 100 + (int)( 100.0f * GlobalResources.GetDifficulty());
		launcher.pointValue = (int)( 200.0f * GlobalResources.GetDifficulty());
		mountEnemy( launcher );
	}

	private void addCommTower(int x, int y, SpriteTile drawMe) {
		int offsetY = FindOffsetPosY(y);
		OffsetFlyPattern flyPattern = new OffsetFlyPattern(mFlyPattern.Pos, FindOffsetPosX(x), offsetY);
		FiringPatternCollection firePattern = new FiringPatternCollection();

		// Has no random part: 2000 ms at difficulty 1.0.
		int fireTime = 1500+(int)(500/GlobalResources.GetDifficulty());
		firePattern.addFastBulletSpray( fireTime, 100, 0.0f, 10.0f, 9);
		firePattern.LoopStartTime = 0;
		
		Pickup pickup = PickupManager.createPickup(Pickup.RED_WEAPON_PICKUP);
		Enemy tower = new Enemy(drawMe, new LargeExplosion(GlobalResources.Instance.ExplosionAnimation, drawMe.HalfWidth*2, drawMe.HalfHeight*2, 100, 300, 8, MusicPlayer.ExplosionSoundSampleID), MusicPlayer.ExplosionSoundSampleID, SpawnTimeMillis + (long)((DrawMe.HalfHeight-offsetY)/OrionFlyPattern.TravelVel) - 1000, flyPattern , pickup, firePattern);
		tower.mHitPoints = 400 + (int)( 400.0f * GlobalResources.GetDifficulty());
		tower.pointValue = (int)( 1500.0f * GlobalResources.GetDifficulty());
		mountEnemy(tower);
	}

	
	
	/**
	 * Mounts two turrets mirrored about the centre line by negating the x offset; missiles picks
	 * MissileTurret over SmallTurret1 for both.
	 */
	private void addSmallTurretPair(int x, int y, boolean missiles) {
		int tX = FindOffsetPosX( x );
		int tY = FindOffsetPosY( y );
		addSmallTurret(tX, tY, missiles);
		addSmallTurret(-tX, tY, missiles);
	}

	private void addSmallTurret(int x, int y, boolean missiles) {
		// Small turrets spawn with the ship rather than at the travel-delayed time the other parts
		// use. The tracker reads mFlyPattern, so it must already be set, as the constructor does
		// before any add call.
		final TurretTrackerFlyPattern tfp = new TurretTrackerFlyPattern(mFlyPattern, null, new FloatPoint( x, y ) );
		mountEnemy(missiles ? new MissileTurret(SpawnTimeMillis, tfp) : new SmallTurret1(SpawnTimeMillis, tfp));
	}
	
	private void mountEnemy(Enemy enemy) {
		enemy.mountedOnParent = this;
		ChildEnemies.add( enemy );
		mKeyChildren.add( enemy );
	}
	
	private void addLaunchBay(int x, int y, Drawable drawMe, FloatPoint patrolPt) {
		int offsetY = FindOffsetPosY(y);
		OffsetFlyPattern flyPattern = new OffsetFlyPattern(mFlyPattern.Pos, FindOffsetPosX(x), offsetY);
		FiringPatternCollection firePattern = new FiringPatternCollection();
		int fireTime = GlobalResources.MyRandom.nextInt( 500 ) + 1000 + (int)(500/GlobalResources.GetDifficulty());
		// Five patrol spawns 500 ms apart after the random base; at difficulty 1.0 with a random
		// draw of 0 the base is 1500, giving 2000, 2500, 3000, 3500 and 4000 ms.
		for (int i=0; i<5; ++i ) {
			fireTime += 500;
			firePattern.addFiringPattern(new SpawnPatrol_FiringPattern(fireTime, patrolPt));
		}
		firePattern.LoopStartTime = 500;
		
		Pickup pickup = PickupManager.createPickup(Pickup.RED_WEAPON_PICKUP);
		Enemy bay = new Enemy(drawMe, new LargeExplosion(GlobalResources.Instance.ExplosionAnimation, drawMe.HalfWidth*2, drawMe.HalfHeight*2, 100, 300, 8, MusicPlayer.ExplosionSoundSampleID), MusicPlayer.ExplosionSoundSampleID, SpawnTimeMillis + (long)((DrawMe.HalfHeight-offsetY)/OrionFlyPattern.TravelVel) - 1000, flyPattern , pickup, firePattern);
		bay.mHitPoints = 200 + (int)( 200.0f * GlobalResources.GetDifficulty());
		bay.pointValue = (int)( 1500.0f * GlobalResources.GetDifficulty());
		mountEnemy( bay );
	}
	
	private void addBigGuns(int x, int y, Drawable drawMe) {
		int offsetY = FindOffsetPosY(y);
		OffsetFlyPattern flyPattern = new OffsetFlyPattern(mFlyPattern.Pos, FindOffsetPosX(x), offsetY);
		FiringPatternCollection firePattern = new FiringPatternCollection();
		// Shots leave from a half-height offset rather than from the part's centre.
		firePattern.fireOffset.y = drawMe.HalfHeight;
		// At difficulty 1.0 this is 1500 to 1999 ms; difficulty changes only the 1000/difficulty
		// term.
		int fireTime = GlobalResources.MyRandom.nextInt( 500 ) + 500 + (int)(1000/GlobalResources.GetDifficulty());
		firePattern.addFastBulletSpray( fireTime, 100, 0.0f, 0.0f, 7);
		firePattern.LoopStartTime = 500;
		Pickup pickup = PickupManager.createPickup(Pickup.BLUE_WEAPON_PICKUP);
		Enemy gun = new Enemy(drawMe, new LargeExplosion(GlobalResources.Instance.ExplosionAnimation, drawMe.HalfWidth*2, drawMe.HalfHeight*2, 100, 300, 8, MusicPlayer.ExplosionSoundSampleID), MusicPlayer.ExplosionSoundSampleID, SpawnTimeMillis + (long)((DrawMe.HalfHeight-offsetY)/OrionFlyPattern.TravelVel) - 1000, flyPattern , pickup, firePattern);
		gun.mHitPoints = 200 + (int)( 200.0f * GlobalResources.GetDifficulty());
		gun.pointValue = (int)( 1500.0f * GlobalResources.GetDifficulty());
		mountEnemy(gun);
	}	
	
	private void addBigTurret(int x, int y, RotateDrawable drawMe) {
		int offsetY = FindOffsetPosY(y);
		final TurretTrackerFlyPattern tfp = new TurretTrackerFlyPattern(mFlyPattern, null, new FloatPoint( FindOffsetPosX( x ), offsetY ) );
		// Uses the travel-delayed spawn time; the pickup is set after construction, and health and
		// score are not set here.
		Enemy turret = new LargeTurret( drawMe, SpawnTimeMillis + (long)((DrawMe.HalfHeight-offsetY)/OrionFlyPattern.TravelVel) - 1000, tfp );
		turret.mPickup = PickupManager.createPickup(Pickup.RED_WEAPON_PICKUP);
		mountEnemy(turret);
	}		

	@Override
	public boolean update( Canvas canvas, long levelTimeMillis ) {
		boolean ret = super.update( canvas, levelTimeMillis );
		boolean levelComplete = true;
		final int numKeyChildren = mKeyChildren.size();
		// Stops at the first pending part, meaning one that is not destroyed and is either on
		// screen or never yet seen. A part that scrolled off after being seen counts as finished.
		// With no key children levelComplete stays true, so the level is flagged on the first
		// update.
		for ( int i = 0; i < numKeyChildren && levelComplete; i++ ) {
			Enemy child = mKeyChildren.get(i);
			// A DESTROYED part counts here as finished.
			if ( child.ActiveState != Enemy.DESTROYED && ( child.mOnScreen || !child.mHasBeenOnScreen ) ) {
				levelComplete = false;
			} else {
				levelComplete = true;
			}
		}
		if ( levelComplete )
			Level.ActiveLevel.CompleteOK = true;
		return ret;
	}
}
