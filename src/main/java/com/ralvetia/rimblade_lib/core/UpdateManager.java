package com.ralvetia.rimblade_lib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralvetia.rimblade_lib.SplashActivity;

/**
 * Checks whether the demo build is installed beside the full one before the game starts.
 */
public class UpdateManager {

	static final String DEMO_PACKAGE = "com.ralvetia.rimblade";

	/**
	 * When the demo is installed too, offers to remove it; in every case goes on to the splash
	 * screen and finishes the launcher, so that going back from the start menu leaves the game.
	 */
	public static void checkForBothVersions(final Activity activity) {
		try {
			// Only checks whether the package exists; flags 0 asks for no extra details.
			activity.getPackageManager().getPackageInfo(DEMO_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// No demo installed: the game starts without a dialog.
			startGame(activity);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(
			"Both the demo and the full version are installed." +
				"\nRemove the demo?")
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// The removal prompt is started before the splash screen, so the splash is
					// started last.
					activity.startActivity(new Intent(Intent.ACTION_DELETE,
						Uri.parse("package:" + DEMO_PACKAGE)));
					startGame(activity);
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startGame(activity);
				}
			});
		builder.create().show();
	}

	static void startGame(Activity activity) {
		activity.startActivity(new Intent(activity, SplashActivity.class));
		activity.finish();
	}
}
