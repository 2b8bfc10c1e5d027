/*
 * Reads and writes whole byte arrays in the app's private file storage, where writes replace the
 * existing contents.
 */
package com.doodlemobile.gamecenter.util;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileStorage {

	/**
	 * write byte array to a private file
	 * 
	 * @param fileName
	 * @param data
	 * @param context
	 */
	public static void writeFile(String fileName, byte[] data, Context context) throws IOException{
		Log.w("jdoe", "in");
	    // Open and write failures propagate to the caller; the stream is still closed if the write
	    // fails.
	    FileOutputStream fos =context.openFileOutput(fileName, Context.MODE_PRIVATE);
	    try {
	        fos.write(data);
	        fos.flush();
	    } finally {
	        fos.close();
	    }
	}

	/**
	 * load byte array from a private file, null if empty or unreadable
	 * 
	 * @param file
	 * @param context
	 */
	public static byte[] readFile(String file, Context context) {
		byte[] bytes = null;
		try {
			FileInputStream fin = context.openFileInput(file);
			try {
				// The buffer is sized from available() and filled by a single read.
				int length = fin.available();

				byte[] data = new byte[length];
				fin.read(data);

				// An empty file gives null, the same as a missing or unreadable one.
				if (data.length != 0) {
					bytes = data;
				}
			} finally {
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
