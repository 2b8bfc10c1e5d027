/*
 * Shows a best-times table for four grid sizes (8, 10, 12, 14) as pages laid side by side, one
 * screen width apart, and stores a finished game's time in SQLite. layout() must run once, after
 * the GameAssets scale factors and bitmaps are set, because it scales design coordinates in place.
 * scrollToCurrent and updateColumns then slide the pages by moving firstColumnX. loadAllRecords
 * fills four lists with the ten fastest rows per size for drawRecords. saveCurrentScore keeps at
 * most ten rows per size by inserting a new time, or by replacing the tenth when the new time is
 * faster.
 */
package com.solrinor.wordsearch.grid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solrinor.wordsearch.R$color;
import com.solrinor.wordsearch.main.WordSearchView;
import com.solrinor.wordsearch.word.WordRecord;

import java.sql.Date;
import java.util.LinkedList;
import java.util.List;

public final class ScoreView {

	/**
	 * These indices match the values of sizeIndex: 0 to 3 stand for 8, 10, 12 and 14 cells.
	 */
	private int SIZE_8_INDEX = 0;

	private int SIZE_10_INDEX = 1;

	private int SIZE_12_INDEX = 2;

	private int SIZE_14_INDEX = 3;

	/**
	 * Picks the page that scrollToCurrent brings on screen and the label that drawSizeLabel shows;
	 * previousSize and nextSize keep it between 0 and itemCount - 1.
	 */
	public int sizeIndex = 0;

	public boolean showPrevious = false;

	private float left = 27;

	private float top = 80;

	private float headerWidth;

	private float headerHeight;

	public RectF titleRect;

	public RectF easyRect;

	public RectF hardRect;

	public RectF firstColumnRect;

	public RectF secondColumnRect;

	public RectF thirdColumnRect;

	public RectF fourthColumnRect;

	/**
	 * Box of the size label, in design units until layout() scales it; drawSizeLabel centres the
	 * text between these edges.
	 */
	private float sizeBoxX = 230;

	private float sizeBoxY = 99;

	private float sizeBoxRight = 400;

	private float sizeBoxBottom = 159;

	/**
	 * Design box for easyRect; the right-hand box below becomes hardRect.
	 */
	private float leftBoxX = 187;

	private float leftBoxY = 99;

	private float leftBoxRight = 227;

	private float leftBoxBottom = 159;

	public float firstColumnX;

	public float columnX;

	private float[] columnXs = new float[4];

	/**
	 * Top of the four page rectangles; the table header text is placed from listHeaderY and
	 * listRowsTop instead.
	 */
	private float columnY = 190;

	private float cellWidth;

	private float cellHeight;

	private float listHeaderY = 210;

	private float listRowsTop = 269;

	private float listTop = 269;

	private float rightBoxX = 404;

	private float rightBoxY = 99;

	private float rightBoxRight = 440;

	private float rightBoxBottom = 159;

	public ScoreView() {
	}

