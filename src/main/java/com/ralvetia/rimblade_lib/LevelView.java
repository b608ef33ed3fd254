package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.utils.ScreenShot;

/**
 * View that draws, takes keystrokes, etc. for the main game.
 * 
 * Has a thread that will constantly be calling update/draw on
 * the active level.
 */
public class LevelView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Render loop that keeps locking the canvas and drawing until setRunning(false) is called.
	 */
	class LevelThread extends Thread {
		private LevelView mView;
		private volatile boolean _run = false;

		LevelThread(LevelView view) {
			mView = view;
		}

		public void setRunning(boolean run) {
			_run = run;
		}

		public boolean isRunning() {
			return _run;
		}

		@Override
		public void run() {
			while (_run) {
				Canvas c = null;
				SurfaceHolder surfaceHolder = mView.getHolder();
				try {
					c = surfaceHolder.lockCanvas(null);

					synchronized (surfaceHolder) {
						mView.onDraw(c);
					}
				} finally {
					// do this in a finally so that if an exception is
					// thrown during the above, we don't leave the
					// Surface in an inconsistent state
					if (c != null) {
						surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

	public LevelThread getThread() {
		return mThread;
	}

	public void setFpsTextView(TextView textView) {
		mFpsText = textView;
		
		// Write FPS to the screen and stop the level when asked to.
		mHandler = new Handler() {
				@Override
				public void handleMessage(Message m) {
					mFpsText.setVisibility(m.getData().getInt("viz"));
					mFpsText.setText(m.getData().getString("text"));
					
					if (m.getData().getBoolean("quit")) {
						StopLevel();
					}
				}
			};
	}

	/**
	 * create SurfaceHolder callback and LevelThread.
	 */
	public LevelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// create thread only; it's started in surfaceCreated()
		mThread = new LevelThread(this);

		setFocusable(true); // make sure we get key events
	}

	// Next time (in ms) at which a garbage collection is forced
	long timeToDoNextGC = 0;

	@Override
	public void onDraw(Canvas canvas) {
		long timeMillis = AnimationUtils.currentAnimationTimeMillis();

		// A garbage collection is forced at most once every 2500 ms of animation time.
		if (timeMillis > timeToDoNextGC) {
			System.gc();
			timeToDoNextGC = timeMillis + 2500;
		}

		// Starts as true, so a frame where the level is missing or not ready tells the next FPS
		// message to quit.
		mLevelReadyToQuit = true;

		// Check if we should take a snapshot for the end of
		// the level
		Canvas levelCanvas = canvas;

		// For this one frame the level draws into an off-screen bitmap, which is then copied to
		// the screen and kept for StopLevel.
		if (Level.ActiveLevel != null && Level.ActiveLevel.TimeToTakeSnapshot > 0 &&
			Level.ActiveLevel.LevelTimeMillis >
			Level.ActiveLevel.TimeToTakeSnapshot) {
			// Create a new canvas for and only for the
			// duration of this one draw.
			Level.ActiveLevel.TimeToTakeSnapshot = 0;
			final int width = canvas.getWidth();
			final int height = canvas.getHeight();

			// Each pixel has 4 components, 1 byte each.
			long newBitmapSizeInBytes = width * height * 4;
			long freeMemory = Runtime.getRuntime().freeMemory();

			if (newBitmapSizeInBytes < freeMemory) {
				Log.w("LevelView.onDraw", String.format(
					"Allocating for snapshot, needed %d, had %d",
					newBitmapSizeInBytes,
					freeMemory));

				screenShotBM = Bitmap.createBitmap(width,
					height, Bitmap.Config.ARGB_8888);

				levelCanvas = new Canvas(screenShotBM);
			} else {
				Log.w("LevelView.onDraw", String.format(
					"Not enough memory for snapshot, needed %d, had %d",
					newBitmapSizeInBytes,
					freeMemory));
			}
		}

		if (Level.ActiveLevel != null && Level.ActiveLevel.IsReady()) {
			// update returns false when the level wants to end.
			mLevelReadyToQuit = !Level.ActiveLevel.update(levelCanvas, timeMillis);
		}

		// Check if we need to vibrate or not.
		if (GlobalResources.VibrateNow > 0) {

			Vibrator vibe = (Vibrator)MyActivity.getSystemService(
				Context.VIBRATOR_SERVICE);
            vibe.vibrate(GlobalResources.VibrateNow);
            GlobalResources.VibrateNow = 0;
		}

		// Draw the screenshot to the real canvas if we took one.
		if (levelCanvas != canvas) {
			canvas.drawBitmap(screenShotBM, 0, 0, null);
		}

		updateFramerate(timeMillis);
	}

	private void updateFramerate(long timeMillis) {
		mNumFrames++;

		// push the FPS to the screen.
		if (mFpsText != null && mNumFrames > 100 && !mLevelStopped) {
			long elapsedMillis = timeMillis - mLastTimeMillis;
			// Stops division by zero when the clock has not moved.
			if (elapsedMillis <= 0) {
				elapsedMillis = 1;
			}
			// multiply by 1000 for milli-seconds to seconds
			long framerate = mNumFrames * 1000 / elapsedMillis;

			mNumFrames = 0;
			mLastTimeMillis = timeMillis;

			String str = Integer.toString((int)framerate) +
				" fps";

			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("text", str);
			b.putInt("viz", View.INVISIBLE);
			b.putBoolean("quit", mLevelReadyToQuit);

			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	}

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
		int height) {
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		Level.ActiveLevel.resume();

		// A Thread can only be started once, so a new one is made if the old one has finished or
		// was cleared by JoinThread.
		if (mThread == null || !mThread.isAlive()) {
			mThread = new LevelThread(this);
		}

		mNumFrames = 0;
		mLastTimeMillis = AnimationUtils.currentAnimationTimeMillis();

		mThread.setRunning(true);
		mThread.start();
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		StopLevel();
	}

	void JoinThread() {
		if (Level.ActiveLevel != null) {
			Level.ActiveLevel.pause();
		}

		if (mThread != null) {
			boolean retry = true;
			mThread.setRunning(false);

			// Retries until the join succeeds, so the render loop has ended before the caller goes
			// on.
			while (retry) {
				try {
					mThread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
			mThread = null;
		}
	}

	/**
	 * Saves any pending snapshot, finishes the activity and, on the first
	 * call, stops the level thread and starts the follow-up screen.
	 */
	void StopLevel() {
		// The render thread draws under the holder's lock, so the snapshot is not recycled mid-frame.
		synchronized (getHolder()) {
			if (screenShotBM != null) {
				LevelInfo.ActiveLevel.BossSnapshot = ScreenShot.snap(screenShotBM);

				// We took the last reference to screenShotBM so we can try to
				// recycle it to free its resources.
				screenShotBM.recycle();
				screenShotBM = null;
			}
		}

		System.gc();

		MyActivity.finish();

		// The first call only does the join and the screen change. Later calls from the handler,
		// from input or from surfaceDestroyed only finish the activity again.
		if (mLevelStopped == false) {
			mLevelStopped = true;

			JoinThread();

			GlobalResources.setLastAction();
			if (Level.ActiveLevel != null) {
				// Complete is checked before dead. If neither is true, the level is kept and the
				// pause screen is opened.
				if (Level.ActiveLevel.IsLevelCompleteOK()) {
					Level.CleanupActiveLevelAndResources();

					Intent levelCompleteIntent = new Intent(
						"com.ralvetia.rimblade_lib.LevelCompleteActivity");
					MyActivity.startActivity(levelCompleteIntent);
				} else if (Level.ActiveLevel.IsPlayerDead()) {
					Level.CleanupActiveLevelAndResources();

					Intent levelFailedIntent = new Intent(
						"com.ralvetia.rimblade_lib.LevelFailedActivity");
					MyActivity.startActivity(levelFailedIntent);
				} else {
					Intent levelPauseIntent = new Intent(
						"com.ralvetia.rimblade_lib.PauseActivity");
					MyActivity.startActivity(levelPauseIntent);
				}
			}
		}
	}

	@Override
	/**
	 * @return True if the keystroke was handled, false otherwise
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (Level.ActiveLevel != null && Level.ActiveLevel.IsReady() &&
			PlayerShip.ActiveShip != null) {
			if (!Level.ActiveLevel.IsLevelOver()) {
				// Important memorize the time of the last action
				// for inactivity purposes
				GlobalResources.setLastAction();
				return PlayerShip.ActiveShip.onKeyDown(keyCode, msg);
			} else {
				// If the level is over then wait until they've been
				// inactive long enough so that the last press
				// didn't do this and then quit.
				if (GlobalResources.isReadyForNextAction()) {
					StopLevel();
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean retValue = false;
		// Don't mess with keys if we're still waiting for the
		// level to be ready or dead.
		if (Level.ActiveLevel != null && Level.ActiveLevel.IsReady() &&
			PlayerShip.ActiveShip != null &&
			PlayerShip.ActiveShip.PlayerState != PlayerShip.DEAD) {
			// Important memorize the time of the last action
			// for inactivity purposes
			GlobalResources.setLastAction();
			retValue = PlayerShip.ActiveShip.onKeyUp(keyCode, msg);
		}
		return retValue;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (Level.ActiveLevel != null && Level.ActiveLevel.IsReady() &&
			PlayerShip.ActiveShip != null) {
			if (!Level.ActiveLevel.IsLevelOver()) {
				boolean result = PlayerShip.ActiveShip.onTouchEvent(event);
				try {
					// Sleeps 10 ms after each touch to slow the rate of touch events.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Important memorize the time of the last action
				// for inactivity purposes
				GlobalResources.setLastAction();
				return result;
			} else {
				// If the level is over then wait until they've been
				// inactive long enough so that the last press
				// didn't do this and then quit.
				if (event.getAction() == MotionEvent.ACTION_DOWN &&
					GlobalResources.isReadyForNextAction()) {
					StopLevel();
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		if (Level.ActiveLevel != null && Level.ActiveLevel.IsReady() &&
			PlayerShip.ActiveShip != null) {
			return PlayerShip.ActiveShip.onTrackballEvent(event);
		}
		return false;
	}

	private LevelThread mThread = null;
	private TextView mFpsText = null;
	Bitmap screenShotBM = null;
	public Activity MyActivity;
	private long mNumFrames = 0;
	private long mLastTimeMillis;
	private boolean mLevelReadyToQuit = false;
	boolean mLevelStopped = false;
	private Handler mHandler;
}
