/*
 * Custom Android view that runs the whole word-search game: it keeps the game state in static
 * fields, draws one screen per frame in onDraw according to screenState, and sends raw touches
 * (onTouchEvent) and detector gestures (onFling, onScroll) to the panel of the current screen.
 * loadGame must run first, because it loads fonts, lays out every panel for the display, and
 * restores settings and any saved game; resumeGame or startNewGame then switch to the board. Timed
 * and animated steps go through AnimationHandler as numbered messages, and each send is preceded
 * by removeMessages for the same number so only one copy is queued. saveGame writes back into
 * GamePreferences what loadGame reads.
 */
package com.solrinor.wordsearch.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.solrinor.wordsearch.R$color;
import com.solrinor.wordsearch.R$string;
import com.solrinor.wordsearch.grid.BackgroundLayout;
import com.solrinor.wordsearch.grid.BoardTheme;
import com.solrinor.wordsearch.grid.GameAssets;
import com.solrinor.wordsearch.grid.GamePanel;
import com.solrinor.wordsearch.grid.ScoreView;
import com.solrinor.wordsearch.grid.StoreView;
import com.solrinor.wordsearch.grid.WordGridRenderer;
import com.solrinor.wordsearch.particles.ParticleSystem;
import com.solrinor.wordsearch.word.ScoreDbHelper;
import com.solrinor.wordsearch.word.SoundPlayer;
import com.solrinor.wordsearch.word.WordList;
import com.solrinor.wordsearch.word.WordPosition;

public final class WordSearchView extends View implements GestureDetector.OnGestureListener {

    /**
     * Assigned anew by each constructor call with the database name "score_DB", so the helper of
     * the most recently built view is the one held.
     */
    public static ScoreDbHelper scoreDb;
    /**
     * Both typefaces are loaded in loadGame; if loading throws, they keep their earlier values,
     * which are null on the first run.
     */
    public static Typeface mainTypeface;
    public static Typeface accentTypeface;
    /**
     * Set by startDropAnimation and cleared by startNewGame and resumeGame; while it is true, a
     * release on the board's new-game button shows no restart dialog.
     */
    public static boolean settling = false;
    public static boolean finished = false;
    /**
     * Chooses what onDraw draws and which touch branch runs: 0 board, 1 menu, 16 score records,
     * 256 background during loading, 257 store; any other value draws nothing and ignores touches.
     */
    public static int screenState = 256;
    private static int touchLayer = 0x1011;
    private static int touchLayerBits = 0x10000;
    private static int touchPhase = 0x100011;
    /**
     * 2 marks a game in play and gates the clock, hints and saving of the grid; 4 is set by
     * finishLevel, and by loadGame when no saved state exists.
     */
    public static int gameState = 0;
    /**
     * The first three flags serve the board screen's buttons and the last four serve the menu
     * screen's buttons.
     */
    public static boolean pressedHome = false;
    public static boolean pressedNewGame = false;
    public static boolean pressedHint = false;
    public static boolean pressedRestart = false;
    public static boolean pressedContinue = false;
    public static boolean pressedLevel = false;
    public static boolean pressedRate = false;
    /**
     * Ordinal of BoardTheme; the menu's theme areas change it, loadGame reads it from settings and
     * saveGame stores it.
     */
    public static int themeIndex = BoardTheme.wood.ordinal();
    /**
     * Cells per board side; cell size is board size divided by it, e.g. a 600 px board with
     * gridSize 12 gives 50 px cells. The score screen maps 8, 10, 12 and 14 to its four size
     * pages.
     */
    public static int gridSize = 10;
    /**
     * Grid size of the game actually in play, copied at start and resume; the menu's Continue
     * restores gridSize from it, and saveGame stores it as the class level.
     */
    public static int savedGridSize = 10;
    /**
     * Milliseconds played, computed as timeBase plus the time since startTimeMillis.
     */
    public static int elapsedTime = 0;
    /**
     * Play time already counted before the current run of the clock; setScreenState stores
     * elapsedTime here so the clock can resume from that point.
     */
    public static long timeBase = 0L;
    public static long startTimeMillis = 0L;
    /**
     * Used for page counts at six words per page: 13 words give (13 + 5) / 6 = 3 pages.
     */
    public static int wordCount = 0;
    public static int savedHints = 0;
    /**
     * Copied from savedHints at start and resume. A hint is charged only while the two values are
     * equal, and charging decrements the cursor, so later taps that reshow a word cost nothing
     * until one of them changes elsewhere.
     */
    public static int hintCursor = 0;
    /**
     * Gates the play*Sound helpers; the board's sound button flips it on touch down.
     */
    public static boolean soundOn = false;
    private static boolean showHint = false;
    private static boolean firstLaunch = true;
    private Dialog adExitDialog = null;
    private Dialog exitDialog = null;
    /**
     * Set to 5 by startDropAnimation and raised by deceleration on each advanceRotSpeed call, e.g.
     * 5 becomes 5.9 after three calls.
     */
    float scrollSpeed;
    int dropIndex;
    /**
     * Reset to zero before each animation message is posted, so each animation starts from its
     * first step.
     */
    int animOffset;
    int animTarget;
    private View selfView = null;
    WordSearch activity = null;
    private Context context = null;
    public WordGridRenderer boardPanel = new WordGridRenderer();
    public GamePanel menuPanel = new GamePanel();
    ScoreView scoreView = new ScoreView();
    BackgroundLayout backgroundLayout = new BackgroundLayout();
    /**
     * Must be true before a new-game release after a finished level (gameState 4) starts a game;
     * start and resume clear it.
     */
    public boolean resetPending = false;
    /**
     * The canvas last passed to onDraw.
     */
    private Canvas canvas = null;
    private Paint paint = new Paint();
    private int defaultTextSize = 30;
    private long sessionStart = 0L;
    /**
     * Time at which finishLevel ran.
     */
    private long lastNewGameTime = 0L;
    private long lastDropTime = 0L;
    private double scrollAccumulator = 0.0D;
    /**
     * Amount added to scrollSpeed on each advanceRotSpeed call, so the speed grows rather than
     * shrinks.
     */
    private double deceleration = 0.3D;
    /**
     * Receives the numbered messages posted here; each number is cleared before it is sent again,
     * so only one of each is pending.
     */
    public AnimationHandler handler = new AnimationHandler(this);
    /**
     * Fed every touch at the end of onTouchEvent, and calls back onFling and onScroll.
     */
    private GestureDetector gestureDetector;
    /**
     * Holds all persisted values; loadGame reads it, saveGame writes it, and hint changes write
     * through immediately.
     */
    public GamePreferences settings;
    private WordList wordList;
    private StoreView storeView;

