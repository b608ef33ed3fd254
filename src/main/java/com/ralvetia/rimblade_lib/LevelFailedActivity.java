package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;

public class LevelFailedActivity extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
           
        // Cleanup anything pertaining to the previous level that shouldn't be needed
        Level.CleanupActiveLevelAndResources();
        
        this.setContentView(R.layout.level_fail_screen); 
        
        if (!Debug.DEMO_MODE) {
	        View adView = this.findViewById(R.id.adView);
	        
	        if (adView != null)
	        	adView.setVisibility(View.GONE);
        }
        
        TextView title_txt = (TextView)findViewById(R.id.levelName);
        title_txt.setText(String.format("%s - %s", Level.SelectedLevelName, GlobalResources.GlobalDiffString));
        
        ((TextView)findViewById(R.id.stat_totalScoreInt)).setText(Integer.toString(LevelInfo.ActiveLevel.score));
        
        LevelHelper helper = new LevelHelper(this); 
        // The false flag means the level was not completed; the result only controls the
        // high-score label.
        boolean wasNewHighScore = helper.updateLevelScore(LevelInfo.ActiveLevel.name, 
        		LevelInfo.ActiveLevel.score, false);
        helper.close();
        
        // Reset visibility of new high score node
        findViewById(R.id.stat_newHighScore).setVisibility(wasNewHighScore ? 
        		View.VISIBLE : View.INVISIBLE);
        
        Button btn = (Button)findViewById(R.id.tap_cont_button);
        
        btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Ensure there has been a delay since last activity
				if (GlobalResources.isReadyForNextAction())
					RestartLevel();
			}
        });
    }
    
    /**
     * Returns to the difficulty screen so the level can be tried again
     */
    void RestartLevel() {
    	// Returns to difficulty selection rather than straight into the level, so the level
    	// restarts from that screen.
    	System.gc();
        Intent restartLevelIntent = new Intent(this, LevelDifficultyActivity.class);
        
        startActivity(restartLevelIntent);
        this.finish();
    }
    
	/**
	 * Override the back and forward buttons
	 */
	@Override
	public void onBackPressed() {
		
		// Ensure there has been a delay since last activity
		if (GlobalResources.isReadyForNextAction())
			RestartLevel();
	}	    
    
	@Override
	protected void onDestroy() {
		LevelActivity.recycleDrawables(this.findViewById(R.id.level_fail_screen_root));		
		System.gc();		

		super.onDestroy();		
	}	
}
