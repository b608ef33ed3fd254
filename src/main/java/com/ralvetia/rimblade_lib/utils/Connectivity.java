/*
 * Reports whether the device has an active network that is currently connected, using the activity
 * only to reach the system connectivity service.
 */
package com.ralvetia.rimblade_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity
{

	public static boolean isConnected(Activity pActivity)
	{
		ConnectivityManager cm = (ConnectivityManager) pActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network info is null when no network is active, which counts as not
		// connected.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
		{
			return true;
		}
		return false;
	}

}
