/*
 * Runs the player ship each frame: it steers toward a finger target or by tilt sensor, drags a
 * leashed buster companion behind it, fires through a WeaponManager and cycles through explode,
 * destroy and respawn as lives run out. update() needs the canvas, so the screen borders and
 * speeds are sized lazily on the first ACTIVE frame. Touch and sensor callbacks only store targets
 * and angles, which the next update() turns into motion. update() and onTouchEvent() read the
 * static ActiveShip, so it must point at this instance before either runs.
 */
package com.ralvetia.rimblade_lib.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.weapons.WeaponManager;

public class PlayerShip
{

	/**
	 * Movement modes for MoveMode: tilt steers by device angle and fires continuously, finger
	 * steers toward the touch point and fires while the finger is down.
	 */
	public static final int	 MOVE_TILT	  = 0;
	public static final int	 MOVE_FINGER  = 1;
	public static PlayerShip ActiveShip;
	/**
	 * Mod values scale a tilt angle into a speed fraction, and Pad values are dead zones where
	 * smaller angles give no movement.
	 */
	final static float		 PitchMod	  = 1.0f;
	final static float		 PitchPad	  = 0.1f;
	final static float		 RollMod	  = 0.8f;
	final static float		 RollPad	  = 0.15f;
	final static long		 FLASH_INTERVAL	= 100;
	final static int		 PIX_ABOVE_FINGER 	= 100;
	/**
	 * Sentinel for mPitch and mRoll, so CheckTiltControls does nothing until OnOrientSensor has
	 * delivered a reading.
	 */
	final static float	 	TILT_UNSET  = 1000;
	public static float	   	OrigPitch 	= 2f;
	public static float		OrigRoll 	= 0f;
	public static float		TiltSensitivity 		= 0.4f;	
	public static float		TiltSensitivity_Min		= 0.1f;
	public static float		TiltSensitivity_Max		= 1.2f;
	public static int 		MoveMode = MOVE_FINGER;
	public static boolean 	Invincible = false;
	/**
	 * Two ACTION_DOWN events count as a double tap only if their gap is strictly between these two
	 * values.
	 */
	static final long		DoubleTap_MinTime 	= 75;
	static final long		DoubleTap_MaxTime 	= 750;

	static final long	INVINCIBLE_TIME_ON_HIT	= 2000;
	static final long	INVINCIBLE_TIME_ON_DEATH	= 4000;
	
	long                      mLastHit	  				= -1;
	long                     mInvincibleTime = -1;
	MainShip_SpriteTile		mMainShipImage;
	Buster_SpriteTile      	mBusterImage;
	/**
	 * -1 marks the borders as not yet sized, which triggers the one-time setup in update().
	 */
	float                     mLeftBorder	= -1;
	float                     mRightBorder;
	float                     mTopBorder;
	float                    mBottomBorder;

	float mPlayerPosX;
	float mPlayerPosY;

	float mPlayerMovingHorz = 0f;
	float mPlayerMovingVert = 0f;

	public float		mBusterPosX;
	public float		mBusterPosY;

	public float		mBusterMovingHorz = 0;
	public float		mBusterMovingVert = 0;
	FloatPoint	mBusterPos	  = new FloatPoint();

	boolean           playerControlling = false;
	float mPitch = TILT_UNSET;
	float mRoll = TILT_UNSET;

	public boolean           busterOnLeash = true;

	float         mBusterOffset;
	/**
	 * Full-speed velocities in pixels per second. They are static, so the latest sizing is shared
	 * by every instance.
	 */
	private static float         sVelX;
	private static float         sVelY;
	WeaponManager mWeaponManager;
	boolean		mWeaponFiring = false;
	/**
	 * Remembers whether the player wants to fire, separately from mWeaponFiring, so firing can
	 * resume after a respawn.
	 */
	boolean 	mWantsWeaponFiring = false;

