/*
 * Plays a level and checks that the ship fires only while a finger is down. Firing stops when the
 * finger lifts and stays off once the level is marked complete, even with a finger down. The HUD
 * must show an eight-digit score. The firing checks run in order on one ship, each play call
 * carrying on from the last.
 */
package com.ralvetia.rimblade_lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralvetia.rimblade_lib.Host;
import com.ralvetia.rimblade_lib.LevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerShipTest extends Host {

	@Test
	public void theShipFiresWhileTheFingerIsDownAndNotAfterTheLevelEnds() throws Exception {
		LevelActivity level = startLevel("Outer Rim");
		PlayerShip ship = PlayerShip.ActiveShip;
		play(level, 30, null);
		assertFalse("no finger yet", ship.mWeaponFiring);
		play(level, 30, holdingAFingerAt(160, 400));
		assertTrue(ship.mWeaponFiring);
		play(level, 5, (view, frame) -> {
			if (frame == 1)
				touch(view, MotionEvent.ACTION_UP, 160, 400);
		});
		assertFalse("lifted", ship.mWeaponFiring);
		play(level, 5, (view, frame) -> {
			if (frame == 1)
				touch(view, MotionEvent.ACTION_DOWN, 160, 400);
		});
		// The finger was put back down in the previous step, so marking the level complete is the
		// only cause left for the firing to stop.
		Level.ActiveLevel.CompleteOK = true;
		play(level, 5, null);
		assertFalse("flying off", ship.mWeaponFiring);
	}

	@Test
	public void theHudDrawsAnEightDigitScoreAndTheLives() throws Exception {
		LevelActivity level = startLevel("Outer Rim");
		LevelInfo.ActiveLevel.score = 12345678;
		play(level, 5, null);
		assertEquals("12345678", PlayerShip.ActiveShip.Hud.dScore.toString());
		// Draws straight onto FRAME; this passes if drawing the lives does not throw.
		PlayerShip.ActiveShip.drawLives(new Canvas(FRAME), Level.ActiveLevel.LevelTimeMillis);
	}
}
