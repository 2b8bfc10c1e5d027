/*
 * Lays out and draws a menu screen: three toggle buttons, three or four grid-size items, four
 * theme icons, a vertically scrollable category list, and a rate button. Pressed states, the
 * chosen grid size and the theme index are read from WordSearchView's static fields, and onTouch
 * writes the tapped grid size back there. layout converts the design-space fields to pixels once,
 * after GameAssets has its metrics and bitmaps, and draw relies on that result. The list scrolls
 * through beginDrag, which moves scrollY by the drag distance, and refresh, which finds the row
 * under the selection band and snaps to it.
 */
package com.solrinor.wordsearch.grid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.solrinor.wordsearch.main.WordSearchView;
import com.solrinor.wordsearch.word.WordList;

import java.util.LinkedList;
import java.util.List;

public final class GamePanel 
{

    /**
     * Name of the category last chosen by snapToSelection; it is static, so every panel instance
     * shares it.
     */
    public static String currentWord = new String();
    /**
     * Number of grid-size items built by createItems (3 or 4); it is static and is the loop bound
     * in onTouch.
     */
    public static int itemCount = 0;

    private static void setRect(RectF target, float posX, float posY,
            float width, float height) 
    {
        target.left = posX;
        target.top = posY;
        target.right = posX + width;
        target.bottom = posY + height;
    }

    /**
     * Screens 320 pixels wide or less get three items starting at design x 85; wider screens get
     * four starting at x 30, each 110 design units apart, carrying grid sizes 8, 10, 12 and 14. At
     * scaleX 1 the left edges are 30, 140, 250 and 360. Items are appended without clearing the
     * list.
     */
    private void createItems(){
        int[] sizeIndices = new int[4];
        float startX;
        
        if(GameAssets.screenWidth <= 320){
            // We need 3 items during format
            itemCount = 3;
            startX = 85;
            sizeIndices[0] = 8;
            sizeIndices[1] = 10;
            sizeIndices[2] = 12;
        }else{
            // We need 4 items during format
            itemCount = 4;
            startX = 30;
            sizeIndices[0] = 8;
            sizeIndices[1] = 10;
            sizeIndices[2] = 12;
            sizeIndices[3] = 14;
        }
        
        for (int i = 0; i < itemCount; i++) 
        {
            RectF itemRect = new RectF();
            itemRect.left = startX * GameAssets.scaleX + i * 110 * GameAssets.scaleX;
            itemRect.top = 450 * GameAssets.scaleY;
            // Every item is sized from itemBgFirst, so all the boxes share one size.
            itemRect.right = itemRect.left + GameAssets.itemBgFirst.getWidth()
                    * GameAssets.bitmapScaleX;
            itemRect.bottom = itemRect.top + GameAssets.itemBgFirst.getHeight()
                    * GameAssets.bitmapScaleY;
            TouchTarget target = new TouchTarget(this, sizeIndices[i], itemRect);
            touchTargets.add(target);
        }
    }

