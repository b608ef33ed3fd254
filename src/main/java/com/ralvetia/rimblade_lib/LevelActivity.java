/*
 * Hosts a game level. Creation builds the active level and its resources, binds the LevelView to
 * this activity, and prepares a screen-off filter. From onResume to onStop, accelerometer readings
 * go to the active player ship, the screen stays on, and a screen-off broadcast finishes the
 * activity; onStop undoes each of these. Back stops the level only when global resources report
 * ready, and onDestroy detaches background callbacks and removes child views across the layout
 * tree.
 */
package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.achievements.FacebookConnector;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;

public class LevelActivity  extends Activity 
{	
	private SensorManager mSensorManager;
    LevelView mView;
	
	private final SensorEventListener mListener = new SensorEventListener()
	{
		// Implement the mListener
		public void onSensorChanged(SensorEvent event) 
		{
			// Readings are dropped while no ship is active.
			if (PlayerShip.ActiveShip != null)
				PlayerShip.ActiveShip.OnOrientSensor(event.values); // [0]=ToP:L<->R	[1]=LonG:U<->D	[2]=ToP:U<->D
		}
			
        public void onAccuracyChanged(Sensor sensor, int accuracy) 
        {
        	// Accuracy not used
        }
    };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Remove the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Ensure GameResources object is initialized
		Level.CreateActiveLevelAndResources( getApplication().getResources(), getApplicationContext());
		
		setContentView(R.layout.level);

		// Find our View
        mView = (LevelView)findViewById(R.id.level_view);
        // Gives the view a back-reference to its hosting activity.
        mView.MyActivity = this;

        // Sensor
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		// Runs after mView is found because it hands the FPS label to the view.
		SetTextFPS();

		// Auto finish when screen turns off, if necc
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookConnector.facebook.authorizeCallback(requestCode, resultCode,
				data);
	}

	void SetTextFPS()
	{
		TextView fpsTextView = (TextView)findViewById(R.id.fps_text);
		if (fpsTextView != null)
		{
			mView.setFpsTextView(fpsTextView);	
		}

	}
	
	// Finish Activity when Screen turns off
	BroadcastReceiver mIntentReceiver = new ActivityFinalizer_BroadcastReceiver(this);
	/**
	 * Field initializers run before onCreate, so the filter exists there; onCreate adds SCREEN_OFF
	 * as its only action.
	 */
	IntentFilter mIntentFilter = new IntentFilter();
	
	class ActivityFinalizer_BroadcastReceiver extends BroadcastReceiver
	{
		Activity mParent;
		public ActivityFinalizer_BroadcastReceiver(Activity parent)
		{
			mParent = parent;
		}
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		    {
				mParent.finish();
		  	}
		}
	}

	
	protected void onResume() 
	{
		super.onResume();

		// Paired with unregisterReceiver in onStop.
		registerReceiver(mIntentReceiver, mIntentFilter);

		// Register our sensor handler
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // SENSOR_DELAY_GAME sets the delivery rate that the platform uses for game input.
        mSensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
		
	protected void onStop() 
	{
        // Allow screen to turn off
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Unregister our sensor handler
        mSensorManager.unregisterListener(mListener);
    	
        unregisterReceiver(mIntentReceiver);

		// Call parent
        super.onStop();
	}
	
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is never called, so back only stops the level and is ignored while
		// resources are not ready.
		if (GlobalResources.isReadyForNextAction())
			mView.StopLevel(); // Quit the level
	}


	/* Cleanup */
	protected void onDestroy()
	{
	    View view = findViewById(R.id.level_view_root);
	    recycleDrawables(view);
	    // Only a hint to the runtime; collection is not guaranteed.
	    System.gc();
		super.onDestroy();
	}

	/**
	 * Walks the tree depth-first, clearing each background's callback, and empties a group only
	 * after visiting its children, since removing them first would leave nothing to visit. If
	 * removeAllViews throws, as an AdapterView does, the error is logged and the walk continues.
	 */
	public static void recycleDrawables(View mView)
	{
	    if (mView!=null)
	    {
	        Log.i("RecycleDrawables", "Performing cleanup...");
	        if (mView.getBackground() != null)
	         mView.getBackground().setCallback(null);
	        if (mView instanceof ViewGroup)
	        {
	            for (int i = 0; i< ((ViewGroup) mView).getChildCount();i++)
	                recycleDrawables(((ViewGroup) mView).getChildAt(i));

	            try
	            {
	                Log.i("RecycleDrawables", "Cleaning View: "+ mView);
	                ((ViewGroup) mView).removeAllViews();
	            }
	            catch(Exception e)
	            {
	                Log.i("RecycleDrawables", "Not supported on this View: "+ e.getMessage());
	            }
	        }
	    }
	}
}
