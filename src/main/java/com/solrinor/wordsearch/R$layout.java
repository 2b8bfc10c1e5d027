/*
 * Maps layout resource names to integer IDs; LuncherWidget builds its RemoteViews from widget.
 * Each value must equal the ID in the built resources; the values fill 0x7f030000 through
 * 0x7f030016 once each, though not in line order.
 */
package com.solrinor.wordsearch;

public final class R$layout {
	public static final int ad_horizontal = 0x7f030000;
	public static final int ad_horizontal_dlg = 0x7f030001;
	public static final int ad_icon = 0x7f030002;
	public static final int dm_tab_indicator = 0x7f030010;
	public static final int dm_tab_content = 0x7f03000f;
	public static final int dm_feature_bar = 0x7f030007;
	public static final int dm_featurescreen_layout = 0x7f030008;
	public static final int dm_featureview_layout = 0x7f030009;
	public static final int dm_featureview_layout_icon = 0x7f03000a;
	public static final int dm_promote_dialog_layout = 0x7f03000e;
	public static final int dm_promote_dialog = 0x7f03000d;
	public static final int dm_darkblue_title = 0x7f030005;
	public static final int dm_dialog_activity = 0x7f030006;
	public static final int dm_alert_dialog_text_entry = 0x7f030003;// 输入框
	public static final int dm_hasphoto_choose_dialog = 0x7f03000b;
	public static final int dm_nophoto_choose_dialog = 0x7f03000c;
	public static final int dm_change_user_icon = 0x7f030004;
	public static final int dm_top_tab_indicator = 0x7f030011;

	public static final int test_feature_view_layout = 0x7f030015;

	/**
	 * The layout behind this ID must contain the view R$id.btn, which LuncherWidget binds to the
	 * launch intent.
	 */
	public static final int widget = 0x7f030016;

	public static final int main = 0x7f030014;
	public static final int gameview = 0x7f030013;
	public static final int gamecenter_main = 0x7f030012;
}
