/*
 * Stand-in for the OpenFeint game network SDK, which can't be had: a sign-in service for
 * achievements and leaderboards. It keeps, in this process, what the game asks of it.
 */
package com.openfeint.api;

import android.content.Context;

public class OpenFeint {
	static Context sContext;

	/** Connects the game to the network. */
	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	/** The context the game connected with, or null before it connected. */
	public static Context getContext() {
		return sContext;
	}
}
