/*
 * Squadron that hands its pickup to whichever member is destroyed last, so only clearing the whole
 * squadron drops the bonus.
 */
package com.ralvetia.rimblade_lib.enemies;

import com.ralvetia.rimblade_lib.core.Pickup;

public class PickupBonusSquadron extends EnemySquadron
{
	Pickup mPickup;

	public PickupBonusSquadron(Pickup pickup)
	{
		mPickup = pickup;
	}
	
	@Override
	protected void onLastEnemyDestroyed(Enemy lastDestroyedEnemy) 
	{
		lastDestroyedEnemy.mPickup = mPickup;
		
		mPickup = null;
	}	
}
