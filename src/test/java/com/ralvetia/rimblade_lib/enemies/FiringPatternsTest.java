/*
 * Checks how enemy firing patterns are built within a running level. A Stingray given a null
 * pattern has none. A FastBullet pattern with a downward direction launches a free bullet that
 * moves down. The boss of the second asteroid level holds SmallAsteroid volleys, five on each side
 * of 7000 ms. The level must be started first, because the bullets come from Level.ActiveLevel's
 * enemy manager.
 */
package com.ralvetia.rimblade_lib.enemies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.Host;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.level_enemies.Stingray;
import com.ralvetia.rimblade_lib.levels.LevelResources_Asteroids_2;
import com.ralvetia.rimblade_lib.patterns.FastBullet_FiringPattern;
import com.ralvetia.rimblade_lib.patterns.SmallAsteroid_FiringPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiringPatternsTest extends Host {

	@Test
	public void enemiesFireAsTheirPatternsAreBuilt() {
		startLevel("Rock Field");
		Resources res = RuntimeEnvironment.getApplication().getResources();

		// An unarmed ray hovers and fires nothing.
		Enemy ray = new Stingray(0, Stingray.POS_MID_L, null, 0);
		assertNull(ray.mFiringPattern);

		// A bullet aimed by a direction flies along it.
		EnemyBullet bullet = Level.ActiveLevel.mEnemyManager.BulletManager.GetNonActiveBullet();
		FastBullet_FiringPattern down = new FastBullet_FiringPattern(0, 1);
		down.FiringTimeAfterSpawn_Millis = 0;
		down.update(ray, 100);
		assertTrue(bullet.Active);
		assertTrue("moves down", bullet.Vel[1] > 0);

		// The asteroid boss throws five volleys on each side of its path.
		FiringPatternCollection boss = (FiringPatternCollection) new LevelResources_Asteroids_2(res).CreateBoss(0, res).mFiringPattern;
		int right = 0, left = 0;
		for (FiringPattern volley : boss.FiringPatterns) {
			if (volley instanceof SmallAsteroid_FiringPattern) {
				// Volleys firing before 7000 ms after spawn count as the right side, and later
				// ones as the left.
				if (volley.FiringTimeAfterSpawn_Millis < 7000)
					right++;
				else
					left++;
			}
		}
		assertEquals(5, right);
		assertEquals(5, left);
	}
}
