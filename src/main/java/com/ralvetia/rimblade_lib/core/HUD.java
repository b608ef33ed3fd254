/*
 * Draws the in-game overlay each frame: a zero-padded score, the pickup inventory, the special bar
 * and the remaining-lives icons. Below that it draws either a vertical level-progress gauge with a
 * blinking enemy warning or, once the level is complete, a fade to black with the completion text.
 * update is the entry point. On its first call, detected by the active ship's SpecialBar being
 * null, it lays out the special bar and the gauge from the canvas size. It reads shared state from
 * PlayerShip.ActiveShip, LevelInfo.ActiveLevel and GlobalResources.Instance, all of which must be
 * set before update runs.
 */
package com.ralvetia.rimblade_lib.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.ralvetia.rimblade_lib.MusicPlayer;

/**
 * Handles HUD rendering, score, and level progress display.
 */
public class HUD {
	/**
	 * Length in level milliseconds of one warning cycle. The warning sound plays once per cycle
	 * and the text shows for the first 1000 ms of it.
	 */
	static final long DISPLAY_WARNING_DURATION = 2000;
	
	/**
	 * Bounds of the progress gauge, set once by calculateAndSetPositions.
	 */
	Rect LevelProgressArea = new Rect();
	
	Paint LevelProgressPaint = new Paint();
	
	/**
	 * Level time at which completion was first seen; 0 means it has not been recorded yet.
	 */
	long mLevelTimeDestroyAllEnemies = 0;
	public boolean mInTiltMode = true;
	public Paint scorePaint;
	public Paint starPaint;
	/**
	 * Seven-character buffer that is edited in place each frame instead of building a new padded
	 * string.
	 */
	StringBuilder dScore = new StringBuilder("0000000");
	
	/**
	 * Level time when the current warning cycle began. Because it starts at 0, the first warning
	 * can fire only once level time passes 2000 ms.
	 */
	long lastWarningStarted = 0;
	
	/**
	 * Reused for every lives icon so drawing allocates nothing per frame.
	 */
	FloatPoint posToDrawLives = new FloatPoint();
	
	/**
	 * Constructor: Initializes paints.
	 */
	public HUD() {
        // Semi-transparent orange. With the STROKE style set below, the warning and completion
        // text are drawn as outlines.
        LevelProgressPaint.setARGB(150,255, 144,17);
        LevelProgressPaint.setTextSize(32);
        LevelProgressPaint.setTypeface(Typeface.create("arial", Typeface.BOLD));
        LevelProgressPaint.setStyle(Paint.Style.STROKE);
        LevelProgressPaint.setAntiAlias(true);
        LevelProgressPaint.setTextAlign(Paint.Align.CENTER);
        LevelProgressPaint.setStrokeWidth(2);
        
        scorePaint = new Paint();
        scorePaint.setARGB(255,25, 158, 225);
        scorePaint.setTextSize(32);
        scorePaint.setTypeface(Typeface.create("arial", Typeface.BOLD));
        scorePaint.setAntiAlias(true);
        
        // Copies scorePaint's colour, typeface and anti-aliasing, then shrinks the text to 24 for
        // the inventory.
        starPaint = new Paint(scorePaint);
        starPaint.setTextSize(24);
	}
	
