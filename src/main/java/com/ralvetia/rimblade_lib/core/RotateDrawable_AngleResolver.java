/*
 * Supplies one shared angle to every RotateDrawable while CurrentResolver is non-null.
 */
package com.ralvetia.rimblade_lib.core;

public abstract class RotateDrawable_AngleResolver {
	public static RotateDrawable_AngleResolver CurrentResolver = null;
	
	public abstract float GetAngle();
}
