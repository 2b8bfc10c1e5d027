/*
 * Wraps Android's Base64 with NO_WRAP in both directions, so encoded output never contains line
 * breaks.
 */
package com.doodlemobile.gamecenter.util;

import android.util.Base64;

/**
 * Base64 without line breaks, so encoded values fit in one form field.
 */
public final class Base64Codec {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
