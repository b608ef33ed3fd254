/*
 * Holds game-wide settings in static fields: an action throttle, difficulty multipliers, a
 * vibration request, the display scale and a shared Random. An instance holds the loaded sprites
 * and the default UI text. The constructor reads the display density and width, fills the text
 * fields, sets the screen-size difficulty factor and then decodes each sprite in turn.
 * GetDifficulty uses that factor, so it returns only the global and level product until an
 * instance has been constructed. recycleBitmaps releases many of the sprites and nulls their
 * fields, so nothing may draw through those fields afterwards.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import com.ralvetia.rimblade_lib.R;

import java.util.Random;

/**
 * Provides access to global resources and configurations for the game,
 * including sprites, difficulty, and HUD elements.
 */
public class GlobalResources {
    /**
     * Minimum gap in milliseconds between actions; isReadyForNextAction compares the clock against
     * lastActionTime plus this value.
     */
    static final long ActionDelayTime = 500;

    // Time of the last performed action
    static long lastActionTime = 0;

    /**
     * Returns true if enough time has passed since the last action.
     */
    public static boolean isReadyForNextAction() {
        // The test is strictly greater, so with lastActionTime 1000 an action is allowed at 1501
        // ms but not at 1500. Because lastActionTime starts at 0, the first call returns true.
        return System.currentTimeMillis() > lastActionTime + ActionDelayTime;
    }

    /**
     * Call this when an action is performed (to update the lastActionTime).
     */
    public static void setLastAction() {
        // Pairs with isReadyForNextAction: callers check readiness first, then call this to
        // restart the 500 ms window. Both use wall-clock time, so changing the system clock shifts
        // the window.
        lastActionTime = System.currentTimeMillis();
    }

	public static final String RIMBLADE_DIRECTORY = "Rimblade";
	public static final String RIMBLADE_MARKET_LINK = "https://play.google.com/store/apps/details?id=com.ralvetia.rimblade_lib";

    /**
     * Read by other classes, such as HUD through GlobalResources.Instance. The constructor does
     * not assign it, so it stays null until a caller stores a constructed object here.
     */
    public static GlobalResources Instance = null;

    // Difficulty and power constants
	public static float GlobalDifficulty = 1.0f;
    public static float LevelDifficulty = 1.0f;
    /**
     * The constructor sets this to 0.5 + (screen width / 480) * 0.5. A 480 px screen gives 1.0,
     * 960 px gives 1.5 and 240 px gives 0.75. Before construction it stays at 1.0.
     */
    private static float ScreenSizeDiffFactor = 1.0f;
    public static final float PlayerPower = 1.0f;
    
    public static float GetDifficulty() {
    	// Product of the three multipliers. For example, global 1.0, level 1.2 and a 720 px wide
    	// screen (factor 1.25) give 1.5.
    	return GlobalDifficulty * LevelDifficulty * ScreenSizeDiffFactor;
    }
    
    //All default text
	public String WarningText;
	public String LevelCompleteText;
    public static String GlobalDiffString = "";

    // Random number generator
    public static final Random MyRandom = new Random();

    // Vibration feedback
    public static int VibrateNow = 0;
    // Option to enable vibration when the player ship is hit
    public static boolean VibrateWhenHit = true;

    // Display scale factor
    public static float scale = 0.0f;

	/**
	 * The constructor fills indices 0, 1 and 2 from the red, blue and green drone sheets
	 * respectively. The array index, not the load order, decides which sheet a drone uses.
	 */
	public AnimatedSpriteTile[] Drones = new AnimatedSpriteTile[3];
	public AnimatedSpriteTile EnemyRocketSpriteTile;
    public RotateDrawable EnemyTrackingMissileSprite;
	public RotateDrawable TwinFireball;
    public RotateDrawable BlueRaven;
    public RotateDrawable OrangeRaven;
    public RotateDrawable Stingray;
    public RotateDrawable PlayerTrackingMissileSprite;
	public RotateDrawable RedFighterImage;
	public RotateDrawable GreenFighterImage;
    public RotateDrawable YellowFighterImage;
    public RotateDrawable SmallTurret;
    public RotateDrawable MissileTurret;
    public AnimatedSpriteTile ExplosionAnimation;
    public AnimatedSpriteTile ExplosionDustAnimation;
    public AnimatedSpriteTile StarPickup;
	public AnimatedSpriteTile SpinningRing;
	public AnimatedSpriteTile SpinningReactor;
	public AnimatedSpriteTile FedHeavy;
    public AnimatedSpriteTile SingleBulletImage;
    public SpriteTile WaveBullet;
    public SpriteTile CommTower;
    public SpriteTile SnakeHead;
    public MainShip_SpriteTile MainShipImage;
    public Buster_SpriteTile BusterImage;
    public SpriteTile livesSpriteTile;
    public SpriteTile BlueBombTile;
    public Bitmap mThumbImage;
    public Bitmap mMoveBtn;
    public SlidingHorizontalHUDButton sideSpecialBtn, middleSpecialBtn, fireBtn, tiltBtn;

