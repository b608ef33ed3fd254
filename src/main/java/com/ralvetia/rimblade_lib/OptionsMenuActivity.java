/*
 * Builds the options screen and ties each widget to shared static settings: the vibration flag in
 * GlobalResources, PlayerShip's move mode and tilt sensitivity, and the music and effects volumes
 * held in UserSettings through a MusicPlayer. While a volume slider is held, that MusicPlayer
 * previews the menu music, and the effects slider also plays a looping sample. An accelerometer
 * listener is registered in onResume and removed in onStop. It passes readings to PlayerShip only
 * while mCalibrating is set, which the calibrate link sets and the back/OK button clears. Settings
 * are persisted once, in onDestroy.
 */
package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.PlayerShip;

public class OptionsMenuActivity extends Activity
{
	/**
	 * This screen's own player, created in onCreate; the slider listeners use it to preview music
	 * and effects at the volume being chosen.
	 */
	MusicPlayer musicPlayer;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_menu_screen);

		((TextView)findViewById(R.id.lang_english)).setTextColor(Color.GRAY);

		((TextView)findViewById(R.id.menu_calibrateMsg)).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.menu_calibrate)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
		    	// Change the back button to an ok button
		    	Button ok_Btn = (Button)findViewById(R.id.back_button);
		    	ok_Btn.setText(R.string.ok_txt);
		    	ok_Btn.setTextColor(Color.GREEN);
				//make calibration message visible
				((TextView)findViewById(R.id.menu_calibrateMsg)).setVisibility(View.VISIBLE);
				// Calibration works from accelerometer readings, so tilt control is forced on and
				// the radio buttons are refreshed to match.
				PlayerShip.MoveMode = PlayerShip.MOVE_TILT;
				UpdateControlTextFields();
				// While this is true, mListener forwards every accelerometer event to
				// PlayerShip.CalibrateSensor, until the OK button is pressed.
				mCalibrating = true;
			}
		});
		((Button)findViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				//if we're calibrating, then this button is a comfirm, and it gets converted back to its original state (text & color) here
				if (mCalibrating)
				{
					mCalibrating = false;
					//set the calibration message to invisible again
					((TextView)findViewById(R.id.menu_calibrateMsg)).setVisibility(View.INVISIBLE);

					//change this back to a back button
					Button ok_Btn = (Button)v;
			    	ok_Btn.setText(R.string.back_button_txt);
			    	ok_Btn.setTextColor(Color.WHITE);
				}
				else
				{
					// Outside calibration the button acts as a plain back button; the settings are
					// saved later, in onDestroy.
					finish();
				}
			}
		});

		
		CheckBox vibrateCheck = (CheckBox)findViewById(R.id.menu_vibration2);
		vibrateCheck.setChecked(GlobalResources.VibrateWhenHit);
		vibrateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				GlobalResources.VibrateWhenHit = isChecked;
				if (isChecked)
				{
					//do a small vibration so the player immediately knows what this option controls
			        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			        vibrator.vibrate(300);
				}
			}
		});
		

		// The constructor loads every sound sample and sets the static sample IDs, so
		// SpecialSoundSampleID is valid before the effects slider plays it.
		musicPlayer = new MusicPlayer(this);

		// The menu track is only prepared here; it plays just while one of the volume sliders is
		// being touched.
		musicPlayer.SetMainMenuMusic(R.raw.main_menu_music);
		
		SeekBar musicVol = (SeekBar)findViewById(R.id.menu_musicSlider);
		// Progress is max times the stored 0..1 volume, truncated by the cast; for example, max
		// 100 and volume 0.75 gives 75.
		musicVol.setProgress((int)(musicVol.getMax() * musicPlayer.GetVolumeMusic()));
		musicVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				musicPlayer.PlayMainMenuMusic(false);				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				musicPlayer.PlayMainMenuMusic(true);
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The fromUser check keeps the setProgress calls made at start-up from writing
				// settings; for example, progress 50 of max 100 stores 0.5, which MusicPlayer then
				// scales by the device's stream volume.
				if (fromUser)
					musicPlayer.SetVolumeMusic((float)progress / (float)seekBar.getMax());
			}
		});

		SeekBar SFX_Vol = (SeekBar)findViewById(R.id.menu_volumeSFXslider);
		SFX_Vol.setProgress((int)(SFX_Vol.getMax() * musicPlayer.GetVolumeSFX()));
		SFX_Vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Holds the stream of the looping preview started on touch, so it can be stopped when
			// the finger lifts; 0 means none has been started.
			int sfx_streamID=0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				musicPlayer.PlayMainMenuMusic(false);
				if (sfx_streamID != 0)
				{
					// StopSound also clears this stream's slot in MusicPlayer's looped-stream
					// table, so later SetVolumeSFX calls no longer touch it.
					musicPlayer.StopSound(sfx_streamID);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				musicPlayer.PlayMainMenuMusic(true);
				//start a looping sfx till the user lets go
				sfx_streamID = musicPlayer.playLoopedSound(MusicPlayer.SpecialSoundSampleID);
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if (fromUser)
					musicPlayer.SetVolumeSFX((float)progress / (float)seekBar.getMax());
			}
		});

		SeekBar Tilt_Sense = (SeekBar)findViewById(R.id.SeekBar_TiltSensitivity);
		// Maps the current sensitivity into 0..1 across its min..max range; for example, min 1,
		// max 5 and current 2 give 0.25, so progress 25 on a max of 100.
		float tiltSensePcnt = (PlayerShip.TiltSensitivity - PlayerShip.TiltSensitivity_Min) / (PlayerShip.TiltSensitivity_Max - PlayerShip.TiltSensitivity_Min);
		Tilt_Sense.setProgress((int)(Tilt_Sense.getMax() * tiltSensePcnt));
		Tilt_Sense.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int sfx_streamID=0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The inverse of the start-up mapping: progress 25 of 100 with min 1 and max 5
				// gives 1 + 4 * 0.25 = 2.
				if (fromUser)
					PlayerShip.TiltSensitivity = PlayerShip.TiltSensitivity_Min + 
										(PlayerShip.TiltSensitivity_Max - PlayerShip.TiltSensitivity_Min)
										* ((float)progress / (float)seekBar.getMax());
			}
		});

		((RadioButton)findViewById(R.id.menu_touchscreenRadio)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// The mode check means that when UpdateControlTextFields checks this radio for the
				// mode already set, the listener does nothing more.
				if (isChecked && PlayerShip.MoveMode != PlayerShip.MOVE_FINGER)
				{
					PlayerShip.MoveMode = PlayerShip.MOVE_FINGER;
					UpdateControlTextFields();
				}
			}
		});
		((RadioButton)findViewById(R.id.menu_tiltRadio)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked && PlayerShip.MoveMode != PlayerShip.MOVE_TILT)
				{
					PlayerShip.MoveMode = PlayerShip.MOVE_TILT;
					UpdateControlTextFields();
				}
			}
		});
		// Syncs both radio buttons and the calibrate label's colour to the move mode in force when
		// the screen opens.
		UpdateControlTextFields();
		
		
		

	    // Get an instance of the SensorManager
	    mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
	}
	
	/** Shows the current MoveMode: touch (MOVE_FINGER) or tilt (MOVE_TILT) control */
	void UpdateControlTextFields ()
	{
		((RadioButton)findViewById(R.id.menu_touchscreenRadio)).setChecked(PlayerShip.MoveMode == PlayerShip.MOVE_FINGER);
		((RadioButton)findViewById(R.id.menu_tiltRadio)).setChecked(PlayerShip.MoveMode == PlayerShip.MOVE_TILT);
		((TextView)findViewById(R.id.menu_calibrate)).setTextColor(PlayerShip.MoveMode == PlayerShip.MOVE_TILT ? Color.WHITE : Color.GRAY);
	}

    private SensorManager mSensorManager;
    boolean mCalibrating = false;
    @Override
    protected void onResume()
    {
        super.onResume();
        // Get the default sensor for type
        Sensor sensor = mSensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER);
        // SENSOR_DELAY_GAME gives frequent readings for calibration; the listener stays registered
        // until onStop.
        mSensorManager.registerListener(mListener, sensor,
                SensorManager.SENSOR_DELAY_GAME);
        
        // Don't let the screen sleep while we're active
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

	@Override
	protected void onStop()
	{
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSensorManager.unregisterListener(mListener);
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// PersistPrefs runs once here, after every change made on this screen.
		UserSettings.Settings.PersistPrefs();
	}

	/**
	 * Readings are discarded unless a calibration is under way.
	 */
	private final SensorEventListener mListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event)
        {
        	//call calibrator
        	if (mCalibrating)
        		PlayerShip.CalibrateSensor(event.values);
        }

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{ }
    };
}
