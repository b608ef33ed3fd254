/*
 * Plays levels frame by frame through the Host helpers and checks what a player would see. An
 * invincible ship outlasts a test wave and reaches level complete with a score and no leaderboard
 * id. A held finger steers and fires while the picture scrolls. Losing the last life leads to
 * level failed. A frame with no level is drawn, the previous level's music is released when
 * another level starts, and each listed level runs. The tests share static state:
 * PlayerShip.Invincible, Level.ActiveLevel and LevelInfo.ActiveLevel.
 */
package com.ralvetia.rimblade_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.core.PlayerShip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLevelTest extends Host {

	@Test
	public void aWavePlaysToItsEndAndTheLevelIsComplete() throws Exception {
		// With the ship unable to die, the wave can only end by playing out.
		PlayerShip.Invincible = true;
		LevelActivity level = startLevel("Fed Heavy");
		// play returns how many frames it ran. Fewer than the 3000 asked for means the level ended
		// on its own.
		int frames = play(level, 3000, holdingAFingerAt(160, 400));
		assertTrue("ended by itself", frames < 3000);
		assertTrue(LevelInfo.ActiveLevel.destroyedEnemies > 0);
		assertTrue(LevelInfo.ActiveLevel.score > 0);
		assertEquals("no leaderboard for a test wave", -1, LevelInfo.ActiveLevel.openFeintID);
		assertEquals("com.ralvetia.rimblade_lib.LevelCompleteActivity",
			shadowOf(level).getNextStartedActivity().getAction());
	}

	@Test
	public void theShipFollowsTheFingerAndShootsWhileTheLevelScrolls() throws Exception {
		LevelActivity level = startLevel("Outer Rim");
		play(level, 30, holdingAFingerAt(40, 400));
		PlayerShip ship = PlayerShip.ActiveShip;
		assertTrue("ship went left", ship.PlayerPos.x < 100);
		assertTrue("ship went up toward the finger", ship.PlayerPos.y < 320);
		// Copied now because FRAME is drawn into again by the next 300 frames, and sameAs needs a
		// fixed picture to compare with.
		Bitmap before = FRAME.copy(Bitmap.Config.ARGB_8888, false);
		play(level, 300, (view, frame) -> touch(view, MotionEvent.ACTION_MOVE, 160, 400));
		assertTrue(Level.ActiveLevel.LevelTimeMillis > 9000);
		assertTrue("enemies shot down", LevelInfo.ActiveLevel.score > 0);
		assertFalse("the picture moves on", before.sameAs(FRAME));
	}

	@Test
	public void losingTheLastShipFailsTheLevel() throws Exception {
		LevelActivity level = startLevel("Outer Rim");
		play(level, 10, null);
		// With no lives left, this forced hit is the last one. The following 400 frames give the
		// level time to clear itself and start the failed screen.
		PlayerShip.ActiveShip.lives = 0;
		PlayerShip.ActiveShip.onHit(Level.ActiveLevel.LevelTimeMillis, true);
		play(level, 400, null);
		assertTrue(Level.ActiveLevel == null);
		assertEquals("com.ralvetia.rimblade_lib.LevelFailedActivity",
			shadowOf(level).getNextStartedActivity().getAction());
	}

	@Test
	public void aFrameWithNoLevelDrawsNothing() throws Exception {
		LevelView view = startLevel("Outer Rim").findViewById(R.id.level_view);
		// Clearing the level after the view exists makes onDraw run with no active level. The test
		// passes if that draw does not throw.
		Level.CleanupActiveLevelAndResources();
		view.onDraw(new Canvas(FRAME));
	}

	@Test
	public void theNextLevelReleasesTheLastOnesMusic() throws Exception {
		startLevel("Outer Rim");
		// Kept before the next level starts, since Level.musicPlayer then belongs to the new
		// level. END shows the old player was released.
		MediaPlayer music = Level.musicPlayer.mLevelPlayer;
		// Back to the difficulty screen, as after a pause or a failed level, and on to the next.
		Robolectric.buildActivity(LevelDifficultyActivity.class).setup();
		startLevel("Nebula Run");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void everyMenuLevelAndTestWaveRuns() throws Exception {
		String[] names = { "Outer Rim", "Nebula Run", "Dark Drift", "Rock Field", "Debris Storm",
			"The Belt", "Station Approach", "Gantry Assault", "Orion Core", "Boss 1.1", "Boss 1.2",
			"Boss 1.3", "Boss 2.1", "Boss 2.2", "Boss 2.3", "Boss 3.1", "Boss 3.2", "Boss 3.3",
			"Rocket Boats", "Missile Boats", "Gun Ships", "Scouts", "Spinning Rings", "Drop Ships",
			"Formation", "Snake", "Reactors", "Fed Heavy", "Stingray", "Small Asteroids",
			"Medium Asteroids", "Rocket Spewer", "Missile Spewer" };
		for (String name : names) {
			LevelActivity level = startLevel(name);
			assertEquals(name, LevelInfo.ActiveLevel.name);
			play(level, 60, null);
			// More than 1.5 s of level time after 60 frames shows the level is advancing. The
			// cleanup below keeps each level from starting on the previous one's state.
			assertTrue(name, Level.ActiveLevel.LevelTimeMillis > 1500);
			Level.CleanupActiveLevelAndResources();
		}
	}
}
