/*
 * Drives the menu, score, store and quit screens through GameDriver taps, drags, flings and
 * simulated idle time. It asserts on the static state that WordSearchView, GamePanel and WordList
 * share. Every test begins with GameDriver.startGame, and openMenu, openScores and openStore add
 * the taps that reach each screen and check its state number first. Because that state is static,
 * the pause test clears it by hand before relaunching. Score rows are inserted straight into
 * score_TABLE so the ranking rules can be checked without playing a grid.
 */
package com.solrinor.wordsearch.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.solrinor.wordsearch.GameDriver;
import com.solrinor.wordsearch.grid.GameAssets;
import com.solrinor.wordsearch.grid.GamePanel;
import com.solrinor.wordsearch.grid.ScoreView;
import com.solrinor.wordsearch.grid.WordGridRenderer;
import com.solrinor.wordsearch.word.WordGrid;
import com.solrinor.wordsearch.word.WordList;
import com.solrinor.wordsearch.word.WordPosition;
import com.solrinor.wordsearch.word.WordRecord;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static GameDriver openMenu() {
        GameDriver game = GameDriver.startGame();
        // The home button on the board opens the menu, which is screen state 1.
        game.tap(game.view.boardPanel.homeRect);
        assertEquals(1, WordSearchView.screenState);
        return game;
    }

    private static RectF sizeItem(GamePanel menu, int index) {
        // touchTargets is private, so it is read by reflection; each entry holds its own bounds
        // rectangle.
        List<Object> items = GameDriver.field(menu, "touchTargets");
        return GameDriver.field(items.get(index), "bounds");
    }

    private static View banner(GameDriver game) {
        // The activity's overlayView is the banner: visible while the menu is open, invisible once
        // a new game starts.
        return GameDriver.field(game.activity, "overlayView");
    }

    @Test
    public void theMenuSetsSizeThemeAndCategoryForANewGridUnderTheBanner() {
        GameDriver game = openMenu();
        GamePanel menu = game.view.menuPanel;
        assertEquals(View.VISIBLE, banner(game).getVisibility());

        // The first size item sets gridSize to 8 at once, before any game is started.
        game.tap(sizeItem(menu, 0));
        assertEquals(8, WordSearchView.gridSize);
        // modeRectB switches themeIndex to 1, and the test confirms it by sampling a background
        // pixel.
        game.tap(menu.modeRectB);
        assertEquals(1, WordSearchView.themeIndex);
        assertTrue(game.shows(0xEDE3C8, 780, 1100)); // the paper menu background
        // The drag starts 20 px above the list's bottom and moves up by 1.3 rows, so the snap that
        // follows has a fractional row to settle.
        game.drag(new PointF(menu.listRect.centerX(), menu.listRect.bottom - 20),
                new PointF(menu.listRect.centerX(), menu.listRect.bottom - 20 - 1.3f * menu.rowHeight));
        game.idle(1000); // the list snaps to a row (messages 7, 9)
        assertEquals(1, menu.selectedIndex);
        // Worked case: 1.3 rows of drag settle on row 1, so scrollY ends at exactly scrollAnchor -
        // 1 * rowHeight and the category becomes the second one, Colors.
        assertEquals(menu.scrollAnchor - menu.rowHeight, menu.scrollY, 0.01f);
        assertEquals("Colors", GamePanel.currentWord);

        game.tap(menu.leftToggleRect); // new game
        game.idle(2500);
        assertEquals(0, WordSearchView.screenState);
        assertEquals(View.INVISIBLE, banner(game).getVisibility());
        // 64 letters means an 8x8 grid: the size browsed earlier takes effect only when the new
        // game starts.
        assertEquals(64, WordList.generator.letters.length);
        assertEquals("Colors", GamePanel.currentWord);
    }

    @Test
    public void theMenuDrawnOnACanvasThatNobodySavedShowsTheRateButtonBelowTheList() {
        GameDriver game = openMenu();
        // A save count of 1 after drawing means every save the menu made on the canvas was matched
        // by a restore.
        assertEquals(1, game.drawUnsaved().getSaveCount());
        RectF rate = game.view.menuPanel.rateRect;
        assertTrue(game.shows(0xC0392B, rate.centerX(), rate.centerY())); // outside the list's clip
    }

    @Test
    public void aFlingOnTheCategoryListScrollsItAndSettlesOnARow() {
        GameDriver game = openMenu();
        GamePanel menu = game.view.menuPanel;

        // The fling covers 240 px upward, far more than one row, and its scrolling runs on the
        // handler rather than during the gesture.
        game.fling(new PointF(menu.listRect.centerX(), menu.listRect.bottom - 20),
                new PointF(menu.listRect.centerX(), menu.listRect.bottom - 260));
        game.idle(3000); // message 8, then the snap

        // The fling carries the list to its end, so the last category is selected.
        assertEquals(WordList.getCategoryCount() - 1, menu.selectedIndex);
        // When the list settles, its offset is one rowHeight per selected index above
        // scrollAnchor.
        assertEquals(menu.scrollAnchor - menu.selectedIndex * menu.rowHeight, menu.scrollY, 0.01f);
        assertEquals("Sports", GamePanel.currentWord);
    }

    @Test
    public void resumeReturnsToTheSameGridWithItsTimeGoingOn() {
        GameDriver game = openMenu();
        // The letters are copied before resuming so the comparison cannot see the same array that
        // play might change.
        Character[] letters = WordList.generator.letters.clone();
        game.tap(sizeItem(game.view.menuPanel, 0)); // browsed, not started

        // midToggleRect resumes: the 8 browsed above is ignored and the old 12x12 grid comes back
        // unchanged.
        game.tap(game.view.menuPanel.midToggleRect);

        assertEquals(0, WordSearchView.screenState);
        assertEquals(12, WordSearchView.gridSize);
        assertArrayEquals(letters, WordList.generator.letters);
        assertTrue(game.view.handler.hasMessages(0)); // the one-second timer
    }

    @Test
    public void theRateButtonOpensTheGamesMarketLinkOrSaysItCannot() {
        GameDriver game = openMenu();
        game.tap(game.view.menuPanel.rateRect);
        // The first tap must start an ACTION_VIEW intent for the game's market details link.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.solrinor.wordsearch", market.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. The second tap therefore takes the failure path and shows the
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        game.tap(game.view.menuPanel.rateRect);
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes one score row directly: the grid size goes in score_GameMode and the time in seconds
     * in score_TimeCost, all under the Animals category.
     */
    private static void score(int gridSize, int seconds) {
        ContentValues row = new ContentValues();
        row.put("score_Class", "Animals");
        row.put("score_TimeCost", seconds);
        row.put("score_Date", "2026-12-01");
        row.put("score_GameMode", gridSize);
        WordSearchView.scoreDb.getWritableDatabase().insert("score_TABLE", null, row);
    }

    private static GameDriver openScores() {
        GameDriver game = openMenu();
        // Twelve 12x12 times, 120 down to 10 seconds in steps of 10, plus one 8x8 time. The
        // size-12 list thus holds more rows than the ten shown.
        for (int seconds = 120; seconds > 0; seconds -= 10)
            score(12, seconds);
        score(8, 33);
        // rightToggleRect opens the scores screen, state 16.
        game.tap(game.view.menuPanel.rightToggleRect);
        assertEquals(16, WordSearchView.screenState);
        return game;
    }

    @Test
    public void theScoresShowTheTenBestTimesPerSizeAndTheArrowsAndFlingsSlideThePages() {
        GameDriver game = openScores();
        ScoreView scores = game.view.scoreView;
        assertEquals(2, scores.sizeIndex); // the 12x12 page
        List<WordRecord> best12 = GameDriver.field(scores, "records12");
        // Of the twelve rows only the ten fastest are kept, in ascending order: 10 first and 100
        // tenth, so 110 and 120 are dropped.
        assertEquals(10, best12.size());
        // The record's length field holds the time in seconds.
        assertEquals(10, best12.get(0).length);
        assertEquals(100, best12.get(9).length);
        assertEquals(1, GameDriver.<List<?>>field(scores, "records8").size());

        // hardRect moves to the next size page; after the 200 ms slide, firstColumnX has caught up
        // with columnX.
        game.tap(scores.hardRect);
        game.idle(200); // the pages slide (message 6)
        assertEquals(3, scores.sizeIndex);
        assertEquals(scores.columnX, scores.firstColumnX, 0.01f);
        // Each fling runs 400 px to the right and goes back one page, so two of them take index 3
        // to 1. At index 1 the test expects both arrow flags to be off.
        game.fling(new PointF(100, 700), new PointF(500, 700));
        game.idle(200);
        game.fling(new PointF(100, 700), new PointF(500, 700));
        game.idle(200);
        assertEquals(1, scores.sizeIndex);
        assertFalse(scores.prevEnabled || scores.nextEnabled);
    }

    @Test
    public void draggingTheScoresPastTwoThirdsOfThePageTurnsItAndAShortDragSpringsBack() {
        GameDriver game = openScores();
        ScoreView scores = game.view.scoreView;
        // columnX of the 12x12 page is kept to check that a short drag returns exactly to it.
        float page12 = scores.columnX;
        int width = GameAssets.screenWidth;

        // A drag of 30% of the screen width is under two thirds, so the page springs back with no
        // idle time needed.
        game.drag(new PointF(width * 0.95f, 700), new PointF(width * 0.65f, 700));
        assertEquals(2, scores.sizeIndex);
        assertEquals(page12, scores.firstColumnX, 0.01f);

        // A drag of 90% of the width passes two thirds, so the page turns and firstColumnX shifts
        // left by one full screen width.
        game.drag(new PointF(width * 0.95f, 700), new PointF(width * 0.05f, 700));
        assertEquals(3, scores.sizeIndex);
        assertEquals(page12 - width, scores.firstColumnX, 0.01f);
    }

    @Test
    public void aFasterTimeReplacesTheTenthBestAndASlowerOneIsNotSaved() {
        GameDriver game = GameDriver.startGame();
        for (int seconds = 100; seconds > 0; seconds -= 10)
            score(12, seconds);
        // elapsedTime is in milliseconds: 5000 is saved as 5 seconds, faster than all ten seeded
        // rows.
        WordSearchView.elapsedTime = 5000;
        game.view.scoreView.saveCurrentScore();
        // At 200000 ms, that is 200 s, the time is slower than the tenth best of 100, so it is not
        // stored.
        WordSearchView.elapsedTime = 200000;
        game.view.scoreView.saveCurrentScore();

        // The records are reloaded from the database so the check sees what was saved, not the
        // in-memory lists.
        game.view.scoreView.loadAllRecords();
        List<WordRecord> best12 = GameDriver.field(game.view.scoreView, "records12");
        assertEquals(10, best12.size());
        assertEquals(5, best12.get(0).length);
        // The new 5 pushes 100 out: the list now runs from 5 to 90 and still holds ten rows.
        assertEquals(90, best12.get(9).length);
    }

    private static GameDriver openStore() {
        // The hint count is zeroed in the preferences before the game starts, so the hint button
        // opens the store (state 257) instead of showing a hint.
        new GamePreferences(RuntimeEnvironment.getApplication()).setHintCount(0);
        GameDriver game = GameDriver.startGame();
        game.tap(game.view.boardPanel.hintRect);
        assertEquals(257, WordSearchView.screenState);
        return game;
    }

    private static RectF tile(GameDriver game, int index) {
        // Both storeView and its itemRects are private and reached by reflection; the tiles are
        // indexed in store order.
        RectF[] tiles = GameDriver.field(GameDriver.field(game.view, "storeView"), "itemRects");
        return tiles[index];
    }

    @Test
    public void theStoreAsksTheBillingServiceWhichAnswersUnpaidUnlessATestPays() {
        GameDriver game = openStore();
        GamePreferences settings = new GamePreferences(game.activity);

        // Tile 4 is the hints_430 pack. The request reaches the billing service, but no hints are
        // added and the purchased flag stays unset until the purchase is confirmed.
        game.tap(tile(game, 4));
        game.idle(100); // handler message 1 reaches the billing service
        assertEquals(0, settings.getHintCount());
        assertFalse(settings.isPurchased());

        // Confirming the pending purchase adds the pack's 430 hints and marks the game as
        // purchased.
        game.activity.purchaseManager.confirmPurchase("hints_430");
        assertEquals(430, settings.getHintCount());
        assertTrue(settings.isPurchased());
    }

    @Test
    public void theStoreSaysNotSupportedWithoutBillingAndBackReturnsToTheGrid() {
        GameDriver game = openStore();
        // Disconnecting the purchase manager first makes a tile tap show the not-supported toast.
        game.activity.purchaseManager.c();

        game.tap(tile(game, 0));
        assertEquals("Not Supported!", ShadowToast.getTextOfLatestToast());

        // backRect on the store leaves it for the board, state 0.
        game.tap(GameDriver.<RectF>field(GameDriver.field(game.view, "storeView"), "backRect"));
        assertEquals(0, WordSearchView.screenState);
    }

    @Test
    public void theBackKeyStepsBackFromEachScreenAndOnTheBoardAsksToQuit() {
        GameDriver game = openScores();
        // Back steps from the scores to the menu and then from the menu to the board; pressBack
        // returns true each time.
        assertTrue(game.pressBack());
        assertEquals(1, WordSearchView.screenState);
        assertTrue(game.pressBack());
        assertEquals(0, WordSearchView.screenState);
        new GamePreferences(game.activity).setHintCount(0);
        // The board panel keeps its own hint count, loaded at start, so it is zeroed along with
        // the preferences to make the hint tap open the store.
        game.view.boardPanel.hintsLeft = 0;
        game.tap(game.view.boardPanel.hintRect);
        assertEquals(257, WordSearchView.screenState);
        assertTrue(game.pressBack());
        assertEquals(0, WordSearchView.screenState);

        // Back on the board itself does not leave; it opens the quit dialog.
        assertTrue(game.pressBack());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to quit the game?", shadowOf(dialog).getTitle().toString());
        assertSame(game.activity.adDialogView, shadowOf(dialog).getView()); // the banner, not purchased
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted by the click runs before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void aGameRelaunchedInTheSameProcessAsksToQuitInADialogOfItsOwn() {
        GameDriver first = GameDriver.startGame();
        assertTrue(first.pressBack());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.activity.isFinishing());

        GameDriver again = GameDriver.startGame();
        assertTrue(again.pressBack());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The relaunched game's dialog must carry the new activity's adDialogView, not the one
        // from the game that already finished.
        assertSame(again.activity.adDialogView, shadowOf(dialog).getView());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.activity.isFinishing());
    }

    @Test
    public void aPurchasedGamesQuitDialogHasNoBanner() {
        new GamePreferences(RuntimeEnvironment.getApplication()).setPurchased();
        GameDriver game = GameDriver.startGame();

        assertTrue(game.pressBack());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Once the game is marked as purchased, the quit dialog is shown with no view set.
        assertNull(shadowOf(dialog).getView());
    }

    @Test
    public void pausingSavesTheGameAndTheNextStartRestoresIt() {
        GameDriver game = GameDriver.startGame();
        WordPosition found = WordList.generator.placedWords.get(0);
        // Finding word 0 and turning the word list to page 2 gives the saved game state that must
        // differ from a fresh one.
        game.drag(game.cell(found.getStart()), game.cell(found.getEnd()));
        game.idle(1200);
        game.tap(GameDriver.<RectF>field(game.view.boardPanel, "rightArrowRect"));
        Character[] letters = WordList.generator.letters.clone();
        int color = WordGridRenderer.wordColors[0];
        int words = WordSearchView.wordCount;
        // pause is where the game writes its state to storage.
        game.controller.pause();

        // a new process: nothing of the game is left in memory
        WordList.generator = new WordGrid(12);
        // Zeroing the colour and counters, and replacing the grid, makes the later asserts prove
        // that the values came back from storage.
        WordGridRenderer.wordColors[0] = 0;
        WordSearchView.wordCount = WordSearchView.savedHints = 0;
        GameDriver again = GameDriver.launch();
        // Eight simulated seconds let the relaunch pass the loading screen and restore the saved
        // grid.
        again.idle(8000);

        assertEquals(0, WordSearchView.screenState);
        assertEquals(2, WordSearchView.gameState);
        assertArrayEquals(letters, WordList.generator.letters);
        assertEquals(found.getWord(), WordList.generator.extraWords.get(0).getWord());
        assertEquals(words, WordSearchView.wordCount);
        // savedHints counts the words still to find: one was found, so it sits one below
        // wordCount.
        assertEquals(words - 1, WordSearchView.savedHints);
        assertEquals(2, again.view.boardPanel.pageIndex);
        assertEquals(color, WordGridRenderer.wordColors[0]);
        assertNotEquals(0, color);
    }
}
