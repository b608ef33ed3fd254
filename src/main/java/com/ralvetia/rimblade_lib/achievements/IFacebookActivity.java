package com.ralvetia.rimblade_lib.achievements;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen that posts to Facebook: it keeps a post while the player signs in, and is told when a
 * post is done.
 */
public interface IFacebookActivity {
	/**
	 * The post kept while the player signs in.
	 */
	Bundle getQueuedFacebookBundle();

	void setQueuedFacebookBundle(Bundle bundle);

	/**
	 * The screen that the sign-in dialog opens from.
	 */
	Activity getActivityInstance();

	/** Called from the posting thread once a post is done. */
	void onPostComplete();
}
