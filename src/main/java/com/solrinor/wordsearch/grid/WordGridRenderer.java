/*
 * Draws a word-search game screen onto an Android Canvas and turns touches into grid cells, drag
 * selections and word-list page changes. layoutElements scales fixed base coordinates by the
 * GameAssets factors into rectangles for the buttons, letter board, six word-list slots and page
 * indicator. draw reads those rectangles, this object's public animation fields and the state held
 * in WordSearchView and WordList.generator. It paints the board, the paged word list, the
 * counters, the highlights and the completion text. setStartCell, setEndCell and computeEndCell
 * fill startCell, endCell and stepVector, which drawSelection and wordBetween walk cell by cell.
 * The page handlers move pageIndex and rebuild columnOffsetX and boardBgRect through
 * updatePageOffset.
 */
package com.solrinor.wordsearch.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.solrinor.wordsearch.R$color;
import com.solrinor.wordsearch.main.WordSearchView;
import com.solrinor.wordsearch.particles.ParticleSystem;
import com.solrinor.wordsearch.word.PointUtils;
import com.solrinor.wordsearch.word.WordGrid;
import com.solrinor.wordsearch.word.WordList;
import com.solrinor.wordsearch.word.WordPosition;

public final class WordGridRenderer {
	public ParticleSystem fireworks = new ParticleSystem();
	/**
	 * Cell size in pixels. Nothing in this class assigns it, yet toPixel, drawLetters, segmentRect
	 * and the touch-to-cell conversions all multiply or divide by it, so it must be set before
	 * drawing or handling touches.
	 */
	public float cellWidth;
	public float cellHeight; // dimensions of cells in grid
	
	private int columnX1, columnX2, columnX3, columnX4, columnX5, columnX6;
	private int columnBaseX1, columnBaseY1, columnBaseX2, columnBaseY2, columnBaseX3, columnBaseY3, columnBaseX4, columnBaseY4, columnBaseX5, columnBaseY5, columnBaseX6, columnBaseY6;
	private RectF scratchRect = new RectF();
	public RectF boardRect, gridClipRect; // boardRect holds the letters, gridClipRect clips the word list
	private RectF gridBounds;
	public float boardWidth, boardHeight;
	/**
	 * boardBgCurX is the current left edge of the page-indicator mask; onPageScroll and
	 * updatePageOffset move it and copy it into boardBgRect.
	 */
	private float boardColX, boardY, boardBgCurX;
	private float boardBgWidth, boardBgHeight;
	
	/**
	 * Static, and layoutElements multiplies it by scaleY in place, so every call scales it again.
	 * The int compound assignment truncates the result, for example 650 * 1.5 gives 975.
	 */
	public static int maxHeight = 650;
	private float homeWidth, homeHeight;
	public RectF homeRect;
	private float soundWidth, soundHeight;
	public RectF soundRect;
	private float newGameWidth, newGameHeight;
	public RectF newGameRect;
	private float hintWidth, hintHeight;
	public RectF hintRect;
	private float scrollWidth, scrollHeight, scrollX = 55.0f;
	public RectF scrollRect;
	private float pageNumberY = 0;
	public float bottomY = 0;
	public float baseBottomY;
	public RectF pageArea = new RectF();
	private float pageAreaX = 0.0f;
	private float pageAreaY = 80.0f;
	private float pageAreaWidth = 480.0f;
	private float pageAreaHeight = 85.0f;

	private float pageLeftLimit = 0;
	/**
	 * Number of six-word pages in the word list. It bounds the page loops in draw and
	 * drawPageNumbers and the page arrows, and it must match what buildDisplayList fills into
	 * displayWords.
	 */
	public static int pageCount = 0;
	private RectF boardBgRect;
	/**
	 * While isHinting, pageOffsetA shifts the first row of each page (slots 0 and 1), pageOffsetB
	 * the second row (slots 2 and 3) and pageOffsetC the third row (slots 4 and 5), horizontally.
	 */
	public float pageOffsetA = 0, pageOffsetB = 0, pageOffsetC = 0; 
	/**
	 * Static buffer shared by both selection cases in drawSelection. It is emptied before each
	 * use, so it only ever holds the letters of the current frame's selection.
	 */
	private static StringBuilder sharedBuilder = new StringBuilder("");
	public float hintTextSize = 0;
	/**
	 * Alpha for the letters while gameState is 4 or while hinting, and for the highlighted word in
	 * the list.
	 */
	public int hintAlpha = 0;
	public int currentWordAlpha = 0;
	public float completionTextY = 0;
	public WordPosition selectionSpan;
	
	private int pageStartX = 40;

	public static int maxCells = 30;

	/**
	 * Scale factors applied around the board centre while isHinting. At the initial 0.01 the
	 * letters are drawn at one hundredth of their size.
	 */
	public float hintScaleX = 0.01f, hintScaleY = 0.01f;
	public boolean isHinting = false, showCurrentWord = false, isShowingSelection = false;
	private boolean flagA = false;
	private boolean flagB = false;
	/**
	 * Six word slots per page, laid out as two columns by three rows. Even indices use the left
	 * column x and odd indices the right column x. Word k*6+j of page k is drawn at slot j,
	 * shifted by k page widths.
	 */
	private int columnOffsetX[] = new int[6];
	private int columnOffsetY[] = new int[6];
	private int letterHeight = 0;
	
	private float gridOriginX, gridOriginY, gridPadding;
	
	private float currentAngle = 0;
	public int fillColor;
	private float strokeWidth = 2;
	public float animationProgress = 0, selectionShadowRadius = 0;
	public int selectionAlpha = 0;
	public float selectionStrokeWidth = 0;
	
	/**
	 * One fill colour per found word, indexed by each word's position in extraWords when the theme
	 * is paper or black. It holds 30 entries.
	 */
	public static int[] wordColors = new int[30];
	private float pageTextPadInit = 15.0f;
	private float panelTopInit = 172.0f;
	private float panelLeftInit = 96.0f;
	private float panelBottomInit = 200.0f;
	private float boardColXInit = 228.0f;
	private float boardYInit = 170.5f;
	private float pageSpacingInit = 56.0f;
	private float timeRightInit = 384.8f;
	/**
	 * Copies panelTopInit before any scaling; layoutElements then scales the two fields
	 * separately, so they stay equal.
	 */
	private float scoreTopInit = panelTopInit;
	private float timeXInit = 470.0f;
	private float scoreBottomInit = panelBottomInit;
	private float gridOriginBaseXInit = 15.0f;
	private float gridOriginBaseYInit = 242.0f;
	private float gridBaseWidthInit = 450.0f;
	private float gridBaseHeightInit = gridBaseWidthInit;
	private float gridPaddingBaseInit = 6.0f;
	private float gridInsetInit = 5.0f;
	/**
	 * highlightIndex is the word-list index drawn with the hint alpha and size while
	 * isShowingSelection. hintsLeft is the number shown in the red badge on the hint button.
	 */
	public int highlightIndex = 0, hintsLeft = 3;
	/**
	 * Measured pixel width of each letter A–Z, indexed by letter minus 'A'. drawLetters refills it
	 * on every call and uses it to centre letters horizontally in their cells.
	 */
	private int[] letterWidths = new int[26];
	public boolean isSelecting = false, isSelectionDone = false, isDragging = false, isFound = false;
	/**
	 * Unit step between two cells as returned by PointUtils.getDirection. It is null when the two
	 * cells are not on a straight or diagonal line. computeEndCell, wordBetween, drawFoundWords
	 * and drawCurrentWord all overwrite it.
	 */
	private Point stepVector = new Point(0,0);
	public boolean isPageSwiping = false;
	private RectF leftArrowRect = new RectF(), rightArrowRect = new RectF();
	/**
	 * One-based index of the word-list page in view. The valid range is 1 to pageCount.
	 */
	public int pageIndex = 1;