	/**
	 * Draws the HUD (score, level progress, lives, etc.).
	 * @param canvas - canvas to draw on
	 * @param levelTimeMillis - current level time
	 * @param level - current level
	 */
	public void update(Canvas canvas, long levelTimeMillis, Level level)
	{ 	
		// Set up rect and brushes the first time
		if (PlayerShip.ActiveShip.mWeaponManager.SpecialBar == null)
		{
			// calculateAndSetPositions creates SpecialBar, so later frames skip this. If
			// ActiveShip is replaced by a ship with a null SpecialBar, the layout is worked out
			// again.
			calculateAndSetPositions(canvas);
		}
		
		// The score comes from LevelInfo.ActiveLevel, not from the level parameter.
		String currScore = Integer.toString(LevelInfo.ActiveLevel.score);
        int numScorePlaces = 7;
        	
        // Right-aligns the score in seven zero-padded places, e.g. 4521 becomes 0004521; a score
        // over seven digits replaces the whole text.
        dScore.replace(Math.max(numScorePlaces-currScore.length(), 0), dScore.length(), currScore);
        
        // Using -ascent as the baseline puts the top of the text at the canvas's top edge.
        canvas.drawText(dScore.toString(), 0, -scorePaint.ascent(), scorePaint);

    	// Draw the pickup inventory
        level.mPickupManager.drawInventory(canvas, levelTimeMillis, starPaint);
        
        PlayerShip.ActiveShip.mWeaponManager.drawSpecialBar(canvas, levelTimeMillis);
        
        drawLives(canvas, levelTimeMillis);
        
        if (level.IsLevelCompleteOK()) {
        	// The first frame after completion only records the time, so the fade starts on the
        	// next frame.
        	if (mLevelTimeDestroyAllEnemies == 0) {
        		mLevelTimeDestroyAllEnemies = levelTimeMillis;
        	}
        	else {
        		long levelTimeSinceDestroyedAllEnemies = levelTimeMillis - mLevelTimeDestroyAllEnemies;
        		// Divides milliseconds by 10. For example, 1200 ms after completion gives alpha
        		// 120, and the screen is fully black from 2560 ms onward.
        		long decisecondsElapsed = levelTimeSinceDestroyedAllEnemies/10;
        		
        		int fadeAlpha=0;
        		                 
        		if (decisecondsElapsed > 255) {
        			fadeAlpha = 255;
        		}
        		else {
        			fadeAlpha = (int)decisecondsElapsed;
        		}
        		
        		// The fade is drawn before the completion text, so the text stays visible over the
        		// darkening screen.
        		canvas.drawARGB(fadeAlpha, 0, 0, 0);// Black out the entire screen once the player has destroyed all the enemies
        	}
        	
        	// With CENTER alignment this centres the text horizontally, one third of the way down.
        	canvas.drawText(GlobalResources.Instance.LevelCompleteText, canvas.getWidth()/2, canvas.getHeight()/3, LevelProgressPaint);
        }
        else {
	        // Maps the completion fraction onto the gauge from the bottom up. With bottom 780, top
	        // 100 and 0.25 complete, the marker sits at 780 - 680*0.25 = 610.
	        float levelProgressPt = LevelProgressArea.bottom - (LevelProgressArea.bottom - LevelProgressArea.top)*level.CompletePCNT(levelTimeMillis);
	        // These three lines outline the gauge's right, bottom and top edges, and the fourth
	        // line below is the moving progress marker.
	        canvas.drawLine(LevelProgressArea.right, LevelProgressArea.bottom, LevelProgressArea.right, LevelProgressArea.top, LevelProgressPaint);
	        canvas.drawLine(LevelProgressArea.left, LevelProgressArea.bottom, LevelProgressArea.right, LevelProgressArea.bottom, LevelProgressPaint);
	        canvas.drawLine(LevelProgressArea.left, LevelProgressArea.top, LevelProgressArea.right, LevelProgressArea.top, LevelProgressPaint);
	        
	        canvas.drawLine(LevelProgressArea.left, levelProgressPt, LevelProgressArea.right, levelProgressPt, LevelProgressPaint);
	        
	        if (level.mEnemyManager.shouldDisplayEnemyWarning()) {
	        	// Check if we should start warning again?
	        	long timeInLevelSinceLastWarningStarted = levelTimeMillis-lastWarningStarted;
	        	
	        	// A new cycle starts only after the previous one has run its full 2000 ms, so the
	        	// sound cannot repeat faster than that while warnings continue.
	        	if (timeInLevelSinceLastWarningStarted > DISPLAY_WARNING_DURATION) {
	        		// Start a new warning cycle
	        		lastWarningStarted = levelTimeMillis;
	        		Level.musicPlayer.playSound(MusicPlayer.warning_sound);
	        	}
	        	
	        	
	        	// The text shows during the first 1000 ms of each 2000 ms cycle, which makes it
	        	// blink.
	        	if (levelTimeMillis-lastWarningStarted < 1000) {
	        		canvas.drawText(GlobalResources.Instance.WarningText, canvas.getWidth()/2, canvas.getHeight()/3, LevelProgressPaint);
	        	}
	        }
        }
	}
	
	/**
	 * Draws the player's remaining lives icons.
	 * @param canvas - canvas to draw on
	 * @param levelTimeMillis - current level time
	 */
	public void drawLives(Canvas canvas, long levelTimeMillis)
	{
		posToDrawLives.y = 0;
		
		// Icon i is drawn at canvas width minus icon width times i. On an 800 px canvas with 32 px
		// icons and 3 lives, icons start at x 768, 736 and 704, lining up leftward from the right
		// edge along the top. Zero lives draws none.
		for (int i = 1; i <= PlayerShip.ActiveShip.lives; i++) {
			posToDrawLives.x = canvas.getWidth() - GlobalResources.Instance.livesSpriteTile.getWidth()*i;
			
	        GlobalResources.Instance.livesSpriteTile.draw(canvas, posToDrawLives, false, false, levelTimeMillis);
		}
	}
	
   /**
    * Must run only after GlobalResources.Instance has loaded livesSpriteTile, whose height fixes
    * where the gauge's top sits.
    */
   private void calculateAndSetPositions(Canvas canvas) {
		
		// Setup rects
		PlayerShip.ActiveShip.mWeaponManager.SpecialBar = new Rect();
		// The special bar is a 10 px wide strip on the left edge, running from the top to 20 px
		// above the bottom.
		PlayerShip.ActiveShip.mWeaponManager.SpecialBar.bottom = canvas.getHeight()-20;
		PlayerShip.ActiveShip.mWeaponManager.SpecialBar.top = 0;
		PlayerShip.ActiveShip.mWeaponManager.SpecialBar.left = 0;
		PlayerShip.ActiveShip.mWeaponManager.SpecialBar.right = 10;
		
		LevelProgressArea.bottom = canvas.getHeight()-20;
		LevelProgressArea.right = canvas.getWidth()-5;
		LevelProgressArea.left = LevelProgressArea.right-10;
		// The gauge starts below the lives icon row and the pickup row, plus a 10 px gap, so it
		// does not overlap them at the right edge.
		LevelProgressArea.top = GlobalResources.Instance.livesSpriteTile.getHeight()+Pickup.DrawableHeight+10;
	
	}
}
