/*
 * Loads the asteroid-phase images in one place: a bomber, six small and three medium asteroid
 * drawables, and a small axe-body sprite. The asteroid waves, the RocketSpewer and the boss guards
 * draw on these images. recycleBitmaps frees every image and nulls the fields, so it must be the
 * last call; no spawning method may run after it.
 */
package com.ralvetia.rimblade_lib.levels;

import android.content.res.Resources;

import com.ralvetia.rimblade_lib.R;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.core.SpriteTile;
import com.ralvetia.rimblade_lib.level_enemies.Bomber;
import com.ralvetia.rimblade_lib.level_enemies.RocketSpewer;

public class LevelResources_Asteroids extends LevelResources
{
	public RotateDrawable BomberImage;
	
	public RotateDrawable[] small_asteroids;
	/**
	 * These counts serve as array lengths and as loop bounds in both the constructor and
	 * recycleBitmaps. Adding an image means raising the count and loading the extra slot.
	 */
	public final int num_small_asteroids = 6;
	
	public RotateDrawable[] med_asteroids;
	public final int num_med_asteroids = 3;
	
	public SpriteTile axeBody_small;
	
	public LevelResources_Asteroids(Resources res)
	{
		super(res);
		
		BomberImage = new RotateDrawable(res, R.drawable.bomber, true);
		
		small_asteroids = new RotateDrawable[num_small_asteroids];
		small_asteroids[0] = new RotateDrawable(res, R.drawable.asteroid_sm_1, true);
		small_asteroids[1] = new RotateDrawable(res, R.drawable.asteroid_sm_2, true);
		small_asteroids[2] = new RotateDrawable(res, R.drawable.asteroid_sm_3, true);
		small_asteroids[3] = new RotateDrawable(res, R.drawable.asteroid_sm_4, true);
		small_asteroids[4] = new RotateDrawable(res, R.drawable.asteroid_sm_5, true);
		small_asteroids[5] = new RotateDrawable(res, R.drawable.asteroid_sm_6, true);
		
		med_asteroids = new RotateDrawable[num_med_asteroids];
		med_asteroids[0] = new RotateDrawable(res, R.drawable.asteroid_med_1, true);
		med_asteroids[1] = new RotateDrawable(res, R.drawable.asteroid_med_2, true);
		med_asteroids[2] = new RotateDrawable(res, R.drawable.asteroid_med_3, true);
		
		axeBody_small = new SpriteTile(res, R.drawable.axe_body_small, 1, 1, true);
		
	}
	@Override
	public void recycleBitmaps()
	{
		// Each field is recycled, then set to null. A second call, or any spawn after this one,
		// would hit the null fields and throw a NullPointerException.
		super.recycleBitmaps();
		for(int i = 0; i < num_small_asteroids; i++)
		{
			small_asteroids[i].recycle();
			small_asteroids[i] = null;
		}
		for(int i = 0; i < num_med_asteroids; i++)
		{
			med_asteroids[i].recycle();
			med_asteroids[i] = null;
		}
		BomberImage.recycle();
		BomberImage = null;
		
		axeBody_small.recycle();
		axeBody_small = null;
	}
	/** called by boss file */
	public void CreateBossGaurds(GenericLevel level, long spawnTime_millis)
	{
		// The RocketSpewer appears at spawnTime_millis and the Bomber 500 ms later. For a 6000 ms
		// spawn time that is 6000 and 6500 ms.
		createRocketSpewer(level, spawnTime_millis);
		level.AddEnemy(new Bomber(BomberImage, (spawnTime_millis + 500), true, null, 1, false));
		
	}
	public void createRocketSpewer(GenericLevel level, long spawnTime_millis)
	{
		level.AddEnemy(new RocketSpewer(axeBody_small, spawnTime_millis, null , 2, 1.0f));
	}
}
