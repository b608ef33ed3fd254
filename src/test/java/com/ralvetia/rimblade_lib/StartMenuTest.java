/*
 * Builds the start menu and clicks each entry. It checks the screen or intent each one starts,
 * that achievements opens the game network dashboard exactly once, that rating unlocks an
 * achievement and opens the store page, and that quit finishes the menu. A second test ties the
 * menu music to the activity's lifecycle and checks that a value set on UserSettings.Settings is
 * read back after destroy.
 */
package com.ralvetia.rimblade_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.ui.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest extends Host {

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		StartMenuActivity menu = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
		assertNotNull("connected to the game network", OpenFeint.getContext());

		menu.findViewById(R.id.menu_startGame).performClick();
		assertEquals(LevelSelectionActivity.class, follow(menu).getClass());
		menu.findViewById(R.id.menu_options).performClick();
		assertEquals(OptionsMenuActivity.class, follow(menu).getClass());
		menu.findViewById(R.id.menu_credits).performClick();
		assertEquals(CreditsActivity.class, follow(menu).getClass());

		// TimesOpened is static, so counting up from its value before the click keeps the check
		// true whatever earlier tests opened.
		int opened = Dashboard.TimesOpened;
		menu.findViewById(R.id.menu_achievements).performClick();
		assertEquals(opened + 1, Dashboard.TimesOpened);

		menu.findViewById(R.id.link_rating).performClick();
		assertTrue(Achievement.Unlocked.contains("1572402"));
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("id=com.ralvetia.rimblade.full"));

		menu.findViewById(R.id.menu_tips).performClick();
		assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().endsWith("game_tips.php"));

		menu.findViewById(R.id.menu_quit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void musicPlaysWhileShownAndSettingsAreKept() {
		ActivityController<StartMenuActivity> controller = Robolectric.buildActivity(StartMenuActivity.class).setup();
		StartMenuActivity menu = controller.get();
		assertTrue(menu.musicPlayer.mMainMenuPlayer.isPlaying());
		assertEquals(TextView.GONE, menu.findViewById(R.id.menu_buy).getVisibility());

		controller.pause();
		assertFalse(menu.musicPlayer.mMainMenuPlayer.isPlaying());

		// Changed after pause but before stop and destroy. The read-back of 2 therefore shows the
		// settings are saved at stop or destroy, not at pause.
		UserSettings.Settings.PhaseToView = 2;
		controller.stop().destroy();
		assertEquals(2, new UserSettings(RuntimeEnvironment.getApplication()).PhaseToView);
	}
}