	public void layout() {
		// Every value is multiplied in place, so a second call would scale it again.
		left *= GameAssets.scaleX;
		top *= GameAssets.scaleY;

		headerWidth = GameAssets.scoreTitle.getWidth() * GameAssets.scaleX;
		headerHeight = GameAssets.scoreTitle.getHeight() * GameAssets.scaleY;

		titleRect = new RectF(left, top, left + headerWidth, top + headerHeight);

		sizeBoxX *= GameAssets.scaleX;
		sizeBoxY *= GameAssets.scaleY;
		sizeBoxRight *= GameAssets.scaleX;
		sizeBoxBottom *= GameAssets.scaleY;

		leftBoxX *= GameAssets.scaleX;
		leftBoxY *= GameAssets.scaleY;
		leftBoxRight *= GameAssets.scaleX;
		leftBoxBottom *= GameAssets.scaleY;

		easyRect = new RectF(leftBoxX, leftBoxY, leftBoxRight, leftBoxBottom);

		rightBoxX *= GameAssets.scaleX;
		rightBoxY *= GameAssets.scaleY;
		rightBoxRight *= GameAssets.scaleX;
		rightBoxBottom *= GameAssets.scaleY;

		hardRect = new RectF(rightBoxX, rightBoxY, rightBoxRight, rightBoxBottom);

		// Each size's page starts one screen width further right; with left 27 and screenWidth 480
		// the pages begin at 27, 507, 987 and 1467.
		columnXs[0] = left;
		columnXs[1] = left + GameAssets.screenWidth;
		columnXs[2] = left + GameAssets.screenWidth * 2;
		columnXs[3] = left + GameAssets.screenWidth * 3;

		firstColumnX = columnXs[0];
		columnX = firstColumnX;

		columnY *= GameAssets.scaleY;

		cellWidth = GameAssets.scoreRank.getWidth() * GameAssets.scaleX;
		cellHeight = GameAssets.scoreRank.getHeight() * GameAssets.scaleY;

		firstColumnRect = new RectF(columnXs[0], columnY, columnXs[0] + cellWidth,
				columnY + cellHeight);
		secondColumnRect = new RectF(columnXs[1], columnY, columnXs[1] + cellWidth,
				columnY + cellHeight);
		thirdColumnRect = new RectF(columnXs[2], columnY, columnXs[2] + cellWidth,
				columnY + cellHeight);

		fourthColumnRect = new RectF(columnXs[3], columnY, columnXs[3] + cellWidth,
				columnY + cellHeight);

		listHeaderY *= GameAssets.scaleY;
		listRowsTop *= GameAssets.scaleY;
		// textLeft and textPadding are declared further down, but field initialisers run before
		// any method, so here they still hold 47 and 17.
		textLeft *= GameAssets.scaleX;
		textPadding *= GameAssets.scaleX;

		// Five x edges bound the TOP, CLASS, TIME and DATE columns of page 0: the column widths
		// are 60, 100 and 100, and the last edge is 397 from the first. At scaleX 1 and edge p
		// they are p, p+60, p+160, p+260 and p+397.
		columnEdges[0] = columnXs[0] + textPadding;
		columnEdges[1] = columnEdges[0] + 60 * GameAssets.scaleX;
		columnEdges[2] = columnEdges[1] + 100 * GameAssets.scaleX;
		columnEdges[3] = columnEdges[2] + 100 * GameAssets.scaleX;

		columnEdges[4] = columnEdges[0] + 397 * GameAssets.scaleX;

		columnX0 = columnEdges[0];

		listTop *= GameAssets.scaleY;
		listBottom *= GameAssets.scaleY;
		// The list height is split into ten rows to match the query limit of 10; at scaleY 1 each
		// row is (646 - 269) / 10 = 37.7.
		rowSpacing = (listBottom - listTop) / 10;
	}

	public void drawHeader(Canvas canvas, Paint paint, Context context) {
		int i;
		Rect temp = new Rect();

		paint.setColor(context.getResources().getColor(R$color.color_scoreRankTitle));
		paint.setTextSize(GameAssets.textSize);
		// The height of "N" gives a capital-letter height for centring text vertically.
		paint.getTextBounds("N", 0, 1, temp);

		// One header row is drawn per page up to GamePanel.itemCount, each shifted by i screen
		// widths. Each word sits centred between its two column edges, at (a + b - textWidth) / 2.
		// The baseline (listHeaderY + listRowsTop + h) / 2 is the band's midpoint plus half the
		// capital height, which centres the letters.
		for (i = 0; i < GamePanel.itemCount; i++) {
			canvas.drawText("TOP", (columnEdges[0] + columnEdges[1] - paint
					.measureText("TOP"))
					/ 2 + i * GameAssets.screenWidth, (listHeaderY + listRowsTop + temp
					.height()) / 2, paint);
			canvas.drawText("CLASS", (columnEdges[1] + columnEdges[2] - paint
					.measureText("CLASS"))
					/ 2 + i * GameAssets.screenWidth, (listHeaderY + listRowsTop + temp
					.height()) / 2, paint);
			canvas.drawText("TIME", (columnEdges[2] + columnEdges[3] - paint
					.measureText("TIME"))
					/ 2 + i * GameAssets.screenWidth, (listHeaderY + listRowsTop + temp
					.height()) / 2, paint);
			canvas.drawText("DATE", (columnEdges[3] + columnEdges[4] - paint
					.measureText("DATE"))
					/ 2 + i * GameAssets.screenWidth, (listHeaderY + listRowsTop + temp
					.height()) / 2, paint);

		}

	}

	/**
	 * A single WordRecord is reused and overwritten by every saveCurrentScore.
	 */
	private WordRecord currentRecord = new WordRecord();

	/**
	 * Raw lists of WordRecord, one per grid size, each filled fastest first by loadAllRecords.
	 */
	private List records8 = new LinkedList();

	private List records10 = new LinkedList();

	private List records12 = new LinkedList();

	private List records14 = new LinkedList();

	/**
	 * Scratch list of the current size's top ten, used only to decide whether a new time enters
	 * the table.
	 */
	private List topRecords = new LinkedList();

	private boolean backPressed;

	private float textLeft = 47;

	private float textPadding = 17;

	private float[] columnEdges = new float[5];

