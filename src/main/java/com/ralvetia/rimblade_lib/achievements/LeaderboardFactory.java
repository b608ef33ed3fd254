/*
 * Submits a score to the leaderboard with the given numeric ID and toasts once the submission
 * succeeds.
 */
package com.ralvetia.rimblade_lib.achievements;

import android.app.Activity;
import android.widget.Toast;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

/**
 * Sends scores to the game network's leaderboards.
 */
public class LeaderboardFactory {

	public static void newHighScore(long leaderboardID, int score, final Activity activity) {
		// The numeric ID reaches the network as its decimal string, so 1078737 becomes "1078737".
		new Score(score).submitTo(new Leaderboard(Long.toString(leaderboardID)), new Score.SubmitToCB() {
			@Override
			public void onSuccess(boolean newHighScore) {
				Toast.makeText(activity, "Score sent to the leaderboard", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
