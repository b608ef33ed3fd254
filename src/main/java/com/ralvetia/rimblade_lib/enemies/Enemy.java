package com.ralvetia.rimblade_lib.enemies;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralvetia.rimblade_lib.core.AnimatedSpriteTile_StartTimeResolver;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.core.Updatable;

import java.util.ArrayList;

/**
 * Sorts by spawn time. compareTo casts the millisecond difference to int, so gaps beyond the int
 * range can flip the sign.
 */
public class Enemy extends AnimatedSpriteTile_StartTimeResolver implements Updatable, Comparable<Enemy> {
    protected FiringPattern mFiringPattern = null;
    public int ActiveState = NOT_SPAWNED;
    public static final int ACTIVE = 1;
    public static final int EXPLODING = 2;
    public static final int DESTROYED = 3;
    public static final int OFF_SCREEN = 4;
    protected Drawable mExplosion = null;
    public int pointValue = 100; // Points value of this enemy
    public Boolean KillPlayerOnHit = false;
    public EnemySquadron mSquadron = null; // Notified when this enemy is destroyed
    public boolean IsWarningEnemy = false; // Whether this enemy counts toward the level's warning enemies
    boolean mWarningStarted = false; // If this is counting into the warning count
    long warningLevelTime = -1; // Level time at which the warning started
    public boolean HitsDoDamage = true; // Whether hits reduce this enemy's hit points
    public boolean MissilesShouldTrack = true; // Whether missiles will track this enemy
    public boolean BulletsHit = true; // Whether bullets collide with this enemy
    static final int NOT_SPAWNED = 0;
    static final long WARNING_TIME = 8000; // How long an enemy warning will last in MS
    static final long HighlightAfterHitMillis = 100;
    /**
     * Static singly linked list of enemies that went ACTIVE, shared by all enemies and used for
     * missile targeting; ResetActiveEnemies must clear it between levels.
     */
    static Enemy mActiveEnemyHead = null;
    static Enemy mActiveEnemyTail = null;
    static Enemy mLastEnemyReturned = null;
    public Enemy NextActiveEnemy = null; // Next enemy in the active enemy list
    public boolean mOnScreen = false;
    public boolean mHasBeenOnScreen = false;
    public ArrayList<Enemy> ChildEnemies = new ArrayList<Enemy>(); // Updated, hit and collided together with this enemy
    protected boolean mDrawWhileExploding = false; // If enemy should keep on drawing while it explodes

    public int mHitPoints = 10;
    /**
     * Starts at minus the highlight time so that at level time 0 the difference equals 100, which
     * is not below 100, and no hit highlight shows.
     */
    long mLastHitLevelTimeMillis = -HighlightAfterHitMillis; // last time enemy was hit, in level time
    
    /**
     * 'BurnSpot' is drawn at the enemy position while exploding, once the hit
     * highlight is over and the enemy is not drawn while exploding; only drawn
     * while it is on screen
     */
    public Drawable BurnSpot;
    long mExplosionTimeMillis; // Start of current explosion

    public Pickup mPickup;
    protected int mExplosionSoundID;

    public static class EnemyNum {
        Enemy rEnemy = null;
        int numberOfEnemy = 0;
    }

    public long SpawnTimeMillis;

    public Enemy(Drawable drawme,
                 Drawable explosion,
                 int explosionSoundID,
                 long spawnTimeMillis,
                 FlyPattern flyPattern,
                 Pickup pickup,
                 FiringPattern firingPattern) {
        SpawnTimeMillis = spawnTimeMillis;
        mFlyPattern = flyPattern;
        DrawMe = drawme;
        mLastDrawnRect = new Rect();
        ActiveState = NOT_SPAWNED;
        mExplosion = explosion;
        mPickup = pickup;
        mFiringPattern = firingPattern;
        mExplosionSoundID = explosionSoundID;
    }

    void StartWarning(long leveltime) {
        // The guard keeps each warning enemy from adding to NumWarningEnemies more than once, so
        // StopWarning's single decrement balances it.
        if (IsWarningEnemy && mWarningStarted == false) {
            Level.ActiveLevel.mEnemyManager.NumWarningEnemies++;
            mWarningStarted = true;
            warningLevelTime = leveltime;
        }
    }

    void StopWarning() {
        if (IsWarningEnemy && mWarningStarted == true) {
            Level.ActiveLevel.mEnemyManager.NumWarningEnemies--;
            mWarningStarted = false;
        }
    }

