/*
 * Fires a spread of rockets as child EnemyRocket enemies once the enemy has lived past the firing
 * delay. Each rocket gets its own BasicFlyPattern starting at the enemy position plus fireOffset,
 * with a constant +y acceleration. Rockets go out in left/right pairs that spread wider with each
 * pair, and an odd count adds one rocket fired straight along +y. FiresDown is set true by every
 * constructor; when it is false, both vertical terms are flipped.
 */
package com.ralvetia.rimblade_lib.patterns;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.EnemyRocket;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;

public class Rocket_FiringPattern extends FiringPattern {
    int mNumRockets;
    boolean FiresDown;
    Drawable mRocketDrawable;
    Drawable mRocketExplosion;
    int mRocketExplosionSoundID;


    public Rocket_FiringPattern(int numRockets, long firingTime,
                                Drawable rocketDrawable, Drawable rocketExplosion,
                                int rocketExplosionSoundID) {
        mNumRockets = 1;
        FiresDown = true;
        mRocketDrawable = rocketDrawable;
        mRocketExplosion = rocketExplosion;
        mRocketExplosionSoundID = rocketExplosionSoundID;
        mNumRockets = numRockets;
        FiringTimeAfterSpawn_Millis = firingTime;
    }

    public Rocket_FiringPattern(int numRockets, long firingTime) {
        this(numRockets, firingTime, GlobalResources.Instance.EnemyRocketSpriteTile,
                GlobalResources.Instance.ExplosionAnimation,
                MusicPlayer.ExplosionSoundSampleID
        );
    }

    public Rocket_FiringPattern() {
        // The defaults are one rocket and a 100 ms delay.
        this(1, 100);
    }

    public Rocket_FiringPattern(int numRockets) {
        this(numRockets, 100);
    }

    @Override
    public void update(Enemy enemy, long levelTimeMillis) {
        if (Fired)
            return;

        if ((levelTimeMillis > (enemy.SpawnTimeMillis + FiringTimeAfterSpawn_Millis))) {
            Fired = true;

            int i;
            for (i = 0; i < mNumRockets; i++) {
                // Spawn the enemy
                BasicFlyPattern fp = new BasicFlyPattern();
                fp.Accel[1] = 0.0005f * GlobalResources.scale;

                // With an odd count the last index is the straight shot, and the rest form pairs.
                // Example for 3 rockets at scale 1: i=0 gives distMult 1 and dirMult -1, so Vel is
                // (-0.03, -0.04); i=1 gives (0.03, -0.04); i=2 gives (0, 0.04).
                if (((mNumRockets % 2) == 1) &&
                        (i == (mNumRockets - 1))) {
                    fp.Vel[0] = 0.0f;
                    fp.Vel[1] = 0.040f * GlobalResources.scale;
                } else {
                    float distMult = (i / 2) + 1;
                    float dirMult = ((i % 2) * 2) - 1;

                    fp.Vel[0] = distMult * dirMult * 0.030f * GlobalResources.scale;
                    // Paired rockets start moving against the acceleration and turn back after
                    // 0.04·distMult/0.0005 = 80·distMult ms, so wider pairs travel further before
                    // reversing.
                    fp.Vel[1] = -0.040f * distMult * GlobalResources.scale;
                }

                if (FiresDown == false) {
                    fp.Accel[1] *= -1.0f;
                    fp.Vel[1] *= -1.0f;
                }

                // Spawn the enemy starting from the firing enemies location (which is the main ship location)
                fp.Pos.set(enemy.mFlyPattern.Pos.x + fireOffset.x, enemy.mFlyPattern.Pos.y + fireOffset.y);
                EnemyRocket rocket = new EnemyRocket(mRocketDrawable, mRocketExplosion, mRocketExplosionSoundID,
                        levelTimeMillis, fp);
                // Each rocket becomes a child of the firing enemy rather than a pooled bullet.
                enemy.ChildEnemies.add(rocket);
            }
        }
    }
}
