/*
 * Holds counters and settings for the current level run, reached through the static ActiveLevel.
 * Level recreates it when a level is built, Pickup adds stars and power-ups to it, and
 * Level.update writes numSquadrons.
 */
package com.ralvetia.rimblade_lib.core;

import java.io.File;

public class LevelInfo 
{
	public static LevelInfo ActiveLevel;
	
	public String name;

    public int score = 0;
    public int totalEnemies = 0;
    public int maxPossibleScore = 0;
    public int destroyedEnemies = 0;
    public int numStarsPickedUp = 0;
    public int totalStars = 0;
    
    public int squadronsDestroyed = 0;
    
    public int totalPowerUps = 0;
    public int numPowerUpsPickedUp = 0;
    public int usedSuperWeapons = 0;
    
    public int numSquadrons = 0;
    
    public long openFeintID = -1;
    
    public File BossSnapshot = null;
}
