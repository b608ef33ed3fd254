/*
 * Drives the options screen as a player would and checks both the static game settings each
 * control changes and what a new UserSettings reads back once the screen is destroyed. The steps
 * must run in order. The first back press only leaves calibration, and a second one finishes the
 * activity. The kept settings are read only after the controller has run pause, stop and destroy.
 */
package com.ralvetia.rimblade_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.PlayerShip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest extends Host {

	/** A finger holding the slider, moving it to the given progress and letting go. */
	void drag(SeekBar bar, int progress, Runnable whileHeld) {
		// Replays a real drag in its call order: start tracking, a progress change flagged as from
		// the user, then stop tracking. whileHeld runs before the release so a test can see state
		// that lasts only while the slider is held, such as the music preview.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onProgressChanged(bar, progress, true);
		whileHeld.run();
		listener.onStopTrackingTouch(bar);
	}

	@Test
	public void everyOptionIsSetAndKept() {
		// Starts from 1 so that the 0 expected after the tilt radio click can only come from that
		// click.
		PlayerShip.MoveMode = 1;
		ActivityController<OptionsMenuActivity> controller = Robolectric.buildActivity(OptionsMenuActivity.class).setup();
		OptionsMenuActivity options = controller.get();
		drag(options.findViewById(R.id.menu_musicSlider), 20,
			() -> assertTrue(options.musicPlayer.mMainMenuPlayer.isPlaying()));
		assertFalse(options.musicPlayer.mMainMenuPlayer.isPlaying());
		drag(options.findViewById(R.id.menu_volumeSFXslider), 80, () -> {});
		drag(options.findViewById(R.id.SeekBar_TiltSensitivity), 50, () -> {});
		assertEquals(0.65f, PlayerShip.TiltSensitivity, 0.001f);

		options.findViewById(R.id.menu_tiltRadio).performClick();
		assertEquals(0, PlayerShip.MoveMode);
		options.findViewById(R.id.menu_calibrate).performClick();
		Button back = options.findViewById(R.id.back_button);
		assertEquals("OK", back.getText().toString());
		assertEquals(View.VISIBLE, options.findViewById(R.id.menu_calibrateMsg).getVisibility());
		back.performClick();
		assertEquals("Back", back.getText().toString());
		assertFalse(options.isFinishing());

		options.findViewById(R.id.menu_vibration2).performClick();
		assertFalse(GlobalResources.VibrateWhenHit);
		back.performClick();
		assertTrue(options.isFinishing());
		controller.pause().stop().destroy();

		// The music slider left at 20 reads back as 0.2 and the SFX slider at 80 as 0.8.
		UserSettings kept = new UserSettings(RuntimeEnvironment.getApplication());
		assertEquals(0.2f, kept.Music_Volume, 0.001f);
		assertEquals(0.8f, kept.SFX_Volume, 0.001f);
		// The statics are overwritten before the second load, so its assertions pass only if
		// loading itself restores vibration off and tilt mode.
		GlobalResources.VibrateWhenHit = true;
		PlayerShip.MoveMode = 1;
		new UserSettings(RuntimeEnvironment.getApplication());
		assertFalse(GlobalResources.VibrateWhenHit);
		assertEquals(0, PlayerShip.MoveMode);
	}
}
