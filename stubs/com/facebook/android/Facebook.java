/*
 * Stand-in for the old Facebook Android SDK's session, which can't be had: a sign-in service.
 * Signing in starts SIGN_IN_ACTION for a result, as the real one starts its login screen; the host
 * answers with RESULT_OK and the token in EXTRA_ACCESS_TOKEN, handed back through
 * authorizeCallback. Posts are kept in this process.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Facebook {
	public static final String SIGN_IN_ACTION = "com.facebook.android.SIGN_IN";
	public static final String EXTRA_ACCESS_TOKEN = "access_token";
	public static final int AUTHORIZE_REQUEST_CODE = 32665;
	public static final List<Bundle> Posted = new ArrayList<Bundle>();

	public interface DialogListener {
		void onComplete(Bundle values);

		void onCancel();
	}

	String mAccessToken = null;
	long mAccessExpires = 0;
	DialogListener mAuthListener;

	public void authorize(Activity activity, DialogListener listener) {
		mAuthListener = listener;
		activity.startActivityForResult(new Intent(SIGN_IN_ACTION), AUTHORIZE_REQUEST_CODE);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_REQUEST_CODE || mAuthListener == null)
			return;
		DialogListener listener = mAuthListener;
		mAuthListener = null;
		String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
		if (resultCode == Activity.RESULT_OK && token != null) {
			mAccessToken = token;
			mAccessExpires = 0;
			Bundle values = new Bundle();
			values.putString(EXTRA_ACCESS_TOKEN, token);
			listener.onComplete(values);
		} else {
			listener.onCancel();
		}
	}

	/** A token that does not expire has an expiry time of 0. */
	public boolean isSessionValid() {
		return mAccessToken != null
			&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	/** Posts the parameters to the graph path and returns the new object's id as JSON. */
	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		if (!isSessionValid())
			throw new IOException("Not signed in");
		// The real SDK sends this over HTTP to the Graph API; this stub only stores it here and
		// returns a counted id.
		Bundle post = new Bundle(parameters);
		post.putString("graph_path", graphPath);
		synchronized (Posted) {
			Posted.add(post);
			return "{\"id\":\"" + Posted.size() + "\"}";
		}
	}
}
