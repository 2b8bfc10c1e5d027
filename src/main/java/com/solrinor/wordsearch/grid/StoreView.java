/*
 * Draws a store screen of six items in two rows of three, each with a count badge, a price, a buy
 * button and a mask image, plus a back button, and turns touches into purchase requests. The
 * constructor sets design-size offsets, layout() scales them once and builds every rectangle from
 * bitmap sizes, and draw paints from those rectangles. onTouchDown and onTouchUp share the
 * purchased and backPressed flags between a press and its release.
 */
package com.solrinor.wordsearch.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Toast;

import com.doodlemobile.inapp.billing.InAppProducts;
import com.solrinor.wordsearch.main.WordSearch;
import com.solrinor.wordsearch.main.WordSearchView;

public final class StoreView {

	private WordSearch activity;

	private float offsetX; // 25
	private float offsetY; // 180
	private float columnSpacing; // 150
	private float rowSpacing; // 310
	private float priceOffsetY;
	private float countOffsetY; // 125
	private float buttonOffsetY; // 175
	private float buttonOffsetX;
	private float badgeOffsetY; // -30
	private float badgeOffsetX; // 90

	private float backX; // 393
	private float backY; // 10

	private RectF[] itemRects;
	private float[] priceTextY = new float[6];
	private float[] countTextY = new float[6];

	private RectF backRect = new RectF();
	private RectF[] buyRects;
	private RectF[] badgeRects;

	/**
	 * The arrays line up by index with each other and with InAppProducts.productIds used on
	 * release.
	 */
	private int[] prizeCounts = { 10, 30, 70, 160, 430, 900 };
	private String[] priceLabels = { "$1.99 USD", "$4.99 USD", "$9.99 USD",
			"$19.99 USD", "$49.99 USD", "$99.99 USD" };

	/**
	 * Holds press state rather than ownership: it is set on touch-down over a buy button and
	 * cleared for all six on touch-up; while set, draw shows billingBuyMask.
	 */
	private boolean[] purchased = new boolean[] { false, false, false, false,
			false, false };

	private boolean backPressed;

	public StoreView(Context context) {
		offsetX = 25;
		offsetY = 180;
		columnSpacing = 150;
		rowSpacing = 310;
		priceOffsetY = 172;
		countOffsetY = 125;
		buttonOffsetY = 175;
		buttonOffsetX = 0;
		badgeOffsetY = -30;
		badgeOffsetX = 90;

		backX = 393;
		backY = 10;

		backPressed = false;

		activity = (WordSearch) context;

		itemRects = new RectF[6];
		buyRects = new RectF[6];
		badgeRects = new RectF[6];
	}

