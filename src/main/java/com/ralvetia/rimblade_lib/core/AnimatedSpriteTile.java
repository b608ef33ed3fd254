package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

/**
 * Animates the tiles of a SpriteTile, counting from the start time that the current resolver
 * gives, or else from AnimationStartTimeMillis.
 */
public class AnimatedSpriteTile extends Drawable {
	/** Plays the tiles over and over. */
	public static final int LOOPED = 0;
	/** Plays the tiles once, then draws nothing. */
	public static final int NOT_LOOPED = 1;
	/** Holds the first tile before the start and the last one after the end. */
	public static final int HOLD_FRAMES = 2;

	public SpriteTile mSpriteTile;
	public long AnimationStartTimeMillis = 0;
	long mMillisPerFrame;
	int mMode;

	public AnimatedSpriteTile(SpriteTile tile, long millisPerFrame, int mode) {
		mSpriteTile = tile;
		mMillisPerFrame = millisPerFrame;
		mMode = mode;
		// Shares the tile's rect and point objects, so whatever the tile records when it draws is
		// what collision code reads from this drawable.
		HalfWidth = tile.HalfWidth;
		HalfHeight = tile.HalfHeight;
		LastDrawnRect = tile.LastDrawnRect;
		LastDrawnPoint = tile.LastDrawnPoint;
	}

	/**
	 * @return The tile to show at the given level time, or -1 when a NOT_LOOPED animation is not
	 *         playing
	 */
	int getFrame(long levelTimeMillis) {
		// Example: 100 ms per frame, 4 tiles and 250 ms elapsed give frame 2. At -50 ms, floorDiv
		// gives -1, so LOOPED shows tile 3, HOLD_FRAMES shows tile 0 and NOT_LOOPED returns -1.
		long start = AnimatedSpriteTile_StartTimeResolver.CurrentResolver != null
				? AnimatedSpriteTile_StartTimeResolver.CurrentResolver.GetAnimationStartTime()
				: AnimationStartTimeMillis;
		long elapsed = levelTimeMillis - start;
		// mMillisPerFrame must not be 0, or floorDiv throws ArithmeticException.
		long frame = Math.floorDiv(elapsed, mMillisPerFrame);
		int max = mSpriteTile.MaxTiles;
		if (mMode == LOOPED)
			return (int) Math.floorMod(frame, (long) max);
		if (mMode == HOLD_FRAMES)
			return (int) Math.max(0, Math.min(frame, max - 1));
		return (frame < 0 || frame >= max) ? -1 : (int) frame;
	}

	@Override
	public boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit,
			long levelTimeMillis) {
		int frame = getFrame(levelTimeMillis);
		// -1 means a NOT_LOOPED animation that is not playing, so nothing is drawn.
		if (frame < 0)
			return false;
		return mSpriteTile.draw(canvas, pt, centered, drawHit, levelTimeMillis, frame);
	}

	@Override
	public BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long levelTimeMillis) {
		int frame = getFrame(levelTimeMillis);
		// For collisions, a -1 frame is clamped to tile 0.
		return mSpriteTile.getDrawnBitmap(pt, centered, levelTimeMillis, Math.max(frame, 0));
	}

	@Override
	public void recycle() {
		mSpriteTile.recycle();
	}
}