    public WordSearchView(Context context)
    {
        super(context);
        this.context = context;
        // The context must be the WordSearch activity, because any other Context fails this cast
        // with ClassCastException. The activity supplies assets, overlays, dialogs, vibration and
        // the market link.
        activity = (WordSearch)this.context;
        gestureDetector = new GestureDetector(this);
        settings = new GamePreferences(this.context);
        wordList = new WordList(this.context);
        storeView = new StoreView(this.context);
        scoreDb = new ScoreDbHelper(context, "score_DB");
        setFocusable(true);
        selfView = this;
    }

    private void setScreenState(int newState)
    {
        // Records play time so far, which pauses the clock: updateElapsedTime runs only on screen
        // 0, and a later return to the board restarts counting from this value.
        timeBase = elapsedTime;
        switch(newState)
        {
            // Any other value only records timeBase and leaves the screen unchanged.
            default:
                return;

            // The store screen skips the menu synchronisation below.
            case 257:
                screenState = 257;
                return;

            case 1:
                screenState = 1;
                break;
        }
        // Entering the menu commits the pressed list item as the selection, snaps the list onto it
        // and shows the activity overlay.
        menuPanel.selectedIndex = menuPanel.pressIndex;
        menuPanel.snapToSelection();
        activity.showOverlay();
    }

    public static void playTapSound()
    {
        // Like the other two sound helpers, this does nothing while soundOn is false; the board's
        // sound button calls SoundPlayer directly, so its click is heard even as sound is switched
        // off.
        if(soundOn)
            SoundPlayer.playButtonSound();
    }

    public static void playCompleteSound()
    {
        if(soundOn)
            SoundPlayer.playCompleteSound();
    }

    /**
     * The roll sound of the menu list, played only when sound is on.
     */
    public static void playRollSound()
    {
        if(soundOn)
            SoundPlayer.playRollSound();
    }

    private void refreshFrame()
    {
        // Restarts message 6 from offset zero; the score screen calls this after each change of
        // size page.
        animOffset = 0;
        handler.removeMessages(6);
        handler.sendEmptyMessage(6);
    }

    public final void loadGame()
    {
        // Shows the background screen while loading and switches BackgroundLayout to MODE_ONE,
        // then starts message 1 after 100 ms.
        screenState = 256;
        BackgroundLayout.MODE_DEFAULT = BackgroundLayout.MODE_ONE;
        animOffset = 0;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 100L);
        try
        {
            // A failed font load is only printed. onDraw then sets whatever typeface is held, and
            // a null typeface gives Paint its default.
            mainTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/font.ttf");
            accentTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/font2.ttf");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Screen metrics are stored first, so the layout calls that follow run with this display's
        // width, height and density already recorded.
        GameAssets.updateScreenMetrics(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().densityDpi);
        boardPanel.layoutElements();
        menuPanel.layout();
        scoreView.layout();
        backgroundLayout.scale();
        storeView.layout();
        ParticleSystem.scaleForScreen();
        // On a first game, screens 320 px wide or narrower get a 10-cell grid and wider screens
        // get 12; later games use the stored class level that saveGame wrote from savedGridSize.
        if(settings.isFirstGame())
        {
            if(GameAssets.screenWidth <= 320)
                gridSize = 10;
            else
                gridSize = 12;
        } else
        {
            gridSize = settings.getClassLevel();
        }
        themeIndex = settings.getSkin();
        soundOn = settings.isSoundEnabled();
        menuPanel.selectedIndex = settings.getWordClass();
        boardPanel.hintsLeft = settings.getHintCount();
        // saveGame sets this flag and it is cleared here, so a saved game is restored only once
        // per save. Without the flag, gameState becomes 4 and resumeGame starts a fresh game.
        if(settings.isGlobalFlag())
        {
            settings.setGlobalFlag(false);
            gameState = settings.getStatusGame();
            if(gameState == 2)
            {
                // Words, colours, page, counters, time and grid are restored only when the saved
                // state was a game in play. The grid is read at gridSize, which was already set
                // from the stored class level above.
                settings.loadColors(WordGridRenderer.wordColors);
                boardPanel.pageIndex = settings.getPageIndex();
                savedHints = settings.getReWordNum();
                wordCount = settings.getWordNum();
                elapsedTime = settings.getTime();
                WordList.generator = settings.loadGrid(gridSize);
            }
            return;
        } else
        {
            gameState = 4;
            return;
        }
    }

