/*
 * Checks how AnimatedSpriteTile picks a frame from the time since its start, in its not-looped,
 * looped and hold-frames modes. Also checks that a set StartTimeResolver overrides the tile's own
 * start time. The @After clears that static resolver so it cannot leak into other tests.
 */
package com.ralvetia.rimblade_lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedSpriteTileTest {

	final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
	final FloatPoint middle = new FloatPoint(50, 50);

	/** Four 10 x 10 frames, 100 ms each. */
	AnimatedSpriteTile animation(int mode) {
		return new AnimatedSpriteTile(new SpriteTile(Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888), 4, 1, false), 100, mode);
	}

	@After
	public void noResolver() {
		AnimatedSpriteTile_StartTimeResolver.CurrentResolver = null;
	}

	@Test
	public void framesFollowTheModeFromTheStartTime() {
		AnimatedSpriteTile once = animation(AnimatedSpriteTile.NOT_LOOPED);
		once.AnimationStartTimeMillis = 1000;
		assertFalse("not started", once.draw(canvas, middle, true, false, 999));
		// 1350 - 1000 = 350 ms, at 100 ms a frame, gives frame 3. Drawn centred at x 50, a 10 px
		// frame has its left edge at 45.
		assertEquals(3, once.getFrame(1350));
		assertTrue(once.draw(canvas, middle, true, false, 1350));
		assertEquals(45, once.LastDrawnRect.left);
		assertFalse("played", once.draw(canvas, middle, true, false, 1400));

		AnimatedSpriteTile looped = animation(AnimatedSpriteTile.LOOPED);
		assertEquals(1, looped.getFrame(500));
		// Looping wraps negative times as well: -100 ms is one frame before 0, which is the last
		// of four frames.
		assertEquals(3, looped.getFrame(-100));

		AnimatedSpriteTile held = animation(AnimatedSpriteTile.HOLD_FRAMES);
		assertEquals(0, held.getFrame(-500));
		assertEquals(3, held.getFrame(5000));
	}

	@Test
	public void theCurrentResolverGivesTheStartTime() {
		AnimatedSpriteTile once = animation(AnimatedSpriteTile.NOT_LOOPED);
		once.AnimationStartTimeMillis = -6000;
		AnimatedSpriteTile_StartTimeResolver.CurrentResolver = new AnimatedSpriteTile_StartTimeResolver() {
			@Override
			public long GetAnimationStartTime() {
				return 2000;
			}
		};
		// The resolver's 2000 replaces the tile's -6000, so 2250 - 2000 = 250 ms gives frame 2.
		assertEquals(2, once.getFrame(2250));
	}
}