	public Point startCell = new Point(0,0), endCell = new Point(0,0); // cells where the current selection starts and ends
	private Point scanPoint = new Point(0,0); // used to walk from startCell to endCell
	public Point hintStartCell = new Point(0,0), hintEndCell = new Point(0,0); // cells of the highlighted word
	private float homeBaseX = 5.0f;
	private float homeBaseY = 9.0f;
	private float soundBaseX = 395.0f;
	private float soundBaseY = homeBaseY;
	private float newGameBaseX = 50.0f;
	private float newGameBaseY = 700.0f;
	private float hintBaseX = 250.0f;
	private float hintBaseY = newGameBaseY;
	private float titleBaseWidth = 200.0f;
	private float titleBaseY = 60.0f;
	private float titleBoxWidth;
	private float titleY;
	/**
	 * Base positions of the six word slots: x 80 and 280 for the two columns, and y 100, 129 and
	 * 158 for the three rows.
	 */
	private int baseX1 = 80;
	private int baseY1 = 100;
	private int baseX2 = 280;
	private int baseY2 = baseY1;
	private int baseX3 = baseX1;
	private int baseY3 = 129;
	private int baseX4 = baseX2;
	private int baseY4 = baseY3;
	private int baseX5 = baseX3;
	private int baseY5 = 158;
	private int baseX6 = baseX4;
	private int baseY6 = baseY5;

	private Rect bottomBarRect = new Rect();

	/**
	 * Must run before draw or any touch handler, because homeRect, boardRect, boardBgRect and the
	 * other rectangles are only created here. The base position fields and several *Init fields
	 * are multiplied in place, so each further call rescales them.
	 */
	public void layoutElements() {
		// create button rect for home button
		homeBaseX *= GameAssets.scaleX;
		homeBaseY *= GameAssets.scaleY;
		// Button sizes come from the bitmap dimensions times bitmapScaleX/Y, while button
		// positions use scaleX/scaleY.
		homeWidth = GameAssets.homeButton.getWidth()*GameAssets.bitmapScaleX;
		homeHeight = GameAssets.homeButton.getHeight()*GameAssets.bitmapScaleY;
		homeRect = new RectF(homeBaseX, homeBaseY, homeBaseX+homeWidth, homeBaseY+homeHeight);
		// create button rect for sound button
		soundBaseX *= GameAssets.scaleX;
		soundBaseY *= GameAssets.scaleY;
		soundWidth = GameAssets.soundOnButton.getWidth()*GameAssets.bitmapScaleX;
		soundHeight = GameAssets.soundOnButton.getHeight()*GameAssets.bitmapScaleY;
		soundRect = new RectF(soundBaseX, soundBaseY, soundBaseX+soundWidth, soundBaseY+soundHeight);
		// create button rect for new game button
		newGameBaseX *= GameAssets.scaleX;
		newGameBaseY *= GameAssets.scaleY;
		newGameWidth = GameAssets.newGameButton.getWidth()*GameAssets.bitmapScaleX;
		newGameHeight = GameAssets.newGameButton.getHeight()*GameAssets.bitmapScaleY;
		newGameRect = new RectF(newGameBaseX, newGameBaseY, newGameBaseX+newGameWidth, newGameBaseY+newGameHeight);
		// create button rect for hint button
		hintBaseX *= GameAssets.scaleX;
		hintBaseY *= GameAssets.scaleY;
		hintWidth = GameAssets.hintButton.getWidth()*GameAssets.bitmapScaleX;
		hintHeight = GameAssets.hintButton.getHeight()*GameAssets.bitmapScaleY;
		hintRect = new RectF(hintBaseX, hintBaseY, hintBaseX+hintWidth, hintBaseY+hintHeight);
		// gets scaled version of title box
		titleBoxWidth=titleBaseWidth*GameAssets.scaleX;
		titleY = titleBaseY*GameAssets.scaleY;
		// The word-list window, from base (0,80) to (480,165). draw clips the list to it, so only
		// the page slid into this band shows.
		gridClipRect =  new RectF(pageAreaX*GameAssets.scaleX, pageAreaY*GameAssets.scaleY, (pageAreaX + pageAreaWidth)*GameAssets.scaleX, (pageAreaY+pageAreaHeight)*GameAssets.scaleY);
		
		columnBaseX1 = (int)(baseX1*GameAssets.scaleX);
		columnBaseY1 = (int)(baseY1*GameAssets.scaleY);		
		columnX1 = columnBaseX1;	
		// pageStartX is the left column x of the page in view. It starts at page one's position
		// and is moved by updatePageOffset.
		pageStartX = columnX1;
		columnBaseX2 = (int)(baseX2*GameAssets.scaleX);
		columnBaseY2 = (int)(baseY2*GameAssets.scaleY);		
		columnX2 = columnBaseX2;	
		columnBaseX3 = (int)(baseX3*GameAssets.scaleX);
		columnBaseY3 = (int)(baseY3*GameAssets.scaleY);		
		columnX3 = columnX1;	
		columnBaseX4 = (int)(baseX4*GameAssets.scaleX);
		columnBaseY4 = (int)(baseY4*GameAssets.scaleY);		
		columnX4 = columnX2;
		columnBaseX5 = (int)(baseX5*GameAssets.scaleX);
		columnBaseY5 = (int)(baseY5*GameAssets.scaleY);		
		columnX5 = columnX1;
		columnBaseX6 = (int)(baseX6*GameAssets.scaleX);
		columnBaseY6 = (int)(baseY6*GameAssets.scaleY);		
		columnX6 = columnX2;
		//
		columnOffsetX[0] = columnBaseX1;
		columnOffsetX[1] = columnBaseX2;
		columnOffsetX[2] = columnBaseX3;
		columnOffsetX[3] = columnBaseX4;
		columnOffsetX[4] = columnBaseX5;
		columnOffsetX[5] = columnBaseX6;
		columnOffsetY[0] = columnBaseY1;
		columnOffsetY[1] = columnBaseY2;
		columnOffsetY[2] = columnBaseY3;
		columnOffsetY[3] = columnBaseY4;
		columnOffsetY[4] = columnBaseY5;
		columnOffsetY[5] = columnBaseY6;
		
		// pageSpacingInit becomes the pixel gap between page numbers, shared by drawPageNumbers,
		// the indicator mask and the page-dot hit areas.
		pageSpacingInit *= GameAssets.scaleX;
		boardColXInit *= GameAssets.scaleX;
		boardYInit *= GameAssets.scaleY;
		// The indicator starts two spacings left of boardColXInit, for example 228 - 2*56 = 116 at
		// scale 1, until updatePageOffset or centerCurrentPage places it.
		boardColX = boardColXInit + -2*pageSpacingInit;
		boardY = boardYInit;

		boardBgWidth = GameAssets.pageIndexMask.getWidth() *GameAssets.textScaleX;
		boardBgHeight = GameAssets.pageIndexMask.getHeight() *GameAssets.textScaleY;
		boardBgRect =  new RectF (boardColX,boardY,boardColX+boardBgWidth,boardY+boardBgHeight);
		boardBgCurX = boardColX;
		// A fresh layout always shows the first word-list page.
		pageIndex = 1;
		
		
		timeRightInit *= GameAssets.scaleX;
		scoreTopInit *= GameAssets.scaleY;
		timeXInit *= GameAssets.scaleX;
		scoreBottomInit *= GameAssets.scaleY;
		pageTextPadInit *= GameAssets.scaleX;
		panelTopInit *= GameAssets.scaleY;
		panelLeftInit *= GameAssets.scaleX;
		panelBottomInit *= GameAssets.scaleY;
		
		gridOriginX = gridOriginBaseXInit*GameAssets.scaleX;
		gridOriginY = gridOriginBaseYInit*GameAssets.scaleY;	
		boardWidth = gridBaseWidthInit*GameAssets.scaleX;
		boardHeight = gridBaseHeightInit*GameAssets.scaleY;	
		gridPadding = gridPaddingBaseInit*GameAssets.scaleX;
		boardRect =  new RectF(gridOriginX,gridOriginY,gridOriginX+boardWidth,gridOriginY+boardHeight);
		gridBounds = new RectF(gridOriginX - gridInsetInit/GameAssets.scaleX,
				gridOriginY - gridInsetInit/GameAssets.scaleY, gridOriginX+boardWidth + gridInsetInit/GameAssets.scaleX, gridOriginY+boardHeight + gridInsetInit/GameAssets.scaleY);
		// Vertical centre of the page-number band, for example (172 + 200) / 2 = 186 at scale 1.
		pageNumberY = (scoreTopInit + scoreBottomInit)/2;
		bottomY = boardRect.bottom;
		scrollWidth = GameAssets.gameOver.getWidth()*GameAssets.bitmapScaleX;
		scrollHeight = GameAssets.gameOver.getHeight()*GameAssets.bitmapScaleY;	
		// Centres the game-over bitmap horizontally. Its top follows bottomY, which draw copies
		// into scrollRect while settling.
		scrollX = (GameAssets.screenWidth - scrollWidth)/2;
		scrollRect =  new RectF(scrollX,bottomY,scrollX+scrollWidth,bottomY+scrollHeight);
		pageLeftLimit = scrollX-10*GameAssets.scaleX;
		completionTextY = boardRect.bottom;

		maxHeight *= GameAssets.scaleY;
		// The page area spans the panel horizontally and extends 5 scaled pixels above and below
		// it.
		pageArea.left = panelLeftInit;
		pageArea.top = panelTopInit-5*GameAssets.scaleY;
		pageArea.right = timeRightInit;
		pageArea.bottom = panelBottomInit+5*GameAssets.scaleY;
		// page arrow buttons
		leftArrowRect.left = 25*GameAssets.scaleX;
		leftArrowRect.top = 85*GameAssets.scaleY;
		leftArrowRect.right = leftArrowRect.left+GameAssets.backArrow.getWidth()*GameAssets.bitmapScaleX;
		leftArrowRect.bottom = leftArrowRect.top+GameAssets.backArrow.getHeight()*GameAssets.bitmapScaleY;
		rightArrowRect.left = 455*GameAssets.scaleX-GameAssets.backArrow.getWidth()*GameAssets.bitmapScaleX;
		rightArrowRect.top = leftArrowRect.top;
		rightArrowRect.right = 455*GameAssets.scaleX;
		rightArrowRect.bottom = leftArrowRect.bottom;
		// footer rect below the board
		bottomBarRect.left = 0;
		bottomBarRect.top = (int) (boardRect.bottom + GameAssets.scaleY * 10 - 100 * GameAssets.scaleY); 
		bottomBarRect.right = GameAssets.screenWidth;
		bottomBarRect.bottom = (int) (boardRect.bottom + GameAssets.scaleY * 10);
	}

	
	/**
	 * Maps a direction to the rotation drawAngledSegment uses, with y pointing down: SE 45, SW
	 * 135, NW 225 and NE 315 degrees. Straight directions give 0, which callers treat as "draw an
	 * axis-aligned rect". A null direction leaves currentAngle unchanged and returns the previous
	 * value.
	 */
	private float angleFor(Point dir) {
		if (dir != null) {
			if (dir.equals(WordGrid.DIR_NW))
				currentAngle = 225;
			else if (dir.equals(WordGrid.DIR_SW))
				currentAngle = 135;
			else if (dir.equals(WordGrid.DIR_NE))
				currentAngle = 315;
			else if (dir.equals(WordGrid.DIR_SE))
				currentAngle = 45;
			else
				currentAngle = 0;
		}
		return currentAngle;
	}