    public final void addHintsAndSave(int count)
    {
        Log.d("SOLRINOR", "savePurchaseHint");
        // Only the stored count changes here: with 2 hints left and count 10, 12 is stored and
        // getStoredHints returns it, while boardPanel.hintsLeft keeps 2.
        settings.setHintCount(boardPanel.hintsLeft + count);
        settings.setPurchased();
    }

    public final void resumeGame()
    {
        activity.hideOverlay();
        // Without a game in play, resume falls through to a fresh game. Otherwise the board is
        // rebuilt from the static state that loadGame restored.
        if(gameState != 2)
        {
            startNewGame();
            return;
        }
        screenState = 0;
        resetPending = false;
        settling = false;
        finished = false;
        boardPanel.showCurrentWord = false;
        boardPanel.cellWidth = boardPanel.boardWidth / gridSize;
        boardPanel.cellHeight = boardPanel.boardHeight / gridSize;
        // Page count at six words per page, e.g. 7 words give 2 pages; the display list is built
        // from this count.
        WordGridRenderer.pageCount = (wordCount + 5) / 6;
        boardPanel.centerCurrentPage();
        WordList.generator.buildDisplayList(wordCount, WordGridRenderer.pageCount);
        boardPanel.updatePageOffset();
        savedGridSize = gridSize;
        menuPanel.snapToSelection();
        menuPanel.pressIndex = menuPanel.selectedIndex;
        // The clock restarts from the restored play time, and updateElapsedTime below starts its
        // one-second tick.
        timeBase = elapsedTime;
        startTimeMillis = System.currentTimeMillis();
        hintCursor = savedHints;
        if(gameState == 2)
            updateElapsedTime();
    }

    public final void returnToGame(int mode)
    {
        screenState = 0;
        startTimeMillis = System.currentTimeMillis();
        activity.hideOverlay();
        // Mode 1 repeats what the menu's Continue release does: it restores the grid size in play,
        // drops pending messages 7 and 8, and snaps the menu back to the committed item.
        switch(mode)
        {
        default:
            break;

        case 1:
            gridSize = savedGridSize;
            handler.removeMessages(8);
            handler.removeMessages(7);
            menuPanel.selectedIndex = menuPanel.pressIndex;
            menuPanel.snapToSelection();
            break;
        }
        // startTimeMillis was reset above, so counting continues from timeBase.
        updateElapsedTime();
    }

    public final void startNewGame()
    {
        screenState = 0;
        resetPending = false;
        settling = false;
        finished = false;
        elapsedTime = 0;
        timeBase = 0L;
        // Cell size follows the grid size chosen now, and savedGridSize records it below as the
        // size in play.
        boardPanel.cellWidth = boardPanel.boardWidth / gridSize;
        boardPanel.cellHeight = boardPanel.boardHeight / gridSize;
        menuPanel.snapToSelection();
        menuPanel.pressIndex = menuPanel.selectedIndex;
        // The word category comes from the menu's current selection, which pressIndex is also
        // synced to.
        wordList.selectCategory(menuPanel.selectedIndex);
        boardPanel.showCurrentWord = false;
        boardPanel.pageIndex = 1;
        boardPanel.updatePageOffset();
        boardPanel.centerCurrentPage();
        // Clears leftover fireworks and any pending message 12 from a previous level.
        boardPanel.fireworks.clear();
        handler.removeMessages(12);
        savedGridSize = gridSize;
        startTimeMillis = System.currentTimeMillis();
        hintCursor = savedHints;
        gameState = 2;
        // Prepares the opening animation: zero hint scale, full alpha and all three page offsets
        // at the screen width, before message 5 runs it.
        boardPanel.isHinting = true;
        boardPanel.hintScaleX = 0.0F;
        boardPanel.hintScaleY = 0.0F;
        boardPanel.pageOffsetA = GameAssets.screenWidth;
        boardPanel.pageOffsetB = GameAssets.screenWidth;
        boardPanel.pageOffsetC = GameAssets.screenWidth;
        animOffset = 0;
        boardPanel.hintAlpha = 255;
        handler.removeMessages(5);
        handler.sendEmptyMessage(5);
        Log.i("MemoryStartNewGame", "total memory startnewgame=" + Runtime.getRuntime().totalMemory());
    }