    /**
     * Logs the amount of free memory available in the runtime.
     */
    public static void DebugMemoryUsage()
    {
        // freeMemory reports only the unused part of the heap the runtime currently holds, not the
        // most it could grow to.
        Log.d("RimBlade:GlobalResources", String.format("Free Memory: %d", Runtime.getRuntime().freeMemory() ));
    }

    /**
     * Initializes all sprite and image resources for the game.
     * @param res The app's resources
     */
    public GlobalResources(Resources res) {
        // Logs free memory before any bitmap is decoded, so the later log output shows what the
        // loading costs.
        DebugMemoryUsage();

        // Set display scale and load default text
		scale = res.getDisplayMetrics().density;
		// Text resources are converted to plain Strings, which drops any styling spans.
		WarningText = res.getText(R.string.warning_text).toString();
    	LevelCompleteText = res.getText(R.string.level_complete_text).toString();

        // Calculate difficulty factor based on screen width
        ScreenSizeDiffFactor = 0.5f+(res.getDisplayMetrics().widthPixels / 480.0f) * .5f;

        // Load all sprite and image resources

        Log.d("RimBlade:GlobalResources", "enemy_missile");
        // Each load is preceded by a Log.d naming its resource. If decoding fails or runs out of
        // memory, the last logged name shows which resource was being loaded.
        EnemyRocketSpriteTile = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.enemy_missile, 4, 2, false), 32, AnimatedSpriteTile.LOOPED);

        Log.d("RimBlade:GlobalResources", "red_missile");
        EnemyTrackingMissileSprite = new RotateDrawable(res, R.drawable.red_missile, false);

        Log.d("RimBlade:GlobalResources", "twin_fireball");
        TwinFireball = new RotateDrawable(res, R.drawable.twin_fireball, false);

        Log.d("RimBlade:GlobalResources", "blue_raven");
        BlueRaven = new RotateDrawable(res, R.drawable.blue_raven, true, 4,2,7);

        Log.d("RimBlade:GlobalResources", "orange_raven");
        OrangeRaven = new RotateDrawable(res, R.drawable.orange_raven, true, 4,2,7);

        Log.d("RimBlade:GlobalResources", "stingray");
        Stingray = new RotateDrawable(res, R.drawable.stingray, true, 1,1,1);

        Log.d("RimBlade:GlobalResources", "blue_missile");
        PlayerTrackingMissileSprite = new RotateDrawable(res, R.drawable.blue_missile, false);

        Log.d("RimBlade:GlobalResources", "enemy_red");
        RedFighterImage = new RotateDrawable(res, R.drawable.enemy_red, true);

        Log.d("RimBlade:GlobalResources", "enemy_green");
        GreenFighterImage = new RotateDrawable(res, R.drawable.enemy_green, true);

        Log.d("RimBlade:GlobalResources", "enemy_yellow");
        YellowFighterImage = new RotateDrawable(res, R.drawable.enemy_yellow, true);

        Log.d("RimBlade:GlobalResources", "turret_small");
        SmallTurret = new RotateDrawable(res, R.drawable.turret_small, true);

        Log.d("RimBlade:GlobalResources", "missile_turret");
        MissileTurret = new RotateDrawable(res, R.drawable.missile_turret, true);

        Log.d("RimBlade:GlobalResources", "explosion");
        // The sheet is decoded once and handed to two SpriteTiles, so the explosion and its dust
        // variant draw from the same pixels instead of two decoded copies.
        Bitmap explodeBM = BitmapFactory.decodeResource(res, R.drawable.explosion);
        ExplosionAnimation = new AnimatedSpriteTile(
                new SpriteTile(explodeBM, 4, 5, false), 32, AnimatedSpriteTile.NOT_LOOPED);
        ExplosionDustAnimation = new AnimatedSpriteTile(
                new SpriteTile(explodeBM, 4, 5, false), 32, AnimatedSpriteTile.NOT_LOOPED);
        // The dust animation gets its own Paint, so the colour filter set below changes only the
        // dust. ExplosionAnimation keeps its normal look.
        ExplosionDustAnimation.mSpriteTile.defaultPaint = new Paint();
        // Dust: the explosion with low saturation and half alpha
        ColorMatrix dustColorMat = new ColorMatrix();
        dustColorMat.setSaturation(0.2f);
        // A ColorMatrix is a 4x5 row-major array, and index 18 is the alpha row's alpha
        // coefficient, so output alpha becomes half the source alpha (255 becomes about 127). This
        // line must follow setSaturation, because setSaturation rewrites the whole matrix.
        dustColorMat.getArray()[18] = 0.5f; //alpha scale
        ExplosionDustAnimation.mSpriteTile.defaultPaint.setColorFilter(new ColorMatrixColorFilter(dustColorMat));

        Log.d("RimBlade:GlobalResources", "star_pickup_tile");
        StarPickup = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.star_pickup_tile, 5, 3, false), 32, AnimatedSpriteTile.LOOPED);

        Log.d("RimBlade:GlobalResources", "spin_ring");
        SpinningRing = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.spin_ring, 4, 4, true), 64, AnimatedSpriteTile.LOOPED);

        Log.d("RimBlade:GlobalResources", "spin_reactor");
        SpinningReactor = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.spin_reactor, 4, 4, true), 64, AnimatedSpriteTile.LOOPED);

        Log.d("RimBlade:GlobalResources", "spin_fed_heavy");
        FedHeavy = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.spin_fed_heavy, 6, 4, true), 64, AnimatedSpriteTile.HOLD_FRAMES);

        Log.d("RimBlade:GlobalResources", "enemy_shot");
        SingleBulletImage = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.enemy_shot, 2, 1, false), 128, AnimatedSpriteTile.LOOPED);

        Log.d("RimBlade:GlobalResources", "wave_blast");
        WaveBullet = new SpriteTile(res, R.drawable.wave_blast, 1, 1, false);

        Log.d("RimBlade:GlobalResources", "comm_drop");
        CommTower = new SpriteTile(res, R.drawable.comm_drop, 1, 1, true);

        Log.d("RimBlade:GlobalResources", "snake_ring");
        SnakeHead = new SpriteTile(res, R.drawable.snake_ring, 1, 1, true);

        Log.d("RimBlade:GlobalResources", "raven_x");
        MainShipImage = new MainShip_SpriteTile(res, R.drawable.raven_x);

        Log.d("RimBlade:GlobalResources", "buster_x");
        BusterImage = new Buster_SpriteTile(res, R.drawable.buster_x);

        Log.d("RimBlade:GlobalResources", "ships_left_icon");
        livesSpriteTile = new SpriteTile(res, R.drawable.ships_left_icon, 1, 1, false);

        Log.d("RimBlade:GlobalResources", "blue_bomb_tile");
        BlueBombTile = new SpriteTile(res, R.drawable.blue_bomb_tile, 9, 8, false);

        Log.d("RimBlade:GlobalResources", "drone_red");
        Drones[0] = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.drone_red, 5, 3, false), 64, AnimatedSpriteTile.LOOPED);

        Log.d("RimBlade:GlobalResources", "drone_green");
        // Drones[2] is loaded from drone_green before Drones[1] is loaded from drone_blue.
        Drones[2] = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.drone_green, 5, 3, false), 64, AnimatedSpriteTile.LOOPED);

        Log.d("RimBlade:GlobalResources", "drone_blue");
        Drones[1] = new AnimatedSpriteTile(
                new SpriteTile(res, R.drawable.drone_blue, 5, 3, false), 64, AnimatedSpriteTile.LOOPED);
	}
	
	/**
	 * Recycles bitmap/sprite resources to free memory.
	 */
	public void recycleBitmaps()
	{
		// Each listed sprite is recycled and then its field is set to null. A second call throws
		// NullPointerException at this first line. MainShipImage, BusterImage, livesSpriteTile,
		// BlueBombTile, Drones and ExplosionDustAnimation are not touched here.
		SingleBulletImage.recycle();
		SingleBulletImage = null;
        
        EnemyRocketSpriteTile.recycle();
		EnemyRocketSpriteTile = null;

        EnemyTrackingMissileSprite.recycle();
		EnemyTrackingMissileSprite = null;
	
        PlayerTrackingMissileSprite.recycle();
		PlayerTrackingMissileSprite = null;
		
        TwinFireball.recycle();
		TwinFireball = null;

        BlueRaven.recycle();
        BlueRaven = null;

        OrangeRaven.recycle();
        OrangeRaven = null;

        Stingray.recycle();
        Stingray = null;

		ExplosionAnimation.recycle();
		ExplosionAnimation = null;

        StarPickup.recycle();
		StarPickup = null;

        SpinningRing.recycle();
		SpinningRing = null;

        SpinningReactor.recycle();
		SpinningReactor = null;

        FedHeavy.recycle();
		FedHeavy = null;

        GreenFighterImage.recycle();
		GreenFighterImage = null;

        YellowFighterImage.recycle();
		YellowFighterImage = null;

        RedFighterImage.recycle();
		RedFighterImage = null;
		
		SmallTurret.recycle();
		SmallTurret = null;
		
        MissileTurret.recycle();
		MissileTurret = null;
		
		WaveBullet.recycle();
		WaveBullet = null;

        CommTower.recycle();
		CommTower = null;
		
		SnakeHead.recycle();
		SnakeHead = null;
		
	}
}
