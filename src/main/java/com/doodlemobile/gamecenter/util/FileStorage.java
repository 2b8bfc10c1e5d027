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
	    FileOutputStream fos =context.openFileOutput(fileName, Context.MODE_PRIVATE);
        fos.write(data);
        fos.flush();
        fos.close();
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

			int length = fin.available();

			byte[] data = new byte[length];
			fin.read(data);
			fin.close();

			if (data.length != 0) {
				bytes = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
