package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

/**
 * A pickup flying in a straight line: to the inventory once collected, or away from the ship
 * when it dies.
 */
public class FlyingPickup {
	static final int IDLE = 0;
	/** Set for the one update in which the flight ends. */
	static final int LANDED = 1;
	static final int FLYING = 2;

	public StraightLinePickupFlyPattern mFlyPattern;
	public Pickup mPickup;
	public long mSpawnedTimeMillis;
	public int ActiveState = IDLE;

	public FlyingPickup(StraightLinePickupFlyPattern flyPattern) {
		mFlyPattern = flyPattern;
	}

	public void spawn(FloatPoint from, long levelTimeMillis, Pickup pickup) {
		mPickup = pickup;
		mSpawnedTimeMillis = levelTimeMillis;
		// The pattern is placed before the state turns FLYING, so the first update starts from the
		// given point.
		mFlyPattern.placeAt(from);
		ActiveState = FLYING;
	}

	public void update(Canvas canvas, long levelTimeMillis) {
		// LANDED lasts one update, so callers polling ActiveState can see the flight end before
		// the slot goes IDLE.
		if (ActiveState == LANDED) {
			ActiveState = IDLE;
		} else if (ActiveState == FLYING) {
			if (mFlyPattern.update(canvas, levelTimeMillis - mSpawnedTimeMillis)) {
				// Stars have their own drawable. Any other type is an index into
				// WEAPON_PICKUP_DRAWABLES and must be in range.
				Drawable drawable = mPickup.type == Pickup.STAR_PICKUP
						? GlobalResources.Instance.StarPickup
						: Pickup.WEAPON_PICKUP_DRAWABLES[mPickup.type];
				drawable.draw(canvas, mFlyPattern.Pos, true, false, levelTimeMillis);
			} else {
				ActiveState = LANDED;
			}
		}
	}
}
