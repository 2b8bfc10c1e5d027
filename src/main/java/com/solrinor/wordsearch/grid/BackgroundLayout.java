/*
 * Holds design-size panel measures and a rectangle for the loading-screen bitmap, and scales them
 * to the screen in one scale() call. The static draw only reads shared GameAssets state, so it
 * stretches that bitmap over the board bounds whether or not scale() has run.
 */
package com.solrinor.wordsearch.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class BackgroundLayout {

	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	/**
	 * MODE_DEFAULT takes MODE_ONE's value during class initialisation, so it starts as 1.
	 */
	public static int MODE_DEFAULT = MODE_ONE;
	public static int MODE_THREE = 3;

	private float panelWidth = 190.0f;
	private float panelHeight = 600.0f;
	
	private float padding = 5.0f;
	private float titleHeight = 50.0f;

	public int[] colors;

	private RectF bounds;

	public BackgroundLayout() {
		colors = new int[3];
		bounds = new RectF();
	}

	/**
	 * Scales the fields in place, so call it once, after the GameAssets scale factors and
	 * loadingScreen are set; a second call would scale them again.
	 */
	public void scale() {
		panelWidth = (panelWidth * GameAssets.scaleX);
		panelHeight = (panelHeight * GameAssets.scaleY);
		padding = (padding * GameAssets.scaleX);
		titleHeight = (titleHeight * GameAssets.scaleX);
		for (int c = 0; c < 3; c++) {
			// In Android's ARGB colour ints the top byte is alpha, so 0x00FFFFFF is white with
			// zero alpha.
			colors[c] = 0x00FFFFFF;
		}
		float backIconX=140;
		float backIconY=220;
		// Design position (140, 220) is scaled, and the bitmap's own size sets the width and
		// height.
		bounds.left = backIconX*GameAssets.scaleX;
		bounds.top = backIconY*GameAssets.scaleY;
		bounds.right = bounds.left + GameAssets.loadingScreen.getWidth()*GameAssets.scaleX;
		bounds.bottom = bounds.top + GameAssets.loadingScreen.getHeight()*GameAssets.scaleY;
	}

	/**
	 * It is static, so it uses GameAssets.boardBounds, not the bounds computed above.
	 */
	public static void draw(Canvas canvas, Paint paint) {
			GameAssets.drawScaledBitmap(canvas, GameAssets.loadingScreen,
					GameAssets.boardBounds, paint);
	}

}
