package com.ralvetia.rimblade_lib.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrackerTest {

	@Test
	public void aTimedTurnKeepsItsRateOverFramesShorterThanATurn() {
		Tracker tracker = new Tracker();
		tracker.timeBetweenTurns = 50;
		tracker.init(new FloatPoint(0, 0), 0, 0);
		// 33 ms frames for 660 ms, wanting to head right: one step each 50 ms makes 13.
		for (long t = 33; t <= 660; t += 33)
			tracker.updateDir(t, Tracker.ninetyDegrees);
		// 20 frames of 33 ms reach 660 ms; 660 / 50 gives 13 whole turns.
		assertEquals(13, tracker.dir);
	}
}
