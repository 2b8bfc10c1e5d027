/*
 * Holds the decoded bitmaps and screen scale factors as static state shared by all callers.
 * updateScreenMetrics derives the scale factors and base text size from the screen size and
 * density. loadBitmaps decodes the fixed images, then the three theme backgrounds through
 * loadTheme, which can also swap themes later. Layout and drawing code multiply positions in a 480
 * by 800 design space by scaleX and scaleY, and image sizes by bitmapScaleX and bitmapScaleY.
 * recycleAll frees the bitmaps, and loadBitmaps has to run again before any of them is drawn.
 */
package com.solrinor.wordsearch.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.solrinor.wordsearch.R$drawable;
import com.solrinor.wordsearch.main.GamePreferences;
import com.solrinor.wordsearch.word.WordPosition;

public final class GameAssets 
{
	/**
	 * Set by loadBitmaps; loadTheme reads resources through it, so loadBitmaps has to run before
	 * any direct loadTheme call.
	 */
	private static Context appContext;
	
	/**
	 * One options object is shared by every decode in this class, including later theme swaps, so
	 * the settings made in loadBitmaps apply to all of them.
	 */
	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	/**
	 * Source rectangle reused by drawScaledBitmap instead of allocating one per draw; because all
	 * calls share it, they are expected from a single drawing thread.
	 */
	private static Rect scratchRect = new Rect();

	public static int screenWidth;

	public static int screenHeight;

	public static int screenDensity;

	/**
	 * Ratio of screen width to the 480-unit design width, e.g. 1.5 on a 720-pixel-wide screen;
	 * layout code multiplies design x positions by it.
	 */
	public static float scaleX;

	/**
	 * Ratio of screen height to the 800-unit design height, e.g. 1.6 on a 1280-pixel-tall screen.
	 */
	public static float scaleY;

	/**
	 * Multiplier for decoded bitmap widths; its reference width depends on the density bucket
	 * chosen in updateScreenMetrics.
	 */
	public static float bitmapScaleX;

	public static float bitmapScaleY;

	/**
	 * Multiplier for text-related sizes; it differs from the bitmap scale only on high-density
	 * screens.
	 */
	public static float textScaleX;

	public static float textScaleY;

	/**
	 * Computed as scaleY times 240 divided by the density; a 1280-tall screen at density 160 gives
	 * 1.6 * 240 / 160 = 2.4.
	 */
	public static float densityRatio;
	
	/**
	 * Full-screen rectangle grown by one scaled unit on every side, used as the target for
	 * background images so they reach past the screen edges.
	 */
	public static RectF boardBounds;

	public static Bitmap boardBackground;

	public static Bitmap menuBackground;

	public static Bitmap scoreBackground;

	public static Bitmap homeButton;

	public static Bitmap homeButtonPressed;

	public static Bitmap soundOnButton;

	public static Bitmap soundOffButton;
	
	public static Bitmap newGameButton;

	public static Bitmap newGameButtonPressed;

	public static Bitmap gameOver;

	public static Bitmap loadingScreen;

	public static Bitmap pageIndexMask;
	
	public static Bitmap forwardArrow;
	
	public static Bitmap backArrow;
	
	public static Bitmap hintButton;
	
	public static Bitmap hintButtonPressed;

	public static Bitmap leftToggleOff;

	public static Bitmap leftToggleOn;

	public static Bitmap midToggleOff;

	public static Bitmap midToggleOn;

	public static Bitmap rightToggleOff;

	public static Bitmap rightToggleOn;

	public static Bitmap scoreTitle;

	public static Bitmap scoreRank;

	/**
	 * Three star images at indices 0 to 2, each decoded and recycled separately.
	 */
	public static Bitmap[] particleStars = new Bitmap[3];

	public static Bitmap itemBgFirst;

	public static Bitmap itemBgSecond;

	public static Bitmap itemBgThird;

	public static Bitmap itemBgFourth;

	public static Bitmap itemSelFirst;

	public static Bitmap itemSelSecond;

	public static Bitmap itemSelThird;

	public static Bitmap itemSelFourth;

	public static Bitmap modeIconA;

	public static Bitmap modeIconB;

	public static Bitmap modeIconC;

	public static Bitmap modeIconD;

	public static Bitmap modeIconASelected;

	public static Bitmap modeIconBSelected;

	public static Bitmap modeIconCSelected;

	public static Bitmap modeIconDSelected;

	public static Bitmap billingBuy;

	public static Bitmap billingBuyMask;

