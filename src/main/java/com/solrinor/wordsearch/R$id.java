/*
 * Maps view IDs to integers that view lookups and RemoteViews calls use to find a view;
 * LuncherWidget passes btn to setOnClickPendingIntent. Each value must equal the ID assigned in
 * the built resources, or the call targets another view or none. The values fill 0x7f0b0000
 * through 0x7f0b0027 once each.
 */
package com.solrinor.wordsearch;

public final class R$id {
	public static final int featureview_horizontal = 0x7f0b0000;
	public static final int featureview_icon = 0x7f0b0001;
	public static final int change_usericon_title = 0x7f0b0017;
	public static final int change_username_title = 0x7f0b0002;
	public static final int current_username_title = 0x7f0b0003;
	public static final int current_username = 0x7f0b0004;
	public static final int fetturegame_text = 0x7f0b000f;
	public static final int tabs = 0x7f0b000e;
	public static final int tabcontent = 0x7f0b000d;
	public static final int dm_tabhost = 0x7f0b000c;
	public static final int username_edit = 0x7f0b0006;
	public static final int changePicture = 0x7f0b0019;
	public static final int userimage_view = 0x7f0b0009;
	public static final int addPicture = 0x7f0b001b;
	public static final int usePicture = 0x7f0b0018;
	public static final int take_picture = 0x7f0b001a;
	public static final int profile = 0x7f0b0021;
	public static final int ok = 0x7f0b0007;
	public static final int cancel = 0x7f0b0008;
	public static final int friends = 0x7f0b0023;
	public static final int dm_dialog_ok = 0x7f0b001e;
	public static final int dm_dialog_cancel = 0x7f0b001f;
	public static final int location = 0x7f0b0016;
	public static final int dialog = 0x7f0b0025;
	public static final int dm_friends_not_play_the_same_game_title = 0x7f0b000a;
	/**
	 * btn must name a view inside the widget layout, because the widget's click intent is attached
	 * through this ID.
	 */
	public static final int btn = 0x7f0b0027;
	/**
	 * R$layout.gameview and R$string.dm_friends_not_play_the_same_game_title share names with
	 * entries here but hold other values, so the class prefix picks the resource type.
	 */
	public static final int gameview = 0x7f0b0026;
	public static final int icon = 0x7f0b0020;
	public static final int leaderboard = 0x7f0b0022;
	public static final int title = 0x7f0b000b;
	public static final int username_view = 0x7f0b0005;
	public static final int submitscore = 0x7f0b0024;
	public static final int featurebar = 0x7f0b0010;
	public static final int feature_image = 0x7f0b0011;
	public static final int feature_gamename = 0x7f0b0012;
	public static final int feature_companyname = 0x7f0b0013;
	public static final int feature_arrows = 0x7f0b0015;
	public static final int featurescreen_image = 0x7f0b0014;
	public static final int featureview = 0x7f0b001c;
	public static final int linearLayout1 = 0x7f0b001d;
}
