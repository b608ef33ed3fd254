/*
 * Holds one phase's name and per-level data as public fields set by the constructor; it overrides
 * no drawing, so it acts as a data carrier.
 */
package com.ralvetia.rimblade_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LevelSelectionPhaseView extends View {
	public String[] levelNames;
	public String phaseName;
	public int[] scores;
	public boolean[] completes;
	public boolean[] needsCompletePrior;

	public LevelSelectionPhaseView(Context context, AttributeSet set,
		String PhaseName, String[] LevelNames, int[] Scores,
		boolean[] Completes, boolean[] needsCompletePrior) {
		super(context, set);
		phaseName = PhaseName;
		scores = Scores;
		levelNames = LevelNames;
		completes = Completes;
		// Arrays are stored, not copied, so the caller's later writes show here.
		this.needsCompletePrior = needsCompletePrior;
	}
}
