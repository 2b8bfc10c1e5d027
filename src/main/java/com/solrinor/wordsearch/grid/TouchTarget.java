/*
 * Pairs a grid-size value with the screen rectangle that selects it in the grid-size menu.
 */
package com.solrinor.wordsearch.grid;

import android.graphics.RectF;

public final class TouchTarget 
{    
    int index;
    RectF bounds;
    private GamePanel board;

    public TouchTarget(GamePanel board, int index, RectF bounds)
    {
        this.board = board;
        this.index = index;
        this.bounds = bounds;
    }
}