	/**
	 * Builds the bounds of a straight (horizontal or vertical) highlight. toPixel gives each
	 * cell's bottom-left corner. The rect spans from the lower cell to the higher one plus a cell
	 * and is inset by gridSize scaled pixels across its thickness. Example: 40 px cells at origin
	 * (15,242), start (1,2), end (4,2), inset 0 gives left 55, top 322, right 215, bottom 362.
	 * Equal x with start.y >= end.y, including a single cell, falls to the last branch.
	 */
	private RectF segmentRect(Point start, Point end, float gridSize) {
		RectF rect = null;
		if (start.x < end.x)
			rect = new RectF(toPixel(start).x, toPixel(start).y - cellHeight
					+ GameAssets.scaleY * gridSize, toPixel(end).x + cellWidth,
					toPixel(end).y - GameAssets.scaleY * gridSize);
		else if (start.x > end.x)
			rect = new RectF(toPixel(end).x, toPixel(end).y - cellHeight
					+ GameAssets.scaleY * gridSize, toPixel(start).x + cellWidth,
					toPixel(start).y - GameAssets.scaleY * gridSize);
		else if (start.y < end.y)
			rect = new RectF(toPixel(start).x + ((cellWidth - cellHeight) / 2)
					+ GameAssets.scaleX * gridSize, toPixel(start).y - cellHeight,
					toPixel(end).x + ((cellHeight + cellWidth) / 2) - GameAssets.scaleX
							* gridSize, toPixel(end).y);
		else
			rect = new RectF(toPixel(end).x + ((cellWidth - cellHeight) / 2)
					+ GameAssets.scaleX * gridSize, toPixel(end).y - cellHeight,
					toPixel(start).x + ((cellHeight + cellWidth) / 2) - GameAssets.scaleX
							* gridSize, toPixel(start).y);
		return rect;
	}
	
	/**
	 * Drops whole hours and formats the remaining seconds as mm:ss. For example, 9000 ms gives
	 * "00:09" and 75000 ms gives 75 s, which becomes "01:15".
	 */
	private static String formatTime(int millis) {
		String text = "";
		int total = (millis / 1000) % 3600;
		if (total < 10)
			text = "00:0" + total;
		else if (total < 60)
			text = "00:" + total;
		else if (total < 600)
			text = twoDigits(total / 60) + ":" + twoDigits(total % 60);
		else if (total < 3600)
			text = twoDigits(total / 60) + ":" + twoDigits(total % 60);
		else
			formatTime(total % 3600);
		return text;
	}
	
	/**
	 * Zero-pads values below 10, so 5 becomes "05" and 12 stays "12".
	 */
	private static String twoDigits(int num) {
		return num < 10 ? "0" + num : num + "";
	}
	
	

	/**
	 * Draws a diagonal highlight as a horizontal pill, rotated about the centre of the start cell.
	 * The angle comes from atan(cellHeight/cellWidth), so on non-square cells the pill still
	 * follows the true cell diagonal. Any dir other than 45, 135, 225 or 315 leaves the angle at
	 * 0.
	 */
	private void drawAngledSegment(Canvas canvas, Paint paint, Point start,
			Point end, final int dir, final float gridSize) {
		RectF rect = new RectF();
		double angle = 0;
		
		switch (dir) {
		case 45:
			angle = Math.atan(cellHeight / cellWidth) * 180 / 3.1415;
			break;
		case 135:
			angle = 180 - Math.atan(cellHeight / cellWidth) * 180 / 3.1415;
			break;
		case 225:
			angle = Math.atan(cellHeight / cellWidth) * 180 / 3.1415 + 180;
			break;
		case 315:
			angle = 360 - Math.atan(cellHeight / cellWidth) * 180 / 3.1415;
			break;
		}
		
		PointF startPos = new PointF();
		startPos.x = toPixel(start).x;
		startPos.y = toPixel(start).y;
		PointF endPos = new PointF();
		endPos.x = toPixel(end).x;
		endPos.y = toPixel(end).y;

		double segWidth = 0, segHeight = 0, hypoLength = 0;
		
		segWidth = Math.abs(endPos.x - startPos.x);
		segHeight = Math.abs(endPos.y - startPos.y);
		// Pill length is the start-to-end pixel distance plus one cell width, so both end cells
		// are covered. For example, with 40 px square cells, a three-step diagonal gives about
		// 169.7 + 40 = 209.7 px.
		hypoLength = Math.sqrt(Math.pow(segHeight, 2) + Math.pow(segWidth, 2));
		
		Float hypoLengthFloat = new Double(hypoLength).floatValue();
		// work out rectangle coordinates 
		rect.left = startPos.x;
		rect.top = startPos.y - cellHeight + gridSize * GameAssets.scaleY;
		rect.right = startPos.x + hypoLengthFloat + cellWidth;
		rect.bottom = startPos.y - gridSize * GameAssets.scaleY;
		
		// save/restore keeps the rotation from affecting anything drawn after this segment.
		canvas.save();
		// pivots around the centre of the start cell
		canvas.rotate((float) angle,startPos.x + cellWidth / 2,startPos.y - cellHeight / 2);
		// The corner radius is half the pill's thickness, which gives fully rounded ends.
		canvas.drawRoundRect(rect, (0.5f * cellHeight) - (GameAssets.scaleY * gridSize / 2), (0.5f * cellHeight) - (GameAssets.scaleY * gridSize / 2), paint);
		canvas.restore();
	}

