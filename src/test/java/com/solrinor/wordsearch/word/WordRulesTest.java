/*
 * Checks the word rules under the board without running a game: the step direction between two
 * cells, how WordGridRenderer snaps an off-line end cell, how DTrie reads a counted word list at a
 * byte offset and draws words by length, and how WordGrid.generate fills a grid from a trie.
 */
package com.solrinor.wordsearch.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.solrinor.wordsearch.GameDriver;
import com.solrinor.wordsearch.grid.WordGridRenderer;
import com.solrinor.wordsearch.main.WordSearchView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordRulesTest {

    @Test
    public void directionsAreUnitStepsAlongRowsColumnsAndDiagonalsOnly() {
        assertEquals(new Point(1, -1), PointUtils.getDirection(new Point(2, 5), new Point(5, 2)));
        assertEquals(new Point(-1, 0), PointUtils.getDirection(new Point(7, 3), new Point(1, 3)));
        assertEquals(new Point(0, 1), PointUtils.getDirection(new Point(4, 0), new Point(4, 9)));
        // Equal cells give a zero step rather than null.
        assertEquals(new Point(0, 0), PointUtils.getDirection(new Point(4, 4), new Point(4, 4)));
        // (0,0) to (2,1) lies on no row, column or 45° diagonal, so there is no direction.
        assertNull(PointUtils.getDirection(new Point(0, 0), new Point(2, 1)));
        assertNull(PointUtils.getDirection(null, new Point(2, 1)));
    }

    private static Point snap(int startX, int startY, int endX, int endY) {
        WordGridRenderer board = new WordGridRenderer();
        board.startCell.set(startX, startY);
        board.endCell.set(endX, endY);
        // computeEndCell changes endCell in place, using the static gridSize to keep the end cell
        // on the grid.
        board.computeEndCell();
        return board.endCell;
    }

    @Test
    public void anOffLineDragSnapsToTheNearestLineAndDiagonalsStopAtTheGridEdge() {
        WordSearchView.gridSize = 10;
        assertEquals(new Point(6, 2), snap(2, 2, 6, 3));   // mostly across: the row
        assertEquals(new Point(5, 5), snap(2, 2, 5, 4));   // near the diagonal
        assertEquals(new Point(2, 7), snap(2, 2, 3, 7));   // mostly down: the column
        assertEquals(new Point(2, 2), snap(6, 2, 2, 1));   // mostly left: the row
        assertEquals(new Point(2, 0), snap(6, 4, 2, 1));   // up-left diagonal
        // Worked case: from (5,6) to (9,9) the snap falls on the down-right diagonal. Four steps
        // would reach (9,10), off a 10-cell grid, so it stops at (8,9) after three.
        assertEquals(new Point(8, 9), snap(5, 6, 9, 9));   // down-right, held at the bottom edge
        assertEquals(new Point(1, 9), snap(3, 7, 0, 9));   // down-left, held at the bottom edge
        assertEquals(new Point(5, 0), snap(3, 2, 6, 0));   // up-right, held at the top edge
    }

    private static DTrie trieOf(String dictionary, int offset) throws Exception {
        File file = File.createTempFile("dict", ".dic");
        file.deleteOnExit();
        // The file is padded with offset 'Q' bytes, so load must start reading at the offset to
        // find the count line.
        byte[] junk = new byte[offset];
        java.util.Arrays.fill(junk, (byte) 'Q');
        Files.write(file.toPath(), (new String(junk) + dictionary).getBytes(StandardCharsets.US_ASCII));
        DTrie trie = new DTrie();
        try (FileInputStream in = new FileInputStream(file)) {
            trie.load(in.getFD(), offset);
        }
        return trie;
    }

    @Test
    public void theTrieReadsTheCountedWordsAtTheOffsetAndDrawsByLength() throws Exception {
        DTrie trie = trieOf("3\nCAT\nHORSE\nELEPHANT\nGIRAFFE\n", 5000);
        Set<String> drawn = new HashSet<String>();
        // randomWord(8) may return any counted word of up to eight letters; 200 draws make it all
        // but certain that each of the three appears.
        for (int i = 0; i < 200; i++)
            drawn.add(trie.randomWord(8));
        assertEquals(Set.of("CAT", "HORSE", "ELEPHANT"), drawn); // GIRAFFE lies past the count
        // With a limit of 4, CAT is the only counted word short enough.
        assertEquals("CAT", trie.randomWord(4));
        assertNull(new DTrie().randomWord(12));
        // When every word is longer than the limit, and also for an empty trie, no word can be
        // drawn and the result is null.
        assertNull(trieOf("2\nHORSE\nELEPHANT\n", 0).randomWord(4));
    }

    @Test
    public void aGeneratedGridHoldsEachWordOnceAlongItsLineAndStopsWhenTheTrieHasNone() throws Exception {
        DTrie trie = trieOf("6\nOAK\nPINE\nBIRCH\nMAPLE\nWILLOW\nCEDAR\n", 0);
        // Six words are offered; generate must place each at most once and spell it along its
        // line.
        WordGrid grid = WordGrid.generate(trie, 30, 8);
        Set<String> words = new HashSet<String>();
        for (WordPosition word : grid.placedWords) {
            assertTrue(words.add(word.getWord()));
            assertEquals(word.getWord(), GameDriver.spelled(grid, word));
        }
        assertTrue(words.size() >= 4);
        // Even the cells no word uses hold only letters taken from the six words.
        for (Character letter : grid.letters)
            assertTrue("OAKPINEBIRCHMAPLEWILLOWCEDAR".indexOf(letter) >= 0);
        // An empty trie supplies no words, so generate places none and still returns a grid.
        assertTrue(WordGrid.generate(new DTrie(), 30, 8).placedWords.isEmpty());
    }
}
