/*
 * Tests of the difficulty screen. The first checks that it shows the selected level and picks its
 * spinner position, rank name and DiffIndex from GlobalDifficulty, and that ticking invincibility
 * and pressing play opens the level. The second checks that tips come in order on each resume.
 */
package com.ralvetia.rimblade_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.levels.LevelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelDifficultyTest extends Host {

	@Test
	public void showsTheLevelAndLastRankThenPlays() throws Exception {
		Level.SelectedLevelName = "Nebula Run";
		// A GlobalDifficulty of 2.10 is expected to select spinner position 3, named "Ace", and
		// set DiffIndex to 3.
		GlobalResources.GlobalDifficulty = 2.10f;
		LevelDifficultyActivity screen = Robolectric.buildActivity(LevelDifficultyActivity.class).setup().get();
		assertEquals("Nebula Run", ((TextView) screen.findViewById(R.id.header_txt)).getText());
		assertEquals(3, ((Spinner) screen.findViewById(R.id.levelDifficultySpinner)).getSelectedItemPosition());
		assertEquals("Ace", GlobalResources.GlobalDiffString);
		assertEquals(3, LevelFactory.DiffIndex);

		// Invincibility is ticked before play so that it is set when the level starts; Host's
		// setup resets it to false for each test.
		screen.findViewById(R.id.chk_invincible).performClick();
		screen.findViewById(R.id.play_button).performClick();
		assertTrue(PlayerShip.Invincible);
		assertEquals(LevelActivity.class, follow(screen).getClass());
	}

	@Test
	public void tipsComeInTurnThenAtRandom() {
		// Resetting the static counter makes the first tip shown tip_01, whatever earlier tests
		// displayed.
		LevelDifficultyActivity.LastTipDisplayed = 0;
		ActivityController<LevelDifficultyActivity> controller = Robolectric.buildActivity(LevelDifficultyActivity.class).setup();
		TextView tip = controller.get().findViewById(R.id.tip_txt);
		assertEquals(controller.get().getString(R.string.tip_01), tip.getText());
		// Each pause and resume moves on to the next tip.
		controller.pause().resume();
		assertEquals(controller.get().getString(R.string.tip_02), tip.getText());
		controller.pause().resume();
		assertEquals(controller.get().getString(R.string.tip_03), tip.getText());
		controller.pause().resume();
		// After the third tip in order the counter is expected to read -3.
		assertEquals(-3, LevelDifficultyActivity.LastTipDisplayed);
	}
}
