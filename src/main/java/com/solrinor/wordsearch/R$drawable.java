/*
 * Maps drawable resource names to integer resource IDs for lookup through the platform's resource
 * APIs; WallpaperEngine passes loading_screen to BitmapFactory.decodeResource. Each value must
 * equal the ID the packaged resource table holds for that name, or a lookup finds a different
 * image or none. The values fill 0x7f020000 through 0x7f020072 once each, with no gaps or repeats.
 */
package com.solrinor.wordsearch;

public final class R$drawable {
	public static final int back=0x7f020000;
	/**
	 * bg_0 to bg_3 take consecutive values in suffix order, as do m_bg_, s_bg_ and particlestar1
	 * to particlestar3, so a base ID plus n reaches the nth member only while that numbering stays
	 * unbroken.
	 */
	public static final int bg_0=0x7f020001;
	public static final int bg_1=0x7f020002;
	public static final int bg_2=0x7f020003;
	public static final int bg_3=0x7f020004;
	public static final int billing_adfree=0x7f020005;
	/**
	 * Numbers follow the alphabetical order of the names, not the order of these lines:
	 * billing_back_mask is listed first, yet billing_back gets 0x7f020006 and billing_back_mask
	 * 0x7f020007, and the dm_ entries fill 0x7f02000c to 0x7f020039 between billing_mask and
	 * forward.
	 */
	public static final int billing_back_mask=0x7f020007;
	public static final int billing_back=0x7f020006;
	public static final int billing_bg=0x7f020008;
	public static final int billing_buy=0x7f020009;
	public static final int billing_buy_mask=0x7f02000a;
	public static final int billing_mask=0x7f02000b;
	public static final int forward=0x7f02003a;
	public static final int gameover=0x7f02003b;
	/**
	 * Every name with a _2 twin (hint, home, newgame, sound and the m_btn_, m_class_, m_resume and
	 * m_score entries) sits exactly one below it, e.g. hint 0x7f02003c and hint_2 0x7f02003d.
	 */
	public static final int hint=0x7f02003c;
	public static final int hint_2=0x7f02003d;
	public static final int home=0x7f02003e;
	public static final int home_2=0x7f02003f;
	public static final int icon=0x7f020040;
	/**
	 * WallpaperEngine decodes this resource in both orientations of onSurfaceChanged, so the image
	 * behind this ID is what the wallpaper shows.
	 */
	public static final int loading_screen=0x7f020041;
	public static final int login=0x7f020042;
	public static final int login_button=0x7f020043;
	public static final int login_down=0x7f020044;
	public static final int logout=0x7f020045;
	public static final int logout_button=0x7f020046;
	public static final int logout_down=0x7f020047;
	public static final int m_bg_0=0x7f020048;
	public static final int m_bg_1=0x7f020049;
	public static final int m_bg_2=0x7f02004a;
	public static final int m_bg_3=0x7f02004b;
	public static final int m_btn_black=0x7f02004c;
	public static final int m_btn_black_2=0x7f02004d;
	public static final int m_btn_jean_2=0x7f02004f;
	public static final int m_btn_jean=0x7f02004e;
	public static final int m_btn_paper=0x7f020050;
	public static final int m_btn_paper_2=0x7f020051;
	public static final int m_btn_wood=0x7f020052;
	public static final int m_btn_wood_2=0x7f020053;
	public static final int m_class_10=0x7f020054;
	public static final int m_class_10_2=0x7f020055;
	public static final int m_class_12=0x7f020056;
	public static final int m_class_12_2=0x7f020057;
	public static final int m_class_14=0x7f020058;
	public static final int m_class_14_2=0x7f020059;
	public static final int m_class_8=0x7f02005a;
	public static final int m_class_8_2=0x7f02005b;
	public static final int m_class_check=0x7f02005c;
	public static final int m_class_mask=0x7f02005d;
	public static final int m_class_select=0x7f02005e;
	public static final int m_resume=0x7f02005f;
	public static final int m_resume_2=0x7f020060;
	public static final int m_score=0x7f020061;
	public static final int m_score_2=0x7f020062;
	public static final int newgame=0x7f020063;
	public static final int newgame_2=0x7f020064;
	public static final int pageindex_mask=0x7f020065;
	public static final int particlestar1=0x7f020066;
	public static final int particlestar2=0x7f020067;
	public static final int particlestar3=0x7f020068;
	public static final int rate=0x7f020069;
	public static final int rate_mask=0x7f02006a;
	public static final int s_bg_0=0x7f02006b;
	public static final int s_bg_1=0x7f02006c;
	public static final int s_bg_2=0x7f02006d;
	public static final int s_bg_3=0x7f02006e;
	public static final int s_scorerank=0x7f02006f;
	public static final int s_scoretitle=0x7f020070;
	public static final int sound=0x7f020071;
	public static final int sound_2=0x7f020072;

