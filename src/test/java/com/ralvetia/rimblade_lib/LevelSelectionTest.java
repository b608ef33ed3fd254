/*
 * Tests of the level selection gallery, with one tile per phase. They cover the phase names, the
 * best scores, the lock state, and clicks on open and locked levels. They also cover a reused row,
 * the paging arrows hiding at both ends, and the reset scores menu, which resets only after Yes.
 */
package com.ralvetia.rimblade_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest extends Host {

	LevelSelectionActivity selection;
	Gallery tiles;

	/**
	 * Builds the screen, finds the gallery and runs pending main looper work so that the tiles
	 * exist before the tests read them.
	 */
	void open() {
		selection = Robolectric.buildActivity(LevelSelectionActivity.class).setup().get();
		tiles = selection.findViewById(R.id.levelSelectHorizontalListView);
		idle();
	}

	/**
	 * Finds a level button inside the currently selected tile.
	 */
	Button level(int id) {
		return (Button) tiles.getSelectedView().findViewById(id);
	}

	@Test
	public void tilesShowPhasesScoresAndLocks() throws Exception {
		registerLevels();
		// Completing Outer Rim with a best of 1234 opens the second level but not the third.
		new LevelHelper(RuntimeEnvironment.getApplication()).updateLevelScore("Outer Rim", 1234, true);
		open();
		// There are three phases, hence three tiles, and the first tile, "Deep Space", starts
		// selected.
		assertEquals(3, tiles.getCount());
		assertEquals("Deep Space", ((TextView) tiles.getSelectedView().findViewById(R.id.levelSelectPhaseTxtPhaseName)).getText());
		// The button text is the level name, a CRLF, then "Best: " and the score.
		assertEquals("Outer Rim\r\nBest: 1234", level(R.id.level_1_select).getText().toString());

		// The second level is open now, the third is greyed and does nothing.
		Button locked = level(R.id.level_3_select);
		// Grey text, 0xFF888888, marks a locked level, and clicking it starts nothing.
		assertEquals(0xFF888888, locked.getCurrentTextColor());
		locked.performClick();
		assertNull(shadowOf(selection).getNextStartedActivity());

		level(R.id.level_2_select).performClick();
		assertEquals("Nebula Run", Level.SelectedLevelName);
		assertEquals(LevelDifficultyActivity.class, follow(selection).getClass());
	}

	@Test
	public void aRowReusedFromALockedLevelPlaysAnOpenOne() throws Exception {
		registerLevels();
		new LevelHelper(RuntimeEnvironment.getApplication()).updateLevelScore("Outer Rim", 1234, true);
		open();
		// The second phase's row, with its second level locked, shows the first phase.
		View row = tiles.getAdapter().getView(1, null, tiles);
		Button nebula = (Button) tiles.getAdapter().getView(0, row, tiles).findViewById(R.id.level_2_select);
		assertNotEquals(0xFF888888, nebula.getCurrentTextColor());
		nebula.performClick();
		assertEquals("Nebula Run", Level.SelectedLevelName);
	}

	/** Lets the gallery's scroll run, one task a frame, as its clock moves on. */
	void scroll() {
		// Each of the 200 steps moves the clock 10 ms, two seconds in all, and runs one looper
		// task, so the gallery's scroll can move on with time.
		for (int i = 0; i < 200; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void arrowsPageTheTilesAndHideAtTheEnds() {
		open();
		View previous = selection.findViewById(R.id.btnPreviousTile);
		View next = selection.findViewById(R.id.btnNextTile);
		// On the first tile the previous arrow is gone.
		assertEquals(View.GONE, previous.getVisibility());
		for (int tile = 1; tile <= 2; tile++) {
			next.performClick();
			scroll();
			assertEquals(tile, tiles.getSelectedItemPosition());
			assertEquals(View.VISIBLE, previous.getVisibility());
		}
		// After two pages the last of the three tiles is selected, so the next arrow is gone.
		assertEquals(View.GONE, next.getVisibility());
		previous.performClick();
		scroll();
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void resetScoresOnlyAfterYes() {
		registerLevels();
		LevelHelper scores = new LevelHelper(RuntimeEnvironment.getApplication());
		scores.updateLevelScore("Outer Rim", 500, true);
		open();

		shadowOf(selection).clickMenuItem(R.id.reset_scores);
		// No keeps the stored 500; Yes then resets it to 0, and the selected tile's text shows the
		// new best.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(500, scores.getLevel("Outer Rim").score);

		shadowOf(selection).clickMenuItem(R.id.reset_scores);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, scores.getLevel("Outer Rim").score);
		assertEquals("Outer Rim\r\nBest: 0", level(R.id.level_1_select).getText().toString());
	}
}
