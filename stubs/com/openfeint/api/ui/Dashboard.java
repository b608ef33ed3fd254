/*
 * Stand-in for the OpenFeint game network SDK's dashboard, which can't be had: it counts how
 * often the game opens it once connected.
 */
package com.openfeint.api.ui;

import com.openfeint.api.OpenFeint;

public class Dashboard {
	public static int TimesOpened = 0;

	/** Opens the network's own screens; does nothing before the game has connected. */
	public static void open() {
		// This stub shows no screen; it only counts.
		if (OpenFeint.getContext() != null)
			TimesOpened++;
	}
}
