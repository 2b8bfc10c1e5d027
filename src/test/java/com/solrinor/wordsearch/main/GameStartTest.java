/*
 * Launches the game under Robolectric and checks that the loading screen gives way, after eight
 * simulated seconds, to a 12x12 Animals board. Every placed word must spell itself along its line
 * in the grid and appear in one of the category's two dictionary assets.
 */
package com.solrinor.wordsearch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrinor.wordsearch.GameDriver;
import com.solrinor.wordsearch.grid.GamePanel;
import com.solrinor.wordsearch.word.WordList;
import com.solrinor.wordsearch.word.WordPosition;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void launchShowsTheLoadingScreenThenANewGridFromTheChosenCategory() throws Exception {
        GameDriver game = GameDriver.launch();
        // Right after launch the static screen state is 256, the same value this test reads while
        // the loading image covers the screen.
        assertEquals(256, WordSearchView.screenState);
        assertTrue(game.shows(0x0B5D3B, 20, 640)); // loading_screen, stretched over the screen

        // Eight simulated seconds are enough for loading to finish and the first grid to be built.
        game.idle(8000);

        assertEquals(0, WordSearchView.screenState);
        assertEquals(12, WordSearchView.gridSize); // first game on a screen wider than 320 px
        assertEquals("Animals", GamePanel.currentWord);
        // A word may come from either Animals file, so the two word sets are merged before the
        // membership checks.
        Set<String> dictionary = words("Animals-1.dic");
        dictionary.addAll(words("Animals-2.dic"));
        assertTrue(WordList.generator.placedWords.size() > 3);
        // At the start no word is found yet, so wordCount must equal the number of placed words.
        assertEquals(WordList.generator.placedWords.size(), WordSearchView.wordCount);
        for (WordPosition word : WordList.generator.placedWords) {
            // spelled reads the grid letters from the word's start cell to its end cell, so this
            // checks the placement, not just the word list.
            assertEquals(word.getWord(), GameDriver.spelled(WordList.generator, word));
            assertTrue(word.getWord(), dictionary.contains(word.getWord()));
        }
    }

    private static Set<String> words(String file) throws Exception {
        Set<String> words = new HashSet<String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("dict/" + file)))) {
            // Skips the file's first line, and each later line is added whole as one word.
            in.readLine();
            for (String line; (line = in.readLine()) != null;)
                words.add(line);
        }
        return words;
    }
}
