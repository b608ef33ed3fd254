/*
 * Builds a snake from a head enemy and a chain of body segments that replay the head's fly
 * pattern, each lagging 100 ms more than the one before. The constructor only creates the
 * segments; BuildSnake is what registers them with the level, and Explode on the head destroys
 * every segment along with it. The three static builders supply spline paths that xMult mirrors
 * horizontally.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;
import com.ralvetia.rimblade_lib.levels.GenericLevel;
import com.ralvetia.rimblade_lib.patterns.DelayedFlyPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;

public class SnakeEnemy extends Enemy {
    /**
     * Segments are ordered from nearest the head outward; index i follows the head's path delayed
     * by (i + 1) * 100 ms, so BodyLen 3 gives lags of 100, 200 and 300 ms.
     */
    Enemy[] Body;

    public SnakeEnemy(long spawnTimeMillis, FlyPattern flyPattern, Pickup pickup, FiringPattern firingPattern, int BodyLen) {
        super(GlobalResources.Instance.SnakeHead, GlobalResources.Instance.ExplosionAnimation, MusicPlayer.ExplosionSoundSampleID, spawnTimeMillis, flyPattern, pickup, firingPattern);
        mHitPoints = (int)(100 * GlobalResources.GetDifficulty());
        pointValue = (int)(1500 * GlobalResources.GetDifficulty());
        long delayMillis = 100;

        Body = new Enemy[BodyLen];
        for (int i = 0; i < BodyLen; i++){
            // Segments get sound ID 0 rather than the explosion sample, and have no pickup or
            // firing pattern.
            Enemy e = new Enemy(GlobalResources.Instance.SpinningRing, GlobalResources.Instance.ExplosionAnimation, 0, spawnTimeMillis, new DelayedFlyPattern(flyPattern, delayMillis), null, null);
            delayMillis += 100;
            Body[i] = e;
            // Each segment has its tracking, hit-damage and scoring flags cleared and a zero point
            // value, so only the head contributes points.
            e.MissilesShouldTrack = false;
            e.HitsDoDamage = false;
            e.pointValue = 0;
            e.ShouldCountInScore = false;
        }
    }

    @Override
    public void Explode(long levelTimeMillis){
        super.Explode(levelTimeMillis);
        // Segments explode at the same level time as the head, whatever their lag along the path.
        for (int i = 0; i < Body.length; i++){
            Body[i].Explode(levelTimeMillis);
        }
    }

    /**
     * All three paths pass through four control points at 0, 1500, 3000 and 4500 ms, and an xMult
     * of -1 mirrors them left to right. Pattern 2 is pattern 1 with every y negated.
     */
    public static FlyPattern BuildFlyPattern1(float xMult){
        SplineFlyPattern fp = new SplineFlyPattern(false);
        fp.addControlPoint(xMult * 1.2f, 0.9f, 0);
        fp.addControlPoint(xMult * 0.3f, -0.3f, 1500);
        fp.addControlPoint(xMult * -0.3f, 0.3f, 3000);
        fp.addControlPoint(xMult * -1.2f, -1.2f, 4500);
        return fp;
    }

    public static FlyPattern BuildFlyPattern2(float xMult){
        SplineFlyPattern fp = new SplineFlyPattern(false);
        fp.addControlPoint(xMult * 1.2f, -0.9f, 0);
        fp.addControlPoint(xMult * 0.3f, 0.3f, 1500);
        fp.addControlPoint(xMult * -0.3f, -0.3f, 3000);
        fp.addControlPoint(xMult * -1.2f, 1.2f, 4500);
        return fp;
    }

    /**
     * Unlike the other two, this path crosses to x = -0.3 and then returns to its starting side at
     * x = 1.2.
     */
    public static FlyPattern BuildFlyPattern3(float xMult){
        SplineFlyPattern fp = new SplineFlyPattern(false);
        fp.addControlPoint(xMult * 1.2f, -0.9f, 0);
        fp.addControlPoint(xMult * -0.3f, 0.3f, 1500);
        fp.addControlPoint(xMult * -0.3f, -0.3f, 3000);
        fp.addControlPoint(xMult * 1.2f, 1.2f, 4500);
        return fp;
    }

    public static void BuildSnake(GenericLevel level, long spawnTimeMillis, FlyPattern flyPattern, Pickup pickup, FiringPattern firingPattern, int BodyLen){
        SnakeEnemy snake = new SnakeEnemy(spawnTimeMillis, flyPattern, pickup, firingPattern, BodyLen);

        // Segments are added tail first, from the last index down, and the head is added after all
        // of them.
        for (int i = BodyLen - 1; i >= 0; i--){
            level.AddEnemy(snake.Body[i]);
        }
        level.AddEnemy(snake);
    }
}
