/*
 * Tests of the level results screen, reached through Host.completeLevel. They cover the rolling
 * score digits, the stored score, leaderboard submission, the continue button's tap guard and
 * signing in to Facebook before a single post. They also cover how the bonus list settles, and a
 * lower score still marking a level complete. Facebook.Posted and Leaderboard.Submitted record
 * what was sent.
 */
package com.ralvetia.rimblade_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.openfeint.api.resource.Leaderboard;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;
import com.ralvetia.rimblade_lib.levels.LevelFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelCompleteTest extends Host {

	/**
	 * Reads a TextView's current text as a plain String.
	 */
	String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for the score digits to roll in, as the player does. */
	void waitForTotal(Activity complete) throws Exception {
		// The target is the final total; the loop polls up to 200 times at 100 ms, giving up after
		// about 20 seconds and leaving the caller's assertions to fail.
		String total = Integer.toString(LevelInfo.ActiveLevel.score);
		for (int i = 0; i < 200 && !text(complete, R.id.stat_totalScoreInt).equals(total); i++) {
			Thread.sleep(100);
			// Idling runs the posted UI updates that move the displayed digits on.
			idle();
		}
	}

	@Test
	public void resultsRollInAreStoredAndSentToTheLeaderboard() throws Exception {
		// Difficulty index 2 chooses which leaderboard the later check reads.
		LevelFactory.DiffIndex = 2;
		Activity complete = completeLevel("Outer Rim");
		waitForTotal(complete);
		int total = LevelInfo.ActiveLevel.score;
		assertEquals(Integer.toString(total), text(complete, R.id.stat_totalScoreInt));
		int levelScore = Integer.parseInt(text(complete, R.id.stat_scoreInt));
		// The total must equal the level score plus the bonus, both read from the screen.
		assertEquals(total, levelScore + Integer.parseInt(text(complete, R.id.stat_bonusInt)));
		assertEquals(View.VISIBLE, complete.findViewById(R.id.stat_newHighScore).getVisibility());
		assertEquals(75, ((ImageView) complete.findViewById(R.id.medal5)).getImageAlpha());

		// The stored row holds the total, bonus included, while the leaderboard receives only the
		// level score.
		LevelHelper stored = new LevelHelper(RuntimeEnvironment.getApplication()).getLevel("Outer Rim");
		assertEquals(total, stored.score);
		assertTrue(stored.isComplete);
		// Level 1 at difficulty 2 has the third leaderboard of the table.
		assertTrue(Leaderboard.Submitted.get("1078737").contains((long) levelScore));

		// Real time must pass first for the continue button to accept a tap; the second click
		// right after the first must start nothing.
		Thread.sleep(600);
		complete.findViewById(R.id.tap_cont_button).performClick();
		complete.findViewById(R.id.tap_cont_button).performClick();
		Intent next = shadowOf(complete).getNextStartedActivity();
		assertEquals("com.ralvetia.rimblade_lib.LevelSelectionActivity", next.getAction());
		assertNull("the second tap came too soon", shadowOf(complete).getNextStartedActivity());
	}

	@Test
	public void postToFacebookSignsInFirstThenPostsOnce() throws Exception {
		Activity complete = completeLevel("Outer Rim");
		waitForTotal(complete);
		View post = complete.findViewById(R.id.post_facebook_button);
		// The post count is taken as a baseline, since posts from earlier tests may already be
		// recorded.
		int posted = Facebook.Posted.size();

		Thread.sleep(600);
		post.performClick();
		// Without a saved session the click starts the sign-in screen for a result instead of
		// posting.
		Intent signIn = shadowOf(complete).getNextStartedActivityForResult().intent;
		assertEquals(Facebook.SIGN_IN_ACTION, signIn.getAction());
		// While the post waits for sign-in, the button shows its disabled icon.
		assertEquals(R.drawable.facebook_disabled_icon, shadowOf(post.getBackground()).getCreatedFromResId());
		// Returning a token completes sign-in, and the post that was queued then goes out.
		shadowOf(complete).receiveResult(signIn, Activity.RESULT_OK,
			new Intent().putExtra(Facebook.EXTRA_ACCESS_TOKEN, "token"));
		String postedToast = complete.getString(R.string.post_to_fb_ok);
		// The post finishes off the main thread, so the loop polls up to 50 times at 100 ms for
		// the success toast.
		for (int i = 0; i < 50 && !ShadowToast.showedToast(postedToast); i++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(ShadowToast.showedToast(postedToast));
		assertEquals(posted + 1, Facebook.Posted.size());
		String message = Facebook.Posted.get(posted).getString("message");
		assertTrue(message, message.contains(Integer.toString(LevelInfo.ActiveLevel.score)));
		assertTrue(message, message.contains("Outer Rim"));

		Thread.sleep(600);
		// A second click after a completed post must not post again; the count stays one above the
		// baseline.
		post.performClick();
		Thread.sleep(300);
		assertEquals(posted + 1, Facebook.Posted.size());
	}

	@Test
	public void aTapOnTheRestingBonusListLeavesItThere() throws Exception {
		Activity complete = completeLevel("Outer Rim");
		waitForTotal(complete);
		BonusesScrollList bonuses = complete.findViewById(R.id.bonus_list);
		// The first tap settles the list on the item it holds centred.
		tap(bonuses);
		// The first child's left edge after settling is the resting position.
		int rest = bonuses.getChildAt(0).getLeft();
		tap(bonuses);
		assertEquals(rest, bonuses.getChildAt(0).getLeft());
	}

	void tap(View view) {
		// A down and an up at one point make a tap; three seconds of looper time let any scroll
		// finish.
		touch(view, MotionEvent.ACTION_DOWN, 100, 10);
		touch(view, MotionEvent.ACTION_UP, 100, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void anEmptyBonusListLaysOut() {
		// With no attributes and an empty adapter, measuring and layout must finish without adding
		// children.
		BonusesScrollList bonuses = new BonusesScrollList(RuntimeEnvironment.getApplication(), null);
		bonuses.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0));
		bonuses.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		bonuses.layout(0, 0, 320, 100);
		assertEquals(0, bonuses.getChildCount());
	}

	@Test
	public void completingWithALowerScoreStillOpensTheNextLevel() {
		registerLevels();
		LevelHelper scores = new LevelHelper(RuntimeEnvironment.getApplication());
		// The first score is higher and returns true; the lower 2500 returns false, yet with true
		// as the last argument the level is still complete and the best stays 3000.
		assertTrue(scores.updateLevelScore("Outer Rim", 3000, false));
		assertFalse(scores.updateLevelScore("Outer Rim", 2500, true));
		LevelHelper stored = scores.getLevel("Outer Rim");
		assertTrue(stored.isComplete);
		assertEquals(3000, stored.score);
	}
}
