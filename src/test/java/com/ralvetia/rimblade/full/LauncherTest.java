/*
 * Robolectric tests of the full build's launcher. With no demo package installed, setup goes
 * straight to the splash screen and finishes the launcher. With the demo package registered in the
 * shadow package manager, a removal dialog is shown first, and nothing starts until it is
 * answered.
 */
package com.ralvetia.rimblade.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ralvetia.rimblade_lib.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherReadsItsVersionAndGoesToSplash() {
		Rimblade_fullActivity launcher = Robolectric.buildActivity(Rimblade_fullActivity.class).setup().get();
		// After setup the launcher's version string is expected in the static
		// SplashActivity.versionID.
		assertEquals("1.0.0", SplashActivity.versionID);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
		// Without the demo package no alert dialog was shown at all.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void demoBesideFullIsOfferedForRemovalThenGameStarts() {
		ActivityController<Rimblade_fullActivity> controller = Robolectric.buildActivity(Rimblade_fullActivity.class);
		PackageInfo demo = new PackageInfo();
		demo.packageName = "com.ralvetia.rimblade";
		// The demo is registered before setup because the check runs while the launcher is being
		// set up.
		shadowOf(controller.get().getPackageManager()).installPackage(demo);
		Rimblade_fullActivity launcher = controller.setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// While the dialog waits for an answer, no screen has been started.
		assertEquals(null, shadowOf(launcher).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the work queued by the Yes click run before the started
		// intents are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(SplashActivity.class.getName(),
			shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		// The Yes click also started the delete intent for the demo package; it is read off the
		// shadow's record after the splash intent.
		Intent delete = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.ralvetia.rimblade", delete.getDataString());
		assertTrue(launcher.isFinishing());
	}
}
