/*
 * Builds the boss for this asteroid level. It sets up a looping spline flight path and a firing
 * schedule timed to that path, then creates an ArmoredBoss2 with axe body and armor sprites and a
 * large explosion sized to the body. The volleys use the inherited small_asteroids resources, and
 * the passed Resources load the three sprite tiles. The fly pattern and the fire collection count
 * milliseconds from spawn on the same clock, so a time changed in one usually needs the matching
 * change in the other.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.LargeExplosion;
import com.ralvetia.rimblade_lib.core.SpriteTile;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.level_enemies.ArmoredBoss2;
import com.ralvetia.rimblade_lib.patterns.Rocket_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SmallAsteroid_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SplineFlyPattern;

public class LevelResources_Asteroids_2 extends LevelResources_Asteroids {
	public LevelResources_Asteroids_2(Resources res) {
		super(res);
	}

    public Enemy CreateBoss(long spawnTime_millis, Resources res){
        //Move
        SplineFlyPattern flyPattern = new SplineFlyPattern(true);
        // LoopingRestart here and LoopStartTime below are both 3000, which is when the boss
        // settles at (0, 0.7) after entering. Changing one without the other would move the
        // volleys away from the positions they are timed for.
        flyPattern.LoopingRestart = 3000;
        // With x first, the path starts centered at y 1.5 and settles at 0.7 by 3000. It sweeps to
        // x 0.7 at 5000 and to -0.7 at 9000, is back at center by 11000 and holds there until
        // 12000. It then drops to y -0.5 within 500 ms and climbs back to 0.7 by 15000.
        flyPattern.addControlPoint(0,1.5f,(long) (0));
        flyPattern.addControlPoint(0,0.7f,(long) (3000));
        flyPattern.addControlPoint(0.7f,0.7f,(long) (5000));
        flyPattern.addControlPoint(-0.7f,0.7f,(long) (9000));
        flyPattern.addControlPoint(0,0.7f,(long) (11000));
        flyPattern.addControlPoint(0,0.7f,(long) (12000));
        flyPattern.addControlPoint(0,-0.5f,(long) (12500));
        flyPattern.addControlPoint(0,0.7f,(long) (15000));

        //Attack
        FiringPatternCollection firePattern = new FiringPatternCollection();
        firePattern.LoopStartTime = 3000;
        // Five volleys between 4700 and 5300 ms, spaced 150 ms, bracket the 5000 ms point where
        // the boss reaches the right side.
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(4700,small_asteroids,6));
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(4850,small_asteroids,6));
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(5000,small_asteroids,6));
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(5150,small_asteroids,6));
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(5300,small_asteroids,6));
        // This second group of five mirrors the first around 9000 ms, when the boss reaches x -0.7
        // on the left.
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(8700,small_asteroids,6));
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(8850,small_asteroids,6));
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(9000,small_asteroids,6));
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(9150,small_asteroids,6));
        firePattern.addFiringPattern(new SmallAsteroid_FiringPattern(9300,small_asteroids,6));

        // 15000 equals the time of the last control point, when the path has returned to (0, 0.7).
        firePattern.addFiringPattern(new Rocket_FiringPattern(5,15000));

        SpriteTile axeBody = new SpriteTile(res, R.drawable.axe_body, 1, 1, true);
        SpriteTile axeRightArmor = new SpriteTile(res, R.drawable.axe_armor2_r, 1, 1, true);
        SpriteTile axeLeftArmor = new SpriteTile(res, R.drawable.axe_armor2_l, 1, 1, true);

        // Both flags are constants, so the ternaries below always give the explosion 200 and 600,
        // and ArmoredBoss2 gets playerBetter true and no turrets.
        boolean playerBetter = true;
        boolean withTurrets = false;

        ArmoredBoss2 boss;
        // The second fly-pattern slot is null. The last size argument scales 50 by
        // GlobalResources.scale, so a scale of 1.5 gives 75.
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
