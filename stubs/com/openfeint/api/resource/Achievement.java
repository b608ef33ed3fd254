/*
 * Stand-in for the OpenFeint game network SDK's achievements, which can't be had: it keeps the
 * achievements unlocked in this process.
 */
package com.openfeint.api.resource;

import java.util.LinkedHashSet;
import java.util.Set;

public class Achievement {
	public static final Set<String> Unlocked = new LinkedHashSet<String>();

	public abstract static class UnlockCB {
		/** @param newUnlock False when the achievement was unlocked before. */
		public abstract void onSuccess(boolean newUnlock);
	}

	final String resourceID;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public void unlock(UnlockCB cb) {
		boolean newUnlock = Unlocked.add(resourceID);
		if (cb != null)
			cb.onSuccess(newUnlock);
	}
}
