/*
 * Collects a level's enemies in spawn-time order and, on the first resume, copies them into the
 * enemy manager's array pool. Construction writes the level name and difficulty into shared static
 * state, replacing the values set by any earlier level.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelBackground;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

import java.util.ArrayList;

public class GenericLevel extends Level
{
	GenericEnemyManager mGenEnemyMngr;
	ArrayList<Enemy> mEnemyList;

	public GenericLevel( String levelName, float levelDifficulty, LevelBackground bkgd, Resources res )
	{
		super( bkgd, res );
		mEnemyList = new ArrayList<Enemy>();
		mEnemyManager = mGenEnemyMngr = new GenericEnemyManager();
		LevelInfo.ActiveLevel.name = levelName;
		GlobalResources.LevelDifficulty = levelDifficulty;
	}
	
	// keeps the list sorted by spawn time
	public void AddEnemy(Enemy newEnemy)
	{
		int i = mEnemyList.size()-1;
		// Steps back past enemies that spawn strictly later, so equal times keep their add order.
		// Example: times [100, 200, 300] plus a new 200 stops at index 1 and inserts at 2; an
		// empty list inserts at 0.
		for( ; i >= 0 && mEnemyList.get(i).SpawnTimeMillis > newEnemy.SpawnTimeMillis; --i );
		
		mEnemyList.add(i+1, newEnemy);
	}
	
	class GenericEnemyManager extends EnemyManager
	{
		public void BuildEnemyPool(ArrayList<Enemy> enemyList)
		{
			mEnemyPool = new Enemy[enemyList.size()];
			enemyList.toArray(mEnemyPool);
		}
	}
	
	@Override
	public void resume()
	{
		// The list is nulled once the pool is built, so later resumes reuse the pool, and AddEnemy
		// must be called before the first resume.
		if( mEnemyList != null )
		{
			mGenEnemyMngr.BuildEnemyPool(mEnemyList);
			mEnemyList = null;
		}
		
		super.resume();
	}
	
	@Override
	public void recycleBitmaps() {
		
		super.recycleBitmaps();
	}
}
