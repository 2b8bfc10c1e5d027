/*
 * Adds a "Warning: " prefix and the GameCenter tag to each message.
 */
package com.doodlemobile.gamecenter.util;

import android.util.Log;

/**
 * Writes warning messages to the log while enabled.
 */
public final class Logger {
	private static boolean enabled = true;
	
	public static void warn(String message) {
		if (!enabled)
			return;
		Log.w("GameCenter", "Warning: " + message);
	}
}
