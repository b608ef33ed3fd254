/*
 * Armor piece armed with one rocket firing pattern whose period shortens as difficulty rises.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.enemies.FiringPatternCollection;
import com.ralvetia.rimblade_lib.patterns.Rocket_FiringPattern;

public class Armor1 extends Armor
{

	public Armor1(Drawable draw, int ArmorOffset, long spawnTimeMillis, FloatPoint parentPos, boolean withTurrets)
	{
		super(draw, ArmorOffset, spawnTimeMillis, parentPos, withTurrets);
	}
	
	@Override
	protected void CreateFiringPattern()
	{
		FiringPatternCollection fp = new FiringPatternCollection();
		// At difficulty 1.0 this gives 2000 ms, and at 2.0 it gives 1500 ms. It stays above 1000
		// ms for any positive difficulty.
		int fireTime = 1000 + (int)(1000.0f / GlobalResources.GetDifficulty());
		fp.addFiringPattern(new Rocket_FiringPattern(1, fireTime));
		mFiringPattern = fp;
	}

}
