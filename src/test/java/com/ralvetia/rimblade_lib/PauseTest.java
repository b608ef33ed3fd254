/*
 * Checks the pause screen reached from a running level. Backing out of the level stores its score
 * in the level database, and continuing returns to the very same Level object. Restart, options
 * and main menu each open their own screen, and restart and main menu also clear the active level.
 * Every click on a level or pause screen here comes after a 600 ms sleep.
 */
package com.ralvetia.rimblade_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest extends Host {

	/**
	 * Opens the pause screen by its manifest action, after the same 600 ms wait the other test
	 * takes before acting.
	 */
	Activity pause() throws Exception {
		Thread.sleep(600);
		return open(new Intent("com.ralvetia.rimblade_lib.PauseActivity"));
	}

	@Test
	public void pauseStoresTheScoreAndContinuesTheSameLevel() throws Exception {
		registerLevels();
		LevelActivity level = startLevel("Outer Rim");
		play(level, 300, null);
		Level playing = Level.ActiveLevel;
		Thread.sleep(600);
		level.onBackPressed();
		Activity pause = follow(level);
		assertEquals(LevelInfo.ActiveLevel.score,
			new LevelHelper(RuntimeEnvironment.getApplication()).getLevel("Outer Rim").score);

		Thread.sleep(600);
		pause.findViewById(R.id.continue_game_btn).performClick();
		assertEquals(LevelActivity.class, follow(pause).getClass());
		// assertSame rather than assertEquals: continuing must reuse the level in progress, not
		// build a new one.
		assertSame(playing, Level.ActiveLevel);
	}

	@Test
	public void restartOptionsAndMainMenuGoToTheirScreens() throws Exception {
		registerLevels();
		startLevel("Outer Rim");
		Activity pause = pause();
		pause.findViewById(R.id.pause_opt_btn).performClick();
		assertEquals(OptionsMenuActivity.class, follow(pause).getClass());

		pause = pause();
		pause.findViewById(R.id.pause_restart_btn).performClick();
		assertEquals(LevelDifficultyActivity.class, follow(pause).getClass());
		assertNull(Level.ActiveLevel);

		startLevel("Outer Rim");
		pause = pause();
		pause.findViewById(R.id.main_menu_btn).performClick();
		assertEquals(LevelSelectionActivity.class, follow(pause).getClass());
		assertNull(Level.ActiveLevel);
	}
}
