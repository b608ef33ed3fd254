/*
 * Stand-in for the old Facebook Android SDK's background request runner, which can't be had:
 * runs a session request on its own thread and answers the listener from there.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.IOException;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);
	}

	final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				try {
					listener.onComplete(fb.request(graphPath, parameters, httpMethod), state);
				} catch (IOException e) {
					// Unlike the SDK, not-found and bad-URL errors also arrive here.
					listener.onIOException(e, state);
				}
			}
		}.start();
	}
}
