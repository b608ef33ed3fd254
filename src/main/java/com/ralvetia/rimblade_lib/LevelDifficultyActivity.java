/*
 * Lets the player pick a difficulty for the selected level and start it. The spinner position
 * indexes both difficulties and the difficulty_ranks string array. The chosen multiplier, its name
 * and the index go into shared static state read by other screens. Each time the screen resumes it
 * shows one numbered tip; Play starts LevelActivity and back returns to level selection, and both
 * finish this screen.
 */
package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.levels.LevelFactory;

public class LevelDifficultyActivity extends Activity
	implements AdapterView.OnItemSelectedListener {
		
	private Spinner spinner;
	private static RelativeLayout rootLayout;
	/**
	 * Multipliers in spinner order; they must line up entry for entry with
	 * R.array.difficulty_ranks, since one index reads both.
	 */
	private final static float difficulties[] = new float[] { 0.50F, 0.80F, 1.25F, 2.10F, 3.25F };
	
	// Tips stuff
	static final int NumTips = 3;
	/**
	 * Tip state: 0 to NumTips while stepping through the tips in order, negative once all have
	 * been shown, after which tips are random.
	 */
	public static int LastTipDisplayed = 0;
	/**
	 * Indexed by tip number minus one, so each array needs NumTips entries.
	 */
	static final int[] tip_img_res_id = { R.drawable.tip_01, R.drawable.tip_02,
		R.drawable.tip_03 };
	static final int[] tip_str_res_id = { R.string.tip_01, R.string.tip_02,
		R.string.tip_03 };	
	
	public void onCreate(Bundle savedInstanceState)
    {    	
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.level_difficulty_screen);
		
		if (!Debug.DEMO_MODE) {
	        View adView = this.findViewById(R.id.adView);
	        
	        if (adView != null)
	        	adView.setVisibility(View.GONE);
		}
         
		Level.CleanupActiveLevelAndResources();
		
		// Display the level name at the top of the screen
		TextView title_txt = (TextView)findViewById(R.id.header_txt);
		title_txt.setText(Level.SelectedLevelName);	
		
		spinner = (Spinner) findViewById(R.id.levelDifficultySpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.difficulty_ranks, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(adapter);

        // Set the spinner position based on User Settings
        for (int i = 0; i < difficulties.length; i++)
        	
        	if (((difficulties[i] + 0.001) >= GlobalResources.GlobalDifficulty) ||
        		(i == (difficulties.length - 1))) {
        		spinner.setSelection(i);
        		LevelFactory.DiffIndex = i;
        		GlobalResources.GlobalDifficulty = difficulties[i];
        		String[] difficultyStrings = getResources().getStringArray(R.array.difficulty_ranks);
        		GlobalResources.GlobalDiffString = difficultyStrings[i];
        		UserSettings.Settings.PersistPrefs();
        		break;
        	}
        
        Button btn = (Button)findViewById(R.id.play_button);
        
        btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playLevel();
			}
        });
        
        rootLayout = (RelativeLayout)findViewById(R.id.level_difficulty_screen_root);
	}

	@Override
	protected void onDestroy() {
		
		LevelActivity.recycleDrawables(this.findViewById(R.id.level_difficulty_screen_root));		
		System.gc();		
		super.onDestroy();		
	}	
	
	@Override
	protected void onResume() {
		
		displayTips();
		super.onResume();
	}
	
	/**
	 * Display a tip image on the screen and also the 
	 * related tip text
	 */
	private void displayTips() {
		int randomInt = getTipToDisplay();

		TextView txt = (TextView) findViewById(R.id.tip_txt);
		txt.setText(tip_str_res_id[randomInt - 1]);

		ImageView img = (ImageView) findViewById(R.id.tip_pic);
		img.setImageResource(tip_img_res_id[randomInt - 1]);
	}
	
	/**
	 * Choose which tip to display: each tip in turn the first time
	 * through, then random ones
	 * 
	 * @return 1-based tip number
	 */
	private int getTipToDisplay() {
		
		// After tip 3 the value becomes -3 and stays there, so every later call picks at random;
		// -1 or -2 is flipped back positive, which resumes the sequence. From 0 the calls give
		// tips 1, 2 and 3, then random tips.
		if (LastTipDisplayed == NumTips)
			LastTipDisplayed = -NumTips;
		else if ((LastTipDisplayed < 0) && (LastTipDisplayed > -NumTips))
			LastTipDisplayed = -LastTipDisplayed; 
			
		int randomInt = 0;
		
		if (LastTipDisplayed >= 0) {
			randomInt = LastTipDisplayed + 1;
			LastTipDisplayed = randomInt;
		} else {
			// Gives 1 to NumTips inclusive, matching the 1-based numbers above.
			randomInt = GlobalResources.MyRandom.nextInt(NumTips) + 1;
		}
		
		return randomInt;
	}

	/**
	 * Keeps the multiplier, its display name and the index in step with the spinner.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {      
        GlobalResources.GlobalDifficulty = difficulties[pos];
        String[] difficultyStrings = getResources().getStringArray(R.array.difficulty_ranks);
        GlobalResources.GlobalDiffString = difficultyStrings[pos];
        LevelFactory.DiffIndex = pos;
    }

	public void onNothingSelected(AdapterView<?> parent) {
      // Do nothing.
    }
	
    /**
     * Switches the application back to the Level Selection screen
     */
    void QuitLevel() {
        Intent myIntent = new Intent(this, LevelSelectionActivity.class);        
        
        startActivity(myIntent);
        this.finish();
    }	
    
	/**
	 * Override the back and forward buttons
	 */
	@Override
	public void onBackPressed() {
		QuitLevel();
	}
    
	/**
	 * Starts the actual gameplay portion of the selected level
	 */
	public void playLevel() {
		CheckBox chk = (CheckBox)findViewById(R.id.chk_invincible);
		// Read when Play is pressed, so the checkbox state applies to the level about to start.
		PlayerShip.Invincible = chk.isChecked();
		
        Intent StartGameIntent = new Intent(this, LevelActivity.class);        
         
        startActivity(StartGameIntent);
        // Finishing means going back from the level does not return here.
        this.finish();		
		System.gc();
	}	
}
