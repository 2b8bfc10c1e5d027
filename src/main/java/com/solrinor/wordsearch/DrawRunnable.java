/*
 * Adapts WallpaperEngine.draw to a Runnable so a Handler can post it.
 */
package com.solrinor.wordsearch;

final class DrawRunnable implements Runnable {
	private WallpaperEngine engine;

	DrawRunnable(WallpaperEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.draw();
	}
}