	private float circleR = 20;
	/**
	 * Scales the design values in place, so it must run once, after the GameAssets bitmaps and
	 * scale factors exist.
	 */
	public void layout() {
		circleR = circleR*GameAssets.scaleY;
		
		backX = backX * GameAssets.scaleX;
		backY = backY * GameAssets.scaleY;
		backRect.left = backX;
		backRect.top = backY;
		backRect.right = backRect.left
				+ GameAssets.billingBack.getWidth() * GameAssets.bitmapScaleX;
		backRect.bottom = backRect.top
				+ GameAssets.billingBack.getHeight() * GameAssets.bitmapScaleY;

		offsetX = offsetX * GameAssets.scaleX;
		
		offsetY = offsetY * GameAssets.scaleY;
		columnSpacing = columnSpacing * GameAssets.scaleX;
		rowSpacing = rowSpacing * GameAssets.scaleY;
		priceOffsetY = priceOffsetY * GameAssets.scaleY;
		buttonOffsetY = buttonOffsetY * GameAssets.scaleY;
		buttonOffsetX = buttonOffsetX * GameAssets.scaleX;
		badgeOffsetY = badgeOffsetY * GameAssets.scaleY;
		badgeOffsetX = badgeOffsetX * GameAssets.scaleX;

		countOffsetY = countOffsetY * GameAssets.scaleY;

		// Items 0 to 2 form the top row and 3 to 5 sit one rowSpacing lower in columns i - 3. At
		// scale 1, item 4 lands at left 25 + 150 = 175 and top 180 + 310 = 490.
		for (int i = 0; i < 6; i++) {
			itemRects[i] = new RectF();
			if (i < 3) {
				itemRects[i].top = offsetY;
				itemRects[i].left = offsetX + i * columnSpacing;
			} else {
				itemRects[i].top = offsetY + rowSpacing;
				itemRects[i].left = offsetX + (i - 3) * columnSpacing;
			}
			itemRects[i].right = itemRects[i].left
					+ GameAssets.billingAdFree.getWidth() * GameAssets.bitmapScaleX;
			itemRects[i].bottom = itemRects[i].top + GameAssets.billingAdFree.getHeight()
					* GameAssets.bitmapScaleY;
			priceTextY[i] = itemRects[i].top + priceOffsetY;

			countTextY[i] = itemRects[i].top + countOffsetY;

			buyRects[i] = new RectF();
			buyRects[i].left = itemRects[i].left + buttonOffsetX;
			buyRects[i].top = itemRects[i].top + buttonOffsetY;
			buyRects[i].right = buyRects[i].left
					+ (GameAssets.billingBuy.getWidth()) * GameAssets.bitmapScaleX;
			buyRects[i].bottom = buyRects[i].top
					+ (GameAssets.billingBuyMask.getHeight()) * GameAssets.bitmapScaleY;

			badgeRects[i] = new RectF();
			badgeRects[i].left = itemRects[i].left + badgeOffsetX;
			badgeRects[i].top = itemRects[i].top + badgeOffsetY;
			badgeRects[i].right = badgeRects[i].left
					+ GameAssets.billingMask.getWidth() * GameAssets.bitmapScaleX;
			badgeRects[i].bottom = badgeRects[i].top
					+ GameAssets.billingMask.getHeight() * GameAssets.bitmapScaleY;
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		GameAssets.drawScaledBitmap(canvas, GameAssets.billingBackground,
				GameAssets.boardBounds, paint);

		for (int i = 0; i < 6; i++) {
			GameAssets.drawScaledBitmap(canvas, GameAssets.billingAdFree,
					itemRects[i], paint);

			int count = prizeCounts[i];
			float centreX = itemRects[i].left + itemRects[i].width() / 2;
			float centerY = countTextY[i];
			Rect temp = new Rect();
			paint.setTypeface(WordSearchView.mainTypeface);

			paint.setTextSize(GameAssets.textSize * 0.8f);
			paint.getTextBounds("1", 0, 1, temp);

			paint.setStyle(Style.FILL);
			paint.setColor(Color.RED);
			// The count is centred on the red circle: x is shifted left by half its width and the
			// baseline is lowered by half the height of "1".
			canvas.drawCircle(centreX, centerY, circleR, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(String.valueOf(count), centreX
					- (paint.measureText(String.valueOf(count))) / 2, temp.height()/2+
					centerY, paint);

			// The price reuses the paint's white colour and size from the count, centred
			// horizontally with its baseline at priceTextY.
			String price = priceLabels[i];
			centreX = itemRects[i].left + itemRects[i].width() / 2;
			centerY = priceTextY[i];
			canvas.drawText(price, centreX - paint.measureText(price) / 2,
					centerY, paint);

			if (!purchased[i]) {
				GameAssets.drawScaledBitmap(canvas, GameAssets.billingBuy,
						buyRects[i], paint);
			} else {
				GameAssets.drawScaledBitmap(canvas, GameAssets.billingBuyMask,
						buyRects[i], paint);
			}

			GameAssets.drawScaledBitmap(canvas, GameAssets.billingMask,
					badgeRects[i], paint);
		}

		if (!backPressed) {
			GameAssets.drawScaledBitmap(canvas, GameAssets.billingBack, backRect,
					paint);
		} else {
			GameAssets.drawScaledBitmap(canvas, GameAssets.billingBackMask, backRect,
					paint);
		}
	}

	public void onTouchDown(MotionEvent event) {
		for (int i = 0; i < 6; i++) {
			// Each buy rectangle hit is marked, so overlapping rectangles could mark more than
			// one.
			if (buyRects[i].contains(event.getX(), event.getY())) {
				purchased[i] = true;
			}
		}
		if (backRect.contains(event.getX(), event.getY())) {
			backPressed = true;
		}
	}

	/**
	 * A release inside an item's rectangle asks for that product when billing is ready and
	 * otherwise shows a short toast; this test uses the item rectangle, not the buy button.
	 */
	public void onTouchUp(MotionEvent event, WordSearchView gameview) {
		int i;
		for (i = 0; i < 6; i++) {
			purchased[i] = false;
			if (itemRects[i].contains(event.getX(), event.getY())) {
				if (activity.isBillingReady()) {
					
					activity.requestPurchase(InAppProducts.productIds[i]); 
					
				} else {
					Toast.makeText(activity, "Not Supported!", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// The back action needs both the press and the release on the back button; backPressed is
		// then cleared in every case.
		if (backRect.contains(event.getX(), event.getY()) && backPressed) {
			gameview.returnToGame(257);
		}
		backPressed = false;
	}
}
