/*
 * Maps string resource names to integer IDs for lookup through the platform's resource APIs. Each
 * value must equal the ID the built resources hold for that name, or a lookup returns another
 * string or fails. The values fill 0x7f080000 through 0x7f080041 once each, with no gaps or
 * repeats, but the lines are out of numeric order, so check the whole list before adding an entry;
 * the next free number is 0x7f080042.
 */
package com.solrinor.wordsearch;

public final class R$string {

	public static final int hello = 0x7f080000;
	public static final int app_name = 0x7f080001;
	/**
	 * Each title entry with a matching text, message, msg or desc entry sits one below it, e.g.
	 * dm_submit_score_title 0x7f08002f and dm_submit_score_text 0x7f080030, even where the text is
	 * listed first.
	 */
	public static final int exitDialog_title = 0x7f080002;
	public static final int exitDialog_message = 0x7f080003;
	public static final int dm_featured_games = 0x7f080009;
	public static final int Dialog_button_sure = 0x7f080004;
	public static final int Dialog_button_cancel = 0x7f080005;
	public static final int dm_allgame = 0x7f080014;
	public static final int wallpaper_desc = 0x7f080008;
	public static final int startDialog_tittle = 0x7f080006;
	public static final int startDialog_message = 0x7f080007;

	/**
	 * The picture-related dm_ strings (change_icon, choose_from_device, takePicture, addPicture,
	 * usePicture, removePicture, changePicture, attachToContact) occupy the unbroken range
	 * 0x7f08001b to 0x7f080022 though listed apart.
	 */
	public static final int dm_change_icon = 0x7f08001b;
	public static final int dm_choose_from_device = 0x7f08001c;
	public static final int dm_profileIconLabel = 0x7f08000a;
	public static final int dm_moregamesIconLabel = 0x7f08000c;
	public static final int dm_leaderboardIconLabel = 0x7f08000b;

	public static final int dm_takePicture = 0x7f08001d;
	public static final int dm_myscore = 0x7f08000e;
	public static final int dm_addPicture = 0x7f08001e;
	public static final int dm_removePicture = 0x7f080020;
	public static final int dm_changePicture = 0x7f080021;
	public static final int dm_attachToContact = 0x7f080022;
	public static final int dm_nickname = 0x7f080011;
	public static final int dm_score = 0x7f080012;
	public static final int dm_onlinetime = 0x7f080013;
	public static final int dm_photoPickerNotFoundText = 0x7f080015;
	public static final int dm_manageraccount = 0x7f080019;
	public static final int dm_home = 0x7f08001a;
	public static final int dm_usePicture = 0x7f08001f;
	public static final int dm_username = 0x7f080010;
	public static final int dm_noIntentHandleCamera = 0x7f080023;
	public static final int dm_noIntentHandleGallery = 0x7f080024;
	public static final int dm_everyone = 0x7f08000f;
	public static final int dm_friendsIconLabel = 0x7f08000d;
	public static final int dm_facebook_friend_title = 0x7f080016;
	public static final int dm_facebook_friend_desc = 0x7f080017;
	public static final int dm_facebook_alreadybind = 0x7f080018;
	public static final int dm_add_friend_title = 0x7f080028;
	public static final int dm_add_friend_msg = 0x7f080029;
	public static final int dm_remove_friend_title = 0x7f08002a;
	public static final int dm_remove_friend_msg=0x7f08002b;
	/**
	 * R$id declares the same name as 0x7f0b000a; only this constant resolves to text, the R$id one
	 * to a view.
	 */
	public static final int dm_friends_not_play_the_same_game_title = 0x7f080025;
	public static final int dm_submit_score_title = 0x7f08002f;
	public static final int dm_submit_score_text = 0x7f080030;


	public static final int dm_first_open_title = 0x7f080031;
	public static final int dm_first_open_text = 0x7f080032;
	public static final int dm_change_username_title = 0x7f080034;
	public static final int dm_change_username = 0x7f080033;
	public static final int dm_change_username_text = 0x7f080035;
	public static final int dm_update_facebookfriends_text = 0x7f08003b;
	public static final int dm_update_facebookfriends_title = 0x7f08003a;
	public static final int dm_commit_facebookid_text = 0x7f080039;
	public static final int dm_commit_facebookid_title = 0x7f080038;
	public static final int dm_change_headicon_text = 0x7f080037;
	public static final int dm_change_headicon_title = 0x7f080036;
	public static final int dm_get_start = 0x7f08002d;
	public static final int dm_getting_start = 0x7f08002e;
	public static final int dm_love_doodle_mobile = 0x7f08002c;
	public static final int dm_games_played = 0x7f080026;
	public static final int dm_friends = 0x7f080027;
	public static final int dm_help_text = 0x7f08003f;
	public static final int dm_notavabilenetwork = 0x7f08003e;
	public static final int facebook_logout_title = 0x7f08003c;
	public static final int facebook_logout_text = 0x7f08003d;

	public static final int dm_dialog_download = 0x7f080040;
	public static final int dm_dialog_close = 0x7f080041;
}
