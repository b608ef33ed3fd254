/*
 * Moves an entity around a circle about a given point. Each update adds elapsed milliseconds times
 * a degree rate to a running angle, wraps it at 360 and places Pos from it. The inner resolver
 * turns that same shared angle into a draw rotation.
 */
package com.ralvetia.rimblade_lib.examples;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.RotateDrawable_AngleResolver;

public class CircleOffsetFlyPattern extends FlyPattern
{
	public CircleOffsetFlyPattern(float inRadius, float inDegreesPerMill, float inDegrees, FloatPoint inPoint)
	{
		mRadius = inRadius;
		mDegreesPerMill = inDegreesPerMill;
		mPoint = inPoint;
		lastTimeMillis = 0;
		cDegrees = inDegrees;
	}
	
	final float mRadius;
	final float mDegreesPerMill;
	final FloatPoint mPoint;
	long lastTimeMillis;
	double cDegrees;
	final static double DEG_TO_RAD = Math.PI / 180.0;

	@Override
	public boolean update(Canvas canvas, long timeSinceSpawnMillis)
	{
		long delta = timeSinceSpawnMillis - lastTimeMillis;
		cDegrees += mDegreesPerMill * delta;
		cDegrees %= 360;
		
		double Rad = cDegrees * DEG_TO_RAD;
		// Sine drives x and cosine drives y, so at 0 degrees the point sits at (centre x, centre y
		// + radius).
		Pos.set((float)(mRadius * Math.sin(Rad) + mPoint.x), (float)(mRadius * Math.cos(Rad)) + mPoint.y);
		
		lastTimeMillis = timeSinceSpawnMillis;
		return true;
	}
	
	public class CircleOffsetFlyPatternAngleResolver extends RotateDrawable_AngleResolver
	{
		@Override
		public float GetAngle()
		{
			// Worked: 0 degrees gives 360 - 180 = 180, and 90 degrees gives 360 - 270 = 90.
			return (float) (360.0 - ((cDegrees + 180.0) % 360.0));
		}
	}
}
