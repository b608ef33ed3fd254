/*
 * Stand-in for the OpenFeint game network SDK's leaderboards, which can't be had: it keeps the
 * scores submitted to each board in this process.
 */
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboard {
	public static final Map<String, List<Long>> Submitted = new HashMap<String, List<Long>>();

	final String resourceID;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}

	/** @return True when the score is the board's best */
	boolean add(long score) {
		List<Long> scores = Submitted.get(resourceID);
		if (scores == null)
			Submitted.put(resourceID, scores = new ArrayList<Long>());
		boolean best = true;
		for (long s : scores)
			best &= score > s;
		scores.add(score);
		return best;
	}
}
