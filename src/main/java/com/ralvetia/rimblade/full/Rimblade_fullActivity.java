/*
 * Marks this as the full edition. On each resume it clears demo mode, copies this package's
 * version name into SplashActivity.versionID, and then runs the update check. If the package
 * lookup fails, it only prints a stack trace and leaves versionID unchanged.
 */
package com.ralvetia.rimblade.full;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralvetia.rimblade_lib.Debug;
import com.ralvetia.rimblade_lib.SplashActivity;
import com.ralvetia.rimblade_lib.core.UpdateManager;

public class Rimblade_fullActivity extends Activity 
{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

    }

	protected void onResume() 
	{
		super.onResume();
		Debug.DEMO_MODE = false;
		PackageManager manager = getPackageManager();
		PackageInfo info;
		try 
		{
			info = manager.getPackageInfo("com.ralvetia.rimblade.full", 0);
			SplashActivity.versionID = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		UpdateManager.checkForBothVersions(this);
	}

}