	/**
	 * Picks the straight or rotated drawing from the direction's angle. The shadow layer is
	 * cleared right after use, because paint is shared by the rest of draw and would otherwise
	 * keep casting shadows.
	 */
	private void drawSegment(Canvas canvas, Paint paint, Point start,
			Point end, boolean shadow, float gridSize) {
		Point dir = PointUtils.getDirection(start, end);
		float angle = angleFor(dir);
		if (angle == 0) { // horizontal or vertical
			if (shadow) {
				paint.setShadowLayer(2.0f, 5.0f * GameAssets.scaleX, 5.0f * GameAssets.scaleY, Color.BLACK);
				canvas.drawRoundRect(segmentRect(start, end, gridSize), cellWidth / 2 - GameAssets.scaleY * gridSize, cellHeight / 2 - GameAssets.scaleY * gridSize / 2, paint);
				paint.setShadowLayer(0.0f, 0, 0, 0);
			} else {
				canvas.drawRoundRect(segmentRect(start, end, gridSize), cellWidth / 2 - GameAssets.scaleY * gridSize / 2, cellHeight / 2 - GameAssets.scaleY * gridSize / 2, paint);
			}
		} else {
			if (shadow) {
				paint.setShadowLayer(2.0f, 5.0f * GameAssets.scaleX, 5.0f * GameAssets.scaleY, Color.BLACK);
				drawAngledSegment(canvas, paint, start, end, (int) angle, gridSize);
				paint.setShadowLayer(0.0f, 0, 0, 0);
			} else {
				drawAngledSegment(canvas, paint, start, end, (int) angle, gridSize);
			}
		}
	}
	
	/**
	 * Shows the selected letters in a pill centred horizontally on the screen and vertically on
	 * the page-indicator mask. A white pill, larger by borderWidth, is drawn first, then the
	 * theme-coloured pill and then the text. Horizontal padding is twice the vertical padding.
	 */
	private void drawLabel(Canvas canvas, Paint paint, String word, Context context) {
		final float margin = GameAssets.scaleX * 10;
		final float borderWidth = GameAssets.scaleX * 2;
		Rect bounds = new Rect();
		paint.setTypeface(WordSearchView.mainTypeface);
		float labelX = GameAssets.screenWidth / 2;
		float labelY = boardBgRect.top + boardBgRect.height() / 2;
		paint.setTextSize((int) (GameAssets.textSize * 1.5));
		paint.getTextBounds(word, 0, word.length(), bounds);
		float textWidth = paint.measureText(word);
		int textHeight = bounds.height();
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		RectF rect = new RectF(labelX - (textWidth / 2) - (2 * margin) - borderWidth,
				labelY - (textHeight / 2) - margin - borderWidth,
				labelX + (textWidth / 2) + (2 * margin) + borderWidth,
				labelY + (textHeight / 2) + margin + borderWidth);
		canvas.drawRoundRect(rect, (textHeight / 2) + margin + borderWidth,
				(textHeight / 2) + margin + borderWidth, paint);
		// Theme colours are looked up by adding themeIndex to the first theme's resource id, so
		// each theme's variant must sit at consecutive ids.
		paint.setColor(context.getResources().getColor(
				R$color.color_searchingTxtRect1 + WordSearchView.themeIndex));
		rect = new RectF(labelX - (textWidth / 2) - (2 * margin),
				labelY - (textHeight / 2) - margin,
				labelX + (textWidth / 2) + (2 * margin),
				labelY + (textHeight / 2) + margin);
		canvas.drawRoundRect(rect, (textHeight / 2) + margin,
				(textHeight / 2) + margin, paint);
		
		paint.setStrokeWidth(0);
		paint.setColor(context.getResources().getColor(
				R$color.color_searchingTxt1 + WordSearchView.themeIndex));
		// The baseline is placed half the text bounds height below the centre, so the glyphs sit
		// vertically centred in the pill.
		canvas.drawText(word, labelX - (textWidth / 2), labelY + (textHeight / 2), paint);
	}

	/**
	 * Letter size depends on grid size, from 1.8 times the base text size for 8 cells down to 1.0
	 * for 16. Any other grid size keeps the paint's current size. The chosen size is also stored
	 * in GameAssets.defaultTextSize.
	 */
	private void drawLetters(Canvas canvas, Paint paint, Context context) {
		paint.setTypeface(WordSearchView.mainTypeface);
		
		switch (WordSearchView.gridSize) {
		case 8:paint.setTextSize((int)(GameAssets.textSize*1.8));
		GameAssets.defaultTextSize=(int)(GameAssets.textSize*1.8);
			break;
		case 10:paint.setTextSize((int)(GameAssets.textSize*1.5));
		GameAssets.defaultTextSize=(int)(GameAssets.textSize*1.5);
			break;
		case 12:paint.setTextSize((int)(GameAssets.textSize*1.3));
		GameAssets.defaultTextSize=(int)(GameAssets.textSize*1.3);
			break;
		case 14:paint.setTextSize((int)(GameAssets.textSize*1.1));
		GameAssets.defaultTextSize=(int)(GameAssets.textSize*1.1);
			break;
		case 16:paint.setTextSize((int)(GameAssets.textSize*1.0));
		GameAssets.defaultTextSize=(int)(GameAssets.textSize*1.0);
			break;

		}

		paint.setColor(context.getResources().getColor(
				R$color.color_Letter1 + WordSearchView.themeIndex));
		// In gameState 4 the letters use the hint alpha and the hint text size instead.
		if (WordSearchView.gameState == 4) {
			paint.setAlpha(hintAlpha);
			paint.setTextSize(hintTextSize );
		}
		Rect r = new Rect();
		// The height of "I" is used as the letter height when centring glyphs vertically in cells.
		paint.getTextBounds("I", 0, 1, r);
		letterHeight = r.height();
		letterWidths[0] = (int) paint.measureText("A");
		letterWidths[1] = (int) paint.measureText("B");
		letterWidths[2] = (int) paint.measureText("C");
		letterWidths[3] = (int) paint.measureText("D");
		letterWidths[4] = (int) paint.measureText("E");
		letterWidths[5] = (int) paint.measureText("F");
		letterWidths[6] = (int) paint.measureText("G");
		letterWidths[7] = (int) paint.measureText("H");
		letterWidths[8] = (int) paint.measureText("I");
		letterWidths[9] = (int) paint.measureText("J");
		letterWidths[10] = (int) paint.measureText("K");
		letterWidths[11] = (int) paint.measureText("L");
		letterWidths[12] = (int) paint.measureText("M");
		letterWidths[13] = (int) paint.measureText("N");
		letterWidths[14] = (int) paint.measureText("O");
		letterWidths[15] = (int) paint.measureText("P");
		letterWidths[16] = (int) paint.measureText("Q");
		letterWidths[17] = (int) paint.measureText("R");
		letterWidths[18] = (int) paint.measureText("S");
		letterWidths[19] = (int) paint.measureText("T");
		letterWidths[20] = (int) paint.measureText("U");
		letterWidths[21] = (int) paint.measureText("V");
		letterWidths[22] = (int) paint.measureText("W");
		letterWidths[23] = (int) paint.measureText("X");
		letterWidths[24] = (int) paint.measureText("Y");
		letterWidths[25] = (int) paint.measureText("Z");
		final int gridSize = WordSearchView.gridSize;
		// Letters are stored row-major: i is the row and j the column. Each letter must lie in
		// 'A'–'Z', because its width is looked up at letter minus 'A'.
		if (isHinting) {
			canvas.save();

			// While hinting, the letters are clipped to the board and scaled around its centre by
			// hintScaleX/Y, then restored.
			canvas.clipRect(boardRect);
			paint.setAlpha(hintAlpha);
			canvas.scale(hintScaleX, hintScaleY, (boardRect.left+boardRect.right)/2,(boardRect.top+boardRect.bottom)/2);
			
			for (int i = 0; i < gridSize; i++) {
				for (int j = 0; j < gridSize; j++) {
					// x centres the glyph using its measured width. The baseline sits on the row's
					// bottom edge and is raised by half the spare height. Example: a 40 px cell
					// with a 24 px wide letter gives an 8 px left inset.
					canvas.drawText((WordList.generator.letters[i * gridSize + j]).toString().toUpperCase(), gridOriginX+(cellWidth-letterWidths[WordList.generator.letters[i * gridSize + j]-'A'])/2 + cellWidth * j ,
							gridOriginY-(cellHeight-letterHeight)/2  + cellHeight * (i + 1), paint);
				}
			}
			canvas.restore();
			
		} else {
			for (int i = 0; i < gridSize; i++) {
				for (int j = 0; j < gridSize; j++) {
					canvas.drawText((WordList.generator.letters[i * gridSize + j]).toString().toUpperCase(), gridOriginX+(cellWidth-letterWidths[WordList.generator.letters[i * gridSize + j]-'A'])/2 + cellWidth * j ,
							gridOriginY-(cellHeight-letterHeight)/2 + cellHeight * (i + 1), paint);
				}
			}
		}
	}
	
	

