/*
 * Holds one word with its start and end grid cells, and offers constructors that either copy or
 * share the given points, plus a text form ending in a newline.
 */
package com.solrinor.wordsearch.word;

import android.graphics.Point;

// Represents the position of a word in the grid specified by start and end points.
public final class WordPosition
{
    private final String word;
    private final Point start;
    private final Point end;

    /**
     * Builds new String and Point objects, so later changes to the other record's points do not
     * reach this one.
     */
    public WordPosition(WordPosition other)
    {
        this.word = new String(other.word);
        this.start = new Point(other.start);
        this.end = new Point(other.end);
    }
    /**
     * Both points start at (0, 0) until a caller moves them through getStart or getEnd.
     */
    public WordPosition(String word)
    {
        this.word = new String(word);
        this.start = new Point();
        this.end = new Point();
    }

    /**
     * Keeps the caller's Point objects, so changes the caller makes to them show up here.
     */
    public WordPosition(String word, Point start, Point end)
    {
        this.word = word;
        this.start = start;
        this.end = end;
    }

    /**
     * Returns the stored Point, not a copy.
     */
    public final Point getStart()
    {
        return start;
    }

    public final Point getEnd()
    {
        return end;
    }

    public final String getWord()
    {
        return word;
    }

    public final String toString()
    {
        return word + "; s = " + start + ", e = " + end + "\n";
    }
}