	float        mFingerDesiredX;
	float        mFingerDesiredY;
	long mLastLevelTimeMillis;
	long mLastDownTapMillis = 0;
	AnimatedSpriteTile       mExplosion;
	FloatPoint   posToDraw = new FloatPoint();
	public FloatPoint PlayerPos = new FloatPoint();
	
	/**
	 * States run ACTIVE, then EXPLODING, then DESTROYED, then back to ACTIVE, or to DEAD once
	 * lives drop below zero.
	 */
	public static final int	 ACTIVE		 = 1;
	public static final int	 EXPLODING	 = 2;
	public static final int	 DESTROYED	 = 3;
	public static final int	 DEAD		 = 4;
	public int                lives;
	public int                 PlayerState;
    public HUD                 Hud;

	public PlayerShip(Context myContext)
	{

		GetResources(myContext.getResources());
		
		// The explosion animation is a shared GlobalResources object, so its start time is reset
		// here, before any kill.
		mExplosion.AnimationStartTimeMillis = -6000;
		PlayerState = ACTIVE;

		lives = 3;

		Hud = new HUD();

	}

	void GetResources(Resources res)
	{
		mMainShipImage = GlobalResources.Instance.MainShipImage;
		mBusterImage = GlobalResources.Instance.BusterImage;

		mExplosion = GlobalResources.Instance.ExplosionAnimation;

		mWeaponManager = new WeaponManager(res);

	}