	public static Bitmap billingMask;

	public static Bitmap billingBackground;

	public static Bitmap billingAdFree;

	public static Bitmap billingBack;

	public static Bitmap billingBackMask;

	public static Bitmap rateButton;

	public static Bitmap rateButtonMask;

	public static Bitmap classMask;

	public static Bitmap classSelect;

	public static Bitmap classCheck;
	
	/**
	 * Base font size picked from the screen width by updateScreenMetrics; it stays 24 until that
	 * method runs.
	 */
	public static int textSize = 24;
	public static int defaultTextSize = 24;

	/**
	 * Recycles each static bitmap, with the theme backgrounds last. The fields keep their
	 * references instead of being set to null, so loadBitmaps must run again before anything draws
	 * them; calling this twice does nothing more, because recycleBitmap skips bitmaps that are
	 * already recycled.
	 */
	public static void recycleAll() 
	{
		recycleBitmap(pageIndexMask);
		recycleBitmap(homeButton);
		recycleBitmap(homeButtonPressed);
		recycleBitmap(soundOnButton);
		recycleBitmap(soundOffButton);
		recycleBitmap(newGameButton);
		recycleBitmap(newGameButtonPressed);
		recycleBitmap(hintButton);
		recycleBitmap(hintButtonPressed);
		recycleBitmap(forwardArrow);
		recycleBitmap(backArrow);
		recycleBitmap(modeIconA);
		recycleBitmap(modeIconASelected);
		recycleBitmap(modeIconB);
		recycleBitmap(modeIconBSelected);
		recycleBitmap(modeIconC);
		recycleBitmap(modeIconCSelected);
		recycleBitmap(modeIconD);
		recycleBitmap(modeIconDSelected);
		recycleBitmap(itemBgFirst);
		recycleBitmap(itemSelFirst);
		recycleBitmap(itemBgSecond);
		recycleBitmap(itemSelSecond);
		recycleBitmap(itemBgThird);
		recycleBitmap(itemSelThird);
		recycleBitmap(itemBgFourth);
		recycleBitmap(itemSelFourth);
		recycleBitmap(leftToggleOff);
		recycleBitmap(leftToggleOn);
		recycleBitmap(midToggleOff);
		recycleBitmap(midToggleOn);
		recycleBitmap(rightToggleOff);
		recycleBitmap(rightToggleOn);
		recycleBitmap(rateButton);
		recycleBitmap(rateButtonMask);
		recycleBitmap(classMask);
		recycleBitmap(classCheck);
		recycleBitmap(classSelect);
		recycleBitmap(scoreTitle);
		recycleBitmap(scoreRank);
		recycleBitmap(gameOver);
		recycleBitmap(loadingScreen);
		recycleBitmap(particleStars[0]);
		recycleBitmap(particleStars[1]);
		recycleBitmap(particleStars[2]);
		recycleBitmap(billingBackground);
		recycleBitmap(billingAdFree);
		recycleBitmap(billingBack);
		recycleBitmap(billingBackMask);
		recycleBitmap(billingBuy);
		recycleBitmap(billingBuyMask);
		recycleBitmap(billingMask);
		recycleThemeBitmaps();
	}

	/**
	 * Covers only the three theme-dependent backgrounds, so loadTheme can replace them without
	 * touching the other images.
	 */
	private static void recycleThemeBitmaps() 
	{
		recycleBitmap(boardBackground);
		recycleBitmap(menuBackground);
		recycleBitmap(scoreBackground);
	}

