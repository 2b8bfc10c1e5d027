/*
 * Loads the feature-screen image for a URL. It reads the bytes from a private file named after the
 * URL's hash, or else fetches them and saves them to that file, then decodes them. Only a
 * successful decode publishes the bitmap and this object through the static fields.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.doodlemobile.gamecenter.net.ImageFetcher;
import com.doodlemobile.gamecenter.util.FileStorage;

/**
 * Cache of the feature screen image: the bytes of each image URL are kept in a private file, so an
 * image is fetched once. instance is the cache that holds the loaded bitmap.
 */
public final class NetworkState {
	static NetworkState instance = null;
	static Bitmap bitmap = null;
	private Context context = null;
	private boolean loaded = false;

	public NetworkState(Context context) {
		this.context = context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void load(String url) {
		// Example: a URL whose hashCode is 255 maps to gamecenter_image_ff. Two URLs with equal
		// hashes share one file.
		String fileName = "gamecenter_image_" + Integer.toHexString(url.hashCode());
		byte[] data = FileStorage.readFile(fileName, context);
		if (data == null) {
			data = ImageFetcher.fetchImage(url);
			if (data != null) {
				try {
					// A failed save is only printed, and the fetched bytes are still decoded.
					FileStorage.writeFile(fileName, data, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Bitmap image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		// A failed decode leaves the static bitmap and instance from an earlier load in place.
		loaded = image != null;
		if (loaded) {
			bitmap = image;
			instance = this;
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
