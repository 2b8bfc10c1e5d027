/*
 * Saves a small word grid through GamePreferences and loads it back from the same application
 * context, checking the letters and both word lists.
 */
package com.solrinor.wordsearch.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.solrinor.wordsearch.word.WordGrid;
import com.solrinor.wordsearch.word.WordPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

    @Test
    public void savedGridLoadsBackWithItsLettersAndFoundAndHiddenWords() {
        // gridSize and savedGridSize are static, and both are set to 3 to match the grid built
        // below.
        WordSearchView.gridSize = 3;
        WordSearchView.savedGridSize = 3;
        WordGrid grid = new WordGrid(3);
        // Read row by row, CAT is the top row and DOG the bottom row, and COD reads down the first
        // column.
        String letters = "CATOXODOG";
        for (int i = 0; i < 9; i++)
            grid.letters[i] = letters.charAt(i);
        grid.extraWords.add(new WordPosition("CAT", new Point(0, 0), new Point(2, 0)));
        grid.placedWords.add(new WordPosition("DOG", new Point(0, 2), new Point(2, 2)));
        grid.placedWords.add(new WordPosition("COD", new Point(0, 0), new Point(0, 2)));

        new GamePreferences(RuntimeEnvironment.getApplication()).saveGrid(grid);
        WordGrid loaded = new GamePreferences(RuntimeEnvironment.getApplication()).loadGrid(3);

        assertArrayEquals(grid.letters, loaded.letters);
        // A list's toString shows each word with its start and end point and a trailing newline,
        // so this comparison also checks that order is kept.
        assertEquals("[CAT; s = Point(0, 0), e = Point(2, 0)\n]", loaded.extraWords.toString());
        assertEquals("[DOG; s = Point(0, 2), e = Point(2, 2)\n, COD; s = Point(0, 0), e = Point(0, 2)\n]",
                loaded.placedWords.toString());
    }
}
