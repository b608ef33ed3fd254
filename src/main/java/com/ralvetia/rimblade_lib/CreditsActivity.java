/*
 * Shows the credits screen. Outside demo mode it hides the ad view if the layout has one, reading
 * Debug.DEMO_MODE once at creation.
 */
package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class CreditsActivity extends Activity 
{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credits_screen);
        
        if (!Debug.DEMO_MODE)
        {
        	// Hide ad
        	View adView = findViewById(R.id.adView);
        	if (adView != null)
        	{
        		adView.setVisibility(View.GONE);
        	}
        }
    }

}
