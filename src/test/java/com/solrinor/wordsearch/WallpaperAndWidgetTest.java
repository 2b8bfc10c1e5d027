/*
 * Tests the live wallpaper and the home-screen widget without an activity. The wallpaper engine is
 * driven by hand through create, surface changes, visibility and destroy, and its private fields
 * are read through GameDriver.field. The widget is created through the shadow AppWidgetManager and
 * its button is clicked.
 */
package com.solrinor.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

import com.solrinor.wordsearch.main.WordSearch;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndWidgetTest {

    @Test
    public void theWallpaperScalesTheLoadingScreenAndRedrawsEvery10msOnlyWhileVisible() {
        WordSearchWallpaper service = Robolectric.setupService(WordSearchWallpaper.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The draw task is the runnable the engine posts to the service's handler. Holding it lets
        // the test ask whether a frame is pending.
        Runnable drawTask = GameDriver.field(engine, "drawTask");
        engine.onCreate(holder);

        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
        Bitmap portrait = GameDriver.field(engine, "background");
        assertEquals(800, portrait.getWidth()); // a square of the surface height
        assertEquals(800, portrait.getHeight());
        assertEquals(0xFF0B5D3B, portrait.getPixel(40, 40)); // loading_screen
        // Nothing is scheduled until the engine becomes visible.
        assertFalse(service.handler.hasCallbacks(drawTask));

        engine.onVisibilityChanged(true);
        assertTrue(service.handler.hasCallbacks(drawTask));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(service.handler.hasCallbacks(drawTask)); // drew and posted the next frame

        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 1280, 800);
        Bitmap landscape = GameDriver.field(engine, "background");
        assertEquals(1280, landscape.getWidth()); // stretched to the surface
        assertEquals(800, landscape.getHeight());
        // The old background is recycled when the new one is made, so the engine keeps only one
        // bitmap.
        assertTrue(portrait.isRecycled());

        // Hiding removes the pending frame. Showing again and then destroying must also leave
        // none, so onDestroy removes the callback on its own.
        engine.onVisibilityChanged(false);
        assertFalse(service.handler.hasCallbacks(drawTask));
        engine.onVisibilityChanged(true);
        engine.onDestroy();
        assertFalse(service.handler.hasCallbacks(drawTask));
    }

    @Test
    public void theWidgetPushesItsLayoutToEveryIdAndItsButtonOpensTheGame() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

        // Two widget ids are created with the widget layout, and each must contain the button.
        int[] ids = widgets.createWidgets(LuncherWidget.class, R$layout.widget, 2);

        for (int id : ids)
            assertNotNull(widgets.getViewFor(id).findViewById(R$id.btn));
        // The button of the second id is clicked, so the check does not depend on the first
        // instance.
        View button = widgets.getViewFor(ids[1]).findViewById(R$id.btn);
        button.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent must look like a launcher start: an explicit WordSearch component, the MAIN
        // action and the LAUNCHER category.
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), WordSearch.class), started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
