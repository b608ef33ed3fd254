package com.ralvetia.rimblade_lib.core;

/**
 * A class that can be used as a helper class to the SpriteTile class to get the index of the tile
 * to use.  This can be used to lock framerate to animation
 */
public abstract class SpriteTile_IndexResolver {

	/** A global resolver used by sprites without their own resolver.  Set this if desired */
	public static SpriteTile_IndexResolver CurrentResolver = null;
	
	/**
	 * This is the function that needs to be implemented for a helper class for SpriteTile
	 * @param MaxTiles Maximum tiles for the image
	 * @param levelTimeMillis The current level time
	 * @return Index of tile to use
	 */
	public abstract int GetTileIndex(int MaxTiles, long levelTimeMillis);
}