	/**
	 * Layers are painted in order, so later steps cover earlier ones. The letters are drawn early
	 * and again at the very end, so they stay above the highlights, particles and arrows.
	 */
	public void draw(Canvas canvas, Paint paint, Context context) {
		// display board background
		GameAssets.drawScaledBitmap(canvas,GameAssets.boardBackground, GameAssets.boardBounds, paint);

		// draw title
		paint.setTypeface(WordSearchView.accentTypeface);
		paint.setTextSize((float) (GameAssets.textSize*1.3));
		// themeIndex 1 is drawn with dark-on-light colours throughout (the *_paper variants).
		if (WordSearchView.themeIndex==1)paint.setColor(Color.BLACK);
		else
		paint.setColor(context.getResources().getColor(R$color.color_Title));
		String title = GamePanel.currentWord;
		float textHeight2 = titleY;
		float titleWidth = paint.measureText(title);
		canvas.drawText(title, (GameAssets.screenWidth-titleWidth)/2, textHeight2, paint);
		//button draws
		paint.setTypeface(WordSearchView.mainTypeface);
		if (WordSearchView.pressedHome) {
			GameAssets.drawScaledBitmap(canvas, GameAssets.homeButtonPressed, homeRect, null);
		} else {
			GameAssets.drawScaledBitmap(canvas, GameAssets.homeButton, homeRect, null);
		}
		
		if (WordSearchView.soundOn) {
			GameAssets.drawScaledBitmap(canvas, GameAssets.soundOnButton, soundRect, null);
		} else {
			GameAssets.drawScaledBitmap(canvas, GameAssets.soundOffButton, soundRect, null);
		}
		
		if (WordSearchView.pressedNewGame) {
			GameAssets.drawScaledBitmap(canvas, GameAssets.newGameButtonPressed, newGameRect, null);
		} else {
			GameAssets.drawScaledBitmap(canvas, GameAssets.newGameButton, newGameRect, null);
		}
		
		if (WordSearchView.pressedHint) {
			GameAssets.drawScaledBitmap(canvas, GameAssets.hintButtonPressed, hintRect, paint);
		} else {
			GameAssets.drawScaledBitmap(canvas, GameAssets.hintButton, hintRect, paint);
		}
		
		drawLetters( canvas,paint,context);

		
		float textSizeDraw= 0.8f*GameAssets.textSize;
		paint.setTextSize(textSizeDraw);
		if (WordSearchView.themeIndex==1)paint.setColor(context.getResources().getColor(R$color.color_HiddenWord_paper));
		else
		paint.setColor(context.getResources().getColor(R$color.color_HiddenWord));	
		// displayWords must hold at least pageCount*6 entries, because both list loops read index
		// k*6+j.
		WordList.generator.buildDisplayList(WordSearchView.wordCount,pageCount);
		// draw words, using 3 different x offsets while hinting
		canvas.save();
		// Clips the list to the word-list window, 5 px in from each side and from y 0, so off-page
		// words stay hidden.
		canvas.clipRect(gridClipRect.left+5, 0, gridClipRect.right-5,
				gridClipRect.bottom);

		// Page k sits k*480*scaleX to the right. Example at scale 1: page 2's first word is at 80
		// + 480 = 560, off-window, until updatePageOffset moves pageStartX to -400 and brings it
		// to 80.
		if (!isHinting) {
			for (int k = 0; k < pageCount; k++) {
				// draw each word in each page
				for (int j = 0; j < 6; j++) {
					if (isShowingSelection) {
						if ((k * 6) + j == highlightIndex) {
							paint.setAlpha(hintAlpha);
								paint.setTextSize(hintTextSize);
						} else {
							// Words whose index is at least savedHints switch to the found colour.
							// The colour is not reset inside the loop, so every later word keeps
							// it.
							if (j + (k * 6) > WordSearchView.savedHints - 1) {
								if (WordSearchView.themeIndex == 1)
									paint.setColor(context
											.getResources()
											.getColor(
													R$color.color_FoundWord_paper));
								else
									paint.setColor(context
											.getResources()
											.getColor(
													R$color.color_FoundWord));
								
							}
							paint.setTextSize(textSizeDraw);
							paint.setAlpha(255);

						}
					} else {
						paint.setTextSize(textSizeDraw);
						paint.setAlpha(255);
						if (j + (k * 6) > WordSearchView.savedHints - 1) {
							if (WordSearchView.themeIndex == 1)
								paint.setColor(context
										.getResources()
										.getColor(
												R$color.color_FoundWord_paper));
							else
								paint.setColor(context
										.getResources()
										.getColor(
												R$color.color_FoundWord));
						}
					}
					GameAssets.drawWordText(
							canvas,
							paint,
							WordList.generator.displayWords.get(j + (k * 6)),
							(columnOffsetX[j] + (k * 480 * GameAssets.scaleX)),
							columnOffsetY[j]);

				}
			}
		} else {
			// The hint path keeps the current alpha and size and only shifts each row by its own
			// page offset.
			for (int k = 0; k < pageCount; k++) {
				for (int j = 0; j < 6; j++) {
					if (j == 0 || j == 1)
						GameAssets.drawWordText(
								canvas,
								paint,
								WordList.generator.displayWords.get(k * 6 + j),
								(float) (columnOffsetX[j] + (k * 480 * GameAssets.scaleX) + pageOffsetA),
								columnOffsetY[j]);
					if (j == 2 || j == 3)
						GameAssets.drawWordText(
								canvas,
								paint,
								WordList.generator.displayWords.get(k * 6 + j),
								(float) (columnOffsetX[j] + (k * 480 * GameAssets.scaleX) + pageOffsetB),
								columnOffsetY[j]);
					if (j == 4 || j == 5)
						GameAssets.drawWordText(
								canvas,
								paint,
								WordList.generator.displayWords.get(k * 6 + j),
								(float) (columnOffsetX[j] + (k * 480 * GameAssets.scaleX) + pageOffsetC),
								columnOffsetY[j]);
					
				}
			}
		}
		canvas.restore();

		// draw word count and time
		Rect r = new Rect();
		paint.setTypeface(WordSearchView.accentTypeface);
		paint.setTextSize((float) (GameAssets.textSize*0.9));
		paint.getTextBounds("1", 0, 1, r);
		if (WordSearchView.themeIndex == 1)
		paint.setColor(context.getResources().getColor(
				R$color.color_CurWordNum_paper));
		else  paint.setColor(context.getResources().getColor(
				R$color.color_CurWordNum));
		// The count "(wordCount - savedHints)/wordCount" is centred between x 0 and panelLeftInit
		// + pageTextPadInit. It is lowered by half a digit height from the panel's middle.
		canvas.drawText(WordSearchView.wordCount - WordSearchView.savedHints + "/" + WordSearchView.wordCount,
				(panelLeftInit +pageTextPadInit-paint.measureText( WordSearchView.wordCount - WordSearchView.savedHints + "/" + WordSearchView.wordCount))/2, (panelBottomInit + panelTopInit
						+ r.height()) / 2, paint);
		
		if (WordSearchView.themeIndex == 1)
			paint.setColor(context.getResources().getColor(
					R$color.color_Time_paper));
		else
		paint.setColor(context.getResources().getColor(
				R$color.color_Time));
		// The time is centred on the midpoint of timeXInit and timeRightInit, for example (470 +
		// 384.8) / 2 = 427.4 at scale 1.
		canvas.drawText(formatTime(WordSearchView.elapsedTime), (timeXInit + timeRightInit-paint.measureText( formatTime(WordSearchView.elapsedTime)))/2, (r.height() + (scoreBottomInit + scoreTopInit)) / 2, paint);
		
		paint.setTypeface(null);
		//draw draggable page indicator background
					GameAssets.drawScaledBitmap(canvas,GameAssets.pageIndexMask, boardBgRect, null);
					
					drawPageNumbers( canvas,paint,  context);
					//draw hint count graphic
					
					Rect r2 = new Rect();
					paint.setTypeface(WordSearchView.mainTypeface);
					// The badge text shrinks as hintsLeft gains digits. The red circle's radius is
					// half the text width plus 7 scaled pixels, so it grows with the number. At
					// zero a "+" is shown instead.
					if (hintsLeft < 10) 
					paint.setTextSize(GameAssets.textSize*0.8f); 
					else if (hintsLeft < 100) 
					paint.setTextSize(GameAssets.textSize*0.6f); 
					else
					paint.setTextSize(GameAssets.textSize*0.5f); 
					paint.getTextBounds("1", 0, 1, r2);
					float areaRadius =  (paint.measureText(String.valueOf(hintsLeft))/2)+7*GameAssets.scaleX ;
					float xText = hintRect.right -20*GameAssets.scaleX;
					float yText = hintRect.top +30*GameAssets.scaleY;
					paint.setStyle(Style.FILL);
					paint.setColor(Color.RED);
				    canvas.drawCircle(xText, yText,areaRadius , paint);
					paint.setColor(Color.WHITE);
					if (hintsLeft>0)
				    canvas.drawText(String.valueOf(hintsLeft), xText-paint.measureText(String.valueOf(hintsLeft))/2, r2.height()/2+yText, paint);
					else{
						paint.setTextSize(GameAssets.textSize);
						paint.getTextBounds("+", 0, 1, r2);
						paint.measureText(String.valueOf("+"));
					    canvas.drawText("+", xText-paint.measureText("+")/2, r2.height()/2+yText, paint);	
					}
				
				//display selection area
						if (WordSearchView.gameState != 4) {
							drawSelection( canvas, paint, context);
							drawFoundWords(canvas,paint,context);
						}

						if (showCurrentWord)
							drawCurrentWord(canvas, paint, context);
		
						// While settling, the game-over bitmap follows bottomY. Once finished, the
						// elapsed whole seconds are shown below completionTextY.
						if (WordSearchView.settling) {
							scrollRect.top = bottomY;
							scrollRect.bottom = scrollRect.top + scrollHeight;
							GameAssets.drawScaledBitmap(canvas, GameAssets.gameOver, scrollRect, null);
							// show dialog on completion
							if (WordSearchView.finished) {
								paint.setTextSize(GameAssets.textSize);
								if (WordSearchView.themeIndex == 1)
									paint.setColor(context
											.getResources()
											.getColor(
													R$color.color_HiddenWord_paper));
								else
									paint.setColor(context
											.getResources()
											.getColor(
													R$color.color_HiddenWord));

								canvas.drawText("You Have Completed This Grid In", 
										(GameAssets.screenWidth - paint.measureText("You Have Completed This Grid In"))/2, completionTextY, paint);
								
								final float secondsWidth = paint.measureText("Seconds");
								paint.setTextSize((int) (GameAssets.textSize * 1.4));

								// secondsWidth is measured at the normal size before the number is
								// enlarged. The number is placed at (W - e - s) / 2 and " Seconds"
								// at e further right, so the pair is centred as one line.
								final float elapsedWidth = paint.measureText(String.valueOf(WordSearchView.elapsedTime/1000));
								canvas.drawText(
										String.valueOf(WordSearchView.elapsedTime/1000) , (GameAssets.screenWidth -elapsedWidth- secondsWidth)/2,
										completionTextY + (60 * GameAssets.scaleY), paint);
								paint.setTextSize(GameAssets.textSize);
								canvas.drawText(" Seconds", (GameAssets.screenWidth -secondsWidth+ elapsedWidth)/2,
										completionTextY + (60 * GameAssets.scaleY), paint);
							}
						}
						
						// highlighted word outline
						if (isShowingSelection) {
							
							paint.setStyle(Style.STROKE);
							paint.setColor(Color.YELLOW);
							paint.setColor(context.getResources().getColor(R$color.color_shineRect1+WordSearchView.themeIndex));
							paint.setAlpha(selectionAlpha);
				
							paint.setStrokeWidth(selectionStrokeWidth);
							
							final Point start = this.hintStartCell;
							final Point end = hintEndCell;
							final int col = context.getResources().getColor(
									R$color.color_shineRect1 + WordSearchView.themeIndex);

							// Integer division sets the inset: 10 for an 8-cell grid, 8 for 10, 6
							// for 12 and 5 for 14 or 16.
							final float gridSize1 =80/WordSearchView.gridSize;

						    Point dir = PointUtils.getDirection(start, end);
						    float angle=angleFor(dir);
						    if (angle==0){
						    	paint.setShadowLayer(selectionShadowRadius, 0, 0, col);
						    	canvas.drawRoundRect(segmentRect(start, end, gridSize1), cellWidth / 2 - GameAssets.scaleY * gridSize1, cellHeight / 2 - GameAssets.scaleY * gridSize1 / 2, paint);
						    	paint.setShadowLayer(0.0f, 0, 0, 0);
						    	}
						    else{
						    	paint.setShadowLayer(selectionShadowRadius, 0, 0, col);   
								drawAngledSegment(canvas, paint, start, end, (int)angle,gridSize1);
								paint.setShadowLayer(0.0f, 0, 0, 0);
						    	}
						    // Resets alpha and stroke width so the layers drawn after this one are
						    // not faded or outlined.
						    paint.setAlpha(255);
						    paint.setStrokeWidth(0);
			
						}
			

						fireworks.draw(canvas, paint, boardRect);
						
						paint.setAlpha(255);
						GameAssets.drawScaledBitmap(canvas, GameAssets.backArrow, leftArrowRect, paint);
						GameAssets.drawScaledBitmap(canvas, GameAssets.forwardArrow, rightArrowRect, paint);
						drawLetters( canvas,paint,context);
	}
	
	

