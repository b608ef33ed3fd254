/*
 * Armor piece that fires a fast bullet spray and has double the base hit points and score.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;

public class Armor2 extends Armor
{

	public Armor2(Drawable draw, int ArmorOffset, long spawnTimeMillis, FloatPoint parentPos, boolean withTurrets)
	{
		super(draw, ArmorOffset, spawnTimeMillis, parentPos, withTurrets);
		
		// This applies after the base constructor has scaled both values by difficulty, so at 1.0
		// it yields 2400 hit points and 10000 points.
		mHitPoints *= 2.0f;
		pointValue *= 2.0f;
	}

	@Override
	protected void CreateFiringPattern()
	{
		FiringPatternCollection fp = new FiringPatternCollection();
		fp.fireOffset.y = DrawMe.HalfHeight;
		// Uses the same period as the rocket armor, for example 2000 ms at difficulty 1.0.
		int fireTime = 1000 + (int)(1000.0f / GlobalResources.GetDifficulty());
		fp.addFastBulletSpray(fireTime, 100, 0f, 0f, 7);
		fp.LoopStartTime = 500;
		mFiringPattern = fp;
	}

}
