package com.ralvetia.rimblade_lib.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.io.IOException;

/**
 * The game's Facebook session: signs in, keeps the token between runs and posts.
 */
public class FacebookConnector {
	static final String PREFS = "facebook-session";
	static final String TOKEN = "access_token";
	static final String EXPIRES = "expires_in";

	public static Facebook facebook = new Facebook();
	/** The screen told when a post is done; set and cleared by that screen. */
	public static IFacebookActivity fbActivity = null;

	/**
	 * Loads the saved session.
	 * 
	 * @return True if the saved session can be used
	 */
	public static boolean restoreToken(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// With nothing saved, this loads a null token and an expiry of 0.
		facebook.setAccessToken(prefs.getString(TOKEN, null));
		facebook.setAccessExpires(prefs.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	/** Signs in from the given screen and saves the session once signed in. */
	static void login(final Activity activity) {
		facebook.authorize(activity, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				// Saves under the same keys restoreToken reads, so the next run can reuse the
				// session without signing in.
				activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
					.putString(TOKEN, facebook.getAccessToken())
					.putLong(EXPIRES, facebook.getAccessExpires()).commit();
			}

			public void onCancel() {
				// Nothing is posted, and any bundle queued on the screen stays there.
				Log.i("Facebook", "Sign-in cancelled");
			}
		});
	}

	/** Posts to the player's wall, then tells fbActivity. */
	public static void postBundle(Bundle params) {
		// A post with a picture goes to the photos edge; a text-only post goes to the feed.
		String graphPath = params.containsKey("picture") ? "me/photos" : "me/feed";
		new AsyncFacebookRunner(facebook).request(graphPath, params, "POST",
			new AsyncFacebookRunner.RequestListener() {
				public void onComplete(String response, Object state) {
					Log.i("Facebook", "Posted: " + response);
					// This runs on the posting thread, and the screen may have cleared fbActivity
					// by then.
					if (fbActivity != null)
						fbActivity.onPostComplete();
				}

				public void onIOException(IOException e, Object state) {
					// A failed post is only logged, and fbActivity is not told.
					Log.e("Facebook", "Post failed: " + e);
				}
			}, null);
	}
}
