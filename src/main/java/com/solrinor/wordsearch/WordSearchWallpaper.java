/*
 * Wallpaper service that creates a new WallpaperEngine per onCreateEngine call and owns the
 * Handler those engines post repaints to.
 */
package com.solrinor.wordsearch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;

public class WordSearchWallpaper extends WallpaperService {
	/**
	 * Built without a Looper argument, the Handler binds to the thread constructing the service,
	 * so posted draws run there.
	 */
	final Handler handler = new Handler();

	private Bitmap background = null;

	private int startCount = 1;
	private int endCount = 2;
	private int maxCount = 3;

	private int particleCount = 20;
	private int[] particleIds = new int[particleCount];

	@Override
	public Engine onCreateEngine() {

		return new WallpaperEngine(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
