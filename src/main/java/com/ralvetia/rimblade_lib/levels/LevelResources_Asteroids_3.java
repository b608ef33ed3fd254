/*
 * Builds this asteroid level's boss as an ArmoredBoss2 with a longer looping path that dips on
 * each side. Medium-asteroid volleys and tracking missiles are timed to those dips, and a fast
 * bullet spread fires when the boss returns to center. The sprites and the explosion are set up
 * the same way as in the previous asteroid level, but the flag values differ.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.LargeExplosion;
import com.ralvetia.rimblade_lib.core.SpriteTile;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.level_enemies.ArmoredBoss2;
import com.ralvetia.rimblade_lib.patterns.MedAsteroid_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;
import com.ralvetia.rimblade_lib.patterns.TrackingMissile_FiringPattern;

public class LevelResources_Asteroids_3 extends LevelResources_Asteroids {
	public LevelResources_Asteroids_3(Resources res) {
		super(res);
	}

    public Enemy CreateBoss(long spawnTime_millis, Resources res){
        //Move
        SplineFlyPattern flyPattern = new SplineFlyPattern(true);
        // LoopingRestart and the fire collection's LoopStartTime are both 5000. This is the end of
        // the hold at (0, 0.7) that starts at 3000.
        flyPattern.LoopingRestart = 5000;
        // The boss enters from y 1.5 and holds at center until 5000. It moves left to x -0.7 by
        // 7500, dips to y -0.5 at 8000 and is back up at 10000. It crosses to x 0.7 by 15000, dips
        // at 15500, rises by 17500 and is back at center at 20000.
        flyPattern.addControlPoint(0,1.5f,(long) (0));
        flyPattern.addControlPoint(0,0.7f,(long) (3000));
        flyPattern.addControlPoint(0,0.7f,(long) (5000));
        flyPattern.addControlPoint(-0.7f,0.7f,7500);
        flyPattern.addControlPoint(-0.7f,-0.5f,8000);
        flyPattern.addControlPoint(-0.7f,0.7f,10000);
        flyPattern.addControlPoint(0.7f,0.7f,15000);
        flyPattern.addControlPoint(0.7f, -0.5f, 15500);
        flyPattern.addControlPoint(0.7f, 0.7f, 17500);
        flyPattern.addControlPoint(0,0.7f,20000);

        //Attack
        FiringPatternCollection firePattern = new FiringPatternCollection();
        firePattern.LoopStartTime = 5000;
        // These volleys fire at 7500 and 7600, as the boss reaches x -0.7. Their FloatPoint x
        // values are positive, opposite to the side the boss is on.
        firePattern.addFiringPattern(new MedAsteroid_FiringPattern(7500,small_asteroids,6,med_asteroids,3,new FloatPoint(0.5f,0.8f)));
        firePattern.addFiringPattern(new MedAsteroid_FiringPattern(7600,small_asteroids,6,med_asteroids,3,new FloatPoint(0.3f,0.6f)));
        // 8000 matches the bottom of the left dip, and the missile at 15500 matches the bottom of
        // the right dip.
        firePattern.addFiringPattern(new TrackingMissile_FiringPattern(8000));
        // These mirror the earlier pair, with negative x values while the boss is at x 0.7.
        firePattern.addFiringPattern(new MedAsteroid_FiringPattern(15000,small_asteroids,6,med_asteroids,3,new FloatPoint(-0.5f,0.8f)));
        firePattern.addFiringPattern(new MedAsteroid_FiringPattern(16000,small_asteroids,6,med_asteroids,3,new FloatPoint(-0.3f,0.6f)));
        firePattern.addFiringPattern(new TrackingMissile_FiringPattern(15500));
        // 20000 is the last control point, when the boss is back at center.
        firePattern.addFastBulletSpread(20000, 0, 50, 5);

        SpriteTile axeBody = new SpriteTile(res, R.drawable.axe_body, 1, 1, true);
        SpriteTile axeRightArmor = new SpriteTile(res, R.drawable.axe_armor2_r, 1, 1, true);
        SpriteTile axeLeftArmor = new SpriteTile(res, R.drawable.axe_armor2_l, 1, 1, true);

        // Both flags are constants, so the explosion always gets 50 and 150, and the boss is built
        // with turrets.
        boolean playerBetter = false;
        boolean withTurrets = true;

        ArmoredBoss2 boss;
        boss = new ArmoredBoss2(
                axeBody,
                new LargeExplosion(
                        GlobalResources.Instance.ExplosionAnimation,
                        axeBody.getWidth(),axeBody.getHeight(),
                        playerBetter ? 200 : 50,
                        playerBetter ? 600 : 150,
                        15,
                        MusicPlayer.ExplosionSoundSampleID
                ),
                MusicPlayer.ExplosionSoundSampleID,
                spawnTime_millis,
                flyPattern,
                null,
                firePattern,
                axeRightArmor,
                axeLeftArmor,
                (int)(50 * GlobalResources.scale),
                playerBetter,
                withTurrets);
        return boss;
    }
}
