/*
 * Creates a ray enemy that slides in from one side to a fixed height, hovers there, and fires
 * aimed bullets when armed. Its hover time and its fire interval both come from GetTimeToFire, so
 * a stronger weapon means a shorter hover.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.TurningDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.patterns.AimBullet_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;

public class Stingray extends Enemy {
    /**
     * FLY_IN_TIME is the time of the slide-in control point, and SELF_DESTRUCT_TIME is passed to
     * the spline path.
     */
    static final int FLY_IN_TIME = 1000;
    static final int SELF_DESTRUCT_TIME = 10000;

    /**
     * Left positions are odd and right positions are even; CreateFlyPattern picks the side from
     * that parity.
     */
    public static final int POS_LOW_L = 1;
    public static final int POS_LOW_R = 2;
    public static final int POS_MID_L = 3;
    public static final int POS_MID_R = 4;
    public static final int POS_HIGH_L = 5;
    public static final int POS_HIGH_R = 6;

    /**
     * Fire interval shrinks with difficulty and weapon power; difficulty 1 and power 2 gives 2500
     * / 2 = 1250 ms. weaponPower 0, an unarmed ray, takes the slow time.
     */
    private static int GetTimeToFire(int weaponPower) {
        int SlowFireTime = (int)(2500 / GlobalResources.GetDifficulty());
        int timeTillFire = SlowFireTime / Math.max(weaponPower, 1);
        return timeTillFire;
    }

    private static FiringPattern CreateSpreadFiringPattern(int weaponPower) {
        // A weaponPower of 0 gives no firing pattern at all, so the ray never shoots.
        return (weaponPower == 0) ? null : new AimBullet_FiringPattern(GetTimeToFire(weaponPower));
    }

    private static FlyPattern CreateFlyPattern(int flyPos, int waitTime) {
        SplineFlyPattern fp = new SplineFlyPattern(true, SELF_DESTRUCT_TIME);

        float xMult = 1;
        // Odd positions, the left ones, use xMult -1. A value outside 1 to 6 keeps y at 0 but
        // still gets a side from its parity.
        if (flyPos % 2 == 1) { xMult = -1; }
        float yPos = 0;
        switch (flyPos){
            case POS_LOW_L:
            case POS_LOW_R:
                yPos = -0.3f;
                break;

            case POS_MID_L:
            case POS_MID_R:
                yPos = 0.25f;
                break;

            case POS_HIGH_L:
            case POS_HIGH_R:
                yPos = 0.8f;
                break;
        }

        // The path starts at x = ±1.2, reaches ±0.7 at 1000 ms, then holds that spot until
        // waitTime + 1000 ms; for example, a waitTime of 1250 holds it until 2250 ms.
        fp.addControlPoint(xMult * 1.2f, yPos, 0);
        fp.addControlPoint(xMult * 0.7f, yPos, FLY_IN_TIME);
        fp.addControlPoint(xMult * 0.7f, yPos, waitTime + FLY_IN_TIME);

        return fp;
    }

    public Stingray(long spawnTimeMillis, int flyPos, Pickup pickup, int weaponPower) {
        // Hover time equals the fire interval; an unarmed ray hovers for the slow fire time.
        super(new TurningDrawable(GlobalResources.Instance.Stingray), GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, CreateFlyPattern(flyPos, GetTimeToFire(weaponPower)), pickup, CreateSpreadFiringPattern(weaponPower));
        mHitPoints = (int)(50 * GlobalResources.GetDifficulty());
        pointValue = (int)(250 * GlobalResources.GetDifficulty());
    }

}