	/**
	 * Page numbers 1..pageCount are spaced pageSpacingInit apart and centred on the screen.
	 * Example: 3 pages, spacing 56, centre 240 gives centres at 184, 240 and 296.
	 */
	private void drawPageNumbers(Canvas canvas, Paint paint, Context context) {
    	//draw page numbers
    		Rect r = new Rect();
    	paint.setTypeface(WordSearchView.accentTypeface);
    	paint.setTextSize((float)(GameAssets.textSize*0.6));
    	if (WordSearchView.themeIndex==1)
        	paint.setColor(Color.WHITE);
    	else 	paint.setColor(context.getResources().getColor(R$color.color_pageNum));
    	float centerX = GameAssets.screenWidth / 2;
		paint.getTextBounds("1", 0, 1, r);
			for (int h = 0; h < pageCount; h++) {
				canvas.drawText(String.valueOf(h + 1), centerX - ((pageCount - 1) / 2f) * pageSpacingInit + (h * pageSpacingInit) - paint.measureText(String.valueOf(h + 1)) / 2 -  1 * GameAssets.scaleX, pageNumberY + r.height() / 2f,
						paint);
			}
		}
	

	/**
	 * A tap without a drag marks the start cell with its single letter. During a drag,
	 * computeEndCell snaps the end first, then the letters from start to end are collected for the
	 * label. The paper and black themes use a translucent fill in fillColor; other themes use a
	 * shadowed outline.
	 */
	private void drawSelection(Canvas canvas, Paint paint, Context context) {
		// single cell touched, not dragging yet
		if (isSelecting && !isDragging)
		{
			sharedBuilder.delete(0, sharedBuilder.length());
			char thisChar = WordList.generator.letterAt(new Point(
					this.startCell.x, this.startCell.y));
			sharedBuilder.append(thisChar);
			if (WordSearchView.themeIndex == BoardTheme.paper.ordinal()
					|| WordSearchView.themeIndex == BoardTheme.black.ordinal()) {
				paint.setStyle(Style.FILL);
				paint.setColor(fillColor);

				paint.setAlpha(125);

				this.drawSegment(canvas, paint, this.startCell, this.startCell,
						false, 0f);

			} else {
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				paint.setColor(context.getResources().getColor(
						R$color.color_searching));
				context.getResources().getColor(R$color.color_searching);
				this.drawSegment(
						canvas,
						paint,
						this.startCell,
						this.startCell,
						true,
						0f);
			}
			drawLabel(canvas, paint, sharedBuilder.toString().toUpperCase(),context);
		}
		
		// dragging a selection
		if (isDragging
				&& isSelecting)
		{
			computeEndCell();

			sharedBuilder.delete(0, sharedBuilder.length());
			scanPoint.x = startCell.x;
			scanPoint.y = startCell.y;
			if (stepVector != null) {
				// Runs max(|dx|, |dy|) + 1 times, taking one letter per cell: start (2,2) to end
				// (5,5) collects 4 letters. Cells off the grid are skipped. A null stepVector
				// leaves the label empty.
				for (int i = 0; 
						i <= Math.abs(startCell.x - endCell.x) 
								|| i <= Math.abs(startCell.y - endCell.y); i++) {
					if (PointUtils.isInBounds(scanPoint, WordSearchView.gridSize)) {
						final char ch = WordList.generator
								.letterAt(new Point(scanPoint.x,scanPoint.y));
						sharedBuilder.append(ch);
					}
					scanPoint.x = scanPoint.x + stepVector.x;
					scanPoint.y = scanPoint.y + stepVector.y;
				}
			}

			if (WordSearchView.themeIndex == BoardTheme.paper.ordinal()
					|| WordSearchView.themeIndex == BoardTheme.black.ordinal()) {
				paint.setStyle(Style.FILL);
				paint.setColor(fillColor);
				paint.setAlpha(125);
				this.drawSegment(canvas, paint, this.startCell, this.endCell,
						false, 0f);

			} else {
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				paint.setColor(context.getResources().getColor(
						R$color.color_searching));
				context.getResources().getColor(R$color.color_searching);
				this.drawSegment(
						canvas,
						paint,
						this.startCell,
						this.endCell,
						true,
						0);
			}
			drawLabel(canvas, paint, sharedBuilder.toString().toUpperCase(),context);

		}
	}
	
	
	/**
	 * Highlights every entry of extraWords, inset by 80/gridSize. The fill themes colour each word
	 * from wordColors by its position; other themes use one outline colour.
	 */
	private void drawFoundWords(Canvas canvas, Paint paint, Context context) {
		// game show words found
		if (!WordList.generator.extraWords.isEmpty())
		{
			int currentExtraWordIndex = 0;

			if (WordSearchView.themeIndex == BoardTheme.paper.ordinal()
					|| WordSearchView.themeIndex == BoardTheme.black.ordinal()) {
				paint.setStyle(Style.FILL);

				for (WordPosition word : WordList.generator.extraWords) {
					stepVector = PointUtils.getDirection(word.getStart(),
							word.getEnd());
					paint.setColor(wordColors[currentExtraWordIndex]);
					paint.setAlpha(125);
					this.drawSegment(canvas, paint, word.getStart(),
							word.getEnd(), false, 80/WordSearchView.gridSize);
					currentExtraWordIndex++;
				}

			} else {
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(0);

				paint.setColor(context.getResources().getColor(
						R$color.color_Found));
				for (WordPosition word : WordList.generator.extraWords) {
					stepVector = PointUtils.getDirection(word.getStart(),
							word.getEnd());
					this.drawSegment(canvas, paint, word.getStart(),
							word.getEnd(), false, 80/WordSearchView.gridSize);
				}

			}
		}
	}
	
	
	/**
	 * Pulls pageIndex back while the page's first word index 6*(pageIndex-1) is past the end of
	 * placedWords. Each step calls updatePageOffset so the list and indicator follow. Example: 7
	 * words at page 3: 12 >= 7, so it drops to page 2, where 6 < 7 stops the loop. It then
	 * outlines placedWords[6].
	 */
	private void drawCurrentWord(Canvas canvas, Paint paint, Context context) {
		
		// make sure on correct page
		while (6 * (pageIndex - 1) >= WordList.generator.placedWords
				.size() && pageIndex > 1) {
			pageIndex--;
			updatePageOffset();
		}
		
		//draw current word
		if (!WordList.generator.placedWords.isEmpty()) {
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(context
					.getResources()
					.getColor(
							R$color.color_Hint));
			paint.setAlpha((int) currentWordAlpha);

			WordPosition currentWord = WordList.generator.placedWords
					.get(6 * (pageIndex - 1));

			stepVector = PointUtils.getDirection(currentWord.getStart(),
					currentWord.getEnd());

			this.drawSegment(canvas, paint, currentWord.getStart(),
					currentWord.getEnd(), false, 0f);
			paint.setStrokeWidth(0);
			}
		
		
	}


