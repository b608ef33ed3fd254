/*
 * Shows the splash layout with versionID in its text view. A background thread then waits about
 * 2000 ms, then closes the splash and opens the start menu. The thread counts time in 100 ms
 * sleeps. A touch on the UI thread clears the volatile _active flag, which ends the wait early.
 */
package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

public class SplashActivity extends Activity {
	
	// Set Duration of the Splash Screen	
    protected volatile boolean _active = true;
    /**
     * The wait is in milliseconds, counted as 20 sleeps of 100 ms.
     */
    protected static final int _splashTime = 2000;
    /**
     * This is read only in onCreate, so it must be set before the splash is created.
     */
    public static String versionID = "x.x.x";
    
    /** Called when the activity is first created. */
    @Override        
    public void onCreate(Bundle savedInstanceState) {                
    	
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);                                
        
        setContentView(R.layout.splash);                
        
        TextView tv = (TextView)findViewById(R.id.ver_text);
        if(tv != null) tv.setText(versionID);        
      
        // Splash screen pause time
        Thread splashTread = new Thread() {
        	

            @Override
            public void run() {
            	
                try {

                    int waited = 0;
 
                    while(_active && (waited < _splashTime)) {

                        sleep(100);
 
                        // After a touch, waited stops growing and the loop exits on its next
                        // check, at most about 100 ms later.
                        if(_active){
                        	waited += 100;
                        }
                    }
                } catch(InterruptedException e) {
                	
                	// do nothing
                } finally {
                	
                    // This sits in finally, so it runs after a normal wait and after an interrupt
                    // alike. The start menu is opened by action string, which needs a matching
                    // intent filter.
                    finish();

                    startActivity(new Intent("com.ralvetia.rimblade_lib.StartMenuActivity"));
                }                
            }
        };
        splashTread.start();                
    }    
    
    @Override 
    public boolean onTouchEvent(MotionEvent event) {
    	
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	
            _active = false;
        }
        
        // Returning true consumes every touch event, not just ACTION_DOWN.
        return true;
    }    
}
