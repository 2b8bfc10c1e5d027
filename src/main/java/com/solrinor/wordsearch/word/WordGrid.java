/*
 * Builds a square word-search grid by drawing random words of one fixed length from a DTrie and
 * placing each along one of eight straight directions. Leftover cells are then filled with letters
 * the placed words already use. generate drives placeWord, which first tries to cross letters
 * already on the grid through the charPositions index, then tries random cells. tryPlaceDirection
 * checks fit and sets the word's start and end, and writeWord commits it to letters and the index.
 * fillEmptyCells must run last because it clears that index.
 */
package com.solrinor.wordsearch.word;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class WordGrid {
    /**
     * One generator shared by all grids, used for word letter choice, random cells and filler
     * letters.
     */
    private static final Random random;
    public static final Point DIR_NW = new Point(-1, -1);
    private static Point DIR_W = new Point(-1, 0);
    public static final Point DIR_SW = new Point(-1, 1);
    /**
     * y grows downward, so S is (0, 1) and N is (0, -1).
     */
    private static Point DIR_S = new Point(0, 1);
    private static Point DIR_N = new Point(0, -1);
    public static final Point DIR_NE = new Point(1, -1);
    private static Point DIR_E = new Point(1, 0);
    public static final Point DIR_SE = new Point(1, 1);

    static {
        random = new Random();
    }

    /**
     * Maps each letter to the list of cells where writeWord first wrote it; placeWord uses it to
     * find crossings, and it is emptied once the grid is filled.
     */
    private HashMap charPositions;

    private Integer size;
    /**
     * Row-major cells, index x + y * size; null marks a cell no word has written yet.
     */
    public Character[] letters;
    public List<WordPosition> placedWords;
    public List<WordPosition> extraWords;
    public List<WordPosition> displayWords;
    private boolean done;

    public WordGrid(Integer size) {
        this.charPositions = new HashMap();
        this.placedWords = new LinkedList();
        this.extraWords = new LinkedList();
        this.displayWords = new LinkedList();
        this.done = false;
        this.size = size;
        this.letters = new Character[size * size];
    }

    public static WordGrid generate(DTrie dTrie, int count, int size) {
        int i = 0;
        WordGrid wordGrid = new WordGrid(size);
        // The word length is fixed for the whole run: a size of 10 asks for 10-letter words, and
        // any size of 12 or more asks for 12-letter words.
        int currentWordLength = size < 12 ? size : 12;
        int currentFailureCount = 0;
        while (i < count) {
            String generate = dTrie.randomWord(currentWordLength);
            // Generation stops early when the trie has no word of this length or when the length
            // is 3 or less.
            if (generate != null && 3 < currentWordLength) {
                boolean alreadyUsed = false;
                Iterator it = wordGrid.placedWords.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((WordPosition) it.next()).getWord().equals(generate)) {
                        alreadyUsed = true;
                        break;
                    }
                }
                if (!alreadyUsed) {
                    WordPosition wordPosition = new WordPosition(generate, new Point(), new Point());
                    if (placeWord(wordPosition, wordGrid)) {
                        wordGrid.writeWord(wordPosition);
                        i++;
                    } else {
                        currentFailureCount++;
                    }
                } else {
                    currentFailureCount++;
                }
                // Every second failure, once more than two words are placed, counts as a placed
                // word. This lets repeated duplicates or misfits still end the loop before count
                // real words exist.
                if (currentFailureCount == 2) {
                    if (i > 2) {
                        i++;
                    }
                    currentFailureCount = 0;
                }
            } else {
                break;
            }
        }
        // Filling must come after all placement, since it empties the crossing index.
        wordGrid.fillEmptyCells();
        return wordGrid;
    }

    /**
     * A missing letter yields a fresh empty list that is not stored; writeWord puts the list back
     * into the map after adding to it.
     */
    private LinkedList positionsOf(char c) {
        LinkedList wordPositionsList = (LinkedList)this.charPositions.get(Character.valueOf(c));
        return wordPositionsList == null ? new LinkedList() : wordPositionsList;
    }

    /**
     * Each blank cell gets a random letter picked uniformly from the distinct letters of placed
     * words, or a space if nothing was placed.
     */
    private void fillEmptyCells() {
        LinkedList allChars = new LinkedList(this.charPositions.keySet());
        for (int i = 0; i < this.letters.length; i++) {
            if (this.letters[i] == null) {
                if (allChars.size() != 0) {
                    this.letters[i] = (Character) allChars.get(random.nextInt(allChars.size()));
                } else {
                    this.letters[i] = ' ';
                }
            }
        }
        this.charPositions.clear();
    }

    /**
     * Starts at a random letter of the word and cycles through every letter index once per pass,
     * wrapping back to the starting index.
     */
    private static boolean placeWord(WordPosition wordPosition, WordGrid wordGrid) {
        Integer index = Integer.valueOf(random.nextInt(wordPosition.getWord().length()));
        Integer startIndex = index;
        // First try to cross letters that are already on the grid
        do {
            // Crossing pass: the chosen letter is anchored on each cell already holding that same
            // letter.
            Iterator<Point> it = wordGrid.positionsOf(wordPosition.getWord().charAt(startIndex)).iterator();
            while (it.hasNext()) {
                if (tryPlaceAt(wordPosition, wordGrid, startIndex, it.next())) {
                    return true;
                }
            }
            startIndex = (startIndex + 1) % wordPosition.getWord().length();
        } while (startIndex != index);
        // Then fall back to random cells
        do {
            // Fallback pass: for each letter index, ten random cells are tried as the anchor for
            // that letter.
            int i = 0;
            while (i < 10) {
                if (tryPlaceAt(wordPosition, wordGrid, startIndex, new Point(random.nextInt(wordGrid.size), random.nextInt(wordGrid.size)))) {
                    return true;
                }
                i++;
            }
            startIndex = (startIndex + 1) % wordPosition.getWord().length();
        } while (startIndex != index);
        return false;
    }

    private static boolean tryPlaceAt(WordPosition wordPosition, WordGrid wordGrid, int letterIndex, Point newPoint) {
        // Directions are tried in this fixed order, and the first that fits wins.
        return tryPlaceDirection(wordPosition, wordGrid, letterIndex, newPoint, DIR_NW) || tryPlaceDirection(wordPosition, wordGrid, letterIndex, newPoint, DIR_W) || tryPlaceDirection(wordPosition, wordGrid, letterIndex, newPoint, DIR_SW) || tryPlaceDirection(wordPosition, wordGrid, letterIndex, newPoint, DIR_N) || tryPlaceDirection(wordPosition, wordGrid, letterIndex, newPoint, DIR_S) || tryPlaceDirection(wordPosition, wordGrid, letterIndex, newPoint, DIR_NE) || tryPlaceDirection(wordPosition, wordGrid, letterIndex, newPoint, DIR_E) || tryPlaceDirection(wordPosition, wordGrid, letterIndex, newPoint, DIR_SE);
    }

    /**
     * Places the word so that its letterIndex-th letter lands on startPoint. For example, letter 2
     * at (5,5) going east (1,0) gives start (3,5), and a 5-letter word ends at (7,5). The word's
     * start and end are overwritten even when the fit fails.
     */
    private static boolean tryPlaceDirection(WordPosition wordPosition, WordGrid wordGrid, int letterIndex, Point startPoint, Point dir) {
        wordPosition.getStart().x = (dir.x * -1 * letterIndex) + startPoint.x;
        wordPosition.getStart().y = (dir.y * -1 * letterIndex) + startPoint.y;
        if (!PointUtils.isInBounds(wordPosition.getStart(), wordGrid.size)) {
            return false;
        }
        int wordLength = wordPosition.getWord().length();
        wordPosition.getEnd().x = wordPosition.getStart().x + (dir.x * (wordLength - 1));
        wordPosition.getEnd().y = wordPosition.getStart().y + (dir.y * (wordLength - 1));
        if (!PointUtils.isInBounds(wordPosition.getEnd(), wordGrid.size)) {
            return false;
        }
        // Each cell must be empty or already hold the same letter, so words may overlap only on
        // matching letters.
        Point point = new Point(wordPosition.getStart());
        int i = 0;
        while (i < wordPosition.getWord().length()) {
            if (!PointUtils.isInBounds(point, wordGrid.size)) {
                return false;
            }
            Character letterAt = wordGrid.letterAt(point);
            if (letterAt == null || letterAt.charValue() == wordPosition.getWord().charAt(i)) {
                i++;
                point.offset(dir.x, dir.y);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Records the word and writes its letters from start to end, stepping by the direction derived
     * from those two points.
     */
    private void writeWord(WordPosition wordPosition) {
        this.placedWords.add(wordPosition);
        Point point = new Point(wordPosition.getStart());
        Point direction = PointUtils.getDirection(wordPosition.getStart(), wordPosition.getEnd());
        for (int i = 0; i < wordPosition.getWord().length(); i++) {
            char charAt = wordPosition.getWord().charAt(i);
            int i2 = point.x + (point.y * this.size);
            // Only newly filled cells are indexed, so a shared crossing cell is listed once, under
            // its first letter.
            if (this.letters[i2] == null) {
                LinkedList positionsOf = positionsOf(charAt);
                positionsOf.add(new Point(point));
                this.charPositions.put(Character.valueOf(charAt), positionsOf);
            }
            this.letters[i2] = Character.valueOf(charAt);
            point.offset(direction.x, direction.y);
        }
    }

    /**
     * When the word matches a placed word, stores a copy in extraWords and returns the index of
     * the first matching placed word. Otherwise returns -1 and stores nothing.
     */
    public final int addExtraWord(WordPosition wordPosition) {
        for (int i = 0; i < this.placedWords.size(); i++) {
            WordPosition wordPosition2 = (WordPosition) this.placedWords.get(i);
            if (wordPosition.getWord().equals(wordPosition2.getWord())) {
                this.extraWords.add(new WordPosition(wordPosition));
                return i;
            }
        }
        return -1;
    }

    /**
     * No bounds check: the point must lie inside the grid, which tryPlaceDirection ensures before
     * calling.
     */
    public final Character letterAt(Point point) {
        return this.letters[point.x + (point.y * this.size)];
    }

    public final void removeWord(int i) {
        this.placedWords.remove(i);
    }

    /**
     * Copies placed words, then extra words, then appends blank entries until minimumSize reaches
     * size * 6. For example, minimumSize 10 and size 3 adds 8 blanks, whatever the list already
     * holds.
     */
    public final void buildDisplayList(int minimumSize, int size) {
        this.displayWords.clear();
        Iterator it = this.placedWords.iterator();
        while (it.hasNext()) {
            this.displayWords.add(new WordPosition((WordPosition) it.next()));
        }
        it = this.extraWords.iterator();
        while (it.hasNext()) {
            this.displayWords.add(new WordPosition((WordPosition) it.next()));
        }
        while (minimumSize < size * 6) {
            this.displayWords.add(new WordPosition(""));
            minimumSize++;
        }
    }

    @Override
    public final String toString() {
        String output = "";
        for (int i = 0; i < this.letters.length; i++) {
            output = output + this.letters[i];
            if ((i + 1) % this.size == 0) {
                output = output + "\n";
            } else {
                output = output + "_";
            }
        }
        Iterator it = this.placedWords.iterator();
        while (it.hasNext()) {
            output = output + ((WordPosition) it.next()).toString();
        }
        return output;
    }
}