    void CheckWarning(long leveltime) {
        // The warning ends once more than 8000 ms of level time have passed since it started.
        if (mWarningStarted && leveltime - warningLevelTime > WARNING_TIME) {
            StopWarning();
        }
    }

    /**
     * Returns if missiles should track this enemy or not
     *
     * @return true if tracking is enabled and the enemy is on screen
     */
    public boolean ShouldMissilesTrack() {
        return MissilesShouldTrack && mOnScreen;
    }

    public FlyPattern mFlyPattern;
    protected long mChildAnimationStartTime = 0;
    public Drawable DrawMe;
    Rect mLastDrawnRect;

    // Called each frame if this enemy in active
    @Override
    public boolean update(Canvas canvas, long levelTimeMillis) {
        // Returns false before spawn, so the caller treats an unspawned enemy as not drawn.
        if (SpawnTimeMillis > levelTimeMillis) {
            // If we have not spawned yet, do not update
            return false;
        }
        // Set this anim test's resolver to this enemy
        AnimatedSpriteTile_StartTimeResolver oldresolver = CurrentResolver;
        // Animations drawn during this update read their start time from this enemy; the old
        // resolver is restored before returning.
        CurrentResolver = this;
        mFlyPattern.MyEnemy = this;
        boolean OnScreenThisFrame = mFlyPattern.update(canvas, levelTimeMillis - SpawnTimeMillis);
        // Update the on screen flag
        mOnScreen = mFlyPattern.Pos.x >= -DrawMe.HalfWidth &&
                mFlyPattern.Pos.x < canvas.getWidth() + DrawMe.HalfWidth &&
                mFlyPattern.Pos.y >= -DrawMe.HalfHeight &&
                mFlyPattern.Pos.y < canvas.getHeight() + DrawMe.HalfHeight;
        // If the fly pattern has ended while the enemy is still on screen
        // and active then destroy it
        if (!OnScreenThisFrame &&
                mOnScreen &&
                ActiveState == ACTIVE) {
            Explode(levelTimeMillis);
        }
        boolean stillShouldDraw = false;
        if (ActiveState == EXPLODING) {
            // Show explosion
            mChildAnimationStartTime = mExplosionTimeMillis;
            if (mOnScreen) {
                boolean drawn = false;
                boolean drawMark = false;
                boolean drawnExplosion = false;
                // For the first 200 ms of the explosion, the enemy sprite is drawn highlighted
                // under the explosion.
                if (mExplosion != null && levelTimeMillis - mExplosionTimeMillis < 200) {
                    // Draw the enemy highlighted at the start of the explosion
                    drawn = DrawMe.draw(canvas, mFlyPattern.Pos, true, true, levelTimeMillis);
                } else if (mDrawWhileExploding) {
                    DrawMe.draw(canvas, mFlyPattern.Pos, true, false, levelTimeMillis);
                } else if (BurnSpot != null && mFlyPattern.Pos.y - BurnSpot.HalfHeight < canvas.getHeight()) {
                    // Only draw the burn spot while it reaches into the screen
                    drawMark = BurnSpot.draw(canvas, mFlyPattern.Pos, true, false, levelTimeMillis);
                }
                if (mExplosion != null) {
                    drawnExplosion = mExplosion.draw(canvas, mFlyPattern.Pos, true, false, levelTimeMillis);
                }
                stillShouldDraw = drawn || drawMark || (drawnExplosion) || mDrawWhileExploding;
            }
            // Stays EXPLODING while anything still draws; if the enemy is off screen, nothing
            // draws and it goes straight to DESTROYED.
            if (!stillShouldDraw) {
                ActiveState = DESTROYED;
            }
        } else if (ActiveState > EXPLODING) {
            // If already exploded or been removed then leave
        } else if (!mOnScreen && mountedOnParent == null) {
            // Not yet on screen: allow up to 5 seconds after spawning to appear
            if (!mHasBeenOnScreen) {
                // An enemy that never appears gets 5000 ms after spawning before it is dropped as
                // OFF_SCREEN.
                stillShouldDraw = levelTimeMillis - SpawnTimeMillis < 5000;
                if (!stillShouldDraw) {
                    ActiveState = OFF_SCREEN;
                    mHasBeenOnScreen = true;
                }
            } else {
                ActiveState = OFF_SCREEN;
                StopWarning();
            }
        } else {
            // We are currently alive
            mChildAnimationStartTime = SpawnTimeMillis;
            // Draw enemy, highlighted shortly after a hit
            stillShouldDraw = DrawMe.draw(canvas,
                    mFlyPattern.Pos,
                    true,
                    levelTimeMillis - mLastHitLevelTimeMillis < HighlightAfterHitMillis,
                    levelTimeMillis);
            mHasBeenOnScreen |= mOnScreen;
            mLastDrawnRect.set(DrawMe.LastDrawnRect);
            // If we are drawn and we havent added ourselves to
            // the active list - then add ourselves
            if ((stillShouldDraw) && ActiveState != ACTIVE) {
                ActiveState = ACTIVE;
                StartWarning(levelTimeMillis);
                AddToActiveEnemyList(this);
                CountInLevel();
            }
            CheckWarning(levelTimeMillis);
            // Firing runs only on frames where the enemy was actually drawn.
            if (stillShouldDraw && mFiringPattern != null) {
                mFiringPattern.update(this, levelTimeMillis);
            }
            // Look if mounted on parent, and parent is out of screen or destroyed then destroy ourself
            if (mountedOnParent != null) {
                if (mountedOnParent.isBeingDestroyed()) {
                    Explode(levelTimeMillis);
                } else if (mountedOnParent.ActiveState == OFF_SCREEN) {
                    ActiveState = OFF_SCREEN; // Mark ourself as gone
                    mHasBeenOnScreen = true; // Parent on screen implies child on screen as well

                    StopWarning();
                    stillShouldDraw = false;
                }
            }
        }
        mHasBeenOnScreen |= mOnScreen;
        boolean childDrawn = false;
        for (Enemy child : ChildEnemies) {
            // Children update even when the parent is exploding or gone, so a group stays alive
            // while any child draws.
            boolean cDrawn = child.update(canvas, levelTimeMillis);
            if (cDrawn)
                childDrawn = true;// If any child is alive then consider
            // this
            // group alive
        }
        // Set animation resolver back to what it was before
        CurrentResolver = oldresolver;
        return stillShouldDraw || childDrawn;
    }

