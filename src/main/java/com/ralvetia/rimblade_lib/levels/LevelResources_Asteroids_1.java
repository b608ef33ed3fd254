/*
 * Reuses LevelResources_Asteroids unchanged; level_2_1_Boss uses it for its guards.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

public class LevelResources_Asteroids_1 extends LevelResources_Asteroids
{
	public LevelResources_Asteroids_1(Resources res)
	{
		super(res);
	}
}
