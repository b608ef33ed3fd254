/*
 * Stand-in for the OpenFeint game network SDK's leaderboard score, which can't be had.
 */
package com.openfeint.api.resource;

public class Score {
	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);
	}

	final long score;

	public Score(long score) {
		this.score = score;
	}

	public void submitTo(Leaderboard board, SubmitToCB cb) {
		boolean best = board.add(score);
		if (cb != null)
			cb.onSuccess(best);
	}
}
