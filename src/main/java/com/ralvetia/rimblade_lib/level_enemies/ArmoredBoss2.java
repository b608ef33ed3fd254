/*
 * Armored boss with Armor2 bullet-spray armor and twice the base boss's hit points and score.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;

public class ArmoredBoss2 extends ArmoredBoss
{
	public ArmoredBoss2(Drawable drawMe,
						Drawable explosion,
						int explosionSoundID,
						long spawnTimeMillis,
						FlyPattern flyPattern,
						Pickup pickup,
						FiringPattern firingPattern,
						Drawable drawRightArmor,
						Drawable drawLeftArmor,
						int ArmorOffset,
						boolean runOnDestroy,
						boolean withTurrets)
	{
		super(drawMe, explosion, explosionSoundID, spawnTimeMillis, flyPattern, pickup, firingPattern, drawRightArmor, drawLeftArmor, ArmorOffset, runOnDestroy, withTurrets);
		// This doubles the difficulty-scaled base values, so at difficulty 1.0 the result is 4000
		// hit points and 20000 points.
		mHitPoints *= 2.0f;
		pointValue *= 2.0f;
	}
	
	@Override
	protected void CreateArmor(Drawable drawRightArmor,	Drawable drawLeftArmor, int ArmorOffset, long spawnTimeMillis, boolean withTurrets)
	{
		// Mirrors the pieces by negating the offset for the left one, and both follow the boss's
		// Pos.
		rightArmor = new Armor2(drawRightArmor, ArmorOffset, spawnTimeMillis, mFlyPattern.Pos, withTurrets);
		leftArmor = new Armor2(drawLeftArmor, -ArmorOffset, spawnTimeMillis, mFlyPattern.Pos, withTurrets);
		
		ChildEnemies.add(rightArmor);
		ChildEnemies.add(leftArmor);
	}

}
