/*
 * A collectable weapon power-up or star that falls from its spawn point along a PickupFlyPattern
 * and is collected when the ship's rectangle meets its last drawn rectangle. Construction counts
 * it into the LevelInfo totals. spawn activates it and hands it to the active level's
 * PickupManager. update draws it until the pattern reports it has left the screen, and collideShip
 * deactivates it and passes it back to the manager. Weapon pickups need LoadAllResources to have
 * run first; stars use GlobalResources.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.R;

public class Pickup implements Updatable
{
	public static final int RED_WEAPON_PICKUP = 0;
	public static final int BLUE_WEAPON_PICKUP = 1;
	public static final int GREEN_WEAPON_PICKUP = 2;
	public static final int STAR_PICKUP = 3;
	
	static final int ACTIVE = 1;
	static final int INACTIVE = 0;

	int type;
	public int ActiveState;
	
	/**
	 * Indexed by the three weapon type constants; STAR_PICKUP never indexes it.
	 */
	static SpriteTile[] WEAPON_PICKUP_DRAWABLES;
	public static int DrawableHeight = 0;
	
	PickupFlyPattern mFlyPattern;
	
	long mSpawnedTimeMillis;
	
	Rect mLastDrawnRect;
	
	public static void LoadAllResources(Resources res)
	{
		WEAPON_PICKUP_DRAWABLES = new SpriteTile[3];
		
		WEAPON_PICKUP_DRAWABLES[BLUE_WEAPON_PICKUP] = new SpriteTile(res, R.drawable.blue_pickup, 1, 1, false);
		WEAPON_PICKUP_DRAWABLES[GREEN_WEAPON_PICKUP] = new SpriteTile(res, R.drawable.green_pickup, 1, 1, false);
		WEAPON_PICKUP_DRAWABLES[RED_WEAPON_PICKUP] = new SpriteTile(res, R.drawable.red_pickup, 1, 1, false);
		
		DrawableHeight = WEAPON_PICKUP_DRAWABLES[0].getHeight();	
	}
	
	public Pickup(int inType, PickupFlyPattern flyPattern)
	{
		mFlyPattern = flyPattern;
		type = inType;
		ActiveState = INACTIVE;
		
		mLastDrawnRect = new Rect();
		
		// Counted at construction, so the totals include pickups that are never spawned.
		if (type == STAR_PICKUP)
		{
			LevelInfo.ActiveLevel.totalStars++;
		}
		else
		{
			LevelInfo.ActiveLevel.totalPowerUps++;
		}
	}
	
	public void spawn(FloatPoint pointToSpawnAt, long spawnedTimeMillis)
	{
		mSpawnedTimeMillis = spawnedTimeMillis;
		mFlyPattern.placeAt(pointToSpawnAt);
		
		ActiveState = ACTIVE;
		
		Level.ActiveLevel.mPickupManager.addDroppingPickup(this);
	}
	
	@Override
	public boolean update(Canvas canvas, long levelTimeMillis) 
	{
		boolean updated = false;
		
		if (ActiveState != INACTIVE)
		{
			// The fly pattern is given the time since spawn, not the level time.
			if (mFlyPattern.update(canvas, levelTimeMillis - mSpawnedTimeMillis))
			{
				Drawable drawable;
				
				if (type == STAR_PICKUP)
				{
					drawable = GlobalResources.Instance.StarPickup;
				}
				else
				{
					drawable = WEAPON_PICKUP_DRAWABLES[type];
				}
				
				drawable.draw(canvas, mFlyPattern.Pos, true, false, levelTimeMillis);
				// Copied because one drawable is shared by every pickup of its type, and the next
				// draw overwrites its LastDrawnRect.
				mLastDrawnRect.set(drawable.LastDrawnRect);				
				
				updated = true;				
			}
			else
			{
				ActiveState = INACTIVE;
			}
		}

		return updated;
	}
	
	//**************************************************************************
    //** Returns true if the ship touched this pickup and picked it up
    //**************************************************************************
	public boolean collideShip(Rect mLoc, long levelTimeMillis)
	{
		boolean collided = true;
		
		// Tests against the rectangle from the latest draw; an inactive pickup never collides, so
		// it cannot be collected twice.
		if (ActiveState == ACTIVE && Rect.intersects(mLastDrawnRect, mLoc))
		{
			ActiveState = INACTIVE;
			Level.ActiveLevel.mPickupManager.addPickedUpPickup(this, levelTimeMillis);
		}
		else
			collided = false;
	
		return collided;
	}
	

}
