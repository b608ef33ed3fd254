package com.ralvetia.rimblade_lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.levels.LevelFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the host's part for the start and the tests: the media that Android would decode, and
 * opening the screen that each intent resolves to through the manifest.
 */
public abstract class Host {

	@Before
	public void media() {
		// Every media source reports an hour of length (3,600,000 ms) and no preparation delay, so
		// music never ends during a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// What the start menu sets up, and no level left over from another test.
		Level.CleanupActiveLevelAndResources();
		// Each test gets fresh settings and a non-invincible ship, whatever the previous test set.
		UserSettings.Settings = new UserSettings(RuntimeEnvironment.getApplication());
		PlayerShip.Invincible = false;
	}

	/** The menu levels in the scores table, as the level selection screen registers them. */
	public static void registerLevels() {
		// Only the registering side effect is wanted, so the returned helper is closed at once.
		LevelFactory.createDefaultLevels(RuntimeEnvironment.getApplication()).close();
	}

	/** The level screen for the named level, as the difficulty screen starts it. */
	public static LevelActivity startLevel(String name) {
		// Set before the screen is built, so the screen sees the chosen level.
		Level.SelectedLevelName = name;
		return Robolectric.buildActivity(LevelActivity.class).setup().get();
	}

	/** Plays the named menu level for a few seconds, completes it and opens its results. */
	public static Activity completeLevel(String name) throws Exception {
		registerLevels();
		LevelActivity level = startLevel(name);
		// 150 frames at 33 ms each is about 5 s of clock.
		play(level, 150, null);
		Level.ActiveLevel.CompleteOK = true;
		// 200 more frames let the screen notice completion, finish and start the results screen.
		play(level, 200, null);
		return follow(level);
	}

	/** Builds the activity that the intent resolves to through the manifest, and shows it. */
	public static Activity open(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// Fails with the intent's text instead of a null pointer when the manifest has no match.
		if (info == null)
			throw new IllegalStateException("No activity in the manifest for " + intent);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Runs tasks the new screen posted while starting.
		idle();
		return activity;
	}

	/** Opens the screen that the given one started last. */
	public static Activity follow(Activity from) throws Exception {
		// Runs pending tasks first, since the next start may be posted rather than immediate.
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
		return open(next);
	}

	/**
	 * Plays the level as its surface and render thread would: a frame drawn on a bitmap for each
	 * 33 ms of clock, until the level's screen finishes or after the given number of frames.
	 * 
	 * @return The number of frames drawn
	 */
	public static int play(Activity level, int maxFrames, Frame each) throws Exception {
		LevelView view = level.findViewById(R.id.level_view);
		Level.ActiveLevel.resume();
		Canvas canvas = new Canvas(FRAME);
		int frames = 0;
		// Stops early once the screen finishes, so the count returned can be below maxFrames.
		while (!level.isFinishing() && frames < maxFrames) {
			view.onDraw(canvas);
			// 33 ms of clock per frame is about 30 frames a second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			if (each != null)
				each.drawn(view, ++frames);
			else
				frames++;
		}
		return frames;
	}

	/**
	 * One 320 x 480 bitmap is shared and drawn over on every frame.
	 */
	public static final Bitmap FRAME = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);

	public interface Frame {
		void drawn(LevelView view, int frame) throws Exception;
	}

	/** A finger touching the level's view at the given point. */
	public static void touch(View view, int action, float x, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		// Down time and event time are both now; metaState is 0.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger put down on the first frame and held at the given point. */
	public static Frame holdingAFingerAt(float x, float y) {
		return (view, frame) -> touch(view, frame == 1 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, x, y);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes what the activity shows to the file. */
	public static void shoot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		save(bmp, file);
	}

	public static void save(Bitmap bmp, File file) throws Exception {
		// The file must have a parent, and that folder is created if missing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
