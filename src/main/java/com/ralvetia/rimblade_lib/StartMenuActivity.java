/*
 * Main menu screen. onCreate hides the advert and buy views unless Debug.DEMO_MODE is set. It then
 * creates the shared UserSettings instance and a MusicPlayer, and wires each menu text view to
 * open an activity, a market page or the OpenFeint dashboard. Lifecycle callbacks drive the music:
 * it plays in onResume and stops in onPause. onDestroy saves the settings and recycles the
 * screen's drawables, so UserSettings.Settings must exist before then.
 */
package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.ralvetia.rimblade_lib.achievements.AchievementFactory;
import com.ralvetia.rimblade_lib.achievements.OpenFeintConnector;
import com.openfeint.api.ui.Dashboard;

public class StartMenuActivity extends Activity {
		    
	MusicPlayer musicPlayer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.start_menu_screen);
	    
	    // Only non-demo builds hide these views. Each lookup is null-checked, so a layout without
	    // them still works.
	    if(!Debug.DEMO_MODE){
	    	
	    	//Remove the advert window
	    	View adView = findViewById(R.id.adView);
	    	if(adView != null)
	    		adView.setVisibility(View.GONE);
	    	
	    	//Remove the buy button
	    	View buyBttn = findViewById(R.id.menu_buy);
	    	if(buyBttn != null)
	    		buyBttn.setVisibility(View.GONE);	    	
	    }
	    
	    // Create the user settings singleton setting
	    // defaults / loading user settings as it does so...
	    UserSettings.Settings = new UserSettings(this.getApplicationContext());
	    
	    // This player is used by onResume, onPause and onDestroy, and set to null only in
	    // onDestroy.
	    musicPlayer = new MusicPlayer(this);
	    musicPlayer.SetMainMenuMusic(R.raw.main_menu_music);
	                   
	    // This is the same view as buyBttn. In non-demo builds it gets a listener but stays GONE.
	    TextView link_buy = (TextView)findViewById(R.id.menu_buy);        
	    if(link_buy != null){
	    	
	    	link_buy.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
					Uri uri = Uri.parse("https://market.android.com/details?id=com.ralvetia.rimblade.full");
					try{
	    				// Any failure to start the viewer, such as no app handling the URI, is
	    				// caught and the click does nothing.
	    				startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    			}
	    			catch(Exception e){
	    			}
				}
	    	});
	    }
	    	    
	    TextView menuBuy = (TextView)findViewById(R.id.menu_quit);        
	    if(menuBuy != null){
	    	
	    	menuBuy.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
					Uri uri = Uri.parse("https://market.android.com/details?id=com.ralvetia.rimblade_lib");
					try{
	    				startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    			}
	    			catch(Exception e){
	    			}
				}
	    	});
	    }
	    
	    // A view holds one OnClickListener. Setting this one on menu_quit replaces the market-link
	    // listener set just above, so a click finishes the activity.
	    TextView menuQuit = (TextView)findViewById(R.id.menu_quit);        
	    if(menuQuit != null){
	    	
	    	menuQuit.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
					finish();			
				}
	    	});
	    }
	    	    
	    TextView menu_startGame = (TextView)findViewById(R.id.menu_startGame);
	    if(menu_startGame != null){
	    	
	    	menu_startGame.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
					// Activities are started by action string, which needs a matching intent
					// filter in the manifest.
					final Intent txl = new Intent("com.ralvetia.rimblade_lib.LevelSelectionActivity");
			    	startActivity(txl);			
				}
	    	});  	
	    }        
	    
	    TextView menu_achievements = (TextView)findViewById(R.id.menu_achievements);
	    if(menu_achievements != null){
	    	
	    	menu_achievements.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
					// Opens the OpenFeint dashboard UI.
					Dashboard.open();
				}
	    	});  	
	    }            	    
	    
	    TextView menu_options = (TextView)findViewById(R.id.menu_options);
	    if(menu_options != null){
	    
	    	menu_options.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
					final Intent txl = new Intent("com.ralvetia.rimblade_lib.OptionsMenuActivity");
					startActivity(txl);			
				}
	    	});
	    }
		        
	    TextView menu_credits = (TextView)findViewById(R.id.menu_credits);
	    if(menu_credits != null){
	    	
	    	menu_credits.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
					final Intent txl = new Intent("com.ralvetia.rimblade_lib.CreditsActivity");
			    	startActivity(txl);			
				}
	    	});
	    }        	    
	    
	    TextView link_rating = (TextView)findViewById(R.id.link_rating);        
	    if(link_rating != null){
	    	
	    	link_rating.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
					Uri uri;
					
					// Demo builds link to one market listing and full builds to another.
					if(Debug.DEMO_MODE) uri = Uri.parse("https://market.android.com/details?id=com.ralvetia.rimblade");
					else uri = Uri.parse("https://market.android.com/details?id=com.ralvetia.rimblade.full");
	    			try{
	    				// The unlock call shares the try with startActivity. If it throws, the
	    				// market page is not opened.
	    				AchievementFactory.openfeintUnlockAchievement("1572402", false);
	    				startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    			}
	    			catch(Exception e){
	    			}
				}
	    	});
	    }
	    
	    TextView menu_tips = (TextView)findViewById(R.id.menu_tips);
	    if(menu_tips != null){
	    	
	    	menu_tips.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
	
	    			Uri uri = Uri.parse("http://www.studio.example/mobile/game_tips.php");
	    			// Unlike the other links, this is not wrapped in try/catch, so a failure to
	    			// start the viewer propagates out of the click handler.
	    			startActivity(new Intent(Intent.ACTION_VIEW, uri));	    					
				}
	    	});
	    }
	    // Runs last in onCreate, after every listener is set.
	    launchOpenFeint();
  }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,final Intent data) {
    	// Every result is logged, then passed on unchanged to the superclass.
    	Log.i("Facebook", "Activity result called: " + requestCode + ", " + resultCode + ", " +data); 
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onPause() {
    	
    	// Music stops before super.onPause. onResume restarts it, which also covers the first
    	// showing right after onCreate.
    	musicPlayer.PlayMainMenuMusic(false);
        super.onPause();
    }    
    
    @Override
    protected void onResume(){
    	
    	super.onResume();
    	musicPlayer.PlayMainMenuMusic(true);
    }        
            
    private void launchOpenFeint(){
    	       
        // The connector is not stored, so whatever it does happens during construction.
        new OpenFeintConnector(this);					
    }   
    
    @Override
    public void onDestroy(){
    	
    	super.onDestroy();
    	musicPlayer.PlayMainMenuMusic(false);            

        // Saves the settings loaded in onCreate, including any changes made while the app ran.
        UserSettings.Settings.PersistPrefs();
    	
    	//get rid of unnecessary memory    	
    	musicPlayer = null;

    	// findViewById still finds the root after super.onDestroy, because the content view is not
    	// cleared by that call.
    	LevelActivity.recycleDrawables(findViewById(R.id.start_menu_screen_root));
    	
    	// System.gc only requests a collection; it does not force one.
    	System.gc();
    }
}
