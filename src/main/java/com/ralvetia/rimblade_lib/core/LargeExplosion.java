package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;

/**
 * Represents a large explosion made up of multiple smaller explosions at random offsets and times.
 */
public class LargeExplosion extends Drawable {

    /**
     * Stores the offsets and timing for each small explosion in the group.
     */
    class ExplosionInstance
    {
    	public int X, Y;
    	public long mTimeOffsetMillis;
    	
    	public ExplosionInstance(int x, int y, long delayMillis)
    	{
    		X = x;
    		Y = y;
    		mTimeOffsetMillis = delayMillis;
    	}
    };
    
    Drawable mAnim;
    
    ExplosionTimeResolver mTimeResolver= new ExplosionTimeResolver();
    FloatPoint mOffsetPoint =  new FloatPoint();
    
    int mNumExplosions;
    int mLastBlownIdx = -1;
	ExplosionInstance[] mExplosions;
	
	int mExplosionSoundID;
	private boolean mVibrateWhenHit = false;
	
    // Constructor without vibration
    public LargeExplosion(Drawable anim, int spriteWidth, int spriteHeight,  int timeBetweenExpMin, int timeBetweenExpMax, int numExplosions, int explosionSoundID) {
        this(anim, spriteWidth, spriteHeight, timeBetweenExpMin, timeBetweenExpMax, numExplosions, explosionSoundID, false);
    }

    /**
     * Constructor with all parameters.
     * @param anim - animation to use for each explosion
     * @param spriteWidth - width of the sprite
     * @param spriteHeight - height of the sprite
     * @param timeBetweenExpMin - minimum time between explosions
     * @param timeBetweenExpMax - maximum time between explosions
     * @param numExplosions - number of explosions
     * @param explosionSoundID - sound to play for explosions
     * @param vibrateOnHit - whether to vibrate on hit
     */
    public LargeExplosion(Drawable anim, int spriteWidth, int spriteHeight,  int timeBetweenExpMin, int timeBetweenExpMax, int numExplosions, int explosionSoundID, boolean vibrateOnHit) {
    	mAnim = anim;
    	mExplosionSoundID = explosionSoundID;
    	
    	mNumExplosions = numExplosions;
    	mExplosions = new ExplosionInstance[mNumExplosions];
    	
    	// Create the explosions
    	long timeOffsetMillis = 0;
    	
    	mVibrateWhenHit = vibrateOnHit;
    	
    	for (int i = 0; i < mNumExplosions; i++) {
    		// Averaging two uniform offsets favors positions near the center. Math.abs of
    		// Integer.MIN_VALUE stays negative, which can give an offset below -size/2.
    		int x1 = Math.abs(GlobalResources.MyRandom.nextInt()) % spriteWidth - spriteWidth/2;
    		int y1 = Math.abs(GlobalResources.MyRandom.nextInt()) % spriteHeight - spriteHeight/2;
    		
    		int x2 = Math.abs(GlobalResources.MyRandom.nextInt()) % spriteWidth - spriteWidth/2;
    		int y2 = Math.abs(GlobalResources.MyRandom.nextInt()) % spriteHeight - spriteHeight/2;
    		
    		mExplosions[i] = new ExplosionInstance((x1+x2)/2, (y1+y2)/2, timeOffsetMillis);
    		
    		// Now set the time for the next explosion
    		timeOffsetMillis += Math.abs(GlobalResources.MyRandom.nextInt())%(timeBetweenExpMax-timeBetweenExpMin)+timeBetweenExpMin;
    	}
    	
    }

    /**
     * Draws the large explosion by rendering each small explosion at its offset and time.
     */
    @Override
    public boolean draw(Canvas canvas, FloatPoint pt, boolean centered, boolean drawHit, long levelTimeMillis) 
	{
    	// Set the start time to our start time for all further graphical operations
    	AnimatedSpriteTile_StartTimeResolver oldStartTimeResolver =  AnimatedSpriteTile_StartTimeResolver.CurrentResolver;
    			
    	long startTime = oldStartTimeResolver != null ? oldStartTimeResolver.GetAnimationStartTime() : 0;
    	AnimatedSpriteTile_StartTimeResolver.CurrentResolver = mTimeResolver;
    	
    	// True while any started explosion is still animating
    	boolean animActive = false;
    	
    	long levelTimeSinceStart = levelTimeMillis - startTime;
    	
  
    	// Draw all the explosions
    	for (int i = 0; i < mNumExplosions; i++)
    	{
    		long thisExplosionTime = mExplosions[i].mTimeOffsetMillis;	
    		// Only explosions whose delay has passed are drawn; each later one joins as time
    		// advances.
    		if (thisExplosionTime < levelTimeSinceStart) {
    			// mLastBlownIdx makes each explosion's sound play once, on the first frame it
    			// appears.
    			if (mLastBlownIdx < i) {
    				mLastBlownIdx = i;
    				
    				if (mExplosionSoundID != 0) {
	    				Level.musicPlayer.playSound(mExplosionSoundID);
    				}
    			}
    			
    			// Points the shared resolver at this explosion's own start so its animation begins
    			// at frame 0.
    			mTimeResolver.TimeOffset = startTime + thisExplosionTime;
    			
    			mOffsetPoint.set(pt.x + mExplosions[i].X, pt.y + mExplosions[i].Y);
    			
    			
    			animActive |= mAnim.draw(canvas, mOffsetPoint, true, false, levelTimeMillis);
    			
    			if (mVibrateWhenHit) {
    				GlobalResources.VibrateNow = 10;
    			}
    		}
    	}
    	
    	AnimatedSpriteTile_StartTimeResolver.CurrentResolver = oldStartTimeResolver;
   
        // False once every started explosion has finished, and also before any has started.
        return animActive;
    }
    
	@Override
	public BitmapMatrix getDrawnBitmap(FloatPoint pt, boolean centered, long currentTimeMillis) {
		// Composite drawables have no single bitmap
		return null;
	}
	
	@Override
	public void recycle() {
		// Nothing to do, no bitmaps!
	}
	
	// Explosion groups have special knowledge of animation time manager
	class ExplosionTimeResolver extends AnimatedSpriteTile_StartTimeResolver {

		public long TimeOffset;
		
		@Override
		public long GetAnimationStartTime() {
			return TimeOffset;
		}
	}
}