    /**
     * Multiplies the design-space fields by the scale factors in place, so it must run exactly
     * once, after GameAssets.updateScreenMetrics and loadBitmaps. A second call would scale the
     * positions again and append another set of items.
     */
    public void layout() 
    {
        leftToggleX *= GameAssets.scaleX;
        leftToggleY *= GameAssets.scaleY;
        leftToggleWidth = GameAssets.leftToggleOff.getWidth()
                * GameAssets.bitmapScaleX;
        leftToggleHeight = GameAssets.leftToggleOff.getHeight()
                * GameAssets.bitmapScaleY;
        leftToggleRect = new RectF(leftToggleX, leftToggleY, leftToggleX
                + leftToggleWidth, leftToggleY + leftToggleHeight);
        
        midToggleX *= GameAssets.scaleX;
        midToggleY *= GameAssets.scaleY;
        midToggleWidth = GameAssets.midToggleOff.getWidth()
                * GameAssets.bitmapScaleX;
        midToggleHeight = GameAssets.midToggleOff.getHeight()
                * GameAssets.bitmapScaleY;
        midToggleRect = new RectF(midToggleX, midToggleY, midToggleX
                + midToggleWidth, midToggleY + midToggleHeight);
        
        rightToggleX *= GameAssets.scaleX;
        rightToggleY *= GameAssets.scaleY;
        rightToggleWidth = GameAssets.rightToggleOff.getWidth()
                * GameAssets.bitmapScaleX;
        rightToggleHeight = GameAssets.rightToggleOff.getHeight()
                * GameAssets.bitmapScaleY;
        rightToggleRect = new RectF(rightToggleX, rightToggleY, rightToggleX
                + rightToggleWidth, rightToggleY + rightToggleHeight);
        
        createItems();
        listPaddingX *= GameAssets.scaleX;
        listBottomY *= GameAssets.scaleY;
        tileWidth = GameAssets.modeIconA.getWidth() * GameAssets.bitmapScaleX;
        tileHeight = GameAssets.modeIconA.getHeight() * GameAssets.bitmapScaleY;
        modeRectA = new RectF(listPaddingX, listBottomY, listPaddingX
                + tileWidth, listBottomY + tileHeight);
        wordListX *= GameAssets.scaleX;
        wordListY *= GameAssets.scaleY;
        pillWidth = GameAssets.modeIconB.getWidth() * GameAssets.bitmapScaleX;
        pillHeight = GameAssets.modeIconBSelected.getHeight()
                * GameAssets.bitmapScaleY;
        modeRectB = new RectF(wordListX, wordListY, wordListX + pillWidth,
                wordListY + pillHeight);
        panelLeftX *= GameAssets.scaleX;
        panelTopY *= GameAssets.scaleY;
        panelWidth = GameAssets.modeIconC.getWidth() * GameAssets.bitmapScaleX;
        panelHeight = GameAssets.modeIconC.getHeight()
                * GameAssets.bitmapScaleY;
        modeRectC = new RectF(panelLeftX, panelTopY, panelLeftX + panelWidth,
                panelTopY + panelHeight);
        rowX *= GameAssets.scaleX;
        rowY *= GameAssets.scaleY;
        badgeWidth = GameAssets.modeIconD.getWidth()
                * GameAssets.bitmapScaleX;
        badgeHeight = GameAssets.modeIconD.getHeight()
                * GameAssets.bitmapScaleY;
        modeRectD = new RectF(rowX, rowY, rowX + badgeWidth, rowY + badgeHeight);
        boardX *= GameAssets.scaleX;
        boardTop *= GameAssets.scaleY;
        boardRight *= GameAssets.scaleX;
        boardHeight *= GameAssets.scaleY;
        listBottom = boardTop + boardHeight;
        listRect = new RectF(boardX, boardTop, boardRight, listBottom);
        headerX *= GameAssets.scaleX;
        headerTop *= GameAssets.scaleY;
        headerRight *= GameAssets.scaleX;
        headerHeight *= GameAssets.scaleY;
        headerRect = new RectF(headerX, headerTop, headerRight, headerTop + headerHeight);
        // Four rows share the list height; at scale 1, a boardHeight of 320 gives a rowHeight of
        // 80.
        rowHeight = (listBottom - boardTop) / rowCount;
        textX *= GameAssets.scaleX;
        // boardTop plus one and a half rows, 95 + 120 = 215 at scale 1; when scrollY equals this
        // value, row 0 is drawn here.
        scrollAnchor = (boardTop * 2 + 3 * rowHeight) / 2;
        scrollBase = scrollAnchor;
        scrollY = scrollAnchor;
        // Half a row below the anchor (255 at scale 1); the row index is read from this point.
        selectionCenterY = scrollAnchor + rowHeight / 2;
        // At scale 1 this is 95 + 80 - 215 = -40.
        scrollRemainder = boardTop + rowHeight - scrollBase;
        footerX *= GameAssets.scaleX;
        // The second visible row spans 175 to 255 at scale 1, and lastRowRect marks that band for
        // the classSelect image.
        firstRowBottom = boardTop + rowHeight;
        footerRight *= GameAssets.scaleX;
        secondRowBottom = boardTop + rowHeight * 2.0f;
        lastRowRect = new RectF(footerX, firstRowBottom, footerRight, secondRowBottom);
        // Cached for clamping the index; the draw loop reads the count fresh on each frame.
        wordCount = WordList.getCategoryCount();
        highlightX *= GameAssets.scaleX;
        // The check mark is sized by the text scale rather than the bitmap scale, so on
        // high-density screens it follows the 480 by 800 base.
        highlightHeight = (GameAssets.classCheck.getHeight() * GameAssets.textScaleY);
        highlightWidth = (GameAssets.classCheck.getWidth() * GameAssets.textScaleX);
        tempRect = new RectF();
        // The rate button shares the right toggle's scaled top and starts at design x 85.
        rateRect.left = 85 * GameAssets.scaleX;
        rateRect.top = rightToggleY;
        rateRect.right = rateRect.left
                + GameAssets.rateButton.getWidth() * GameAssets.bitmapScaleX;
        rateRect.bottom = rateRect.top
                + GameAssets.rateButton.getHeight() * GameAssets.bitmapScaleY;
        viewClipRect.left = (int) rowX;
        // A band 60 design units tall, centred on the right toggle's vertical middle.
        viewClipRect.top = (int) (rightToggleY + rightToggleHeight / 2.0f - 30
                * GameAssets.scaleY);
        viewClipRect.right = (int) modeRectD.right;
        viewClipRect.bottom = (int) (rightToggleY + rightToggleHeight / 2.0f + 30
                * GameAssets.scaleY);
        clipBounds.left = 0;
        // The bottom 100 design units of the screen, across the full design width.
        clipBounds.top = (int) (GameAssets.screenHeight - 100
                * GameAssets.scaleY);
        clipBounds.right = (int) (480 * GameAssets.scaleX);
        clipBounds.bottom = GameAssets.screenHeight;
        bottomBarRect.left = 0;
        bottomBarRect.top = 432 * GameAssets.scaleY;
        bottomBarRect.right = 480*GameAssets.scaleX;
        bottomBarRect.bottom = 682 * GameAssets.scaleY;
    }

