/*
 * Turns a click on any view it is set on into a request that its activity show the dialog with id
 * 100001.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.view.View;

/**
 * A click on the test activity's container opens its dialog 100001.
 */
final class GameTestClickListener implements View.OnClickListener {
	private Activity activity;

	GameTestClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDialog(100001);
	}
}
