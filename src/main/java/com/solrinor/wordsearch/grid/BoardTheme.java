/*
 * Names the four board looks: wood, paper, jean and black.
 */
package com.solrinor.wordsearch.grid;

public enum BoardTheme {
	wood, paper, jean,black
}