	private float columnX0;

	private float listBottom = 646;

	private float rowSpacing;

	/**
	 * Rebuilds the four page rectangles from firstColumnX and moves columnEdges with page 0, so
	 * text drawn through drawCell follows the pages as they slide.
	 */
	public void updateColumns() {
		firstColumnRect.left = firstColumnX;
		firstColumnRect.top = columnY;
		firstColumnRect.right = firstColumnRect.left + cellWidth;
		firstColumnRect.bottom = columnY + cellHeight;
		secondColumnRect.left = firstColumnX + GameAssets.screenWidth;
		secondColumnRect.top = columnY;
		secondColumnRect.right = secondColumnRect.left + cellWidth;
		secondColumnRect.bottom = columnY + cellHeight;
		thirdColumnRect.left = firstColumnX + GameAssets.screenWidth * 2;
		thirdColumnRect.top = columnY;
		thirdColumnRect.right = thirdColumnRect.left + cellWidth;
		thirdColumnRect.bottom = columnY + cellHeight;
		fourthColumnRect.left = firstColumnX + GameAssets.screenWidth * 3;
		fourthColumnRect.top = columnY;
		fourthColumnRect.right = fourthColumnRect.left + cellWidth;
		fourthColumnRect.bottom = columnY + cellHeight;

		columnEdges[0] = firstColumnRect.left + textPadding;
		columnEdges[1] = columnEdges[0] + 60 * GameAssets.scaleX;
		columnEdges[2] = columnEdges[1] + 100 * GameAssets.scaleX;
		columnEdges[3] = columnEdges[2] + 100 * GameAssets.scaleX;
		columnEdges[4] = columnEdges[0] + 397 * GameAssets.scaleX;

	}

	public void drawSizeLabel(Canvas canvas, Paint paint, Context context) {
		float centreX;
		float centerY;
		Rect temp = new Rect();

		paint.setColor(context.getResources().getColor(R$color.color_scoreModeText));
		paint.setTextSize((int) (GameAssets.textSize * 1.5));
		paint.getTextBounds("1", 0, 1, temp);

		// This is the sum of top and bottom, not the centre; the halving happens in the drawText
		// call below.
		centerY = sizeBoxY + sizeBoxBottom;
		String label = "";

		// Any index outside 0 to 3 leaves the label empty, and then nothing shows.
		switch (sizeIndex) {
		case 0:
			label = "8*8";
			break;
		case 1:
			label = "10*10";
			break;
		case 2:
			label = "12*12";
			break;
		case 3:
			label = "14*14";
			break;

		default:
			break;
		}

		centreX = (sizeBoxX + sizeBoxRight - paint.measureText(label)) / 2;
		canvas.drawText(label, centreX, (temp.height() + centerY) / 2, paint);
	}

	/**
	 * Shifts page 0 left so the selected page lands at left. With sizeIndex 2, left 27 and
	 * screenWidth 480, firstColumnX becomes -933 and page 2 starts at -933 + 960 = 27.
	 */
	public void scrollToCurrent() {
		columnX = left - sizeIndex * GameAssets.screenWidth;
		firstColumnX = columnX;
		updateColumns();
	}

