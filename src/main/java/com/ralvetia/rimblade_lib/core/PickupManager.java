/*
 * Manages the game's pickups: ones dropping through the level, ones flying into the on-screen
 * inventory after collection, and ones sprayed out again when the ship dies. Collected pickups go
 * through addPickedUpPickup, which starts a flight and raises weapon power. Each frame, update
 * moves all flyers and moves a landed bonus into the three-slot PickedUpPickups row, and
 * drawInventory slides that row using posA and posP. popLastPickup and doDeathSpray take items
 * back out of the row, changing the selected weapon or the level counters.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.weapons.WeaponManager;

public class PickupManager {

	static final int maxNumPickupsInPool = 24;
	final static int DISTANCE_BETWEEN_PICKUPS_IN_DEATH_SPRAY = 40;
	public static final int TIME_FLYING_FOR_SPRAY_PICKUP = 50;

	static final FloatPoint posToDraw = new FloatPoint();
	static final FloatPoint posToDrawStars = new FloatPoint(0, 30);

	public static final int TIME_FLYING_FOR_PICKED_UP_PICKUP = 500;
	public static final int MAX_NUM_PICKED_UP_PICKUPS = 3;

	/**
	 * Ring buffer: once 24 pickups have been added, each new one overwrites the oldest slot.
	 */
	Pickup[] mDroppingPickupPool = new Pickup[maxNumPickupsInPool];

	FlyingPickup mStarFlyingPickup;
	FlyingPickup mBonusFlyingPickup;
	FlyingPickup[] mSprayFlyingPickups;

	/**
	 * Slot 2 holds the newest entry; only the last mNumPickedUpPickups slots are non-null.
	 */
	public Pickup[] PickedUpPickups = new Pickup[MAX_NUM_PICKED_UP_PICKUPS];
	public int mNumPickedUpPickups = 0;

	/**
	 * posA and posP are pixel offsets that animate the inventory row for a push and for a pop.
	 */
	private long popTime;
	int posA = 0;
	int posP = 0;

	int mNextEmptySlot;
	int mNumSpawnedPickups;

	final int pickupWidth;

	public PickupManager(Resources res) {

		// Resources must be loaded before the drawable width is read below.
		Pickup.LoadAllResources(res);

		pickupWidth = Pickup.WEAPON_PICKUP_DRAWABLES[0].getWidth();

		mStarFlyingPickup = new FlyingPickup(new StraightLinePickupFlyPattern(
				TIME_FLYING_FOR_PICKED_UP_PICKUP));
		mBonusFlyingPickup = new FlyingPickup(new StraightLinePickupFlyPattern(
				TIME_FLYING_FOR_PICKED_UP_PICKUP));

		mSprayFlyingPickups = new FlyingPickup[MAX_NUM_PICKED_UP_PICKUPS];
		for (int i = 0; i < MAX_NUM_PICKED_UP_PICKUPS; ++i) {
			mSprayFlyingPickups[i] = new FlyingPickup(
					new StraightLinePickupFlyPattern(
							TIME_FLYING_FOR_SPRAY_PICKUP));
		}

		mNextEmptySlot = 0;
		mNumSpawnedPickups = 0;
	}

	public void addDroppingPickup(Pickup inPickup) {
		mDroppingPickupPool[mNextEmptySlot] = inPickup;
		mNextEmptySlot = (mNextEmptySlot + 1) % maxNumPickupsInPool;

		// The count stops at the pool size, so loops over 0..count-1 only touch filled slots,
		// since slots fill in order from 0.
		if (mNumSpawnedPickups < maxNumPickupsInPool) {
			++mNumSpawnedPickups;
		}
	}

	public void addPickedUpPickup(Pickup inPickup, long levelTimeMillis) {

		Level.musicPlayer.playSound(MusicPlayer.StarBlingSampleID);

		// everything but a star is a weapon power-up
		if (inPickup.type == Pickup.STAR_PICKUP) {
			LevelInfo.ActiveLevel.numStarsPickedUp++;
			mStarFlyingPickup.spawn(inPickup.mFlyPattern.Pos, levelTimeMillis,
					inPickup);

		} else {
			// FLYING means the previous bonus is still in flight, so it is pushed into the
			// inventory now rather than lost when its flyer is reused by the spawn below.
			if (mBonusFlyingPickup.ActiveState == FlyingPickup.FLYING) {
				setPickupToDisplay(mBonusFlyingPickup.mPickup);
			}
			mBonusFlyingPickup.spawn(inPickup.mFlyPattern.Pos, levelTimeMillis,
					inPickup);

			PlayerShip.ActiveShip.mWeaponManager.incrementWeaponPower(
					inPickup.type, levelTimeMillis);
			LevelInfo.ActiveLevel.numPowerUpsPickedUp++;
		}
	}

	/**
	 * Shifts left, dropping slot 0 when the row is full, and resets posA so the slide animation
	 * restarts.
	 */
	public void setPickupToDisplay(Pickup inPickup) {

		posA = 0;
		PickedUpPickups[0] = PickedUpPickups[1];
		PickedUpPickups[1] = PickedUpPickups[2];
		PickedUpPickups[2] = inPickup;
		if (mNumPickedUpPickups < MAX_NUM_PICKED_UP_PICKUPS) {
			++mNumPickedUpPickups;
		}
	}

	public void popLastPickup(long levelTimeMillis) {

		// Starts the row one pickup-width off, and drawInventory eases it back to 0 over 500 ms.
		posP = pickupWidth;
		popTime = levelTimeMillis;
		// The reverse shift: slot 0 empties, and slot 2 becomes the pickup whose type is the
		// selected weapon, or red when none remain.
		PickedUpPickups[2] = PickedUpPickups[1];
		PickedUpPickups[1] = PickedUpPickups[0];
		PickedUpPickups[0] = null;
		if (mNumPickedUpPickups > 0) {
			--mNumPickedUpPickups;
		}

		if (PickedUpPickups[2] != null) {
			PlayerShip.ActiveShip.mWeaponManager.selectedWeapon = PickedUpPickups[2].type;
		} else {
			PlayerShip.ActiveShip.mWeaponManager.selectedWeapon = WeaponManager.RED_WEAPON;
		}
	}

	public void update(Canvas canvas, long levelTimeMillis) {

		int pickupsWidth = (int) (2.5 * Pickup.WEAPON_PICKUP_DRAWABLES[0]
				.getWidth());

		// The bonus target is recomputed each frame from the current canvas width.
		int posX = (canvas.getWidth() - pickupsWidth);
		int posY = GlobalResources.Instance.livesSpriteTile.getHeight()
				+ Pickup.WEAPON_PICKUP_DRAWABLES[0].HalfHeight;
		mBonusFlyingPickup.mFlyPattern.setTarget(posX, posY);
		mStarFlyingPickup.mFlyPattern.setTarget(posToDrawStars.x,
				posToDrawStars.y);

		for (int i = 0; i < mNumSpawnedPickups; ++i) {
			mDroppingPickupPool[i].update(canvas, levelTimeMillis);
		}
		mBonusFlyingPickup.update(canvas, levelTimeMillis);
		mStarFlyingPickup.update(canvas, levelTimeMillis);

		// LANDED means the flight has just finished; the pickup then joins the right end of the
		// inventory row.
		if (mBonusFlyingPickup.ActiveState == FlyingPickup.LANDED) {
			setPickupToDisplay(mBonusFlyingPickup.mPickup);
		}

		// Spray flights last 50 ms; on landing each pickup is spawned again at the spot where it
		// landed.
		for (int i = 0; i < MAX_NUM_PICKED_UP_PICKUPS; ++i) {
			mSprayFlyingPickups[i].update(canvas, levelTimeMillis);

			if (mSprayFlyingPickups[i].ActiveState == FlyingPickup.LANDED) {
				mSprayFlyingPickups[i].mPickup.spawn(
						mSprayFlyingPickups[i].mFlyPattern.Pos,
						levelTimeMillis);
			}
		}

	}

	public void drawInventory(Canvas canvas, long levelTimeMillis,
			Paint starPaint) {

		if (mBonusFlyingPickup.ActiveState == FlyingPickup.FLYING) {
			// Slide offset grows linearly with flight time; with a 40 px pickup and 250 ms
			// elapsed, posA = 40 × 250/500 = 20.
			posA = (int) (pickupWidth * ((levelTimeMillis - mBonusFlyingPickup.mSpawnedTimeMillis) / (float) TIME_FLYING_FOR_PICKED_UP_PICKUP));
		}

		long deltaPop = levelTimeMillis - popTime;

		if (deltaPop < TIME_FLYING_FOR_PICKED_UP_PICKUP) {

			// Falls from the full width to 0; for example 100 ms after a pop with a 40 px pickup,
			// posP = 40 × (1 − 0.2) = 32.
			posP = (int) (pickupWidth * (1 - deltaPop / (float) TIME_FLYING_FOR_PICKED_UP_PICKUP));

		} else {
			posP = 0;
		}

		posToDraw.y = GlobalResources.Instance.livesSpriteTile.getHeight();
		for (int i = 1; i <= mNumPickedUpPickups; ++i) {
			int tempi = MAX_NUM_PICKED_UP_PICKUPS - i;
			// With a 480 px canvas and 40 px pickups and no offsets, slot 2 is drawn at x = 360
			// and slot 0 at x = 440.
			posToDraw.x = (canvas.getWidth() + posA + posP - (tempi + 1)
					* pickupWidth);
			Pickup.WEAPON_PICKUP_DRAWABLES[PickedUpPickups[tempi].type]
					.draw(canvas, posToDraw, false, false, levelTimeMillis);

		}
		GlobalResources.Instance.StarPickup.draw(canvas, posToDrawStars, false,
				false, levelTimeMillis);
		// The star count is drawn just right of the star icon, 3 px past its full width, and
		// shifted down by the paint's ascent so the text top lines up with posToDrawStars.y.
		if (Level.ActiveLevel != null) {
			canvas.drawText(Integer
					.toString(LevelInfo.ActiveLevel.numStarsPickedUp),
					posToDrawStars.x
							+ GlobalResources.Instance.StarPickup.HalfWidth
							* 2 + 3, posToDrawStars.y
							- starPaint.ascent(), starPaint);
		}

	}

	public boolean collideShip(Rect mLoc, long levelTimeMillis) {

		boolean collided;

		for (int i = 0; i < mNumSpawnedPickups; ++i) {

			collided = mDroppingPickupPool[i]
					.collideShip(mLoc, levelTimeMillis);
			// Returns at the first hit, so later pickups are not tested that frame.
			if (collided)
				return true;
		}

		return false;
	}

	public void doDeathSpray(long levelTimeMillis) {
		for (int i = 0; i < mNumPickedUpPickups; ++i) {

			// Item i lands at ship x + (i − 1) × 40 and 40 px above the ship, so three items
			// spread to x − 40, x and x + 40.
			mSprayFlyingPickups[i].mFlyPattern
					.setTarget(PlayerShip.ActiveShip.PlayerPos.x + i
							* DISTANCE_BETWEEN_PICKUPS_IN_DEATH_SPRAY
							- DISTANCE_BETWEEN_PICKUPS_IN_DEATH_SPRAY,
							PlayerShip.ActiveShip.PlayerPos.y
									- DISTANCE_BETWEEN_PICKUPS_IN_DEATH_SPRAY);
			// Takes items newest first, from slot 2 downward, and clears each slot and its
			// power-up count.
			mSprayFlyingPickups[i].spawn(PlayerShip.ActiveShip.PlayerPos,
					levelTimeMillis, PickedUpPickups[MAX_NUM_PICKED_UP_PICKUPS
							- 1 - i]);
			PickedUpPickups[MAX_NUM_PICKED_UP_PICKUPS - 1 - i] = null;
			LevelInfo.ActiveLevel.numPowerUpsPickedUp--;
		}

		mNumPickedUpPickups = 0;
	}

	public static Pickup createPickup(int type) {

		// The fly pattern's argument is 100 scaled by the global display scale.
		return new Pickup(type, new PickupFlyPattern((int) (100 * GlobalResources.scale)));
	}

}