	public void update(Canvas canvas, long levelTimeMillis)
	{

		if (PlayerState == ACTIVE)
		{

			// The canvas size is only known here, so the borders keep the ship's centre at least
			// half a sprite from each edge.
			if (mLeftBorder == -1)
			{
				mLeftBorder = mMainShipImage.HalfWidth;
				mRightBorder = canvas.getWidth() - mLeftBorder;
				mTopBorder = mMainShipImage.HalfHeight;
				mBottomBorder = canvas.getHeight() - mTopBorder;

				mFingerDesiredX = mPlayerPosX = canvas.getWidth() * 0.5f;
				mFingerDesiredY = (canvas.getHeight() * 0.6f);
				// In finger mode playerControlling starts false, so the ship flies in from below
				// toward 60% height until the first touch.
				playerControlling = (MoveMode == MOVE_TILT);
				
				// Tilt control starts in place; finger control flies in from below the screen
				if(playerControlling)
					mPlayerPosY = mFingerDesiredY;
				else
					mPlayerPosY = canvas.getHeight() + PIX_ABOVE_FINGER;
				

				// The leash length: for example, half widths of 20 and 10 give 1.5 × 30 = 45 px.
				mBusterOffset = 1.5f * (mMainShipImage.HalfWidth + mBusterImage.HalfWidth);

				mBusterPosX = mPlayerPosX + mBusterOffset;
				mBusterPosY = mPlayerPosY;

				// The ship crosses the horizontal range in 0.3 s and the vertical range in 1 s.
				// For example, width 480 with half width 20 gives 440 / 0.3 ≈ 1467 px/s.
				sVelX = (mRightBorder - mLeftBorder) / 0.3f;
				sVelY = (mBottomBorder - mTopBorder) / 1.0f;
				
				sVelX *= 1.0f;
				sVelY *= 1.0f;

			}

			if (Level.ActiveLevel != null)
			{
				// On level completion the target moves above the screen and firing stops.
				// shouldCheckForBoundaries then returns false, so the ship can leave.
				if (Level.ActiveLevel.IsLevelCompleteOK() == true)
				{
					mFingerDesiredX = mPlayerPosX;
					mFingerDesiredY = -PIX_ABOVE_FINGER;
					FirePrimaryWeapon(false);
					FingerMoveUpdate(levelTimeMillis);
				}
				else if (playerControlling == false)
				{
					mFingerDesiredX = mPlayerPosX;
					mFingerDesiredY = (canvas.getHeight() * 0.6f);
					FingerMoveUpdate(levelTimeMillis);
				}
				else if (MoveMode == MOVE_TILT)
				{
					CheckTiltControls(canvas, levelTimeMillis);
					// Tilt control has no finger to hold, so the weapon fires continuously.
					FirePrimaryWeapon(true);
				}
				else if (MoveMode == MOVE_FINGER)
				{
					// FingerMoveUpdate must run before UpdatePosition, because both measure time
					// from mLastLevelTimeMillis and only UpdatePosition advances it.
					FingerMoveUpdate(levelTimeMillis);
				}

				if (mWeaponFiring)
				{
					mWeaponManager.fire(
						mPlayerPosX,
						mPlayerPosY,
						mBusterPosX,
						mBusterPosY,
						levelTimeMillis
					);
				}

				UpdatePosition(levelTimeMillis);
				mWeaponManager.update(canvas, levelTimeMillis);

				// Speeds under 0.1 in magnitude are passed to draw as 0.
				float horzVel = mPlayerMovingHorz;
				if (horzVel > -0.1f && horzVel < 0.1f)
				{
					horzVel = 0;
				}
				float vertVel = mPlayerMovingVert;
				if (vertVel > -0.1f && vertVel < 0.1f)
				{
					vertVel = 0;
				}
				
				PlayerPos.x = (int)mPlayerPosX;
				PlayerPos.y = (int)mPlayerPosY;

				if (!IsInvincible(levelTimeMillis))
				{
					mMainShipImage.draw(canvas, PlayerPos, horzVel, vertVel,  levelTimeMillis, false);
				} 
				else 
				{
					// Invincible - Flash ship
					boolean isInvisible = ((levelTimeMillis - ActiveShip.mLastHit) % (FLASH_INTERVAL * 2)) < FLASH_INTERVAL;
					// The ship blinks every 100 ms while invincible: 250 ms after the hit, 250 %
					// 200 = 50 < 100, so it is drawn invisible.
					mMainShipImage.draw(canvas, PlayerPos, horzVel, vertVel, levelTimeMillis, isInvisible);
				}

				mBusterPos.x = (int)mBusterPosX;
				mBusterPos.y = (int)mBusterPosY;

				mBusterImage.draw(canvas, mBusterPos, mBusterMovingHorz,
					mBusterMovingVert, levelTimeMillis, false);

			}
			
		}
		else
		{
			if (PlayerState == EXPLODING)
			{
				// draw returns false once the explosion animation has finished, which moves the
				// ship to DESTROYED.
				if (!mExplosion.draw(canvas, PlayerPos, true, false, levelTimeMillis))
				{
					PlayerState = DESTROYED;
				}
			}
			else if (PlayerState == DESTROYED)
			{
				// The ship is re-centred at the bottom edge, and LastDrawnRect is collapsed to a
				// single point before Respawn.
				mPlayerPosX = (mLeftBorder + mRightBorder) / 2f;
				mPlayerPosY = mBottomBorder;
				
				mBusterPosX = mPlayerPosX + mBusterOffset;
				mBusterPosY = mBottomBorder;
				
				PlayerPos.x = (int)mPlayerPosX;
				PlayerPos.y = (int)mPlayerPosY;
				
				mMainShipImage.LastDrawnRect.bottom = (int)PlayerPos.y;
				mMainShipImage.LastDrawnRect.top = (int)PlayerPos.y;
				mMainShipImage.LastDrawnRect.left = (int)PlayerPos.x;
				mMainShipImage.LastDrawnRect.right = (int)PlayerPos.x;
				
				Respawn();
			}
			mWeaponManager.update(canvas, levelTimeMillis);
			// mLastHit tracks every frame while the ship is not ACTIVE, so the 4000 ms death
			// invincibility counts from the respawn frame, not from the kill.
			mLastHit = levelTimeMillis;
		}
	}

	public boolean IsInvincible(long timeMillis)
	{
		// Before any hit, mLastHit + mInvincibleTime is -2, so the ship is only invincible if the
		// static Invincible flag is set.
		return Invincible || 
		timeMillis < (mLastHit + mInvincibleTime);
	}

	public void OnOrientSensor (float[] values)
	{
		// The roll is negated, matching CalibrateSensor, so the offsets in CheckTiltControls
		// compare like with like.
		mRoll		= -values[0];
		mPitch		= values[1];
	}

