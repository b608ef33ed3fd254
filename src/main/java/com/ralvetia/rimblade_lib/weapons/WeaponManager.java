/*
 * Keeps one regular bullet manager and one special manager for each of three colours, plus the
 * selected colour and a shared power level from 0 to 3, and drives all of them every frame.
 * incrementWeaponPower and decrementWeaponPower change the colour and power, and fire and
 * specialFire then use the selected colour's managers. SpecialBar starts null, so it must be set
 * before drawSpecialBar runs while a special is active.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

import java.util.Random;

public class WeaponManager {
	public static final int RED_WEAPON = 0;
	public static final int BLUE_WEAPON = 1;
	public static final int GREEN_WEAPON = 2;
	public static final int TOTAL_WEAPON_TYPES = 3;
	public static final long SPECIAL_TIME = 3500;
	public static final long WAIT_BETWEEN_SPECIALS = 0;
	public static final Random mRandom = new Random();

	public int selectedWeapon;
	private int weaponPower;
	/**
	 * Starts at minus SPECIAL_TIME so that at time 0 a special counts as already over and no bar
	 * is drawn.
	 */
	public long lastSpecialStartTime = -SPECIAL_TIME;

	private BasePlayerBulletManager[] weapons = new BasePlayerBulletManager[TOTAL_WEAPON_TYPES];
	private BaseSpecialManager[] specialWeapons;

	public Rect SpecialBar = null;
	public Paint SpecialBarPaint = null;

	public WeaponManager(Resources res) {
		weapons[RED_WEAPON] = new LongPlayerBulletManager(res);
		weapons[BLUE_WEAPON] = new MissileBulletManager(res);
		weapons[GREEN_WEAPON] = new WavePlayerBulletManager(res);
		
		specialWeapons = new BaseSpecialManager[TOTAL_WEAPON_TYPES];
		specialWeapons[RED_WEAPON] = new RedSpecialManager(res);
		specialWeapons[BLUE_WEAPON] = new BlueSpecialManager(res);
		specialWeapons[GREEN_WEAPON] = new GreenSpecialManager(res);
		
		weaponPower = 1;
		selectedWeapon = RED_WEAPON;

		SpecialBarPaint = new Paint();
		SpecialBarPaint.setARGB(100, 128, 200, 0);
	}
	public void reset(){
		weaponPower = 1;
		selectedWeapon = RED_WEAPON;
	}

	public void incrementWeaponPower(int weaponType, long currTimeMillis) {
		// The same colour raises power up to 3, and beyond that it hits every enemy for 1 instead.
		// A different colour only switches and keeps the current power.
		if(selectedWeapon == weaponType){
			if (weaponPower < 3)
				weaponPower++;
			else
				Level.ActiveLevel.mEnemyManager.HitAllEnemy(1, currTimeMillis);
		}
		else{			
			selectedWeapon = weaponType;
		}
	}

	public boolean decrementWeaponPower(long currTimeMillis, boolean shouldForceDecrementAway) {
		boolean ret = true;

		// Returns false once power drops to 0, either from level 1 or when forced, so the caller
		// can tell that the last level is gone.
		if (weaponPower > 1 && !shouldForceDecrementAway)
			weaponPower--;
		else {
			weaponPower = 0;
			ret = false;
		}

		return ret;
	}

	public int getWeaponPower() {
		return weaponPower;
	}

	public boolean fire(float x, float y, float dx, float dy, long currTimeMillis) {
		return weapons[selectedWeapon].createSeveralBulletsAt(x, y, weaponPower, dx, dy, currTimeMillis);
	}

	public boolean specialFire(float x, float y, float dx, float dy, long currTimeMillis) {
		// The previous special's 3500 ms must be over and a pickup must be stored, and this call
		// consumes that pickup. The method returns false either way.
		if (currTimeMillis > lastSpecialStartTime + SPECIAL_TIME + WAIT_BETWEEN_SPECIALS
				&& Level.ActiveLevel.mPickupManager.mNumPickedUpPickups > 0) {
			PlayerShip.ActiveShip.setInvincibleTime(currTimeMillis, SPECIAL_TIME);
			specialWeapons[selectedWeapon].init(x, y, weaponPower, dx, dy, currTimeMillis);
			Level.ActiveLevel.mPickupManager.popLastPickup(currTimeMillis);
			lastSpecialStartTime = currTimeMillis;
			LevelInfo.ActiveLevel.usedSuperWeapons++;
		}

		return false;
	}

	public void update(Canvas canvas, long currTimeMillis) {
		// Steps every colour, not just the selected one, so shots fired before a switch keep
		// moving.
		for (int i = 0; i < TOTAL_WEAPON_TYPES; i++) {
			specialWeapons[i].update(canvas, currTimeMillis);
			weapons[i].update(canvas, currTimeMillis);
		}
	}
	public void collideWithEnemies(EnemyManager enemyManager, long currTimeMillis) {
		for (int i = 0; i < TOTAL_WEAPON_TYPES; i++) {
			weapons[i].collideWithEnemies(enemyManager, currTimeMillis);
			specialWeapons[i].collideWithEnemies(enemyManager, currTimeMillis);
		}
	}

	public void drawSpecialBar(Canvas canvas, long currTimeMillis) {
		if (currTimeMillis < lastSpecialStartTime + SPECIAL_TIME) {
			int rVal, gVal;

			// Fade from green to yellow in the first half, then from yellow to red
			if (currTimeMillis < lastSpecialStartTime + SPECIAL_TIME / 2) {
				// Red rises over the first 1750 ms, so at 875 ms it is 127. In the second half,
				// green falls from 255 to 0.
				rVal = (int) (255 * ((float) (currTimeMillis - lastSpecialStartTime)
						/ (double) (SPECIAL_TIME / 2)));
				SpecialBarPaint.setARGB(128, rVal, 255, 0);
			} else {
				gVal = (int) (255 * (1. - ((float) (currTimeMillis - (lastSpecialStartTime + SPECIAL_TIME / 2)) / (double) (SPECIAL_TIME / 2))));
				SpecialBarPaint.setARGB(128, 255, gVal, 0);
			}

			// Top moves down toward bottom as time passes, so the bar shrinks. At 1750 ms, top is
			// half of bottom.
			SpecialBar.top = (int) (SpecialBar.bottom * ((float) (currTimeMillis - lastSpecialStartTime) / SPECIAL_TIME));

			canvas.drawRect(SpecialBar, SpecialBarPaint);
		}
	}
}
