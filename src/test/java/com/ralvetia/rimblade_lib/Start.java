package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game in its host, Robolectric: builds the manifest's launcher activity and follows
 * each screen that starts the next, resolving every intent through the manifest, and writes what
 * each screen shows to target/screens/NN_Name.png. Not named like a test: run it with
 * mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Host {

	int shots = 0;

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("com.ralvetia.rimblade.full");
		Activity launcher = show(open(launch));
		Activity splash = show(follow(launcher));
		// The splash shows for 2 s, then its own thread opens the start menu.
		Thread.sleep(2500);
		Activity menu = show(follow(splash));
	}

	Activity show(Activity activity) throws Exception {
		File file = new File("target/screens", String.format("%02d_%s.png", ++shots, activity.getClass().getSimpleName()));
		shoot(activity, file);
		System.out.println("Start: " + activity.getClass().getSimpleName() + " shows, in " + file);
		return activity;
	}
}
