/*
 * Caches the host app's package name in one shared instance, built from the context passed to the
 * first get call and returned unchanged to every later call.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;

/**
 * Facts about the app that hosts the game center, read once from its context.
 */
public final class AppInfo {
	private static AppInfo instance = null;

	public String packageName = null;

	private AppInfo(Context context) {
		packageName = context.getPackageName();
	}

	public static AppInfo get(Context context) {
		if (instance == null)
			instance = new AppInfo(context);
		return instance;
	}
}