	private void CheckTiltControls(Canvas canvas, long levelTimeMillis)
	{
		if (mPitch != TILT_UNSET)
		{
			float roll = mRoll - OrigRoll;
			if (roll > RollPad || roll < -RollPad)
			{
				// For example, a roll offset of 0.5 exceeds the 0.15 pad and gives 0.5 × 0.8 × 0.4
				// = 0.16 of sVelX.
				mPlayerMovingHorz = roll * RollMod * TiltSensitivity;
			}
			else
			{
				mPlayerMovingHorz = 0;
			}
			
			float pitch = mPitch - OrigPitch;
			if (pitch > PitchPad || pitch < -PitchPad)
			{
				mPlayerMovingVert = pitch * PitchMod * TiltSensitivity;
			}
			else
			{
				mPlayerMovingVert = 0;
			}
		}
	}

	void UpdateBusterPos(float dTimeS)
	{
		if (busterOnLeash)
		{
			mBusterMovingHorz = mBusterMovingVert = 0;

			float xdiff = mBusterPosX - mPlayerPosX;
			float ydiff = mBusterPosY - mPlayerPosY;
			// The buster only moves when it is farther than mBusterOffset away. Its target is the
			// point at leash length from the ship, in the buster's current direction.
			float dist = (float)Math.sqrt(xdiff * xdiff + ydiff * ydiff);
			// Pull the buster back towards the ship once it strays beyond the leash length
			if (dist > mBusterOffset)
			{
				float busterDesiredScale = mBusterOffset / dist;
				xdiff *= busterDesiredScale;
				ydiff *= busterDesiredScale;

				float busterDesiredPosX = mPlayerPosX + xdiff;
				float busterDesiredPosY = mPlayerPosY + ydiff;

				// The direction flags come from whole-pixel differences, so sub-pixel gaps leave
				// them at 0.
				int intX = (int)busterDesiredPosX - (int)mBusterPosX;
				if (intX > 0)
				{
					mBusterMovingHorz = 1;
				}
				else if (intX < 0)
				{
					mBusterMovingHorz = -1;
				}

				int intY = (int)busterDesiredPosY - (int)mBusterPosY;
				if (intY > 0)
				{
					mBusterMovingVert = 1;
				}
				else if (intY < 0)
				{
					mBusterMovingVert = -1;
				}

				// Each axis step is clamped to the ship's top speed times the frame time, so the
				// buster trails behind instead of snapping into place.
				xdiff = busterDesiredPosX - (mBusterPosX);
				if (xdiff > sVelX * dTimeS)
				{
					xdiff = sVelX * dTimeS;
				}
				else if (xdiff < -(sVelX * dTimeS))
				{
					xdiff = -(sVelX * dTimeS);
				}

				ydiff = busterDesiredPosY - (mBusterPosY);
				if (ydiff > sVelY * dTimeS)
				{
					ydiff = sVelY * dTimeS;
				}
				else if (ydiff < -(sVelY * dTimeS))
				{
					ydiff = -(sVelY * dTimeS);
				}
				mBusterPosX += xdiff;
				mBusterPosY += ydiff;
			}
		}
	}

	void FirePrimaryWeapon(boolean firing)
	{
		mWantsWeaponFiring = firing;
		// Turning fire off always works, but turning it on only takes effect while ACTIVE.
		// mWantsWeaponFiring records the request either way.
		if(firing==false || PlayerState == ACTIVE)
		{
			mWeaponFiring = firing;
		}
	}

	void FireSpecial()
	{
		// Uses Level.ActiveLevel's clock, so an active level must exist.
		mWeaponManager.specialFire(mPlayerPosX, mPlayerPosY, mBusterPosX,
			mBusterPosY, Level.ActiveLevel.LevelTimeMillis);
	}