	/**
	 * Recycles the current backgrounds before decoding the new ones, so a theme switch does not
	 * hold both sets at once. An index outside 0 to 3 matches no case and leaves the three fields
	 * pointing at the bitmaps just recycled.
	 */
	public static void loadTheme(int themeIndex) 
	{
		recycleThemeBitmaps();
		switch (themeIndex) 
		{
		case 0:
			boardBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.bg_0, decodeOptions);
			menuBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.m_bg_0, decodeOptions);
			scoreBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.s_bg_0, decodeOptions);
			break;
		case 1:
			boardBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.bg_1, decodeOptions);
			menuBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.m_bg_1, decodeOptions);
			scoreBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.s_bg_1, decodeOptions);
			break;
		case 2:
			boardBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.bg_2, decodeOptions);
			menuBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.m_bg_2, decodeOptions);
			scoreBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.s_bg_2, decodeOptions);
			break;
		case 3:
			boardBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.bg_3, decodeOptions);
			menuBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.m_bg_3, decodeOptions);
			scoreBackground = BitmapFactory.decodeResource(appContext.getResources(),
					R$drawable.s_bg_3, decodeOptions);
			break;
		}
	}

	/**
	 * Stores the raw screen values, then derives three scale families: scaleX and scaleY against
	 * the 480 by 800 design size, bitmap scales against a per-density reference size, and text
	 * scales that usually equal the bitmap scales. GamePanel.layout reads these, so this method
	 * runs first. Example at 720 by 1280, medium density: scaleX 1.5, scaleY 1.6, bitmapScaleX
	 * 0.9, bitmapScaleY 1.0, densityRatio 2.4, textSize 32.
	 */
	public static void updateScreenMetrics(int width, int height, int density) 
	{
		screenDensity = density;
		screenWidth = width;
		screenHeight = height;
		
		scaleX = screenWidth/480.0f;
		scaleY = screenHeight/800.0f;
		
		// Low density measures against 240 by 320. Medium, high and extra-high measure against 800
		// by 1280. Any other density value leaves images at their decoded size with a scale of 1.
		switch(density)
		{
		case DisplayMetrics.DENSITY_LOW:
			bitmapScaleX = screenWidth/240f;
			bitmapScaleY = screenHeight/320f;
			textScaleX = bitmapScaleX;
			textScaleY = bitmapScaleY;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			bitmapScaleX = screenWidth/800f;
			bitmapScaleY = screenHeight/1280f;
			textScaleX = bitmapScaleX;
			textScaleY = bitmapScaleY;
			break;
		// High density keeps bitmaps on the 800 by 1280 reference but sizes text from 480 by 800,
		// so a 480 by 800 screen gets a text scale of 1.0 but bitmap scales of 0.6 and 0.625.
		case DisplayMetrics.DENSITY_HIGH:
			bitmapScaleX = screenWidth/800f;
			bitmapScaleY = screenHeight/1280f;
			textScaleX = screenWidth/480f;
			textScaleY = screenHeight/800f;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			bitmapScaleX = screenWidth/800f;
			bitmapScaleY = screenHeight/1280f;
			textScaleX = bitmapScaleX;
			textScaleY = bitmapScaleY;
			break;
		default: 
			bitmapScaleX = 1.0f;
			bitmapScaleY = 1.0f;
			textScaleX = bitmapScaleX;
			textScaleY = bitmapScaleY;
		}
		
		densityRatio = (scaleY * 240)/screenDensity;
		// Each threshold is an inclusive upper bound: width 480 gives 24, widths 481 to 540 give
		// 26, and anything above 800 gives 36.
		if (screenWidth <= 240) {
			textSize = 10;
		} else if (screenWidth <= 320) {
			textSize = 15;
		} else if (screenWidth <= 480) {
			textSize = 24;
		} else if (screenWidth <= 540) {
			textSize = 26;
		} else if (screenWidth <= 800) {
			textSize = 32;
		} else {
			textSize = 36;
		}
		
		boardBounds = new RectF(-1*scaleX, -1*scaleY, screenWidth+1*scaleX, screenHeight + 1*scaleY);
	}

	/**
	 * Decodes each fixed image with the shared options, then loads the saved theme. It has to run
	 * before loadTheme or GamePanel.layout, both of which read the decoded bitmaps.
	 */
	public static void loadBitmaps(Context context) 
	{
		decodeOptions.inPreferredConfig = Config.ARGB_4444;
		appContext = context;
		if(decodeOptions != null)
		{
			decodeOptions.inDither = true;
			// With inScaled off, a decoded bitmap keeps the resource image's pixel size whatever
			// the screen density, which leaves all scaling to bitmapScaleX and bitmapScaleY at
			// draw time.
			decodeOptions.inScaled = false;
			// This replaces the ARGB_4444 value set above, so RGB_565 is the config every decode
			// requests.
			decodeOptions.inPreferredConfig = Config.RGB_565;
		}
		
		// Any exception stops decoding at that point and is only printed; fields not yet reached
		// keep their earlier values (null on a first run), and the theme is not loaded.
		try 
		{
			pageIndexMask = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.pageindex_mask, decodeOptions);
			homeButton = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.home, decodeOptions);
			homeButtonPressed = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.home_2, decodeOptions);
			soundOnButton = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.sound, decodeOptions);
			soundOffButton = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.sound_2, decodeOptions);
			newGameButton = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.newgame, decodeOptions);
			newGameButtonPressed = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.newgame_2, decodeOptions);
			hintButton = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.hint, decodeOptions);
			hintButtonPressed = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.hint_2, decodeOptions);
			forwardArrow = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.forward, decodeOptions);
			backArrow = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.back, decodeOptions);
			modeIconA = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_btn_wood, decodeOptions);
			modeIconASelected = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.m_btn_wood_2,
					decodeOptions);
			modeIconB = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_btn_paper, decodeOptions);
			modeIconBSelected = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.m_btn_paper_2,
					decodeOptions);
			modeIconC = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_btn_jean, decodeOptions);
			modeIconCSelected = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.m_btn_jean_2,
					decodeOptions);
			modeIconD = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_btn_black, decodeOptions);
			modeIconDSelected = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.m_btn_black_2,
					decodeOptions);
			itemBgFirst = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_class_8, decodeOptions);
			itemSelFirst = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_class_8_2, decodeOptions);
			itemBgSecond = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_class_10, decodeOptions);
			itemSelSecond = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_class_10_2, decodeOptions);
			itemBgThird = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_class_12, decodeOptions);
			itemSelThird = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_class_12_2, decodeOptions);
			itemBgFourth = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_class_14, decodeOptions);
			itemSelFourth = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_class_14_2, decodeOptions);
			// The toggle images decode the same resources as the new-game buttons but are separate
			// Bitmap objects, and each one is recycled on its own.
			leftToggleOff = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.newgame, decodeOptions);
			leftToggleOn = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.newgame_2, decodeOptions);
			midToggleOff = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_resume, decodeOptions);
			midToggleOn = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_resume_2, decodeOptions);
			rightToggleOff = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_score, decodeOptions);
			rightToggleOn = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.m_score_2, decodeOptions);
			rateButton = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.rate, decodeOptions);
			rateButtonMask = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.rate_mask, decodeOptions);
			classMask = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.m_class_mask, decodeOptions);
			classCheck = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.m_class_check, decodeOptions);
			classSelect = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.m_class_select,  decodeOptions);
			scoreTitle = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.s_scoretitle, decodeOptions);
			scoreRank = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.s_scorerank, decodeOptions);
			gameOver = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.gameover, decodeOptions);
			loadingScreen = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.loading_screen, decodeOptions);
			particleStars[0] = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.particlestar1, decodeOptions);
			particleStars[1] = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.particlestar2, decodeOptions);
			particleStars[2] = BitmapFactory.decodeResource(
					context.getResources(), R$drawable.particlestar3, decodeOptions);
			billingBackground = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.billing_bg, decodeOptions);
			billingAdFree = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.billing_adfree, decodeOptions);
			billingBack = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.billing_back, decodeOptions);
			billingBackMask = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.billing_back_mask, decodeOptions);
			billingBuy = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.billing_buy, decodeOptions);
			billingBuyMask = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.billing_buy_mask, decodeOptions);
			billingMask = BitmapFactory.decodeResource(context.getResources(),
					R$drawable.billing_mask, decodeOptions);
			// The saved skin index selects the theme; only the values 0 to 3 decode backgrounds.
			loadTheme(new GamePreferences(context).getSkin());
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Skips null and already-recycled bitmaps, so recycling before anything is loaded, or
	 * recycling twice, does nothing extra.
	 */
	private static void recycleBitmap(Bitmap bitmap) 
	{
		if (bitmap != null && !bitmap.isRecycled()) 
		{
			bitmap.recycle();
		}
	}

	/**
	 * The source rectangle spans the whole bitmap, so the image is stretched to fill drawRect even
	 * when their aspect ratios differ; a null bitmap throws at getWidth.
	 */
	public static void drawScaledBitmap(Canvas canvas, Bitmap bitmap,
			RectF drawRect, Paint paint) 
	{
		scratchRect.left = 0;
		scratchRect.top = 0;
		scratchRect.right = scratchRect.left + bitmap.getWidth();
		scratchRect.bottom = scratchRect.top + bitmap.getHeight();
		canvas.drawBitmap(bitmap, scratchRect, drawRect, paint);
	}
	
	/**
	 * A null word draws an empty string; otherwise the word is drawn upper-cased in the default
	 * locale. Where the text sits relative to centerX depends on the paint's text alignment.
	 */
	public static void drawWordText(Canvas canvas, Paint paint, WordPosition word, float centerX, float centerY)
	{
		if(word == null)
		{
			canvas.drawText("", centerX, centerY, paint);
		}
		else
		{
			canvas.drawText(word.getWord().toUpperCase(), centerX, centerY, paint);
		}
	}
}
