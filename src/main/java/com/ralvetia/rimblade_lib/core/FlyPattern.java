package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.enemies.Enemy;

/**
 * Moves a position over time; the enemy flying it is handed over by Enemy.update.
 */
public abstract class FlyPattern implements Updatable {
	/**
	 * Allocated once and moved in place. Callers read it after each update, for example to draw at
	 * it.
	 */
	public FloatPoint Pos = new FloatPoint();
	public Enemy MyEnemy;

	/**
	 * Moves Pos to where it is at the given time since spawn.
	 * 
	 * @return True while the pattern goes on
	 */
	@Override
	public abstract boolean update(Canvas canvas, long timeSinceSpawnMillis);
}
