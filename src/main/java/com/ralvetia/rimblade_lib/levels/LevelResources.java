package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

/**
 * Base holder for the bitmaps one level uses. This base owns nothing itself.
 */
public class LevelResources
{
	public LevelResources(Resources res)
	{
		
	}
	/** Should be overridden by the levelResources level subtype */
	public void recycleBitmaps()
	{
		//recycle bitmaps that belong to this level
	}

}
