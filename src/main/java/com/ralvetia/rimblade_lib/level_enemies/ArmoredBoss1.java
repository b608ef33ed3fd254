/*
 * Armored boss whose two armor pieces are rocket-firing Armor1 instances.
 */
package com.ralvetia.rimblade_lib.level_enemies;

import com.ralvetia.rimblade_lib.core.Drawable;
import com.ralvetia.rimblade_lib.core.FlyPattern;
import com.ralvetia.rimblade_lib.core.Pickup;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;

public class ArmoredBoss1 extends ArmoredBoss
{
	public ArmoredBoss1(Drawable drawMe,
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
	}

	@Override
	protected void CreateArmor(Drawable drawRightArmor,	Drawable drawLeftArmor, int ArmorOffset, long spawnTimeMillis, boolean withTurrets)
	{
		// The right piece gets ArmorOffset and the left gets its negation, placing them on
		// opposite sides. Both receive the boss's own Pos object to follow.
		rightArmor = new Armor1(drawRightArmor, ArmorOffset, spawnTimeMillis, mFlyPattern.Pos, withTurrets);
		leftArmor = new Armor1(drawLeftArmor, -ArmorOffset, spawnTimeMillis, mFlyPattern.Pos, withTurrets);
		
		ChildEnemies.add(rightArmor);
		ChildEnemies.add(leftArmor);
	}

}
