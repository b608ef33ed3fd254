package com.ralvetia.rimblade_lib.achievements;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.utils.ScreenShot;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Unlocks achievements on the game network and posts high scores to Facebook.
 */
public class AchievementFactory {

	/**
	 * @param notifyPlayer If true, a toast tells the player of a new unlock
	 */
	public static void openfeintUnlockAchievement(String achievementID, final boolean notifyPlayer) {
		// The callback runs after the network replies, so notifyPlayer must be final to be read
		// there.
		new Achievement(achievementID).unlock(new Achievement.UnlockCB() {
			@Override
			public void onSuccess(boolean newUnlock) {
				// The toast needs the network's context. It is skipped when there is none, and
				// when the achievement was already unlocked before.
				if (notifyPlayer && newUnlock && OpenFeint.getContext() != null)
					Toast.makeText(OpenFeint.getContext(), "Achievement unlocked", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Posts the new high score with the level's name and a picture: the boss snapshot when there
	 * is one, else a shot of the given view. Without a session, the post is queued on the screen
	 * and the player signs in first; the screen posts it after sign-in.
	 */
	public static void facebookNewHighScore(int score, String levelName, IFacebookActivity activity,
			View view) throws IOException {
		Bundle params = new Bundle();
		params.putString("message", "New high score of " + score + " on " + levelName + " in Rimblade!");
		// BossSnapshot may be null or a file that is gone. In either case a fresh shot of the view
		// is used instead.
		File picture = LevelInfo.ActiveLevel.BossSnapshot;
		if (picture == null || !picture.exists())
			picture = ScreenShot.snap(view);
		// With no picture file, only the message is posted, and postBundle then sends it to the
		// feed.
		if (picture.exists())
			params.putByteArray("picture", Files.readAllBytes(picture.toPath()));
		if (FacebookConnector.facebook.isSessionValid()) {
			FacebookConnector.postBundle(params);
		} else {
			Log.i("Facebook", "Signing in before posting");
			// The bundle is queued before sign-in starts, so the screen already holds it when
			// sign-in completes.
			activity.setQueuedFacebookBundle(params);
			FacebookConnector.login(activity.getActivityInstance());
		}
	}
}
