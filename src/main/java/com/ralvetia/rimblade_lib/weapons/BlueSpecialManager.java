/*
 * Special weapon that sets off an expanding ring of bomb sprites every TIME_BETWEEN_EXPOLSIONS ms
 * and damages every enemy once per ring. init starts the first ring at the given point.
 * collideWithEnemies applies each ring's delayed damage and starts later rings at the player's
 * current position, while update draws the current ring and stops the looped sound once the
 * special expires.
 */
package com.ralvetia.rimblade_lib.weapons;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.enemies.EnemyManager;

public class BlueSpecialManager extends BaseSpecialManager
{

	final static float speed = 1.0f;

	FloatPoint thisSegment = new FloatPoint();
	FloatPoint originPoint;
	long lastExplosion;
	boolean hit = true;
	static long bangDelay = 500;
	final static long TIME_BETWEEN_EXPOLSIONS = 600;
	
	float[] sinAngle = new float[NUM_IMAGES];
	float[] cosAngle = new float[NUM_IMAGES];
	
	static final int NUM_IMAGES = 72;
	static final int ANGLE_DELTA = 5;
	final static int DMG_PER_EXPLOSION = 30;
	
	public BlueSpecialManager(Resources mRes)
	{
		super();
		LoadAllResources(mRes);
		originPoint = new FloatPoint();
		lastExplosion = 0;
	}
	private void LoadAllResources(Resources mRes) 
	{
		double a_rad;
		double a_deg;
		
		// Precomputes 72 directions 5 degrees apart, covering the full circle, so each frame only
		// needs to multiply.
		for (int i=0; i<NUM_IMAGES; i+=1)
		{
			a_deg = i * ANGLE_DELTA;
			a_rad = Math.PI * a_deg / 180.0f;
			sinAngle[i] = (float)Math.sin(a_rad);
			cosAngle[i] = (float)Math.cos(a_rad);
			
		}
	}
	
	public boolean update(Canvas can, long currentTimeMillis)
	{
		
		if (IsSpecialWeaponActive(currentTimeMillis) == false)
		{
			PlayFireSound(false);
			return false;
		}
		
		// The ring radius grows with the time since the last explosion, e.g. 300 ms at scale 2
		// gives 600 px.
		float dist = (currentTimeMillis - lastExplosion) * speed * GlobalResources.scale;

		for (int i = 0; i < NUM_IMAGES; ++i)
		{

			// Sine on x and negative cosine on y put index 0 straight up on a screen whose y grows
			// downward, so the indexes turn clockwise; index 18 points right.
			thisSegment.x = originPoint.x + (sinAngle[i] * dist);
			thisSegment.y = originPoint.y - (cosAngle[i] * dist);

			GlobalResources.Instance.BlueBombTile.draw(can, thisSegment, true, false, currentTimeMillis, i);

		}
		

		return true;
	}

	@Override
	public void collideWithEnemies(EnemyManager em, long currentTimeMillis) 
	{
		// bangDelay milliseconds after an explosion starts, damage all the things
		if (currentTimeMillis > lastExplosion + bangDelay && hit == false )
		{
			// The hit flag limits damage to once per ring: after init at 10000, damage lands on
			// the first call after 10500 and the next ring starts after 10600.
			em.HitAllEnemy(DMG_PER_EXPLOSION, currentTimeMillis);
			hit = true;
		}
		// while active, start a new explosion at the player every TIME_BETWEEN_EXPOLSIONS milliseconds
		if (IsSpecialWeaponActive(currentTimeMillis) && currentTimeMillis > lastExplosion + TIME_BETWEEN_EXPOLSIONS)
		{
			// Later rings start at the ship's position, not at the first origin.
			originPoint.x = PlayerShip.ActiveShip.PlayerPos.x;
			originPoint.y = PlayerShip.ActiveShip.PlayerPos.y;
			lastExplosion = currentTimeMillis; //reset explosion timer
			hit = false;
		}
	}

	@Override
	public boolean init(float xLoc, float yLoc, int buster_level, float bXLoc, float bYLoc, long currentTimeMillis) 
	{
		originPoint.x = xLoc;
		originPoint.y = yLoc;
		weaponStartTime = currentTimeMillis; // sets weapon active
		// Treating the start as an explosion makes the first ring deal its damage bangDelay later,
		// like every other ring.
		lastExplosion = weaponStartTime;
		hit = false;
		PlayFireSound(true);
		return true;

	}

}