	private void UpdatePosition(long levelTimeMillis)
	{
		// mLastLevelTimeMillis starts at 0, so the first frame's step spans the whole level time
		// so far.
		float dTimeS = (levelTimeMillis - mLastLevelTimeMillis);
		dTimeS = (dTimeS * 0.001f);
		mLastLevelTimeMillis = levelTimeMillis;

		if (mPlayerMovingHorz != 0 || mPlayerMovingVert != 0)
		{
			mPlayerPosX += (sVelX * mPlayerMovingHorz) * dTimeS;
			mPlayerPosY += (sVelY * mPlayerMovingVert) * dTimeS;
			// Borders are skipped during the fly-in and the exit, so the ship can sit off-screen.
			if(shouldCheckForBoundaries())
			{
				if (mPlayerPosX < mLeftBorder)
				{
					// Hitting a side border also zeroes horizontal motion, while the vertical
					// clamp keeps mPlayerMovingVert.
					mPlayerMovingHorz = 0;
					mPlayerPosX = mLeftBorder;
				}
				else if (mPlayerPosX > mRightBorder)
				{
					mPlayerMovingHorz = 0;
					mPlayerPosX = mRightBorder;
				}

				if (mPlayerPosY < mTopBorder)
				{
					mPlayerPosY = mTopBorder;
				}
				else if (mPlayerPosY > mBottomBorder)
				{
					mPlayerPosY = mBottomBorder;
				}
			}
		}
		UpdateBusterPos(dTimeS);
	}

	private boolean shouldCheckForBoundaries() {
		// Dereferences Level.ActiveLevel, which update() has already checked for null.
		return !Level.ActiveLevel.IsLevelCompleteOK() && playerControlling;
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg)
	{
		return false;
	}

	public boolean onTrackballEvent(MotionEvent event)
	{
		return false;
	}

	void FingerMoveUpdate(long levelTimeMillis)
	{
		// An unchanged time would make maxXDist zero, and the divisions below would divide by
		// zero, so the method returns early.
		if (levelTimeMillis == mLastLevelTimeMillis)
		{
			mPlayerMovingHorz = mPlayerMovingVert;
			return;
		}
		float dTimeS	  = levelTimeMillis - mLastLevelTimeMillis;
		dTimeS = (dTimeS * 0.001f);
		float maxXDist	  = sVelX * dTimeS;
		float maxYDist	  = sVelY * dTimeS;

		// The speed fraction is clamped to ±1. For example, a 10 px gap with a 23.5 px maximum
		// step gives 0.43, so UpdatePosition lands exactly on the target.
		if ((mFingerDesiredX - mPlayerPosX) > maxXDist)
		{
			mPlayerMovingHorz = 1;
		}
		else if ((mPlayerPosX - mFingerDesiredX) > maxXDist)
		{
			mPlayerMovingHorz = -1;
		}
		else
		{
			mPlayerMovingHorz = ((mFingerDesiredX - mPlayerPosX) / maxXDist);
		}

		if ((mFingerDesiredY - mPlayerPosY) > maxYDist)
		{
			mPlayerMovingVert = 1;
		}
		else if ((mPlayerPosY - mFingerDesiredY) > maxYDist)
		{
			mPlayerMovingVert = -1;
		}
		else
		{
			mPlayerMovingVert = ((mFingerDesiredY - mPlayerPosY) / maxYDist);
		}

	}

	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches are ignored until the weapon manager has a SpecialBar, but the event is still
		// reported as handled.
		if (ActiveShip.mWeaponManager.SpecialBar != null)
		{
			int newx = (int)event.getX();
			int newy = (int)event.getY();

			// Any touch hands control to the player, which ends the fly-in and turns on border
			// clamping.
			playerControlling = true;
			boolean doubleTap = false;

			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				long currTimeMillis = AnimationUtils.currentAnimationTimeMillis();
				long tapTime = currTimeMillis - mLastDownTapMillis;
				// For example, downs at 1000 and 1300 ms are 300 ms apart, which is inside the
				// 75–750 window, so they count as a double tap.
				doubleTap = (tapTime > DoubleTap_MinTime && tapTime < DoubleTap_MaxTime);
				mLastDownTapMillis = currTimeMillis;
			}

