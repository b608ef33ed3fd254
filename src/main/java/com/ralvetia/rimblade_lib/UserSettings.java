/*
 * Loads user preferences from the private SharedPreferences file "RimBlade" into its own fields
 * and into static fields of GlobalResources, PlayerShip, Level and LevelDifficultyActivity. Each
 * read falls back to the value already in memory. PersistPrefs writes the same values back under
 * the same keys, so a key renamed in one method must be renamed in the other. One shared instance
 * lives in the static Settings field.
 */
package com.ralvetia.rimblade_lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;

/*
 * Class for reading out/writing in user preferences on the device
 */
public class UserSettings {
		
		/**
		 * StartMenuActivity assigns this in onCreate and uses it in onDestroy, and it stays null
		 * until then.
		 */
		public static UserSettings Settings;
		
		public int PhaseToView = 0;
		
		//Game audio settings
		float SFX_Volume = 0.5f;
		float Music_Volume = 0.5f;
		
		/**
		 * Kept so PersistPrefs can reopen the same preferences file later.
		 */
		private Context mContext;
		
		public UserSettings(Context context){
			
			mContext = context;
			
			SharedPreferences prefs = mContext.getSharedPreferences("RimBlade", Context.MODE_PRIVATE);
			
			//Audio
			SFX_Volume = prefs.getFloat("SFX_Volume", SFX_Volume);
			// The field initializer is the default, so a first run gets 0.5.
			Music_Volume = prefs.getFloat("Music_Volume", Music_Volume);
			
			//Vibrate
			GlobalResources.VibrateWhenHit = prefs.getBoolean("VibrateWhenHit", GlobalResources.VibrateWhenHit);
			
			//Move Mode, Origin Pitch, Origin Roll, Tilt Sensitivity
			PlayerShip.MoveMode = prefs.getInt("MoveMode", PlayerShip.MoveMode);
			// These static fields are read before any saved values exist, so their current values
			// act as the defaults.
			PlayerShip.OrigPitch = prefs.getFloat("OrigPitch", PlayerShip.OrigPitch);
			PlayerShip.OrigRoll = prefs.getFloat("OrigRoll", PlayerShip.OrigRoll);
			PlayerShip.TiltSensitivity = prefs.getFloat("TiltSense", PlayerShip.TiltSensitivity);
			
			//Difficulty setting
			GlobalResources.GlobalDifficulty = prefs.getFloat("GlobalDifficulty", GlobalResources.GlobalDifficulty);
			
			//Level Selection
			Level.SelectedLevelName = prefs.getString("SelectedLevelName", "");
			
			//Tips
			LevelDifficultyActivity.LastTipDisplayed = prefs.getInt("LastTipDisplayed", LevelDifficultyActivity.LastTipDisplayed);
			
			PhaseToView = prefs.getInt("PhaseToView", PhaseToView);
		}				
		
		public void PersistPrefs(){
			
			// The edits are buffered in the editor and written only when commit runs.
			SharedPreferences.Editor prefs = mContext.getSharedPreferences("RimBlade", Context.MODE_PRIVATE).edit();
			
			//Audio
			prefs.putFloat("SFX_Volume", SFX_Volume);
			prefs.putFloat("Music_Volume", Music_Volume);
			
			//Vibrate
			prefs.putBoolean("VibrateWhenHit", GlobalResources.VibrateWhenHit);
			
			//Move Mode, Origin Pitch, Origin Roll, Tilt Sensitivity
			prefs.putInt("MoveMode", PlayerShip.MoveMode);
			prefs.putFloat("OrigPitch", PlayerShip.OrigPitch);
			prefs.putFloat("OrigRoll", PlayerShip.OrigRoll);
			// The key "TiltSense" differs from the field name and must match the key the
			// constructor reads.
			prefs.putFloat("TiltSense", PlayerShip.TiltSensitivity);
			
			//Difficulty setting
			prefs.putFloat("GlobalDifficulty", GlobalResources.GlobalDifficulty);
			
			//Level Selection
			prefs.putString("SelectedLevelName", Level.SelectedLevelName);
			
			//Tips
			prefs.putInt("LastTipDisplayed", LevelDifficultyActivity.LastTipDisplayed);
			
			prefs.putInt("PhaseToView", PhaseToView);
						
			// commit writes synchronously on the calling thread, which is the main thread when
			// called from StartMenuActivity.onDestroy.
			prefs.commit();
		}
}