    public void Hit(int Damage, long currentLevelTime) {
        // Only ACTIVE enemies take damage, so hits during explosion or before first draw are
        // ignored.
        if (ActiveState == ACTIVE && HitsDoDamage) {
            mLastHitLevelTimeMillis = currentLevelTime;
            mHitPoints -= Damage;
            // Starts exploding if hp down to 0
            checkForDeath(currentLevelTime);
        }
    }

    // Return true if this is dead.
    public boolean checkForDeath(long levelTimeMillis) {
        if (mHitPoints <= 0) {
            die(levelTimeMillis);
            return true;
        } else {
            return false;
        }
    }

    boolean mCounted = false;
    public boolean ShouldCountInScore = true;

    public void CountInLevel() // Counts this enemy toward the level totals once
    {
        if (ShouldCountInScore && mCounted == false) {
            mCounted = true;
            LevelInfo.ActiveLevel.totalEnemies++;
            LevelInfo.ActiveLevel.maxPossibleScore += getScoreCount();
        }
    }

    /**
     * The score is always added, but destroyedEnemies grows only for enemies counted into
     * totalEnemies, so the kill ratio stays within range.
     */
    public void die(long levelTimeMillis) {
        Explode(levelTimeMillis);
        if (mSquadron != null) {
            mSquadron.onEnemyDestroyed(this);
        }
        // Update scores
        LevelInfo.ActiveLevel.score += getScoreCount();
        if (mCounted) {
            LevelInfo.ActiveLevel.destroyedEnemies++;
        }
        // Drops something when it dies
        if (mPickup != null) {
            mPickup.spawn(mFlyPattern.Pos, levelTimeMillis);
        }
    }

    private int getScoreCount() {
        return pointValue;
    }

    public void Explode(long levelTimeMillis) {
        ActiveState = EXPLODING;
        StopWarning();
        mExplosionTimeMillis = levelTimeMillis;
        // exploding sound sfx
        if (mExplosionSoundID != 0) {
            Level.musicPlayer.playSound(mExplosionSoundID);
        }
        // Cancels any hit highlight still running so the explosion starts unhighlighted.
        mLastHitLevelTimeMillis = -HighlightAfterHitMillis; // remove highlight if hit before boom
    }