	public static final int dm_alert_dialog_icon=0x7f02000c;
	public static final int dm_arrows=0x7f02000d;
	public static final int dm_bg=0x7f02000f;
	public static final int dm_bar=0x7f02000e;
	public static final int dm_cancel_normal=0x7f020011;
	public static final int dm_cancel_pressed=0x7f020012;
	public static final int dm_cancel_button=0x7f020010;
	public static final int dm_dialog_bg=0x7f020013;
	public static final int dm_dialog_bg_normal=0x7f020014;
	public static final int dm_dialog_bg_pressed=0x7f020015;
	public static final int dm_dialog_button=0x7f020016;
	public static final int dm_dialog_button_normal=0x7f020017;
	public static final int dm_dialog_button_pressed=0x7f020018;
	/**
	 * R$color also holds a dm_divider under a different value; passing that one where a drawable
	 * is expected resolves to a color resource instead.
	 */
	public static final int dm_divider=0x7f020019;
	public static final int dm_download_button=0x7f02001a;
	public static final int dm_download_normal=0x7f02001b;
	public static final int dm_download_pressed=0x7f02001c;
	public static final int dm_facebook_icon=0x7f02001d;
	public static final int dm_featured_game=0x7f02001e;
	public static final int dm_featured_game_bg=0x7f02001f;
	public static final int dm_frame1=0x7f020020;
	public static final int dm_progressbar=0x7f020022;
	public static final int dm_progress_color=0x7f020021;
	public static final int dm_progressbar_bg=0x7f020023;
	public static final int dm_promote_blue_dialog_bg=0x7f020024;
	public static final int dm_register_username_bg=0x7f020025;
	public static final int dm_shape=0x7f020026;
	public static final int dm_tab_bottom_left=0x7f020027;
	public static final int dm_tab_bottom_right=0x7f020028;
	public static final int dm_tab_focus_bar_left=0x7f020029;
	public static final int dm_tab_focus_bar_right=0x7f02002a;
	public static final int dm_tab_indicator=0x7f02002b;
	public static final int dm_tab_press_bar_left=0x7f02002d;
	public static final int dm_tab_press=0x7f02002c;
	public static final int dm_tab_press_bar_right=0x7f02002e;
	public static final int dm_tab_selected=0x7f02002f;
	public static final int dm_tab_selected_bar_left=0x7f020030;
	public static final int dm_tab_selected_bar_right=0x7f020031;
	public static final int dm_tab_selected_bar_v4=0x7f020032;
	public static final int dm_tab_unselected=0x7f020033;
	public static final int dm_tab_widget_divider=0x7f020034;
	public static final int dm_top_button=0x7f020035;
	public static final int dm_top_normal=0x7f020036;
	public static final int dm_top_pressed=0x7f020037;
	public static final int dm_top_tab_indicator=0x7f020038;
	public static final int dm_ttl=0x7f020039;
}
