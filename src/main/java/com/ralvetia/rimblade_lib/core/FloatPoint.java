/*
 * A mutable point of two floats: set overwrites both coordinates, and offset adds a delta to each
 * in place.
 */
package com.ralvetia.rimblade_lib.core;

/**
 * A point of two floats.
 */
public class FloatPoint {
	public float x;
	public float y;

	public FloatPoint() {
	}

	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void offset(float dx, float dy) {
		x += dx;
		y += dy;
	}
}
