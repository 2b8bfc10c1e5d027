/*
 * Declares one animation resource ID; its value must match the built resources.
 */
package com.solrinor.wordsearch;

public final class R$anim {
	public static final int dm_promo_fade_in = 0x7f040000;
}
