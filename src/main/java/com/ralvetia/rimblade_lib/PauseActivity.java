package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;

public class PauseActivity extends Activity
{
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pause_screen);

		// The pause screen may be recreated after the level has been cleaned up; in that case it
		// just returns to level select.
		if (LevelInfo.ActiveLevel == null)
		{
			//no active level, so just go back to level select
			QuitLevel();
		}
		else
		{
			//if the full version, then disable the ad banner
			if (!Debug.DEMO_MODE)
			{
				//disable the ad banner
				View adView = findViewById(R.id.adView);
				if (adView != null) adView.setVisibility(View.GONE);
			}

			//now record the level score
			LevelHelper dbHelp = new LevelHelper(PauseActivity.this);
			// The score is saved on every pause, so progress is kept even if the app is killed
			// while paused.
			dbHelp.updateLevelScore(LevelInfo.ActiveLevel.name, LevelInfo.ActiveLevel.score, false);
			dbHelp.close();
			
			//Now set up our click handlers for each button
			((Button)findViewById(R.id.pause_restart_btn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// Each button checks isReadyForNextAction to block double taps from starting
					// more than one screen.
					if (GlobalResources.isReadyForNextAction())
					{
						RestartLevel();
					}
				}});
			((Button)findViewById(R.id.continue_game_btn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if (GlobalResources.isReadyForNextAction())
					{
						ResumeLevel();
					}
				}});
			((Button)findViewById(R.id.main_menu_btn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if (GlobalResources.isReadyForNextAction())
					{
						QuitLevel();
					}
				}});
			((Button)findViewById(R.id.pause_opt_btn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if (GlobalResources.isReadyForNextAction())
					{
						ShowOptionsScreen();
					}
				}});
		}
	}

	@Override
	protected void onDestroy()
	{
		//recycle any bitmap drawables in this layout
		LevelActivity.recycleDrawables(findViewById(R.id.pause_screen_root));
		System.gc();

		super.onDestroy();
	}

    void ShowOptionsScreen()
    {
		Intent intent = new Intent(this, OptionsMenuActivity.class);
		startActivity(intent);
    }

    void RestartLevel ()
    {
    	// The level is cleaned up before the difficulty screen starts a fresh one.
    	Level.CleanupActiveLevelAndResources();
    	//bring up the difficulty selection screen
		Intent intent = new Intent(this, LevelDifficultyActivity.class);
		startActivity(intent);
		finish();
    }
    
    void QuitLevel ()
    {
		//kill the active level, cuz we are quitting out w/o finishing
		Level.CleanupActiveLevelAndResources();
		
		Intent intent = new Intent(this, LevelSelectionActivity.class);
		startActivity(intent);
		finish();
    }

	void ResumeLevel ()
	{
        // show the level screen again
		Intent StartGameIntent = new Intent(this, LevelActivity.class);
		// Finishing removes this screen, so back from the level does not return to it.
		startActivity(StartGameIntent);
		finish();
	}
	
	@Override
	public void onBackPressed ()
	{
		// Back acts like continue, with the same double-tap guard.
		if (GlobalResources.isReadyForNextAction())
		{
			//user pressed the back button, just go back to LevelActivity
			ResumeLevel();
		}
	}
}
