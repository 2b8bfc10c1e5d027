package com.solrinor.wordsearch.word;

import android.graphics.Point;

// Utility class for geometric point operations in a 2D grid.
public final class PointUtils {
    /**
     * Calculates the directional vector between two points.
     * Returns null for invalid inputs or directions that are neither straight nor diagonal.
     */
    public static Point getDirection(Point source, Point target) {
        if (target == null || source == null)
            return null;

        Point result = new Point();
        result.x = target.x - source.x;
        result.y = target.y - source.y;

        // Rejects moves that are neither straight nor 45 degrees, e.g. (2,1); the same point twice
        // gives (0,0), not null.
        if (Math.abs(result.x) != Math.abs(result.y) && result.x != 0 && result.y != 0)
            return null;

        // Each axis becomes -1, 0 or 1: (3,-3) becomes (1,-1).
        if (result.x != 0)
            result.x = result.x / Math.abs(result.x);
        if (result.y != 0)
            result.y = result.y / Math.abs(result.y);
        return result;
    }
    /** Validates if a point lies within the specified grid boundaries. */
    public static boolean isInBounds(Point p, int gridSize) {
        // Upper bounds are exclusive, so the valid range is 0 to gridSize-1; p must not be null.
        return p.x >= 0 && p.x < gridSize  && p.y >= 0 && p.y < gridSize;
    }
}
