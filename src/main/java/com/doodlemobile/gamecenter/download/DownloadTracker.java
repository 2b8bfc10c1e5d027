/*
 * Asks the package manager for the promoted package. If the package is found it is installed and
 * begin returns false; a NameNotFoundException means it is absent and begin returns true.
 */
package com.doodlemobile.gamecenter.download;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Decides whether a promoted game still needs promoting on this device.
 */
public final class DownloadTracker {

	/**
	 * False when the game is installed already, so there is nothing to download.
	 */
	public static boolean begin(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}
}
