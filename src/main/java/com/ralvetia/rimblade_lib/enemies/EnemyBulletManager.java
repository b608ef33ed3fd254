/*
 * Keeps a fixed pool of 16 enemy bullets that are reused rather than created, advances and draws
 * the active ones each frame toward a shared target point, and tests them against the player's
 * box.
 */
package com.ralvetia.rimblade_lib.enemies;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.PlayerShip;

/**
 * Will manage all enemy bullets in level
 */
public class EnemyBulletManager {
    static final int MAX_BULLETS_ON_SCREEN = 16;
    EnemyBullet[] mBulletPool = new EnemyBullet[MAX_BULLETS_ON_SCREEN];

    public EnemyBulletManager() {
        for (int i = 0; i < MAX_BULLETS_ON_SCREEN; i++) {
            mBulletPool[i] = new EnemyBullet();
        }
    }

    /**
     * Returns the first inactive bullet, or null when all 16 are in flight; it is only updated
     * once the caller sets Active.
     */
    public EnemyBullet GetNonActiveBullet() {
        EnemyBullet rval = null;
        for (int i = 0; i < MAX_BULLETS_ON_SCREEN; i++) {
            if (mBulletPool[i].Active == false) {
                rval = mBulletPool[i];
                break;
            }
        }
        return rval;
    }

    public void update(Canvas canvas, long levelTimeMillis, FloatPoint ProjectToward) {
        for (int i = 0; i < MAX_BULLETS_ON_SCREEN; i++) {
            if (mBulletPool[i].Active) {
                mBulletPool[i].update(canvas, levelTimeMillis, ProjectToward);
            }
        }
    }

    /**
     * Will return true if player has been hit
     */
    public boolean collidePlayer(Rect mPlayerBox, long levelTimeMillis) {
        boolean rval = false;
        for (int i = 0; i < MAX_BULLETS_ON_SCREEN; i++) {
            // Only the bullet's centre point is tested, and the loop stops at the first hit, so
            // one call reports at most one hit to the player ship.
            if (mBulletPool[i].Active && mPlayerBox.contains((int) mBulletPool[i].Pos.x, (int) mBulletPool[i].Pos.y)) {
                PlayerShip.ActiveShip.onHit(levelTimeMillis, mBulletPool[i].KillHit);
                rval = true;
                break;
            }
        }
        return rval;
    }
}
