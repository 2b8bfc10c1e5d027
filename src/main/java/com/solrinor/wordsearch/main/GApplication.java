/*
 * Sets the thread's context class loader to the app's own at construction, loads the shared game
 * bitmaps on create and recycles them on terminate.
 */
package com.solrinor.wordsearch.main;

import android.app.Application;

import com.solrinor.wordsearch.grid.GameAssets;

public class GApplication extends Application {	

	public GApplication() {

		final ClassLoader classLoader = GApplication.class.getClassLoader();
		Thread.currentThread().setContextClassLoader(classLoader);

	}

	@Override
	public void onCreate() {
		GameAssets.loadBitmaps(this);
	}

	@Override
	public void onTerminate() {
		GameAssets.recycleAll();
	}

}
