package com.ralvetia.rimblade_lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
public class Start {

	static final File OUT = new File("target/screens");
	int shots = 0;

	@Test
	public void start() throws Exception {
		OUT.mkdirs();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("com.ralvetia.rimblade.full");
		Activity launcher = open(launch);
		Activity splash = follow(launcher);
		// The splash shows for 2 s, then its own thread opens the start menu.
		Thread.sleep(2500);
		Activity menu = follow(splash);
	}

	/** Builds the activity that the intent resolves to through the manifest, and shows it. */
	Activity open(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null)
			throw new IllegalStateException("No activity in the manifest for " + intent);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Start: " + cls.getSimpleName() + " shows");
		shoot(activity);
		return activity;
	}

	/** Opens the screen that the given one started last. */
	Activity follow(Activity from) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
		return open(next);
	}

	void shoot(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() == 0)
			return;
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File file = new File(OUT, String.format("%02d_%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Start: wrote " + file);
	}
}
