/*
 * Test helper that launches WordSearch through Robolectric and plays it. It resets the static
 * state that the game and the game center keep between runs and advances the main looper's clock.
 * It sends touch and key events and redraws the window into one bitmap after each step, so tests
 * can read pixels. Reflection helpers read and write the private and static fields that tests set
 * up or inspect. A test uses one driver per launch, and the public fields expose the controller,
 * the activity, its game view and the latest drawing.
 */
package com.solrinor.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solrinor.wordsearch.grid.WordGridRenderer;
import com.solrinor.wordsearch.main.WordSearch;
import com.solrinor.wordsearch.main.WordSearchView;
import com.solrinor.wordsearch.word.PointUtils;
import com.solrinor.wordsearch.word.WordGrid;
import com.solrinor.wordsearch.word.WordPosition;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives WordSearch in tests as a player does: touches at screen points (down, moves, up),
 * flings, keys, and the screen drawn after each step.
 */
public final class GameDriver {
    public final ActivityController<WordSearch> controller;
    public final WordSearch activity;
    public final WordSearchView view;
    public Bitmap screen;
    /**
     * Down time of the gesture in progress. Every event until the next ACTION_DOWN carries it, so
     * moves and the up belong to the same gesture as the press.
     */
    private long downTime;

    private GameDriver() {
        // setup runs create, start and resume and makes the window visible, so the decor view has
        // a size before the first draw.
        controller = Robolectric.buildActivity(WordSearch.class).setup();
        activity = controller.get();
        view = activity.gameView;
        // The first draw also allocates screen at the decor's size.
        draw();
    }

    /**
     * Launches WordSearch in the state a new process starts in (static fields live on across
     * tests here, while the app ends its process on destroy). The loading screen is still up.
     */
    public static GameDriver launch() {
        // Touch flags and the game clock go back to their starting values.
        WordSearchView.pressedHome = WordSearchView.pressedNewGame = WordSearchView.pressedHint = false;
        WordSearchView.elapsedTime = 0;
        WordGridRenderer.maxHeight = 650;
        setStatic("com.solrinor.wordsearch.word.WordList", "categoryMap", new HashMap<Object, Object>());
        setStatic("com.solrinor.wordsearch.word.WordList", "categoryOrder", new LinkedList<Object>());
        setStatic("com.solrinor.wordsearch.particles.ParticleSystem", "_pBurstVelocity", 30.0F);
        setStatic("com.solrinor.wordsearch.particles.ParticleSystem", "_pGravity", 20.0F);
        // Clearing the feature-screen statics lets each launch build a new manager and load the
        // image again, instead of reusing the previous test's bitmap.
        setStatic("com.doodlemobile.gamecenter.featurescreen.FeatureScreenManager", "instance", null);
        setStatic("com.doodlemobile.gamecenter.featurescreen.FeatureScreenManager", "loading", false);
        setStatic("com.doodlemobile.gamecenter.featurescreen.FeatureScreenManager", "fadeIn", null);
        setStatic("com.doodlemobile.gamecenter.featurescreen.NetworkState", "instance", null);
        setStatic("com.doodlemobile.gamecenter.featurescreen.NetworkState", "bitmap", null);
        // A fresh list, so a test that reads the buffer sees only this launch's lines.
        setStatic("com.doodlemobile.gamecenter.Stats", "records", new java.util.ArrayList<String>());
        return new GameDriver();
    }

    /** Launches and lets the loading screen hand over to the grid (state 0, slide-in done). */
    public static GameDriver startGame() {
        GameDriver driver = launch();
        // Eight seconds of clock is the span after which tests expect screen state 0.
        driver.idle(8000);
        return driver;
    }

    public void idle(long millis) {
        // idleFor advances the paused looper's clock and runs every task due by then, so timed
        // animations and delays progress exactly this far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        draw();
    }

    public Bitmap draw() {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is made once and reused, so a decor that changes size later is still drawn
        // into the first bitmap.
        if (screen == null)
            screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        return screen;
    }

    /**
     * Draws the game view alone on a canvas that nobody saved, as a hardware-accelerated window
     * hands one to onDraw; pixel and shows then read that drawing.
     */
    public Canvas drawUnsaved() {
        // Reuses screen, so this drawing replaces the last full-window one. Erasing to 0 leaves
        // transparent pixels wherever the game view draws nothing.
        Canvas canvas = new Canvas(screen);
        screen.eraseColor(0);
        view.draw(canvas);
        return canvas;
    }