    /**
     * Draws back to front: the menu background, the toggles by their pressed flags, the grid items
     * with a highlight for WordSearchView.gridSize, the theme icons with a highlight for
     * themeIndex, the clipped category list, then the rate button. It needs layout to have run and
     * at least two items.
     */
    public void draw(Canvas canvas, Paint paint) 
    {
        int optionCount;

        GameAssets.drawScaledBitmap(canvas, GameAssets.menuBackground, GameAssets.boardBounds,
                paint);
        if(WordSearchView.pressedRestart)
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.leftToggleOn,
                    leftToggleRect, paint);
        }
        else
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.leftToggleOff,
                    leftToggleRect, paint);
        }
        
        if(WordSearchView.pressedContinue)
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.midToggleOn,
                    midToggleRect, paint);
        }
        else
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.midToggleOff,
                    midToggleRect, paint);
        }
        
        if(WordSearchView.pressedLevel)
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.rightToggleOn,
                    rightToggleRect, paint);
        }
        else
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.rightToggleOff,
                    rightToggleRect, paint);
        }
        
        optionCount = touchTargets.size();

        GameAssets.drawScaledBitmap(canvas, GameAssets.itemBgFirst,
                ((TouchTarget) touchTargets.get(0)).bounds, paint);
        GameAssets.drawScaledBitmap(canvas, GameAssets.itemBgSecond,
                ((TouchTarget) touchTargets.get(1)).bounds, paint);
        // optionCount follows createItems, so it is 3 or 4.
        if (optionCount == 3) 
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.itemBgThird,
                    ((TouchTarget) touchTargets.get(2)).bounds, paint);
        }
        if (optionCount == 4) 
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.itemBgThird,
                    ((TouchTarget) touchTargets.get(2)).bounds, paint);
            GameAssets.drawScaledBitmap(canvas, GameAssets.itemBgFourth,
                    ((TouchTarget) touchTargets.get(3)).bounds, paint);
        }
        switch (WordSearchView.gridSize) 
        {
        case 8:
            GameAssets.drawScaledBitmap(canvas, GameAssets.itemSelFirst,
                    ((TouchTarget) touchTargets.get(0)).bounds, paint);
            break;
        case 10:
            GameAssets.drawScaledBitmap(canvas, GameAssets.itemSelSecond,
                    ((TouchTarget) touchTargets.get(1)).bounds, paint);
            break;
        case 12:
            GameAssets.drawScaledBitmap(canvas, GameAssets.itemSelThird,
                    ((TouchTarget) touchTargets.get(2)).bounds, paint);
            break;
        case 14:
            // On three-item screens there is no fourth target, so a grid size of 14 draws no
            // highlight.
            if (optionCount == 4) 
            {
                GameAssets.drawScaledBitmap(canvas, GameAssets.itemSelFourth,
                        ((TouchTarget) touchTargets.get(3)).bounds, paint);
            }
            break;
        }
        
        GameAssets.drawScaledBitmap(canvas, GameAssets.modeIconA, modeRectA,
                paint);
        GameAssets.drawScaledBitmap(canvas, GameAssets.modeIconB, modeRectB,
                paint);
        GameAssets.drawScaledBitmap(canvas, GameAssets.modeIconC, modeRectC,
                paint);
        GameAssets.drawScaledBitmap(canvas, GameAssets.modeIconD, modeRectD,
                paint);
        switch (WordSearchView.themeIndex) 
        {
        case 0:
            GameAssets.drawScaledBitmap(canvas, GameAssets.modeIconASelected,
                    modeRectA, paint);
            break;
        case 1:
            GameAssets.drawScaledBitmap(canvas, GameAssets.modeIconBSelected,
                    modeRectB, paint);
            break;
        case 2:
            GameAssets.drawScaledBitmap(canvas, GameAssets.modeIconCSelected,
                    modeRectC, paint);
            break;
        case 3:
            GameAssets.drawScaledBitmap(canvas, GameAssets.modeIconDSelected,
                    modeRectD, paint);
            break;
        }
        
        GameAssets.drawScaledBitmap(canvas, GameAssets.classMask, headerRect, paint);
        GameAssets.drawScaledBitmap(canvas, GameAssets.classSelect, lastRowRect, paint);
        
        paint.setTypeface(WordSearchView.accentTypeface);
        paint.setTextSize(GameAssets.textSize * 1.2f);
        canvas.save();
        // Clipping to listRect inset by 2 pixels stops rows scrolled above or below the list from
        // drawing over the surrounding images.
        canvas.clipRect(listRect.left, listRect.top + 2, listRect.right,
                listRect.bottom - 2);
        Rect bound = new Rect();
        // Only the height of the measured text is used, to lower each baseline by half a text
        // height.
        paint.getTextBounds("Animal(129)", 0, 10, bound);
        try 
        {
            for (int i = 0; i < WordList.getCategoryCount(); i++) 
            {
                paint.setColor(Color.BLACK);
                // Row i's baseline is scrollY plus i rows plus half the text height; with scrollY
                // 135 and rowHeight 80, row 2 sits at 295 plus that offset.
                canvas.drawText(WordList.getCategoryName(i), textX, scrollY + rowHeight
                        * i + bound.height() / 2, paint);
                // setColor also resets the paint's alpha to opaque, which clears the fade left
                // from the previous row.
                paint.setColor(Color.DKGRAY);
                if (hasSelection && i == selectedIndex) 
                {
                    setRect(tempRect, highlightX, scrollY + rowHeight * i,
                            highlightWidth, highlightHeight);
                    GameAssets.drawScaledBitmap(canvas, GameAssets.classCheck, tempRect,
                            paint);
                } 
                else 
                {
                    // Unselected rows, and every row while dragging (hasSelection false), draw
                    // their check at alpha 80 of 255.
                    paint.setAlpha(80);
                }
                setRect(tempRect, highlightX, scrollY + rowHeight * i, highlightWidth,
                        highlightHeight);
                GameAssets.drawScaledBitmap(canvas, GameAssets.classCheck, tempRect, paint);
                // Restores full opacity so later drawing is not faded.
                paint.setAlpha(255);
            }
            canvas.restore();
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
        if(WordSearchView.pressedRate)
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.rateButtonMask, rateRect, paint);
        }
        else
        {
            GameAssets.drawScaledBitmap(canvas, GameAssets.rateButton, rateRect, paint);
        }
    }
    
    /**
     * Sets gridSize from each item whose bounds contain the touch point and plays the tap sound.
     * The event action is not checked, so the caller decides which events reach this method.
     */
    public void onTouch(MotionEvent event)
    {
        for (int i = 0; i < itemCount; i++) 
        {
            TouchTarget item = (TouchTarget) touchTargets.get(i);
            if (item.bounds.contains(event.getX(), event.getY())) 
            {
                WordSearchView.gridSize = ((TouchTarget) touchTargets.get(i)).index;
                WordSearchView.playTapSound();
            }
        }
    }

    /**
     * Picks the row under the selection point, then snaps the list so that row lines up with the
     * anchor; used once a drag ends.
     */
    public void refresh() 
    {
        updateIndexFromScroll();
        snapToSelection();
    }

    /**
     * Computes (selectionCenterY - scrollY) / rowHeight and truncates it; at scale 1 with scrollY
     * 135, (255 - 135) / 80 = 1.5 gives 1. The result is clamped to 0 through wordCount - 1, and
     * with wordCount 0 the upper clamp runs last and leaves -1.
     */
    public void updateIndexFromScroll() 
    {
        selectedIndex = (int) ((selectionCenterY - scrollY) / rowHeight);
        if (selectedIndex < 0) 
        {
            selectedIndex = 0;
        }
        if (selectedIndex > wordCount - 1) 
        {
            selectedIndex = wordCount - 1;
        }
    }

    /**
     * Uses the same formula and clamps without storing the result, so a caller can read the row
     * under the band in the middle of a drag.
     */
    public int computeIndex() 
    {
        int index = (int) ((selectionCenterY - scrollY) / rowHeight);
        if (index < 0) index = 0;
        if (index > wordCount - 1) index = wordCount - 1;
        return index;
    }

    /**
     * Puts the selected row's top at scrollAnchor: index 1 at scale 1 gives 215 - 80 = 135.
     * Setting hasSelection makes draw show that row's check at full opacity. The category name
     * goes into currentWord; if the lookup throws, the error is printed and the previous name
     * stays.
     */
    public void snapToSelection() 
    {
        isSnapping = false;
        hasSelection = true;
        if (selectedIndex < 0) selectedIndex = 0;
        if (selectedIndex > wordCount - 1) selectedIndex = wordCount - 1;
        scrollBase = scrollAnchor - selectedIndex * rowHeight;
        scrollY = scrollBase;
        try {
        	currentWord = WordList.getCategoryName(selectedIndex);
        } catch (Exception ex){
        	ex.printStackTrace();
        }
    }

    /**
     * Sets scrollY to the drag distance currentY - startY, truncated to whole pixels, plus
     * scrollBase, the position at the last snap. It moves only while scrollY is strictly between
     * anchor - wordCount * rowHeight and anchor + rowHeight; once outside that range it stays put
     * until snapToSelection resets it. The caller sets startY and currentY first.
     */
    public void beginDrag()
    {
        isSnapping = true;
        hasSelection = false;
        if (scrollY < rowHeight + scrollAnchor && scrollY > scrollAnchor 
        		- (wordCount  )* rowHeight) 
        {
            scrollY = (int) (currentY - startY) + scrollBase;
        }
    }

    /**
     * True when scrollY is at or above the anchor, or at or below the last row's snap position.
     * With 10 categories at scale 1 that means 215 or more, or -505 or less, which includes the
     * exact snap positions of the first and last rows.
     */
    public boolean isOutOfRange()
    {
        return !(scrollY < scrollAnchor) || !(scrollY > scrollAnchor - (wordCount - 1) * rowHeight);
    }

    private Rect viewClipRect = new Rect();
    public Rect clipBounds = new Rect();
    public RectF rateRect = new RectF();

    public RectF rightToggleRect;
    private float rightToggleWidth;
    private float rightToggleHeight;
    public RectF leftToggleRect;
    private float leftToggleWidth;
    private float leftToggleHeight;
    public RectF midToggleRect;
    private float midToggleWidth;
    private float midToggleHeight;

    private float scrollRemainder;
    /**
     * scrollY at the last snap; beginDrag adds the drag offset to it.
     */
    private float scrollBase;
    /**
     * Current vertical offset of the list; row 0's top is drawn at this y.
     */
    public float scrollY;
    private float selectionCenterY;
    private float highlightWidth;
    private float highlightHeight;
    private RectF headerRect;
    public RectF listRect;
    public float scrollAnchor;
    private RectF lastRowRect;
    private float firstRowBottom;
    private float secondRowBottom;
    public float rowHeight;
    private RectF tempRect;
    private boolean hasSelection = false;
    public boolean isLocked = false;
    public boolean isBoldText = false;
    public boolean isAnimating = false;
    public boolean isTouchActive = false;
    public boolean isSnapping = false;
    public float velocity = 0f;
    public boolean isScrolling = false;
    public float startY = 0;
    public float currentY = 0;
    /**
     * The positions from here on start in 480 by 800 design units and become pixels only after
     * layout scales them.
     */
    private float leftToggleX = 50;
    private float leftToggleY = 0;
    private float midToggleX = 250;
    /**
     * Copies leftToggleY's initial 0; layout scales each of the two fields separately.
     */
    private float midToggleY = leftToggleY;
    private float rightToggleX = 175;
    private float rightToggleY = 600;
    private float panelX = 250;
    private float panelY = rightToggleY;
    /**
     * Holds TouchTarget objects in creation order; entries are cast on read.
     */
    private List touchTargets = new LinkedList();
    private float itemTopX = 20;
    private float itemRightX = 480;
    private float itemTopY = 130;
    private float itemRightX2 = itemRightX;
    private float hintX = 240;
    private float hintRightX = itemRightX;
    private float hintY = 350;
    private float hintRightY = itemRightX;
    private float clipLeft = 40;
    private float clipRight = 570;
    private float clipTop = 220;
    private float clipRight2 = clipRight;
    private float clipBottom = clipTop;
    private float clipRight3 = clipRight;
    private float listPaddingX = 30;
    private float listBottomY = 530;
    private float wordListX = 140;
    /**
     * The copy is taken before scaling, and layout scales both fields by the same factor, so they
     * stay equal.
     */
    private float wordListY = listBottomY;
    private float panelLeftX = 250;
    private float panelTopY = listBottomY;
    private float rowX = 360;
    private float rowY = listBottomY;
    private float boardX = 7;
    private float boardTop = 95;
    private float boardRight = 473;
    private float boardHeight = 320;
    private float listBottom;
    private float headerX = 0;
    private float headerTop = 77.5f;
    private float headerRight = 480;
    private float headerHeight = 355;
    private float footerX = 7;
    private float footerRight = boardRight;
    private float textX = 35;
    public int wordCount = 0;
    public int selectedIndex = 0;
    public int touchIndex = 0;
    public int pressIndex = 0;
    /**
     * Number of rows visible at once; it divides the list height in layout.
     */
    private int rowCount = 4;
    private float highlightX = 400.0f;

    private RectF bottomBarRect = new RectF();
    private float tileWidth;
    private float tileHeight;
    public RectF modeRectA;
    private float pillWidth;
    private float pillHeight;
    public RectF modeRectB;
    private float panelWidth;
    private float panelHeight;
    public RectF modeRectC;
    private float badgeWidth;
    private float badgeHeight;
    public RectF modeRectD;
}
