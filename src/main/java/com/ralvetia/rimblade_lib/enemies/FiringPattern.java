/*
 * Shared state for enemy firing patterns; a collection can clear Fired and shift the firing time
 * to repeat them.
 */
package com.ralvetia.rimblade_lib.enemies;

import com.ralvetia.rimblade_lib.core.FloatPoint;

public abstract class FiringPattern
{
	public long FiringTimeAfterSpawn_Millis = 2000;

	public boolean Fired = false;

	public FloatPoint fireOffset = new FloatPoint();
	
	public abstract void update(Enemy e, long levelTimeMillis);
}
