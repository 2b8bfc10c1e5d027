/*
 * Declares two XML resource IDs, 0x7f050000 and 0x7f050001, in alphabetical order.
 */
package com.solrinor.wordsearch;

public final class R$xml {
	public static final int app_widget=0x7f050000;
	public static final int cube1=0x7f050001;
}