    /**
     * Damage goes down the whole subtree, since each child also passes it on to its own children.
     */
    public void HitChildren(int Damage, long currentLevelTime) {
        for (Enemy child : ChildEnemies) {
            child.Hit(Damage, currentLevelTime);
            child.HitChildren(Damage, currentLevelTime);
        }
    }

    public Enemy mountedOnParent = null;

    public boolean collideBullet(FloatPoint loc, long levelTimeMillis, int dmgPerBullet) {
        boolean hit = false;
        if (BulletsHit && ActiveState == ACTIVE && collidePoint(loc, levelTimeMillis)) {
            Hit(dmgPerBullet, levelTimeMillis);
            hit = true;
        }
        for (Enemy child : ChildEnemies) {
            if (child.collideBullet(loc, levelTimeMillis, dmgPerBullet))
                hit = true;
        }
        return hit;
    }

    public boolean isBeingDestroyed() {
        return ActiveState == DESTROYED || ActiveState == EXPLODING;
    }

    public boolean collidePoint(FloatPoint loc, long levelTimeMillis) {
        return mLastDrawnRect.contains((int) loc.x, (int) loc.y);
    }

    // Collides a rectangle shaped weapon with this enemy and its children
    public boolean collideRectWeapon(Rect loc, long levelTimeMillis, int dmgPerBullet) {
        boolean hit = false;
        // Unlike collideBullet, BulletsHit is not checked here, so rectangle weapons hit enemies
        // that bullets pass through.
        if (ActiveState == ACTIVE && collideRect(loc, levelTimeMillis)) {
            Hit(dmgPerBullet, levelTimeMillis);
            hit = true;
        }
        for (Enemy child : ChildEnemies) {
            if (child.collideRectWeapon(loc, levelTimeMillis, dmgPerBullet))
                hit = true;
        }
        return hit;
    }

    public boolean collideRect(Rect loc, long levelTimeMillis) {
        return Rect.intersects(mLastDrawnRect, loc);
    }

    public FlyPattern getFlyPattern() {
        return mFlyPattern;
    }

    @Override
    public long GetAnimationStartTime() {
        return mChildAnimationStartTime;
    }

    @Override
    public int compareTo(Enemy another) {
        return (int) (SpawnTimeMillis - another.SpawnTimeMillis);
    }

    public static void ResetActiveEnemies()
    {
        mLastEnemyReturned = null;
        mActiveEnemyTail = null;
        mActiveEnemyHead = null;
    }

    public static Enemy GetNextActiveTrackableEnemy()
    {
        Enemy returnval = null;
        // Gets rid of all enemies who are not active first
        while (mActiveEnemyHead != null &&
                (mActiveEnemyHead.ActiveState != ACTIVE)) {
            mActiveEnemyHead = mActiveEnemyHead.NextActiveEnemy;
        }
        if (mActiveEnemyHead == null) {
            mLastEnemyReturned = null;
        } else {
            boolean wentRound = false;
            if (mLastEnemyReturned != null) {
                mLastEnemyReturned = mLastEnemyReturned.NextActiveEnemy;
            } else {
                mLastEnemyReturned = mActiveEnemyHead;
                wentRound = true;
            }
            while (mLastEnemyReturned != null &&
                    (mLastEnemyReturned.ActiveState != ACTIVE ||
                            !mLastEnemyReturned.ShouldMissilesTrack())) {
                mLastEnemyReturned = mLastEnemyReturned.NextActiveEnemy;
            }
            // On reaching the tail, the search restarts once from the head. wentRound stops the
            // recursion when the head itself was the starting point.
            if (mLastEnemyReturned == null && !wentRound) {
                // Reached the end of the list, start again from the head
                returnval = GetNextActiveTrackableEnemy();
            } else {
                returnval = mLastEnemyReturned;
            }
        }
        return returnval;
    }

    static void AddToActiveEnemyList(Enemy add) {
        if (mActiveEnemyTail != null) {
            // NextActiveEnemy is never cleared, so adding the same enemy twice would break the
            // chain; the ACTIVE check in update stops that.
            mActiveEnemyTail.NextActiveEnemy = add;
        }
        mActiveEnemyTail = add;
        if (mActiveEnemyHead == null) mActiveEnemyHead = add;
    }
}
