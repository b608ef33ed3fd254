/*
 * Runs a green special in a level and checks that each trailing ball sits where the head was some
 * time earlier. The head climbs straight up from (160, 400). The expected y is worked out from the
 * class's own speed, scale and timing constants, not from fixed numbers.
 */
package com.ralvetia.rimblade_lib.weapons;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.Host;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.PlayerShip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreenSpecialManagerTest extends Host {

	@Test
	public void trailBallsRideThePathTheHeadFlew() {
		startLevel("Outer Rim");
		GreenSpecialManager snake = new GreenSpecialManager(RuntimeEnvironment.getApplication().getResources());
		// No enemy, so the head homes on the ship, straight above it.
		PlayerShip.ActiveShip.PlayerPos.set(160, -100000);
		snake.init(160, 400, 1, 160, 400, 1000, null);
		Canvas canvas = new Canvas(FRAME);
		for (long t = 1033; t <= 1330; t += 33) {
			snake.update(canvas, t);
			// Ball i trails the head by (i + 1) times timeBetweenBullets. A ball is checked only
			// once that delay has passed since the start at 1000 ms.
			long delay = 2 * GreenSpecialManager.timeBetweenBullets;
			for (int i = 1; i < GreenSpecialManager.numberOfBullets && delay < t - 1000; i++, delay += GreenSpecialManager.timeBetweenBullets) {
				// Where the head was then, or its first recorded place if that is older.
				float y = 400 - GreenSpecialManager.speed * GlobalResources.scale * (Math.max(t - delay, 1033) - 1000);
				assertEquals("ball " + i + " at " + t, y, snake.collisionRects[i].centerY(), 1.5);
				assertEquals(160, snake.collisionRects[i].centerX());
			}
		}
	}
}
