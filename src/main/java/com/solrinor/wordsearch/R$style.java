/*
 * Declares two style resource IDs, 0x7f0a0000 and 0x7f0a0001.
 */
package com.solrinor.wordsearch;

public final class R$style {
	public static final int TabWidget=0x7f0a0000;//自定义的TabWidget style
	public static final int NobackDialog=0x7f0a0001;//无边框的dialog
}
