/*
 * An alert dialog titled Game Center whose message names the host package, which is read through
 * AppInfo when the dialog is built.
 */
package com.doodlemobile.gamecenter;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The test activity's dialog: says which package the game center runs in.
 */
final class GameTestDialog extends AlertDialog {

	GameTestDialog(Context context) {
		super(context);
		setTitle("Game Center");
		setMessage("Game center running in " + AppInfo.get(context).packageName);
	}
}
