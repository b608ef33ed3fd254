package com.ralvetia.rimblade_lib.core;

/**
 * Gives the start time of the animations drawn while it is the current resolver; callers set
 * CurrentResolver around their drawing and restore it after.
 */
public abstract class AnimatedSpriteTile_StartTimeResolver {
	/**
	 * One resolver is shared by every AnimatedSpriteTile. When it is null, each tile uses its own
	 * AnimationStartTimeMillis.
	 */
	public static AnimatedSpriteTile_StartTimeResolver CurrentResolver = null;

	public abstract long GetAnimationStartTime();
}
