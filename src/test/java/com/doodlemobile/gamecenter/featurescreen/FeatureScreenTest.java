/*
 * Robolectric tests of the feature screen that promotes another game over WordSearch. Each test
 * starts a local FeatureServer, points the featurescreen.url system property at it and launches
 * the game through GameDriver. It then checks the overlay view, the market intent, the Stats lines
 * and the image cache. AsyncTasks run inline, so the server request finishes inside onCreate, and
 * the main looper is idled by hand to deliver the result. After each test the property points at
 * an address with no server, so later launches in this JVM that don't set it find none.
 */
package com.doodlemobile.gamecenter.featurescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.GameTestActivity;
import com.solrinor.wordsearch.GameDriver;
import com.solrinor.wordsearch.R$id;
import com.solrinor.wordsearch.main.GamePreferences;
import com.solrinor.wordsearch.main.WordSearchView;

import featureserver.FeatureServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FeatureScreenTest {
    /**
     * An address with no listening server, used to make a launch behave as if the server were
     * down.
     */
    private static final String CLOSED = "http://127.0.0.1:1/feature_server_v3/featurescreen";
    private FeatureServer server;

    @Before
    public void startServer() throws Exception {
        server = new FeatureServer(0);
        // The feature screen takes its server address from this property at launch, so the
        // property must be set before GameDriver.launch.
        System.setProperty("featurescreen.url", server.url());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the request completes within onCreate
    }

    @After
    public void stopServer() {
        server.stop();
        System.setProperty("featurescreen.url", CLOSED);
    }

    /**
     * Every test launches through here, so the request's result is delivered before the assertions
     * run.
     */
    private static GameDriver launch() {
        GameDriver game = GameDriver.launch();
        shadowOf(Looper.getMainLooper()).idle(); // onPostExecute; the loading screen's clock stands still
        return game;
    }

    /**
     * Sends a down and an up at one point to the activity rather than the game view, so the
     * overlay on the content sees the touch first. Idling the looper afterwards runs whatever the
     * touch posted.
     */
    private static void touch(GameDriver game, float x, float y) {
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            game.activity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The live Stats buffer, read by reflection. GameDriver.launch replaces it with an empty list,
     * so it holds only this launch's lines.
     */
    private static List<String> stats() {
        return GameDriver.getStatic("com.doodlemobile.gamecenter.Stats", "records");
    }

    @Test
    public void theFeatureScreenShowsThePromotedGameOverTheGameAndHidesAfterItsDelay() {
        GameDriver game = launch();

        FeatureScreenView screen = FeatureScreenManager.instance.view;
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertSame(game.activity.findViewById(android.R.id.content), screen.getParent());
        ImageView image = screen.findViewById(R$id.featurescreen_image);
        // The image view's background must be the very bitmap that NetworkState cached, not a
        // second decode of it.
        assertSame(NetworkState.bitmap, ((BitmapDrawable) image.getBackground()).getBitmap());
        assertTrue(FeatureScreenManager.fadeIn.hasStarted()); // dm_promo_fade_in
        // The settings parsed from the server's answer are saved, so they can be loaded again
        // through the activity.
        assertEquals("market://details?id=com.example.bubblepop", FeatureSettingsStore.loadSettings(game.activity).marketUri);
        // The timestamp after the last comma varies between runs, so only the prefix of the newest
        // line is compared.
        assertTrue(stats().get(stats().size() - 1).startsWith("com.example.bubblepop,Appear,FeatureScreen,"));
        // Advances the clock by a second and redraws, so the promoted picture can be read at (400,
        // 640).
        game.idle(1000);
        assertTrue(game.shows(0x1565C0, 400, 640)); // the promoted game's picture

        // Together with the second above, 10.5 s of clock have passed, which is past the screen's
        // hide delay. The game beneath keeps running.
        game.idle(9500);
        assertEquals(View.GONE, screen.getVisibility());
        assertEquals(0, WordSearchView.screenState); // the game went on underneath
    }

    @Test
    public void aTouchAtTheLowerLeftOpensTheMarketAndOneAtTheTopRightClosesIt() {
        GameDriver game = launch();
        // The lower-left touch opens the market. Robolectric records the intent instead of
        // starting anything, so getNextStartedActivity can read it.
        touch(game, 100, 1200);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.bubblepop", market.getDataString());
        assertEquals(View.GONE, FeatureScreenManager.instance.view.getVisibility());
        assertTrue(stats().get(stats().size() - 1).startsWith("com.example.bubblepop,Clicks,FeatureScreen,"));

        game = launch(); // the picture now comes from the cache
        // The top-right touch closes the screen. A null from getNextStartedActivity shows that no
        // new intent was started, because the first one was already taken off the queue.
        touch(game, 760, 40);
        assertEquals(View.GONE, FeatureScreenManager.instance.view.getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theBackKeyClosesTheFeatureScreenBeforeTheGameSeesIt() {
        GameDriver game = launch();

        // True means the activity handled the key. The feature screen takes it, so the game's own
        // back handling never runs.
        assertTrue(game.pressBack());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, FeatureScreenManager.instance.view.getVisibility());
        assertNull(ShadowDialog.getLatestDialog()); // no quit dialog
    }

    /**
     * Registers an installed package with the shadow package manager. The sharedUserId is what
     * makes a package count as one of the related games in the test below.
     */
    private static void install(String packageName, String sharedUserId) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.sharedUserId = sharedUserId;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void nothingShowsWhenTheServerIsDownHasNoGameLeftOrOffersAnInstalledGame() {
        // With the server unreachable no view is built, and the game still reaches state 0 once 8
        // s have passed.
        System.setProperty("featurescreen.url", CLOSED);
        GameDriver game = launch();
        assertNull(FeatureScreenManager.instance.view);
        game.idle(8000);
        assertEquals(0, WordSearchView.screenState);

        System.setProperty("featurescreen.url", server.url());
        install("com.example.bubblepop", null); // installed, but not one of the related games
        // The manager is still created on each launch; only its view stays null.
        launch();
        assertNull(FeatureScreenManager.instance.view);

        // With all three related games installed, including the promoted one, the server's answer
        // leaves nothing to offer.
        install("com.example.bubblepop", "com.doodlemobile");
        install("com.example.skyracer", "com.doodlemobile");
        install("com.example.chessclub", "com.doodlemobile");
        launch();
        assertNull(FeatureScreenManager.instance.view);
    }

    @Test
    public void aPurchasedGameNeverStartsTheFeatureScreen() {
        // The purchase flag is saved before launch, so the manager is never created at all. The
        // earlier cases differ: there an instance exists with a null view.
        new GamePreferences(RuntimeEnvironment.getApplication()).setPurchased();
        launch();
        assertNull(FeatureScreenManager.instance);
    }

    @Test
    public void anAnswerThatComesAfterTheLoadingScreenShowsNothing() {
        // Collects the AsyncTask's work instead of running it, so the answer can be released after
        // the loading screen has ended.
        List<Runnable> tasks = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        GameDriver game = launch();
        game.idle(8000); // the loading screen ends: FeatureScreenManager.dismiss()

        // Runs the held request now. Its result is posted to the main looper and delivered by the
        // idle below.
        tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();

        // The answer is still stored, even though the screen it came for is gone.
        assertNotNull(FeatureSettingsStore.loadSettings(game.activity));
        assertNull(FeatureScreenManager.instance.view);
    }

    @Test
    public void theSessionStartsWithTheActivityAndItsStatsAreHandedOnAtStop() throws Exception {
        GameDriver game = launch();
        // The session start for the host package is buffered before the feature screen's Appear
        // line.
        assertTrue(stats().get(0).startsWith("com.solrinor.wordsearch,Start,Session,"));

        // Stopping the activity flushes Stats to the gamecenter_stats file.
        game.controller.pause().stop();

        byte[] saved = game.activity.openFileInput("gamecenter_stats").readAllBytes();
        String[] lines = new String(saved).split("\n");
        // split drops trailing empty strings, so the final newline adds no element and only the
        // two buffered lines are counted.
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("com.solrinor.wordsearch,Start,Session,"));
        assertTrue(lines[1].startsWith("com.example.bubblepop,Appear,FeatureScreen,"));
        // A successful write clears the buffer.
        assertTrue(stats().isEmpty());
    }

    @Test
    public void theGameCenterTestActivityOpensItsDialogOnAClick() throws Exception {
        // This test does not go through GameDriver.launch, so it empties the Stats buffer itself.
        GameDriver.setStatic("com.doodlemobile.gamecenter.Stats", "records", new ArrayList<String>());
        ActivityController<GameTestActivity> controller = Robolectric.buildActivity(GameTestActivity.class).setup();

        controller.get().findViewById(com.doodlemobile.gamecenter.R.id.container).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog class is package-private in another package, so the test can only compare its
        // simple name.
        assertEquals("GameTestDialog", dialog.getClass().getSimpleName());
        assertTrue(dialog.isShowing());
        controller.pause().stop();
        // The test activity also starts a session and flushes at stop, but it shows no feature
        // screen, so no Appear line is written.
        String saved = new String(controller.get().openFileInput("gamecenter_stats").readAllBytes());
        assertTrue(saved.startsWith("com.solrinor.wordsearch,Start,Session,"));
        assertFalse(saved.contains("Appear"));
    }
}
