package com.ralvetia.rimblade_lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.facebook.android.Facebook;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game in its host, Robolectric: builds the manifest's launcher activity and follows
 * each screen that starts the next, resolving every intent through the manifest, playing the
 * player's part on each (taps, and a finger sweeping the ship in the level), and writes what each
 * screen shows to target/screens/NN_Name.png. Not named like a test: run it with
 * mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Host {

	/**
	 * One counter numbers both the screen shots and the level shots, in the order taken.
	 */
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

		menu.findViewById(R.id.menu_achievements).performClick();
		System.out.println("Start: game network dashboard opened " + Dashboard.TimesOpened + " time(s)");
		menu.findViewById(R.id.link_rating).performClick();
		System.out.println("Start: rating unlocked achievements " + Achievement.Unlocked + " and opened "
			+ shadowOf(menu).getNextStartedActivity().getDataString());

		menu.findViewById(R.id.menu_options).performClick();
		// Each side screen is finished after its shot, so it does not stay open behind the next
		// step.
		show(follow(menu)).finish();
		menu.findViewById(R.id.menu_credits).performClick();
		show(follow(menu)).finish();

		menu.findViewById(R.id.menu_startGame).performClick();
		Activity selection = show(follow(menu));
		Gallery tiles = selection.findViewById(R.id.levelSelectHorizontalListView);
		// The first level's tile, in the view the gallery has selected.
		tiles.getSelectedView().findViewById(R.id.level_1_select).performClick();
		Activity difficulty = show(follow(selection));
		// Invincible, so the 20000-frame run ends with the level complete rather than failed.
		difficulty.findViewById(R.id.chk_invincible).performClick();
		difficulty.findViewById(R.id.play_button).performClick();

		Activity level = follow(difficulty);
		System.out.println("Start: playing " + Level.SelectedLevelName);
		play(level, 20000, (view, frame) -> {
			// The finger sweeps the ship from side to side, 4 s each way.
			float x = 160 + 120 * (float) Math.sin(frame * Math.PI / 120);
			// Only the first frame puts the finger down; every later one moves it.
			touch(view, frame == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 400);
			// Every 900 frames, 30 s of play, a shot is saved, named by seconds: frame 1800 gives
			// _60s.
			if (frame % 900 == 0) {
				File file = new File("target/screens", String.format("%02d_LevelActivity_%ds.png", ++shots, frame / 30));
				save(FRAME, file);
				System.out.println("Start: level at " + frame / 30 + " s, score " + LevelInfo.ActiveLevel.score + ", in " + file);
			}
		});
		Activity complete = follow(level);
		// The three scores roll in, one digit every 550 ms.
		for (int i = 0; i < 40; i++) {
			// 40 waits of 250 ms give 10 s in all for the rolling scores.
			Thread.sleep(250);
			idle();
		}
		show(complete);
		System.out.println("Start: leaderboards " + Leaderboard.Submitted);

		// Posting signs in first; the host answers the sign-in screen with a token.
		complete.findViewById(R.id.post_facebook_button).performClick();
		shadowOf(complete).receiveResult(shadowOf(complete).getNextStartedActivityForResult().intent,
			Activity.RESULT_OK, new Intent().putExtra(Facebook.EXTRA_ACCESS_TOKEN, "start"));
		// Polls up to 20 times 100 ms, 2 s, for the success toast, since the post is not done when
		// the click returns.
		for (int i = 0; i < 20 && !ShadowToast.showedToast(complete.getString(R.string.post_to_fb_ok)); i++) {
			Thread.sleep(100);
			idle();
		}
		// get(0) throws if nothing was posted, so this line also checks that a post was made.
		System.out.println("Start: posted \"" + Facebook.Posted.get(0).getString("message") + "\" with a "
			+ Facebook.Posted.get(0).getByteArray("picture").length + " byte picture; toast: " + ShadowToast.getTextOfLatestToast());
		show(complete);
		Thread.sleep(600);
		complete.findViewById(R.id.tap_cont_button).performClick();
		show(follow(complete));
	}

	/**
	 * Saves the activity's picture under the next number and returns the activity, so a call can
	 * wrap follow.
	 */
	Activity show(Activity activity) throws Exception {
		File file = new File("target/screens", String.format("%02d_%s.png", ++shots, activity.getClass().getSimpleName()));
		shoot(activity, file);
		System.out.println("Start: " + activity.getClass().getSimpleName() + " shows, in " + file);
		return activity;
	}
}
