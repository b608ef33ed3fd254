/*
 * Builds a drone enemy whose sprite and carried pickup are both chosen by the same pickup type
 * index. It uses the global explosion animation and sound, and a drop fly pattern.
 */
package com.ralvetia.rimblade_lib.enemies;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.PickupManager;
import com.ralvetia.rimblade_lib.patterns.DropFlyPattern;

public class PickupDrone extends Enemy
{
	public PickupDrone(int pickupType, long currSpawnTimeMillis)
	{
		super(GlobalResources.Instance.Drones[pickupType],
				GlobalResources.Instance.ExplosionAnimation,
				MusicPlayer.ExplosionSoundSampleID, currSpawnTimeMillis,
				new DropFlyPattern(),
				PickupManager.createPickup(pickupType), null);
	}
}
