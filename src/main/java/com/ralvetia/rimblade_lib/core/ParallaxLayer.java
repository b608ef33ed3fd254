package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

public abstract class ParallaxLayer 
{
	public long CurrScrollAmount;
	
	float mScrollPixPerMilli;
	
	public ParallaxLayer(long scrollPixPerSec)
	{
		// e.g. 120 pixels per second gives 0.12 pixels per millisecond.
		mScrollPixPerMilli = ((float)scrollPixPerSec)/1000;
	}
	
	//**************************************************************************
    //** Returns the scroll position of the layer to spawn objects at
    //**	according to when their spawn time, but in pixels
    //**************************************************************************
	public static long GetSpawnPosForPixPos(long pixPos)
	{
		// Spawn positions are negative scroll amounts.
		return -pixPos;
	}
	
	//**************************************************************************
    //** Gets the time to spawn an object so it syncs up with the future layer 
    //**				pos
    //**************************************************************************
	public long GetSpawnTimeMillisForSpawnPos(long spawnPos)
	{
		// Inverse of the draw scroll: a spawn position of -600 at 0.12 px/ms gives 5000 ms. A
		// scroll rate of zero gives an undefined time.
		return (long)(-spawnPos/mScrollPixPerMilli);
	}
	
	public void draw(Canvas canvas, long levelTimeMillis)
	{
		// Scroll depends only on level time, so pausing freezes the layers.
		CurrScrollAmount = (long)(mScrollPixPerMilli * levelTimeMillis);
		
		drawScrolled(canvas, canvas.getWidth(), canvas.getHeight(), CurrScrollAmount, levelTimeMillis);
	}
	
	protected abstract void drawScrolled(Canvas canvas, int width, int height, long scrollAmount, long levelTimeMillis);
}