			int eventAction = event.getAction();

			mFingerDesiredX = newx;
			// The ship aims 100 px above the finger, so the finger does not cover it.
			mFingerDesiredY = newy - PIX_ABOVE_FINGER;
			
			if(MoveMode == MOVE_FINGER)
			{
				
				if(doubleTap)
					FireSpecial();

				if(eventAction == MotionEvent.ACTION_DOWN)
				{
					FirePrimaryWeapon(true);
				}

				else if(eventAction == MotionEvent.ACTION_UP)
				{
					FirePrimaryWeapon(false);
				}
			}
			else if(MoveMode == MOVE_TILT && doubleTap)
			{
				FireSpecial();
			}
			
		}
		return true;
	}

	void Kill(long levelTimeMillis)
	{
		lives--;		

		setInvincibleTime(levelTimeMillis, INVINCIBLE_TIME_ON_DEATH);
		// The firing intent is saved around FirePrimaryWeapon(false), so Respawn can restore fire
		// that was held through the death.
		boolean firing = mWantsWeaponFiring;
		FirePrimaryWeapon(false);
		mWantsWeaponFiring = firing;
		PlayerState = EXPLODING;
		mExplosion.AnimationStartTimeMillis = levelTimeMillis;
		Level.musicPlayer.playSound(MusicPlayer.ExplosionSoundSampleID);
        // The death sound plays only when lives go below zero: with 3 lives, on the fourth kill.
        if(lives < 0)
            Level.musicPlayer.playSound(MusicPlayer.PlayerDeathSampleID);
		Level.ActiveLevel.mPickupManager.doDeathSpray(levelTimeMillis);
	}

	void Respawn()
	{
		// Respawn resets the weapons and resumes the remembered fire when lives remain. Otherwise
		// it clears the intent and the ship stays DEAD.
		PlayerState = lives<0?DEAD:ACTIVE;
		if(PlayerState == ACTIVE)
		{
			mWeaponManager.reset();
			FirePrimaryWeapon(mWantsWeaponFiring);
		}
		else
		{
			mWantsWeaponFiring = false;
		}
	}

	public void onHit(long levelTimeMillis, boolean finalKill)
	{
		if(!IsInvincible(levelTimeMillis))
		{
			// A false return from decrementWeaponPower means no weapon power was left to absorb
			// the hit, so the ship is killed.
			boolean dead = !mWeaponManager.decrementWeaponPower(levelTimeMillis, finalKill);
			if(dead)
			{
				// A kill vibrates for 300 and a survived hit for 100, or 0 for both when
				// VibrateWhenHit is off.
				GlobalResources.VibrateNow = GlobalResources.VibrateWhenHit?300:0;
				Kill(levelTimeMillis);
			}
			else
			{
				GlobalResources.VibrateNow = GlobalResources.VibrateWhenHit?100:0;
				Level.musicPlayer.playSound(MusicPlayer.PlayerHitSampleID);
				setInvincibleTime(levelTimeMillis, INVINCIBLE_TIME_ON_HIT);
			}
		}
	}

	public void setInvincibleTime(long timeMillis, long invincibleTime)
	{
		mLastHit = timeMillis;
		mInvincibleTime = invincibleTime;
	}

	public void drawLives(Canvas gc, long levelTimeMillis)
	{
		// Life icons are laid out leftward from the right edge, with icon i at the width minus i
		// icon widths.
		for(int i=1;i<=lives;i++)
		{
			posToDraw.x = gc.getWidth() - GlobalResources.Instance.livesSpriteTile.getWidth()*i;
			GlobalResources.Instance.livesSpriteTile.draw(gc,posToDraw,false,false,levelTimeMillis);
		}
	}

	public static void CalibrateSensor(float[] values)
	{
		// Stores the current device angles as neutral, using the same sign mapping as
		// OnOrientSensor.
		OrigRoll 	= -values[0];
		OrigPitch	= values[1];
	}

}