    public final void finishLevel()
    {
        boardPanel.showCurrentWord = false;
        // gameState 4 ends play, which stops the clock tick and hint use; from then on a new-game
        // release needs resetPending.
        gameState = 4;
        boardPanel.hintAlpha = 255;
        animOffset = 0;
        boardPanel.hintTextSize = GameAssets.defaultTextSize;
        lastNewGameTime = System.currentTimeMillis();
        // Message 3 starts after 100 ms and the score is saved right away.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 100L);
        scoreView.saveCurrentScore();
        // Bonus hint up to a cap of 5, only for 14-cell grids, or 12-cell grids on screens 320 px
        // or narrower. With 3 hints on a 14 grid the count becomes 4; with 5 it stays 5.
        if(boardPanel.hintsLeft < 5 && (gridSize == 14 || gridSize == 12 && GameAssets.screenWidth <= 320))
            boardPanel.hintsLeft++;
    }

    public final void startDropAnimation()
    {
        scrollSpeed = 5F;
        dropIndex = 0;
        animOffset = 0;
        // settling blocks the restart dialog until a new or resumed game clears it. Both animated
        // y positions start at the board's bottom edge.
        settling = true;
        boardPanel.bottomY = boardPanel.boardRect.bottom;
        boardPanel.completionTextY = boardPanel.boardRect.bottom;
        lastDropTime = System.currentTimeMillis();
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 100L);
    }

    final void advanceRotSpeed()
    {
        scrollSpeed += deceleration;
    }

    public final void updateElapsedTime()
    {
        // Self-rescheduling tick: each run recomputes the time and posts message 0 for one second
        // later. Once the board is hidden or the game ends, no new message is posted and the loop
        // stops. Example: timeBase 30000 and a start 5000 ms ago give 35000.
        if(screenState == 0 && gameState == 2)
        {
            elapsedTime = (int)(timeBase + System.currentTimeMillis() - startTimeMillis);
            handler.removeMessages(0);
            handler.sendMessageDelayed(handler.obtainMessage(0), 1000L);
        }
    }

    public final void showExitDialog()
    {
        // Each dialog is built once for this view's activity, kept in a field and shown again on
        // later calls. Only the non-purchased dialog carries activity.adDialogView.
        if(settings.isPurchased())
        {
            if(exitDialog != null)
                exitDialog.show();
            else
                exitDialog = (new AlertDialog.Builder(activity)).setTitle(R$string.exitDialog_message).setPositiveButton(R$string.Dialog_button_sure, new ExitDialogListener(this)).setNegativeButton(R$string.Dialog_button_cancel, new DismissDialogListener(this)).show();
        } else
        if(adExitDialog != null)
            adExitDialog.show();
        else
            adExitDialog = (new AlertDialog.Builder(activity)).setTitle(R$string.exitDialog_message).setView(activity.adDialogView).setPositiveButton(R$string.Dialog_button_sure, new QuitDialogListener(this)).setNegativeButton(R$string.Dialog_button_cancel, new CancelDialogListener(this)).show();
    }

    public final void saveGame()
    {
        // The grid size in play is saved, not gridSize, so a size picked without starting a game
        // is not stored.
        settings.setClassLevel(savedGridSize);
        settings.setSkin(themeIndex);
        settings.setSoundEnabled(soundOn);
        settings.setWordClass(menuPanel.selectedIndex);
        settings.setHintCount(boardPanel.hintsLeft);
        settings.markFirstGameDone();
        // Grid, colours, page, counters and time are written only for a game in play; the status
        // and the restore flag are written last, every time.
        if(gameState == 2)
        {
            settings.saveGrid(WordList.generator);
            settings.saveColors(WordGridRenderer.wordColors);
            settings.setPageIndex(boardPanel.pageIndex);
            settings.setReWordNum(savedHints);
            settings.setWordNum(wordCount);
            settings.setTime(elapsedTime);
        }
        settings.setStatusGame(gameState);
        settings.setGlobalFlag(true);
    }

    public final int getStoredHints()
    {
        return settings.getHintCount();
    }

    @Override
    public final boolean onDown(MotionEvent event)
    {
        // The return value does not claim the gesture: onTouchEvent returns true itself and passes
        // every event to the detector.
        return false;
    }

    @Override
    protected final void onDraw(Canvas canvas1)
    {
        canvas = canvas1;
        // Paint is reset to antialiasing, the main typeface and yellow on every frame before the
        // current screen draws.
        paint.setAntiAlias(true);
        paint.setTypeface(mainTypeface);
        paint.setColor(Color.YELLOW);
        switch(screenState)
        {
        default:
            break;

        case 0:
            boardPanel.draw(canvas, paint, context);
            break;

        case 1:
            menuPanel.draw(canvas, paint);
            break;

        case 16:
            GameAssets.drawScaledBitmap(canvas, GameAssets.scoreBackground, GameAssets.boardBounds, null);
            GameAssets.drawScaledBitmap(canvas, GameAssets.scoreTitle, scoreView.titleRect, null);
            scoreView.drawRecords(canvas, paint, context);
            // Three rank columns are always drawn, and the fourth only when GamePanel.itemCount is
            // 4.
            GameAssets.drawScaledBitmap(canvas, GameAssets.scoreRank, scoreView.firstColumnRect, paint);
            GameAssets.drawScaledBitmap(canvas, GameAssets.scoreRank, scoreView.secondColumnRect, paint);
            GameAssets.drawScaledBitmap(canvas, GameAssets.scoreRank, scoreView.thirdColumnRect, paint);
            if(GamePanel.itemCount == 4)
                GameAssets.drawScaledBitmap(canvas, GameAssets.scoreRank, scoreView.fourthColumnRect, paint);
            scoreView.drawHeader(canvas, paint, context);
            scoreView.drawSizeLabel(canvas, paint, context);
            break;

        case 256:
            BackgroundLayout.draw(canvas, paint);
            break;

        case 257:
            storeView.draw(canvas, paint);
            break;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        switch(screenState)
        {
        default:
            break;

        case 16:
            // A horizontal fling faster than 300 px/s steps the size page: rightward to the
            // previous size, leftward to the next, within indices 0 to 3. Steps are refused while
            // a page transition flag is set.
            if(velocityX > 300F && scoreView.sizeIndex > 0 && !scoreView.nextEnabled && !scoreView.prevEnabled)
            {
                scoreView.previousSize();
                refreshFrame();
            }
            if(velocityX < -300F && scoreView.sizeIndex < 3 && !scoreView.nextEnabled && !scoreView.prevEnabled)
            {
                scoreView.nextSize();
                refreshFrame();
            }
            break;

        case 1:
            // Containment is tested with e1's x and e2's y. A downward fling sets isBoldText and
            // an upward one sets isLocked.
            if(menuPanel.listRect.contains(e1.getX(), e2.getY()))
            {
                if(!menuPanel.isOutOfRange())
                {
                    menuPanel.isSnapping = false;
                    if(velocityY > 0.0F)
                    {
                        menuPanel.isBoldText = true;
                        // Speed is bucketed by magnitude, e.g. 450 px/s gives 20 and 900 gives 40,
                        // then message 8 animates the list after 10 ms.
                        if(velocityY <= 300F)
                            menuPanel.velocity = 10F;
                        else
                        if(velocityY <= 500F)
                            menuPanel.velocity = 20F;
                        else
                        if(velocityY <= 700F)
                            menuPanel.velocity = 30F;
                        else
                            menuPanel.velocity = 40F;
                    }
                    if(velocityY < 0.0F)
                    {
                        menuPanel.isLocked = true;
                        if(velocityY >= -300F)
                            menuPanel.velocity = 10F;
                        else
                        if(velocityY >= -500F)
                            menuPanel.velocity = 20F;
                        else
                        if(velocityY >= -700F)
                            menuPanel.velocity = 30F;
                        else
                            menuPanel.velocity = 40F;
                    }
                    animOffset = 0;
                    menuPanel.isSnapping = false;
                    handler.removeMessages(8);
                    handler.sendEmptyMessageDelayed(8, 10L);
                    Log.i("onFingVelocity", "onFingVelocity=" + menuPanel.velocity);
                }
            }
            break;

        case 0:
            if(boardPanel.gridClipRect.contains(e1.getX(), e2.getY()))
            {
                // Above 20 px/s the word grid and the page area move in opposite directions: a
                // leftward fling in the grid moves from page 2 of 3 to page 3, while in the page
                // area it moves back to page 1. Both stay within 1 to pageCount.
                if(velocityX > 20F && boardPanel.pageIndex > 1)
                {
                    boardPanel.pageIndex--;
                    boardPanel.updatePageOffset();
                }
                if(velocityX < -20F && boardPanel.pageIndex < WordGridRenderer.pageCount)
                {
                    boardPanel.pageIndex++;
                    boardPanel.updatePageOffset();
                }
            }
            if(boardPanel.pageArea.contains(e1.getX(), e2.getY()))
            {
                if(velocityX > 20F && boardPanel.pageIndex < WordGridRenderer.pageCount)
                {
                    boardPanel.pageIndex++;
                    boardPanel.updatePageOffset();
                }
                if(velocityX < -20F && boardPanel.pageIndex > 1)
                {
                    boardPanel.pageIndex--;
                    boardPanel.updatePageOffset();
                }
            }
            invalidate();
            break;
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event)
    {
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // The detector may pass null events, which are ignored.
        if(e1 == null || e2 == null)
            return false;
        switch(screenState)
        {
        default:
            break;

        case 16:
        {
            // Horizontal drag between grid sizes; passing two thirds of the page width switches the page
            float dragX = e2.getX() - e1.getX();
            // Dragging right on the first size page or left on the last one is ignored; otherwise
            // the first column follows the finger.
            if((scoreView.sizeIndex != 0 || !(dragX > 0.0F)) && (scoreView.sizeIndex != GamePanel.itemCount - 1 || !(dragX < 0.0F)))
            {
                scoreView.firstColumnX = scoreView.columnX + (int)dragX;
                if(dragX > 0.0F)
                {
                    // showPrevious records whether the two-thirds threshold crossing has already
                    // been applied, so sizeIndex changes once on crossing and changes back if the
                    // finger returns. For a rightward drag with width 480 and textScaleX 1,
                    // passing 320 px decrements sizeIndex and sets the flag, and returning below
                    // 320 increments it and clears the flag.
                    if(scoreView.showPrevious)
                    {
                        if(Math.abs(dragX) < GameAssets.screenWidth * GameAssets.textScaleX * 2.0F / 3.0F)
                        {
                            scoreView.sizeIndex++;
                            scoreView.showPrevious = false;
                        } else
                        {
                            scoreView.showPrevious = true;
                        }
                    } else
                    if(!(Math.abs(dragX) > GameAssets.screenWidth * GameAssets.textScaleX * 2.0F / 3.0F))
                    {
                        scoreView.showPrevious = false;
                    } else
                    {
                        scoreView.sizeIndex--;
                        scoreView.showPrevious = true;
                    }
                } else
                if(!scoreView.showPrevious)
                {
                    if(!(Math.abs(dragX) > GameAssets.screenWidth * GameAssets.textScaleX * 2.0F / 3.0F))
                    {
                        scoreView.showPrevious = false;
                    } else
                    {
                        scoreView.sizeIndex++;
                        scoreView.showPrevious = true;
                    }
                } else
                if(Math.abs(dragX) < GameAssets.screenWidth * GameAssets.textScaleX * 2.0F / 3.0F)
                {
                    scoreView.sizeIndex--;
                    scoreView.showPrevious = false;
                } else
                {
                    scoreView.showPrevious = true;
                }
                scoreView.updateColumns();
            }
            invalidate();
            break;
        }

        case 0:
            // A drag that stays in the grid scrolls the pages. One that leaves the grid snaps back
            // to the current page offset. One that starts outside only ends page swiping.
            if(boardPanel.gridClipRect.contains(e1.getX(), e1.getY()) && boardPanel.gridClipRect.contains(e2.getX(), e2.getY()))
                boardPanel.onPageScroll(e1, e2);
            else
            if(boardPanel.gridClipRect.contains(e1.getX(), e1.getY()) && !boardPanel.gridClipRect.contains(e2.getX(), e2.getY()))
            {
                boardPanel.updatePageOffset();
                boardPanel.isFound = false;
            } else
            {
                boardPanel.isPageSwiping = false;
            }
            invalidate();
            break;
        }
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event)
    {
        return false;
    }

    /**
     * Each button works
     * as press-and-release: down inside sets its pressed flag, a move outside clears it, and
     * release acts only if the finger is inside and the flag is still set.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // ACTION_DOWN and ACTION_UP use the rects at the event position, while ACTION_MOVE only
        // cancels presses and extends scrolls or selections; every event then reaches the gesture
        // detector.
        switch(event.getAction())
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            switch(screenState)
            {
            default:
                break;

            case 1:
                touchLayerBits = 0x10001;
                if(menuPanel.leftToggleRect.contains(event.getX(), event.getY()))
                {
                    pressedRestart = true;
                    menuPanel.refresh();
                    playTapSound();
                }
                if(menuPanel.midToggleRect.contains(event.getX(), event.getY()))
                {
                    pressedContinue = true;
                    playTapSound();
                }
                if(menuPanel.rightToggleRect.contains(event.getX(), event.getY()))
                {
                    pressedLevel = true;
                    playTapSound();
                }
                if(menuPanel.rateRect.contains(event.getX(), event.getY()))
                {
                    pressedRate = true;
                    playTapSound();
                }
                // The theme areas form an else-if chain, so one down changes the theme at most
                // once, and each change reloads the theme's assets at once.
                if(menuPanel.modeRectA.contains(event.getX(), event.getY()))
                {
                    themeIndex = BoardTheme.wood.ordinal();
                    GameAssets.loadTheme(themeIndex);
                    playTapSound();
                } else
                if(menuPanel.modeRectB.contains(event.getX(), event.getY()))
                {
                    themeIndex = BoardTheme.paper.ordinal();
                    GameAssets.loadTheme(themeIndex);
                    playTapSound();
                } else
                if(menuPanel.modeRectC.contains(event.getX(), event.getY()))
                {
                    themeIndex = BoardTheme.jean.ordinal();
                    GameAssets.loadTheme(themeIndex);
                    playTapSound();
                } else
                if(menuPanel.modeRectD.contains(event.getX(), event.getY()))
                {
                    themeIndex = BoardTheme.black.ordinal();
                    GameAssets.loadTheme(themeIndex);
                    playTapSound();
                }
                // A down in the list starts scroll tracking from this y; ACTION_MOVE then drags
                // the list from that point.
                if(menuPanel.listRect.contains(event.getX(), event.getY()))
                {
                    menuPanel.refresh();
                    menuPanel.isScrolling = true;
                    menuPanel.startY = event.getY();
                }
                menuPanel.onTouch(event);
                invalidate();
                break;

            case 16:
                touchLayer = 4096;
                // The step buttons act on touch down, not on release, and play a click even when a
                // transition blocks the step.
                if(scoreView.easyRect.contains(event.getX(), event.getY()))
                {
                    if(!scoreView.nextEnabled && !scoreView.prevEnabled)
                    {
                        scoreView.previousSize();
                        refreshFrame();
                    }
                    playTapSound();
                }
                if(scoreView.hardRect.contains(event.getX(), event.getY()))
                {
                    if(!scoreView.nextEnabled && !scoreView.prevEnabled)
                    {
                        scoreView.nextSize();
                        refreshFrame();
                    }
                    playTapSound();
                }
                invalidate();
                break;

            case 257:
                storeView.onTouchDown(event);
                invalidate();
                break;

            case 0:
                touchPhase = 0x100000;
                if(boardPanel.homeRect.contains(event.getX(), event.getY()))
                    pressedHome = true;
                if(boardPanel.soundRect.contains(event.getX(), event.getY()))
                {
                    // Sound toggles on touch down rather than on release.
                    soundOn = !soundOn;
                    SoundPlayer.playButtonSound();
                }
                if(boardPanel.newGameRect.contains(event.getX(), event.getY()))
                    pressedNewGame = true;
                if(boardPanel.hintRect.contains(event.getX(), event.getY()))
                    pressedHint = true;
                // A down on the board starts a selection and picks one of nine colour resources,
                // from color_rgb0 to color_rgb0 + 8, which relies on those ids being consecutive.
                if(boardPanel.boardRect.contains(event.getX(), event.getY()))
                {
                    boardPanel.setStartCell(event);
                    boardPanel.fillColor = context.getResources().getColor(R$color.color_rgb0 + (int)(9D * Math.random()));
                    boardPanel.isSelecting = true;
                    boardPanel.isDragging = false;
                    boardPanel.isSelectionDone = false;
                }
                boardPanel.onPageDotTouch(event);
                boardPanel.onPageArrowTouch(event);
                invalidate();
                break;
            }
            break;

        case MotionEvent.ACTION_UP:
            switch(screenState)
            {
            default:
                break;

            case 1:
                // Only the first button in this else-if chain that contains the point is checked,
                // and it acts only if its press survived every move.
                if(menuPanel.leftToggleRect.contains(event.getX(), event.getY()))
                {
                    if(pressedRestart)
                    {
                        screenState = 0;
                        startNewGame();
                        activity.hideOverlay();
                    }
                } else
                if(menuPanel.midToggleRect.contains(event.getX(), event.getY()))
                {
                    if(pressedContinue)
                    {
                        screenState = 0;
                        startTimeMillis = System.currentTimeMillis();
                        gridSize = savedGridSize;
                        handler.removeMessages(8);
                        handler.removeMessages(7);
                        menuPanel.selectedIndex = menuPanel.pressIndex;
                        menuPanel.snapToSelection();
                        updateElapsedTime();
                        activity.hideOverlay();
                    }
                } else
                if(menuPanel.rightToggleRect.contains(event.getX(), event.getY()))
                {
                    if(pressedLevel)
                    {
                        screenState = 16;
                        // The score screen opens on the page for the current size: 8→0, 10→1,
                        // 12→2, 14→3, and any other size→0.
                        switch(gridSize)
                        {
                        case 8:
                            scoreView.sizeIndex = 0;
                            break;

                        case 10:
                            scoreView.sizeIndex = 1;
                            break;

                        case 12:
                            scoreView.sizeIndex = 2;
                            break;

                        case 14:
                            scoreView.sizeIndex = 3;
                            break;

                        default:
                            scoreView.sizeIndex = 0;
                            break;
                        }
                        scoreView.scrollToCurrent();
                        scoreView.loadAllRecords();
                    }
                } else
                if(menuPanel.rateRect.contains(event.getX(), event.getY()) && pressedRate)
                    activity.openMarket();
                touchLayerBits = 0x10010;
                // After any release, a list dragged out of range is refreshed with the roll sound;
                // otherwise a snapping list gets one handler tick.
                if(menuPanel.isOutOfRange())
                {
                    menuPanel.refresh();
                    playRollSound();
                } else
                if(menuPanel.isSnapping)
                    handler.tick();
                menuPanel.isScrolling = false;
                pressedRestart = false;
                pressedContinue = false;
                pressedLevel = false;
                pressedRate = false;
                invalidate();
                break;

            case 16:
                touchLayer = 4097;
                // A release away from both step buttons snaps the score pages back to the current
                // size, and clearing showPrevious ends the drag.
                if(!scoreView.easyRect.contains(event.getX(), event.getY()) && !scoreView.hardRect.contains(event.getX(), event.getY()))
                    scoreView.scrollToCurrent();
                scoreView.showPrevious = false;
                invalidate();
                break;

            case 257:
                storeView.onTouchUp(event, this);
                invalidate();
                break;

            case 0:
                if(boardPanel.homeRect.contains(event.getX(), event.getY()) && pressedHome)
                {
                    setScreenState(1);
                    playTapSound();
                }
                if(boardPanel.newGameRect.contains(event.getX(), event.getY()))
                {
                    screenState = 0;
                    if(pressedNewGame)
                    {
                        playTapSound();
                        // After a finished level, a new game starts only once resetPending is set.
                        // During play, a confirmation dialog asks first, unless the drop animation
                        // is settling, in which case the tap does nothing.
                        if(gameState == 4)
                        {
                            if(resetPending)
                                startNewGame();
                        } else
                        if(!settling)
                            (new AlertDialog.Builder(activity)).setTitle(R$string.startDialog_message).setPositiveButton(R$string.Dialog_button_sure, new RestartDialogListener(this)).setNegativeButton(R$string.Dialog_button_cancel, new NoopDialogListener(this)).show();
                    }
                }
                if(boardPanel.hintRect.contains(event.getX(), event.getY()) && pressedHint)
                {
                    // With no hints left, the tap opens the store; the next test then fails, and
                    // the hint sound still plays if sound is on.
                    if(boardPanel.hintsLeft == 0)
                        setScreenState(257);
                    // Hints are refused while a found word is being shown or outside play. Only
                    // the first tap at the saved cursor costs a hint, which is written to settings
                    // at once, then message 10 shows the current word.
                    if(!boardPanel.isShowingSelection && gameState == 2 && boardPanel.hintsLeft > 0)
                    {
                        if(hintCursor == savedHints)
                        {
                            boardPanel.hintsLeft--;
                            activity.vibrate();
                            hintCursor--;
                            settings.setHintCount(boardPanel.hintsLeft);
                        }
                        boardPanel.showCurrentWord = true;
                        animTarget = 0;
                        boardPanel.currentWordAlpha = 255;
                        handler.removeMessages(10);
                        handler.sendEmptyMessage(10);
                    }
                    if(soundOn)
                        SoundPlayer.playHintSound();
                }
                if(boardPanel.gridClipRect.contains(event.getX(), event.getY()))
                    boardPanel.updatePageOffset();
                // Every board release ends swiping, selection and all button presses, whatever was
                // hit.
                touchPhase = 0x100001;
                boardPanel.isPageSwiping = false;
                boardPanel.isFound = false;
                pressedHome = false;
                pressedNewGame = false;
                pressedHint = false;
                boardPanel.isSelecting = false;
                boardPanel.isDragging = false;
                boardPanel.isSelectionDone = true;
                invalidate();
                break;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            switch(screenState)
            {
            default:
                break;

            case 1:
                if(!menuPanel.leftToggleRect.contains(event.getX(), event.getY()))
                    pressedRestart = false;
                if(!menuPanel.midToggleRect.contains(event.getX(), event.getY()))
                    pressedContinue = false;
                if(!menuPanel.rightToggleRect.contains(event.getX(), event.getY()))
                    pressedLevel = false;
                if(!menuPanel.rateRect.contains(event.getX(), event.getY()))
                    pressedRate = false;
                if(menuPanel.listRect.contains(event.getX(), event.getY()))
                {
                    menuPanel.currentY = event.getY();
                    if(menuPanel.isScrolling)
                    {
                        menuPanel.beginDrag();
                        handler.syncState();
                    }
                }
                invalidate();
                break;

            case 0:
                if(!boardPanel.homeRect.contains(event.getX(), event.getY()))
                    pressedHome = false;
                if(!boardPanel.newGameRect.contains(event.getX(), event.getY()))
                    pressedNewGame = false;
                if(!boardPanel.hintRect.contains(event.getX(), event.getY()))
                    pressedHint = false;
                if(boardPanel.boardRect.contains(event.getX(), event.getY()))
                {
                    // Each move inside the board extends the selection to the cell under the
                    // finger and looks up the word between the two cells. A result other than -1
                    // is a match, and isShowingSelection then blocks further matches and hints
                    // until it is cleared.
                    boardPanel.setEndCell(event);
                    if(!boardPanel.isShowingSelection)
                    {
                        boardPanel.computeEndCell();
                        Point point = new Point(boardPanel.startCell);
                        Point point1 = new Point(boardPanel.endCell);
                        boardPanel.selectionSpan = new WordPosition(boardPanel.wordBetween(point, point1), point, point1);
                        boardPanel.highlightIndex = WordList.generator.addExtraWord(boardPanel.selectionSpan);
                        if(boardPanel.highlightIndex != -1)
                        {
                            boardPanel.showCurrentWord = false;
                            if(gameState == 2 && soundOn)
                                SoundPlayer.playRightSound();
                            // The found word's page is shown, six per page: index 7 gives page 2.
                            boardPanel.pageIndex = 1 + boardPanel.highlightIndex / 6;
                            boardPanel.updatePageOffset();
                            // The selection's colour is stored at slot wordCount - savedHints, and
                            // message 2 runs the found-word animation after 100 ms.
                            WordGridRenderer.wordColors[wordCount - savedHints] = boardPanel.fillColor;
                            boardPanel.isShowingSelection = true;
                            animOffset = 0;
                            boardPanel.hintAlpha = 255;
                            boardPanel.hintTextSize = GameAssets.textSize;
                            boardPanel.hintStartCell = point;
                            boardPanel.hintEndCell = point1;
                            boardPanel.selectionAlpha = 0;
                            boardPanel.selectionStrokeWidth = 0.0F;
                            boardPanel.selectionShadowRadius = 1.0F;
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 100L);
                        }
                    }
                    boardPanel.isDragging = true;
                    boardPanel.isSelectionDone = false;
                }
                invalidate();
                break;
            }
            break;
        }
        // The detector sees each event after the switch has updated state, and returning true
        // keeps the rest of each touch stream coming to this view.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