    /** One event, 10 ms after the one before, sent the way the window hands it to the game view. */
    public void touch(int action, float x, float y) {
        // The 10 ms idle before each event spaces the events in time and also runs anything the
        // previous event posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        long time = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
            downTime = time;
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        // Sent to the game view directly, not to the activity, so overlays on the content such as
        // the feature screen are bypassed.
        view.dispatchTouchEvent(event);
        event.recycle();
        draw();
    }

    public void tap(RectF rect) {
        // Down then up at the rect's centre, 10 ms apart.
        touch(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
    }

    /**
     * Press at the start, move straight to the end, rest there, release: no fling. No cell between
     * is reported, so a word that is a prefix of the dragged one (PIG in PIGEON) isn't found first.
     */
    public void drag(PointF from, PointF to) {
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(MotionEvent.ACTION_MOVE, to.x, to.y);
        // The 300 ms rest and the second move at the same point bring the tracked velocity to
        // zero, so the up is not read as a fling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(MotionEvent.ACTION_MOVE, to.x, to.y);
        touch(MotionEvent.ACTION_UP, to.x, to.y);
    }

    /** A quick swipe that the gesture detector reports as a fling. */
    public void fling(PointF from, PointF to) {
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        // Moves at one third and two thirds of the way, 10 ms apart, give a steady speed. Example:
        // from x 0 to 300, the events land at 100, 200 and 300, which is 100 px per 10 ms.
        touch(MotionEvent.ACTION_MOVE, (from.x * 2 + to.x) / 3, (from.y * 2 + to.y) / 3);
        touch(MotionEvent.ACTION_MOVE, (from.x + to.x * 2) / 3, (from.y + to.y * 2) / 3);
        touch(MotionEvent.ACTION_UP, to.x, to.y);
    }

    public boolean pressBack() {
        // The key goes straight to the activity's onKeyDown rather than through the window, and
        // only a down is sent.
        boolean handled = activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        draw();
        return handled;
    }

    /** Centre of a grid cell on the screen. */
    public PointF cell(Point cell) {
        WordGridRenderer board = view.boardPanel;
        // Example: with boardRect.left 20 and cellWidth 60, column 2 has its centre at 20 + 2.5 ×
        // 60 = 170.
        return new PointF(board.boardRect.left + (cell.x + 0.5f) * board.cellWidth,
                board.boardRect.top + (cell.y + 0.5f) * board.cellHeight);
    }

    /** The letters a grid holds on a placed word's line, from its start cell to its end cell. */
    public static String spelled(WordGrid grid, WordPosition word) {
        Point start = word.getStart(), end = word.getEnd();
        Point step = PointUtils.getDirection(start, end);
        // The cell count is the larger of the two axis distances plus one, and step is added after
        // each letter. Example: start (0,2) and end (2,2) give 3 cells; with a step of (1,0) they
        // read (0,2), (1,2), (2,2).
        int cells = Math.max(Math.abs(end.x - start.x), Math.abs(end.y - start.y)) + 1;
        StringBuilder letters = new StringBuilder();
        Point at = new Point(start);
        for (int i = 0; i < cells; i++, at.offset(step.x, step.y))
            letters.append(grid.letterAt(at));
        return letters.toString();
    }

    /** The colour drawn at a screen point. */
    public int pixel(float x, float y) {
        // Coordinates are truncated toward zero, so x 99.9 reads column 99.
        return screen.getPixel((int) x, (int) y);
    }

    /** True when the colour drawn at a screen point is within 8 per channel of rgb (bitmaps are RGB_565). */
    public boolean shows(int rgb, float x, float y) {
        // Compares blue, green and red in turn at shifts 0, 8 and 16; alpha is never checked.
        // Example: rgb 0x102030 against drawn 0x122A30 differs by 0 in blue and 10 in green, so it
        // returns false.
        int drawn = pixel(x, y);
        for (int shift = 0; shift <= 16; shift += 8)
            if (Math.abs(((drawn >> shift) & 0xFF) - ((rgb >> shift) & 0xFF)) > 8)
                return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T> T getStatic(String className, String name) {
        try {
            // Static fields are read with a null owner. A missing class or field becomes an
            // AssertionError, so the test fails at once.
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            T value = (T) field.get(null);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setStatic(String className, String name, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            // setAccessible lets this write private statics. Primitive fields take boxed values,
            // such as 30.0F for a float.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
