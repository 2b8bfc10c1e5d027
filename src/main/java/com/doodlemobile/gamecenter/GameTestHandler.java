/*
 * Runs on the looper it is bound to and asks its activity to show the dialog whose id is the
 * message's what field.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the test activity's dialog whose id a message carries.
 */
final class GameTestHandler extends Handler {
	private Activity activity;

	GameTestHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.showDialog(msg.what);
	}
}
