/*
 * Plays the board through GameDriver: drags across cells to find words, taps the word-list arrows
 * and the hint, sound and new-game buttons, and runs simulated time so the animation handler
 * messages fire. Helpers pick words from WordList.generator.placedWords and turn grid cells into
 * screen points with game.cell. Each find moves a word from placedWords to extraWords and lowers
 * savedHints by one, which several tests check. The sound test reads the static SoundPool through
 * a Robolectric shadow to see which raw resources were played.
 */
package com.solrinor.wordsearch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Looper;

import com.solrinor.wordsearch.GameDriver;
import com.solrinor.wordsearch.R$raw;
import com.solrinor.wordsearch.grid.WordGridRenderer;
import com.solrinor.wordsearch.particles.ParticleSystem;
import com.solrinor.wordsearch.word.PointUtils;
import com.solrinor.wordsearch.word.WordList;
import com.solrinor.wordsearch.word.WordPosition;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /** Index of the last placed word of four letters or more. */
    private static int longWord() {
        List<WordPosition> placed = WordList.generator.placedWords;
        // Scanning from the end returns the last qualifying word; if every placed word is shorter
        // than four letters, the test fails here.
        for (int i = placed.size() - 1; i >= 0; i--)
            if (placed.get(i).getWord().length() >= 4)
                return i;
        throw new AssertionError("no long word");
    }

    /** A cell beside the word's last letter, off its line, on the grid. */
    private static Point offLine(WordPosition word) {
        Point step = PointUtils.getDirection(word.getStart(), word.getEnd());
        Point end = new Point(word.getEnd());
        // For a row word the end moves one row, toward the middle when it is not on row 0, so the
        // cell stays on the grid. Example: a word along row 0 ending at (4,0) gives (4,1).
        if (step.y == 0)
            end.y += end.y > 0 ? -1 : 1;
        else if (step.x == 0)
            end.x += end.x > 0 ? -1 : 1;
        else
            end.x -= step.x;
        return end;
    }

    private static PointF between(GameDriver game, WordPosition word) {
        Point step = PointUtils.getDirection(word.getStart(), word.getEnd());
        PointF first = game.cell(word.getStart());
        PointF second = game.cell(new Point(word.getStart().x + step.x, word.getStart().y + step.y));
        // The midpoint between the first two letters' cells lies on the word's line, where the
        // found word's colour is painted.
        return new PointF((first.x + second.x) / 2, (first.y + second.y) / 2);
    }

    private static void find(GameDriver game, WordPosition word) {
        game.drag(game.cell(word.getStart()), game.cell(word.getEnd()));
        // 1200 ms covers the found-word animation that follows a successful drag.
        game.idle(1200);
    }

    private static ShadowSoundPool sounds() {
        // soundPool is a private static of SoundPlayer, so it is read by reflection and wrapped in
        // its shadow.
        return shadowOf((SoundPool) GameDriver.getStatic("com.solrinor.wordsearch.word.SoundPlayer", "soundPool"));
    }

    @Test
    public void aDragFromAWordsFirstLetterToNearItsLastFindsItAndMovesItToTheFoundWords() {
        GameDriver game = GameDriver.startGame();
        int total = WordSearchView.wordCount;
        int index = longWord();
        WordPosition word = WordList.generator.placedWords.get(index);
        PointF mid = between(game, word);
        int before = game.pixel(mid.x, mid.y);

        // The drag ends off the word's line, so finding the word depends on the end cell snapping
        // back onto it.
        game.drag(game.cell(word.getStart()), game.cell(offLine(word)));

        assertTrue(game.view.handler.hasMessages(2)); // the found-word animation
        // The word list shows six words per page, numbered from 1. Example: index 7 puts the word
        // on page 1 + 7 / 6 = 2.
        assertEquals(1 + index / 6, game.view.boardPanel.pageIndex);
        game.idle(1200);
        assertEquals(total - 1, WordSearchView.savedHints);
        assertEquals(word.getWord(), WordList.generator.extraWords.get(0).getWord());
        for (WordPosition left : WordList.generator.placedWords)
            assertNotEquals(word.getWord(), left.getWord());
        // The found word moves to the last place in displayWords, at index total - 1.
        assertEquals(word.getWord(), WordList.generator.displayWords.get(total - 1).getWord());
        assertNotEquals(before, game.pixel(mid.x, mid.y)); // its colour on the grid
    }

    @Test
    public void aDragOverLettersThatSpellNoPlacedWordFindsNothing() {
        GameDriver game = GameDriver.startGame();
        WordPosition word = null;
        List<String> placed = new ArrayList<String>();
        for (WordPosition each : WordList.generator.placedWords)
            placed.add(each.getWord());
        // The chosen word is one of four or more letters whose prefix without its last letter is
        // not itself a placed word. The test needs at least one such word.
        for (WordPosition each : WordList.generator.placedWords)
            if (each.getWord().length() >= 4 && !placed.contains(each.getWord().substring(0, each.getWord().length() - 1)))
                word = each;
        Point step = PointUtils.getDirection(word.getStart(), word.getEnd());

        // The drag stops one cell short of the end, so the letters covered spell only that prefix.
        game.drag(game.cell(word.getStart()), game.cell(new Point(word.getEnd().x - step.x, word.getEnd().y - step.y)));
        game.idle(1200);

        assertEquals(WordSearchView.wordCount, WordSearchView.savedHints);
        assertTrue(WordList.generator.extraWords.isEmpty());
    }

    @Test
    public void theWordListPagesByItsArrowsAPageNumberAndAFling() {
        GameDriver game = GameDriver.startGame();
        WordGridRenderer board = game.view.boardPanel;
        int pages = WordGridRenderer.pageCount;
        assertTrue(pages >= 2);

        game.tap(GameDriver.<RectF>field(board, "rightArrowRect"));
        assertEquals(2, board.pageIndex);
        game.tap(GameDriver.<RectF>field(board, "leftArrowRect"));
        assertEquals(1, board.pageIndex);

        // The last page indicator sits pageSpacingInit * (pages - 1) to the right of the first.
        // Example: with 3 pages, boardColXInit + 2 * pageSpacingInit, tapped over a rect the size
        // of boardBgRect.
        float left = GameDriver.<Float>field(board, "boardColXInit") + GameDriver.<Float>field(board, "pageSpacingInit") * (pages - 1);
        RectF indicator = GameDriver.field(board, "boardBgRect");
        game.tap(new RectF(left, indicator.top, left + indicator.width(), indicator.bottom));
        assertEquals(pages, board.pageIndex);

        RectF words = board.gridClipRect;
        // A 300 px fling to the right over the word list goes back one page, from the last page to
        // the one before it, with no idle time.
        game.fling(new PointF(words.centerX() - 150, words.centerY()), new PointF(words.centerX() + 150, words.centerY()));
        assertEquals(pages - 1, board.pageIndex);
    }

    @Test
    public void theHintButtonOutlinesThePagesFirstWordAndCostsOneSavedHint() {
        GameDriver game = GameDriver.startGame();
        WordGridRenderer board = game.view.boardPanel;

        game.tap(board.hintRect);

        // One hint tap lowers both the board's count and the stored preference to 2, so the spend
        // is saved at once.
        assertEquals(2, board.hintsLeft);
        assertEquals(2, new GamePreferences(game.activity).getHintCount());
        assertTrue(board.showCurrentWord);
        assertTrue(game.view.handler.hasMessages(10)); // blinking
        game.idle(1100);
        // After 1.1 s of blinking the outline alpha has moved from 255 to 130.
        assertEquals(255 - 125, board.currentWordAlpha);
    }

    @Test
    public void withNoHintsLeftTheHintButtonOpensTheStore() {
        new GamePreferences(RuntimeEnvironment.getApplication()).setHintCount(0);
        GameDriver game = GameDriver.startGame();

        game.tap(game.view.boardPanel.hintRect);

        assertEquals(257, WordSearchView.screenState);
        assertFalse(game.view.boardPanel.showCurrentWord);
    }

    @Test
    public void findingTheLastWordSavesTheTimeAndEndsTheGridWithBannerAndFireworks() {
        GameDriver game = GameDriver.startGame();
        WordGridRenderer board = game.view.boardPanel;
        // Sound is turned on first so the completion sound can be checked later.
        game.tap(board.soundRect); // sound on
        // The list is copied because each find removes the word from placedWords while the loop
        // runs.
        for (WordPosition word : new ArrayList<WordPosition>(WordList.generator.placedWords))
            find(game, word);

        assertEquals(4, WordSearchView.gameState);
        // Finishing the last word writes exactly one score row, under the current category and
        // grid size.
        try (Cursor rows = WordSearchView.scoreDb.getReadableDatabase().rawQuery(
                "select score_Class, score_GameMode from score_TABLE", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("Animals", rows.getString(0));
            assertEquals(12, rows.getInt(1));
        }
        game.idle(1600); // the letters fade (message 3)
        assertEquals(0, board.hintAlpha);
        assertTrue(WordSearchView.settling);
        assertTrue(sounds().wasResourcePlayed(R$raw.complete));
        game.idle(1000); // the banner rises (message 4), fireworks start
        assertTrue(WordSearchView.finished);
        assertTrue(ParticleSystem.isActive);
        assertTrue(game.view.resetPending);
        assertTrue(game.shows(0xBF360C, board.scrollRect.left + 30, board.scrollRect.centerY())); // gameover

        // Once the grid is over, the new-game button starts a new grid straight away, with no
        // confirmation dialog.
        game.tap(board.newGameRect); // new game
        assertEquals(2, WordSearchView.gameState);
        assertEquals(WordSearchView.wordCount, WordSearchView.savedHints);
        assertTrue(WordList.generator.extraWords.isEmpty());
    }

    @Test
    public void duringPlayTheNewGameButtonAsksFirstAndItsPositiveButtonStartsANewGrid() {
        GameDriver game = GameDriver.startGame();
        find(game, WordList.generator.placedWords.get(0));
        assertEquals(1, WordList.generator.extraWords.size());

        game.tap(game.view.boardPanel.newGameRect);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Start a new grid?", shadowOf(dialog).getTitle().toString());
        // While the dialog is open nothing is reset; the found word stays until the positive
        // button is clicked.
        assertEquals(1, WordList.generator.extraWords.size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(WordList.generator.extraWords.isEmpty());
        assertEquals(WordSearchView.wordCount, WordSearchView.savedHints);
    }

    @Test
    public void theBoardDrawsOnACanvasThatNobodySavedAndLeavesItsStateAsItFoundIt() {
        GameDriver game = GameDriver.startGame();
        assertEquals(1, game.drawUnsaved().getSaveCount()); // the fireworks restore only their own clip
    }

    @Test
    public void theSoundButtonTogglesSoundAndEachEventPlaysItsOwnSound() {
        GameDriver game = GameDriver.startGame();
        WordGridRenderer board = game.view.boardPanel;
        // Sound is off when a game starts.
        assertFalse(WordSearchView.soundOn);

        game.tap(board.soundRect);
        assertTrue(WordSearchView.soundOn);
        assertTrue(sounds().wasResourcePlayed(R$raw.button));

        // The record of played sounds is cleared so the next checks see only sounds from later
        // events.
        sounds().clearPlayed();
        find(game, WordList.generator.placedWords.get(0));
        assertTrue(sounds().wasResourcePlayed(R$raw.right));
        game.tap(board.hintRect);
        assertTrue(sounds().wasResourcePlayed(R$raw.hint));

        game.tap(board.soundRect);
        assertFalse(WordSearchView.soundOn);
        sounds().clearPlayed();
        // With sound off, finding a word plays nothing.
        find(game, WordList.generator.placedWords.get(0));
        assertFalse(sounds().wasResourcePlayed(R$raw.right));
    }
}
