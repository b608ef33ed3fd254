/*
 * Tests of the screen shown after losing a level. fail stores a best score, then plays Outer Rim
 * with a finger held down so the ship fires and scores. It then takes the ship's last life, plays
 * until the level screen finishes, and opens the screen that the level started. The tests check
 * the title, the score, the high score label and the way back to the difficulty screen.
 */
package com.ralvetia.rimblade_lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelFailedTest extends Host {

	Activity fail(int storedBest) throws Exception {
		registerLevels();
		// The stored best decides the high score label: 0 lets any score count as new, and 1000000
		// is above any score this short run reaches.
		new LevelHelper(RuntimeEnvironment.getApplication()).updateLevelScore("Outer Rim", storedBest, false);
		// The difficulty name appears in the title, as in "Outer Rim - Pilot".
		GlobalResources.GlobalDiffString = "Pilot";
		LevelActivity level = startLevel("Outer Rim");
		// The player holds a finger down, so the ship fires.
		play(level, 400, holdingAFingerAt(160, 400));
		// With no lives left, this hit ends the run; the second play lets the level finish and
		// start the failed screen.
		PlayerShip.ActiveShip.lives = 0;
		PlayerShip.ActiveShip.onHit(Level.ActiveLevel.LevelTimeMillis, true);
		play(level, 400, null);
		return follow(level);
	}

	@Test
	public void showsTheScoreAndGoesBackToTheDifficulty() throws Exception {
		Activity failed = fail(0);
		assertEquals("Outer Rim - Pilot", ((TextView) failed.findViewById(R.id.levelName)).getText());
		assertEquals(Integer.toString(LevelInfo.ActiveLevel.score),
			((TextView) failed.findViewById(R.id.stat_totalScoreInt)).getText());
		assertEquals(View.VISIBLE, failed.findViewById(R.id.stat_newHighScore).getVisibility());
		// Real time must pass before the continue button accepts a tap.
		Thread.sleep(600);
		failed.findViewById(R.id.tap_cont_button).performClick();
		assertEquals(LevelDifficultyActivity.class, follow(failed).getClass());
	}

	@Test
	public void aScoreBelowTheBestIsNoHighScore() throws Exception {
		Activity failed = fail(1000000);
		assertEquals(View.INVISIBLE, failed.findViewById(R.id.stat_newHighScore).getVisibility());
	}
}
