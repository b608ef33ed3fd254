/*
 * Bullet drawn from a shared sprite sheet, using one of eight tiles chosen by its travel
 * direction. createBulletAt picks the tile once per launch, and drawBullet reuses it every frame.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.SpriteTile;

public class LongBullet extends BaseBullet
{
	SpriteTile mSpriteDrawer;

	int spriteTileIndex;
	
	
	public LongBullet(SpriteTile spriteDrawer)
	{
		super();
		mSpriteDrawer = spriteDrawer;
	}
	
	public void createBulletAt(float xLoc, float yLoc, float xDir, float yDir)
	{
		super.createBulletAt(xLoc, yLoc, xDir, yDir);
		
		// Components are compared exactly with 0 and 1, so any other x, such as -1, takes the last
		// branch and any other y the final else; e.g. (-1,-1) gives tile 1 and (0,-1) gives tile
		// 0.
		if (xDir == 0)
		{
			if (yDir == 1)
			{
				spriteTileIndex = 4;
			}
			else
			{
				spriteTileIndex = 0;
			}
		}
		else if (xDir == 1)
		{
			if (yDir == 1)
			{
				spriteTileIndex = 5;
			}
			else if (yDir == 0)
			{
				spriteTileIndex = 6;
			}
			else
			{
				spriteTileIndex = 7;
			}
		}
		else
		{
			if (yDir == 1)
			{
				spriteTileIndex = 3;
			}
			else if (yDir == 0)
			{
				spriteTileIndex = 2;
			}
			else
			{
				spriteTileIndex = 1;
			}
		}
	}
	
	public void drawBullet(Canvas can, FloatPoint here)
	{
		mSpriteDrawer.draw(can, here, true, false, 0, spriteTileIndex);
	}
}
