/*
 * Declares six raw resource IDs, 0x7f060000 through 0x7f060005, in alphabetical name order.
 */
package com.solrinor.wordsearch;

public final class R$raw {
	public static final int button=0x7f060000;
	public static final int complete=0x7f060001;
	public static final int hint=0x7f060002;
	public static final int right=0x7f060003;
	public static final int roll=0x7f060004;
	public static final int wrong=0x7f060005;
}