	/**
	 * Returns the bottom-left pixel corner of a cell: x is the column and y the row. Adding 1 to y
	 * gives the bottom edge, which the baselines and highlight rects measure up from.
	 */
	private PointF toPixel(Point board) {
		PointF p = new PointF();
		p.x = board.x * cellWidth + gridOriginX;
		p.y = (board.y + 1) * cellHeight + gridOriginY;
		return p;
	}	
	
	 /**
	  * Uses the same cell walk as drawSelection, but with its own builder and for any two cells.
	  * It returns an empty string when the cells share no straight or diagonal line. It overwrites
	  * the shared stepVector and scanPoint.
	  */
	 public String wordBetween(Point start, Point end)
	   	{
			
	    stepVector = PointUtils.getDirection(start, end);
	   	StringBuilder builder = new StringBuilder();
	   	scanPoint.x = start.x;
	    scanPoint.y = start.y;
	   	if (stepVector != null) {
	   
	   	for (int i=0; i <= Math.abs(start.x - end.x) || i <= Math.abs(start.y - end.y); i++) {
	   	if (PointUtils.isInBounds(scanPoint, WordSearchView.gridSize)) {
	   	final char ch = WordList.generator.letterAt(new Point(scanPoint.x, scanPoint.y));
	   	builder.append(ch);
	   	}
	   		    scanPoint.x += stepVector.x;
			    scanPoint.y += stepVector.y;
	   	}

	   	}
	   	return builder.toString();
		}

	
	
	
	/**
	 * Both arrows are hit-tested. Each changes pageIndex only within 1..pageCount and plays the
	 * tap sound only when the page actually changes.
	 */
	public void onPageArrowTouch(MotionEvent event) {
		//page arrows
		if (leftArrowRect.contains(event.getX(), event.getY())) {
			if (pageIndex > 1) {
				pageIndex--;
				updatePageOffset();
				WordSearchView.playTapSound();
			}
		}
		if (rightArrowRect.contains(event.getX(), event.getY())) {
			if (pageIndex < pageCount) {
				pageIndex++;
				updatePageOffset();
				WordSearchView.playTapSound();
			}
		}
	}
	
	
	/**
	 * xChange is the total drag from the first event. Dragging right on page one or left on the
	 * last page is ignored. Otherwise the word columns follow the finger from pageStartX, which
	 * stays at the page where the drag began.
	 */
	public void onPageScroll(MotionEvent first, MotionEvent last) {
		float xChange = last.getX() - first.getX();		
		//prevent page scroll over bounds
		if ((pageIndex == 1 && xChange > 0)
				|| (pageIndex == pageCount  && xChange < 0)) {
		} else {
			columnOffsetX[0] = pageStartX
					+ (int) xChange;
			columnOffsetX[1] = columnOffsetX[0] + (columnBaseX2 - columnBaseX1);
			columnOffsetX[2] = columnOffsetX[0];
			columnOffsetX[3] = columnOffsetX[1];			
			columnOffsetX[4] = columnOffsetX[0];
			columnOffsetX[5] = columnOffsetX[1];
			
			//offset the page indicator
			if (xChange > 0) {
				if (isPageSwiping) {
					if (Math.abs(xChange) < (pageAreaWidth * GameAssets.scaleX * 2.0f / 3.0f)) {
						boardBgCurX = boardBgCurX + pageSpacingInit;
						pageIndex++;
						isPageSwiping = false;
					} else {
						isPageSwiping = true;
					}
				} else {
					if (Math.abs(xChange) > pageAreaWidth * GameAssets.scaleX * 2.0f / 3.0f) {
						boardBgCurX = boardBgCurX - pageSpacingInit;
						pageIndex--;
						isPageSwiping = true;
					} else {
						isPageSwiping = false;
					}
				}
			} else {
				if (!isPageSwiping) {
					if (Math.abs(xChange) > pageAreaWidth * GameAssets.scaleX * 2.0f / 3.0f) {
						boardBgCurX = boardBgCurX + pageSpacingInit;
						pageIndex++;
						isPageSwiping = true;
					} else {
						isPageSwiping = false;
					}
				} else {
					if (Math.abs(xChange) < pageAreaWidth * GameAssets.scaleX * 2.0f / 3.0f) {
						boardBgCurX = boardBgCurX - pageSpacingInit;
						pageIndex--;
						isPageSwiping = false;
					} else {
						isPageSwiping = true;
					}
				}
			}

			boardBgRect.left = boardBgCurX;
			boardBgRect.top = boardY;
			boardBgRect.right = boardBgCurX+boardBgWidth;
			boardBgRect.bottom = boardY+boardBgHeight;

				
		}
	}
	