	public void drawRecords(Canvas canvas, Paint paint, Context context) {
		int i;

		paint.setTypeface(null);
		Rect temp = new Rect();

		paint.setColor(context.getResources().getColor(R$color.color_scoreRankContent));

		// Rows use 0.8 of the base text size, except on screens narrower than 320 px, where the
		// full size is kept.
		paint.setTextSize((int) (GameAssets.textSize * 0.8));
		if (GameAssets.screenWidth < 320) {
			paint.setTextSize(GameAssets.textSize);
		}

		paint.getTextBounds("N", 0, 1, temp);
		// Row i sits at listTop + i * rowSpacing and shows rank i + 1, the record's text, its
		// length with "s" and its category. The last argument picks the page (0 here, for size 8).
		for (i = 0; i < records8.size(); i++) {
			drawCell(canvas, paint, columnEdges[0], columnEdges[1], listTop + i
					* rowSpacing, temp.height(), String.valueOf(i + 1), 0);
			drawCell(canvas, paint, columnEdges[1], columnEdges[2], listTop + i
					* rowSpacing, temp.height(), ((WordRecord) records8.get(i)).text, 0);
			drawCell(canvas, paint, columnEdges[2], columnEdges[3], listTop + i
					* rowSpacing, temp.height(), String
					.valueOf(((WordRecord) records8.get(i)).length + "s"), 0);
			drawCell(canvas, paint, columnEdges[3], columnEdges[4], listTop + i
					* rowSpacing, temp.height(), String
					.valueOf(((WordRecord) records8.get(i)).category), 0);
		}

		for (i = 0; i < records10.size(); i++) {
			drawCell(canvas, paint, columnEdges[0], columnEdges[1], listTop + i
					* rowSpacing, temp.height(), String.valueOf(i + 1), 1);
			drawCell(canvas, paint, columnEdges[1], columnEdges[2], listTop + i
					* rowSpacing, temp.height(), ((WordRecord) records10.get(i)).text, 1);
			drawCell(canvas, paint, columnEdges[2], columnEdges[3], listTop + i
					* rowSpacing, temp.height(), String
					.valueOf(((WordRecord) records10.get(i)).length + "s"), 1);
			drawCell(canvas, paint, columnEdges[3], columnEdges[4], listTop + i
					* rowSpacing, temp.height(), String
					.valueOf(((WordRecord) records10.get(i)).category), 1);
		}

		// With itemCount 3 only the 12 page is added to the 8 and 10 pages; with 4 the 14 page is
		// added too. With any other count neither is drawn.
		if (GamePanel.itemCount == 3) {
			for (i = 0; i < records12.size(); i++) {
				drawCell(canvas, paint, columnEdges[0], columnEdges[1], listTop + i
						* rowSpacing, temp.height(), String.valueOf(i + 1), 2);
				drawCell(canvas, paint, columnEdges[1], columnEdges[2], listTop + i
						* rowSpacing, temp.height(), ((WordRecord) records12.get(i)).text,
						2);
				drawCell(canvas, paint, columnEdges[2], columnEdges[3], listTop + i
						* rowSpacing, temp.height(), String
						.valueOf(((WordRecord) records12.get(i)).length + "s"), 2);
				drawCell(canvas, paint, columnEdges[3], columnEdges[4], listTop + i
						* rowSpacing, temp.height(), String
						.valueOf(((WordRecord) records12.get(i)).category), 2);
			}
		}

		if (GamePanel.itemCount == 4) {
			for (i = 0; i < records12.size(); i++) {
				drawCell(canvas, paint, columnEdges[0], columnEdges[1], listTop + i
						* rowSpacing, temp.height(), String.valueOf(i + 1), 2);
				drawCell(canvas, paint, columnEdges[1], columnEdges[2], listTop + i
						* rowSpacing, temp.height(), ((WordRecord) records12.get(i)).text,
						2);
				drawCell(canvas, paint, columnEdges[2], columnEdges[3], listTop + i
						* rowSpacing, temp.height(), String
						.valueOf(((WordRecord) records12.get(i)).length + "s"), 2);
				drawCell(canvas, paint, columnEdges[3], columnEdges[4], listTop + i
						* rowSpacing, temp.height(), String
						.valueOf(((WordRecord) records12.get(i)).category), 2);
			}

			for (i = 0; i < records14.size(); i++) {
				drawCell(canvas, paint, columnEdges[0], columnEdges[1], listTop + i
						* rowSpacing, temp.height(), String.valueOf(i + 1), 3);
				drawCell(canvas, paint, columnEdges[1], columnEdges[2], listTop + i
						* rowSpacing, temp.height(), ((WordRecord) records14.get(i)).text,
						3);
				drawCell(canvas, paint, columnEdges[2], columnEdges[3], listTop + i
						* rowSpacing, temp.height(), String
						.valueOf(((WordRecord) records14.get(i)).length + "s"), 3);
				drawCell(canvas, paint, columnEdges[3], columnEdges[4], listTop + i
						* rowSpacing, temp.height(), String
						.valueOf(((WordRecord) records14.get(i)).category), 3);
			}
		}

	}

	/**
	 * topX and bottomX are the left and right column edges. The text is centred between them and
	 * placed vertically in a row of height rowSpacing, with baseline top + (rowSpacing + h) / 2.
	 * For example, top 269, rowSpacing 37.7 and h 10 give a baseline of 292.85. It is then shifted
	 * right by column screen widths onto its page.
	 */
	private void drawCell(Canvas canvas, Paint paint, float topX, float bottomX,
			float top, int height, String text, int column) {
		float centreX = (topX + bottomX - paint.measureText(text)) / 2;
		float centerY = (rowSpacing + height) / 2 + top;
		canvas.drawText(text, centreX + GameAssets.screenWidth * column, centerY
				, paint);
	}

	/**
	 * At index 0 neither the index nor the flags change. The pages only move when scrollToCurrent
	 * is called afterwards.
	 */
	public void previousSize() {
		if (sizeIndex > 0) {
			sizeIndex--;
			prevEnabled = true;
			nextEnabled = false;
		}
	}

