package com.ralvetia.rimblade_lib.enemies;

import com.ralvetia.rimblade_lib.core.LevelInfo;

public abstract class EnemySquadron
{
	int mNumEnemies = 0;
	
	//-- In order to find out when the squadron's last enemy is destroyed, we can track when enemies are added to the squadron
	public void addEnemy(Enemy newSquadronMember)
	{
		// Each enemy must be added only once, or the count never reaches zero and the squadron is
		// never reported destroyed.
		newSquadronMember.mSquadron = this;
		mNumEnemies ++;	
	}
	
	//-- Called by enemies when they are destroyed
	public void onEnemyDestroyed(Enemy lastDestroyedEnemy)
	{
		mNumEnemies --;		
		
		if (allEnemiesDestroyed())
		{
			// Runs exactly when the count hits zero; further destroy calls drive it negative and
			// do not fire again.
			LevelInfo.ActiveLevel.squadronsDestroyed++;
			onLastEnemyDestroyed(lastDestroyedEnemy);
		}
	}

	public boolean allEnemiesDestroyed()
	{
		return (mNumEnemies == 0);
	}
	
	//-- Implemented in various subclasses as Squadrons need special conditions for being destroyed
	protected abstract void onLastEnemyDestroyed(Enemy lastDestroyedEnemy);
}