	/**
	 * Puts page pageIndex in view: pageStartX is the first column minus (pageIndex-1) page widths,
	 * for example 80 - 960 = -880 for page 3 at scale 1. Once centerCurrentPage has set
	 * boardColXInit, the mask sits over that page's number.
	 */
	public void updatePageOffset() {// based on pageIndex
		//this does the word list offset
		pageStartX = columnBaseX1
				- (int) ((pageIndex - 1) * 480 * GameAssets.scaleX);
		columnOffsetX[0] = pageStartX;
		columnOffsetX[1] = columnOffsetX[0] + (columnBaseX2 - columnBaseX1);
		columnOffsetX[2] = columnOffsetX[0];
		columnOffsetX[3] = columnOffsetX[1];			
		columnOffsetX[4] = columnOffsetX[0];
		columnOffsetX[5] = columnOffsetX[1];	
		boardBgCurX = boardColXInit + (pageIndex-1)*pageSpacingInit;
		boardBgRect.left = boardBgCurX;
		boardBgRect.top = boardY;
		boardBgRect.right = boardBgCurX +boardBgWidth;
		boardBgRect.bottom = boardY +boardBgHeight;
	}
	
	
	/**
	 * Each page has a mask-sized hit area, placed at the same spacing as the numbers. A touch
	 * inside one selects that page.
	 */
	public void onPageDotTouch(MotionEvent event) {
		//page indicator circles
		RectF indicatorRect = new RectF();
		indicatorRect.top = boardY;
		indicatorRect.bottom = boardY + boardBgHeight;
		for (int h = 0; h < pageCount; h++) {
			indicatorRect.left = boardColXInit + (pageSpacingInit) * h;
			indicatorRect.right = boardBgWidth + indicatorRect.left;
			if (indicatorRect.contains(event.getX(), event.getY())) {
				pageIndex = h + 1;
				updatePageOffset();
				WordSearchView.playTapSound();
			}
		}
	}
	
	
	/**
	 * Puts the mask's left edge under page number 1 and stores it in boardColXInit, which
	 * updatePageOffset and onPageDotTouch use as the origin. This depends on pageCount already
	 * being set.
	 */
	public void centerCurrentPage() {
		// centre the page indicators on screen
		boardBgRect.left = (GameAssets.screenWidth/2) - ((pageCount - 1) / 2f) * pageSpacingInit - (boardBgWidth / 2);
		boardBgRect.top = boardY;
		boardBgRect.right = boardBgRect.left + boardBgWidth;
		boardBgRect.bottom = boardY
				+ boardBgHeight;
		boardColXInit = boardBgRect.left;				
	}
	
	
	public void setStartCell(MotionEvent event)
	   	{
	   	// Truncation toward zero maps points up to one cell left of or above the board to 0. No
	   	// clamping is done, so a touch past the grid gives a cell outside it.
	   	startCell.x = (int)((event.getX() - boardRect.left) / cellWidth);
	   	startCell.y = (int)((event.getY() - boardRect.top) / cellHeight);  	
	   	}
	
	/**
	 * When start and end are on no straight or diagonal line, end is snapped within its quadrant.
	 * If the minor offset exceeds half the major one (integer division), the path becomes a
	 * diagonal as long as the major offset. Otherwise it becomes straight along the major axis.
	 * Example: start (2,2), end (7,5): 3 > 2, so end becomes (7,7); end (7,3): 1 <= 2, so end
	 * becomes (7,2).
	 */
	public void computeEndCell()
	   	{
	   	stepVector = PointUtils.getDirection(startCell,endCell);
	
	   	if (stepVector == null) { // not a valid direction, snap to the nearest one

	    final int gridSize = WordSearchView.gridSize;
	    int eX = endCell.x - startCell.x;
	    int eY = endCell.y - startCell.y;
	   
	    //down right
	    if (eX > 0 & eY > 0) {
	    	if(eX>eY){
	    		if (eY>eX/2){
	    			// A diagonal past the last row is shortened to end on row gridSize-1, with x
	    			// moved by the same amount. Example on a 10-cell grid: start (2,6), eX 5
	    			// becomes end (5,9).
	    			if ((startCell.y+eX)>(gridSize-1)){
	    				endCell.y=gridSize-1;
	    				endCell.x=(startCell.x+(gridSize-1)-startCell.y);	
	    			}
	    			else
	    			endCell.y=startCell.y+eX;
	    		}
	    		else
	    			endCell.y=startCell.y;
	    		}
	    	else
	    		if (eX>eY/2){
	    			if ((startCell.x+eY)>(gridSize-1)){
	    				endCell.x=(gridSize-1);
	    				endCell.y=(startCell.y+(gridSize-1)-startCell.x); 	
	    			}
	    			else
	    			endCell.x=startCell.x+eY;	
	    		}
	    		else
	    			endCell.x=startCell.x;
	    }
	    //up right
	    	      	    	
	    if (eX > 0& eY < 0) {
	    	if(eX>Math.abs(eY)){
	    		if (Math.abs(eY)>eX/2){
	    			// Here the diagonal stops at row 0, and x advances by startCell.y steps.
	    			if ((startCell.y-eX)<(0)){
	    				endCell.y=0;
	    				endCell.x=(startCell.x+startCell.y); 	
	    			}
	    			else
	    			endCell.y=startCell.y-eX;
	    		}
	    		else
	    			endCell.y=startCell.y;
	    		}
	    	else
	    		if (eX>Math.abs(eY)/2){
	    			if ((startCell.x+Math.abs(eY))>(gridSize-1)){
	    				endCell.x=(gridSize-1);
	    				endCell.y=(startCell.y-((gridSize -1)-startCell.x)); 	
	    			}
	    			else
	    			endCell.x=startCell.x+Math.abs(eY);
	    		}
	    			
	    		else
	    			endCell.x=startCell.x;
	    }
	    //up left
	    
	    if (eX < 0& eY < 0) {
	    	if(Math.abs(eX)>Math.abs(eY)){
	    		if (Math.abs(eY)>Math.abs(eX)/2){
	    			// eX is negative, so startCell.y + eX moves up by |eX| rows. Past row 0, the
	    			// end is clamped to row 0.
	    			if ((startCell.y+eX)<(0)){
	    				endCell.y=0;
	    				endCell.x=(startCell.x-startCell.y); 	
	    			}
	    			else
	    			endCell.y=startCell.y+eX;
	    		}
	    		else
	    			endCell.y=startCell.y;
	    		}
	    	else
	    		if (Math.abs(eX)>Math.abs(eY)/2){
	    			if ((startCell.x+eY)<(0)){
	    				endCell.x=0;
	    				endCell.y=(startCell.y-startCell.x); 	
	    			}
	    			else
	    			endCell.x=startCell.x+eY;
	    		}
	    		else
	    			endCell.x=startCell.x;
	    }
	    
	    
	    //down left
	    if (eX < 0& eY > 0) {
	    	if(Math.abs(eX)>eY){
	    		if (eY>Math.abs(eX)/2){
	    			// Clamps the down-left diagonal at the last row, moving x left by the number
	    			// of rows actually used.
	    			if ((startCell.y+Math.abs(eX))>(gridSize-1)){
	    				endCell.y=(gridSize-1);
	    				endCell.x=(startCell.x-(((gridSize-1)-startCell.y))); 	
	    			}
	    			else
	    			endCell.y=startCell.y+Math.abs(eX);
	    		}
	    		else
	    			endCell.y=startCell.y;
	    		}
	    	else
	    		if (Math.abs(eX)>Math.abs(eY)/2){
	    			if ((startCell.x-eY)<(0)){
	    				endCell.x=0;
	    				endCell.y=(startCell.y+startCell.x); 	
	    			}
	    			else
	    			endCell.x=startCell.x-eY;
	    		}
	    		else
	    			endCell.x=startCell.x;
	    }
		
	    // stepVector is recomputed from the snapped end, which drawSelection walks next.
	    stepVector = PointUtils.getDirection(startCell,endCell);
	   	}
	}
	 
	 public void setEndCell(MotionEvent event)
	   	{
	   	// Uses the same pixel-to-cell mapping as setStartCell. The raw cell may be off any valid
	   	// line until computeEndCell snaps it.
	   	endCell.x = (int)((event.getX() - boardRect.left) / cellWidth);
	   	endCell.y = (int)((event.getY() - boardRect.top) / cellHeight);
	   	}
	 

}
