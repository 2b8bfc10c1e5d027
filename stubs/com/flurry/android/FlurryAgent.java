package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the Flurry analytics SDK, which can't be had here: it sends nothing and only logs
 * the session calls the game makes.
 */
public final class FlurryAgent {

	/**
	 * Only logs and ignores apiKey, unlike Flurry, which reports sessions.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started for " + context.getPackageName());
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session ended for " + context.getPackageName());
	}
}
