/*
 * Maps color resource names to integer resource IDs for lookup through the platform's resource
 * APIs. Each value must equal the ID the packaged resource table holds for that name, or a lookup
 * returns another color or fails. The values fill 0x7f070000 through 0x7f07003e once each, with no
 * gaps or repeats, so a new color takes 0x7f070040's predecessor 0x7f07003f and needs a matching
 * entry in the built resources.
 */
package com.solrinor.wordsearch;

public final class R$color {
	public static final int color_Title = 0x7f070000;
	public static final int color_Title_paper = 0x7f070001;
	/**
	 * The paper variant of HiddenWord holds the lower number (0x7f070002), unlike the other name
	 * and _paper pairs where the plain name comes first, so code must select by name, never by
	 * numeric order.
	 */
	public static final int color_HiddenWord = 0x7f070003;
	public static final int color_HiddenWord_paper = 0x7f070002;
	public static final int color_CurWordNum = 0x7f070004;
	public static final int color_CurWordNum_paper = 0x7f070005;
	public static final int color_searching = 0x7f07000e;
	public static final int color_Time = 0x7f070006;
	public static final int color_Time_paper = 0x7f070007;
	public static final int color_FoundWord = 0x7f070017;
	public static final int color_FoundWord_paper = 0x7f070018;
	public static final int color_pageNum = 0x7f070019;
	public static final int color_Hint = 0x7f07000c;
	public static final int color_Found = 0x7f07000d;

	/**
	 * color_rgb0 to color_rgb9 take consecutive values in suffix order, 0x7f070029 to 0x7f070032,
	 * so color_rgb0 + n equals the constant for suffix n only while that run stays unbroken.
	 */
	public static final int color_rgb0 = 0x7f070029;
	public static final int color_rgb1 = 0x7f07002a;
	public static final int color_rgb2 = 0x7f07002b;
	public static final int color_rgb3 = 0x7f07002c;
	public static final int color_rgb4 = 0x7f07002d;
	public static final int color_rgb5 = 0x7f07002e;
	public static final int color_rgb6 = 0x7f07002f;
	public static final int color_rgb7 = 0x7f070030;
	public static final int color_rgb8 = 0x7f070031;
	public static final int color_rgb9 = 0x7f070032;

	/**
	 * Each four-member numbered group here runs consecutively by suffix as well, e.g.
	 * color_searchingTxtRect1 is 0x7f070013 and color_searchingTxtRect4 is 0x7f070016.
	 */
	public static final int color_searchingTxtRect1 = 0x7f070013;
	public static final int color_searchingTxtRect2 = 0x7f070014;
	public static final int color_searchingTxtRect3 = 0x7f070015;
	public static final int color_searchingTxtRect4 = 0x7f070016;

	public static final int color_searchingTxt1 = 0x7f07000f;
	public static final int color_searchingTxt2 = 0x7f070010;
	public static final int color_searchingTxt3 = 0x7f070011;
	public static final int color_searchingTxt4 = 0x7f070012;

	public static final int color_shineRect1 = 0x7f070021;
	public static final int color_shineRect2 = 0x7f070022;
	public static final int color_shineRect3 = 0x7f070023;
	public static final int color_shineRect4 = 0x7f070024;

	public static final int color_shineRectShade1 = 0x7f070025;
	public static final int color_shineRectShade2 = 0x7f070026;
	public static final int color_shineRectShade3 = 0x7f070027;
	public static final int color_shineRectShade4 = 0x7f070028;

	public static final int color_Letter1 = 0x7f070008;
	public static final int color_Letter2 = 0x7f070009;
	public static final int color_Letter3 = 0x7f07000a;
	public static final int color_Letter4 = 0x7f07000b;

	public static final int color_loadingBG = 0x7f070033;

	public static final int color_scoreModeText = 0x7f07001a;

	public static final int color_scoreRankTitle = 0x7f07001b;
	public static final int color_scoreRankContent = 0x7f07001c;

	public static final int color_scoreRankSelectMask1 = 0x7f07001d;
	public static final int color_scoreRankSelectMask2 = 0x7f07001e;
	public static final int color_scoreRankSelectMask3 = 0x7f07001f;
	public static final int color_scoreRankSelectMask4 = 0x7f070020;

	public static final int dm_white = 0x7f070034;
	public static final int dm_black = 0x7f070035;
	public static final int dm_blue = 0x7f070036;
	public static final int dm_drak_blue = 0x7f070037;
	public static final int dm_gray = 0x7f070038;
	/**
	 * R$drawable also declares dm_frame1 and dm_divider with other values, so the class prefix,
	 * not the name alone, decides which resource type is meant.
	 */
	public static final int dm_frame1 = 0x7f070039;
	public static final int dm_frame2 = 0x7f07003a;
	public static final int dm_divider=0x7f07003b;
	public static final int dm_little_gray=0x7f07003c;
	public static final int dm_me = 0x7f07003d;
	public static final int dm_no_back = 0x7f07003e;
}
