package com.ralvetia.rimblade_lib.achievements;

import android.app.Activity;

import com.openfeint.api.OpenFeint;

/**
 * Connects the game to the game network.
 */
public class OpenFeintConnector {

	/**
	 * Creating a connector initializes the game network from the given screen.
	 */
	public OpenFeintConnector(Activity activity) {
		OpenFeint.initialize(activity);
	}
}