	public void nextSize() {
		// The upper bound follows GamePanel.itemCount, so with 3 items sizeIndex stops at 2 and
		// the 14 page cannot be chosen.
		if (sizeIndex < GamePanel.itemCount -1) {
			sizeIndex++;
			nextEnabled = true;
			prevEnabled = false;
		}
	}

	/**
	 * The lists are cleared first, so repeated loads do not duplicate rows. If a query throws, the
	 * stack trace is printed and later sizes stay empty; the database is closed in finally either
	 * way.
	 */
	public void loadAllRecords() {
		records8.clear();
		records10.clear();
		records12.clear();
		records14.clear();
		SQLiteDatabase db = null;
		try {
			db = WordSearchView.scoreDb
					.getReadableDatabase();

			loadRecords(db, 8, "score_TABLE", "score_GameMode = " + 8,
					"score_TimeCost asc", "10", records8);
			loadRecords(db, 10, "score_TABLE", "score_GameMode = " + 10,
					"score_TimeCost asc", "10", records10);
			loadRecords(db, 12, "score_TABLE", "score_GameMode = " + 12,
					"score_TimeCost asc", "10", records12);
			loadRecords(db, 14, "score_TABLE", "score_GameMode = " + 14,
					"score_TimeCost asc", "10", records14);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * It runs a non-distinct query for all columns with no selection arguments, grouping or
	 * having, and appends one WordRecord per row. The index argument is passed into every record
	 * built.
	 */
	private static void loadRecords(SQLiteDatabase db, int index, String table,
			String whereClause, String orderBy, String limit, List records) {
		Cursor c = db.query(false, table, null, whereClause, null, null,
				null, orderBy, limit);
		if (!c.equals(null)) {
			int id = c.getColumnIndex("id");
			int name = c.getColumnIndex("score_Class");
			int duration = c.getColumnIndex("score_TimeCost");
			int date = c.getColumnIndex("score_Date");

			// On an empty cursor moveToFirst fails and isAfterLast is true, so no records are
			// added.
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				records.add(new WordRecord(c.getInt(id), 
						c.getString(name), c.getInt(duration), c
								.getString(date), index));
			}
		}
		if (c != null)
			c.close();
	}

	/**
	 * Builds the finished game into currentRecord. The category is the java.sql.Date string
	 * (yyyy-mm-dd), and the length is whole seconds, truncated (65999 ms becomes 65). This size's
	 * top ten is then reloaded to decide whether the time is stored.
	 */
	public void saveCurrentScore() {
		currentRecord.text = GamePanel.currentWord;
		currentRecord.category = (new Date(System.currentTimeMillis())).toString();
		currentRecord.length = WordSearchView.elapsedTime / 1000;
		currentRecord.count = WordSearchView.gridSize;
		int index = WordSearchView.gridSize;

		topRecords.clear();
		SQLiteDatabase db = null;
		try {
			db = WordSearchView.scoreDb
					.getReadableDatabase();
			loadRecords(db, index, "score_TABLE", "score_GameMode = " + index,
					"score_TimeCost asc", "10", topRecords);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}

		// With fewer than ten rows stored, the time is always inserted; the 0 passed is ignored
		// because nothing is deleted.
		if (topRecords.size() < 10) {
			saveRecord(0, false);
		} else {
			// The tenth entry is the slowest, because the query sorts times ascending. Only a
			// strictly faster time replaces it, so a tie stays out: with a slowest time of 95 s,
			// 90 s enters but 95 s does not.
			if (currentRecord.length < ((WordRecord) topRecords.get(9)).length)
				saveRecord(((WordRecord) topRecords.get(9)).index, true);
		}
	}

	private void saveRecord(int index, boolean isReplace) {
		SQLiteDatabase db = null;
		try {
			db = WordSearchView.scoreDb
					.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("score_Class", currentRecord.text);
			values.put("score_TimeCost", Integer.valueOf(currentRecord.length));
			values.put("score_Date", currentRecord.category);
			values.put("score_GameMode", Integer.valueOf(currentRecord.count));
			// Deleting the tenth row before the insert keeps this size at ten rows.
			if (isReplace)
				db.delete("score_TABLE", "id=?", new String[] { String
						.valueOf(index) });
			db.insert("score_TABLE", "id", values);
			values.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * These are set by previousSize and nextSize; each call sets one flag and clears the other.
	 */
	public boolean prevEnabled = false;

	private boolean previousPressed = false;

	public boolean nextEnabled = false;

	private boolean nextPressed = false;

}
