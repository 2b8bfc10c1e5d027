/*
 * Declares three dimension resource IDs, consecutive from 0x7f090000 in declaration order.
 */
package com.solrinor.wordsearch;

public final class R$dimen {
	public static final int dm_featuregame_size = 0x7f090000;
	public static final int dm_featuregame_name_size = 0x7f090001;
	public static final int dm_featuregame_company_name_size = 0x7f090002;
}
