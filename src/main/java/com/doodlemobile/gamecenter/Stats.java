/*
 * Buffers event lines made of package, event, place and a millisecond timestamp joined by commas.
 * flush rewrites the file with its old content followed by the buffered lines.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;

import com.doodlemobile.gamecenter.util.FileStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Records game-center events in memory; flush appends them to a private file, one line each.
 */
public final class Stats {
	static final String FILE_NAME = "gamecenter_stats";
	/**
	 * Stored as the application context. Until setContext runs, flush does nothing and records
	 * keeps growing.
	 */
	private static Context context = null;
	private static List<String> records = new ArrayList<String>();

	public static void setContext(Context context) {
		Stats.context = context.getApplicationContext();
	}

	public static synchronized void report(String packageName, String event, String place) {
		records.add(packageName + "," + event + "," + place + "," + System.currentTimeMillis());
	}

	public static synchronized void flush() {
		if (context == null || records.isEmpty())
			return;
		StringBuilder text = new StringBuilder();
		byte[] saved = FileStorage.readFile(FILE_NAME, context);
		if (saved != null)
			text.append(new String(saved));
		for (String record : records)
			text.append(record).append('\n');
		try {
			FileStorage.writeFile(FILE_NAME, text.toString().getBytes(), context);
			// Cleared only after a successful write, so a failed write keeps the lines for the
			// next flush.
			records.clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
