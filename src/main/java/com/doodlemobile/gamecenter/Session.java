/*
 * Points Stats at the activity's application context, then records a Start event for the host
 * package.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;

/**
 * Starts a game-center session for the activity that comes to the front.
 */
public final class Session {

	public static void start(Activity activity) {
		Stats.setContext(activity);
		Stats.report(AppInfo.get(activity).packageName, "Start", "Session");
	}
}
