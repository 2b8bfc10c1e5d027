/*
 * A Handler that, on any message, removes its pending messages with what 12321 and then hides the
 * feature screen through FeatureScreenManager.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.os.Handler;
import android.os.Message;

final class DelayedHandler extends Handler {
	private FeatureScreenManager owner;


	DelayedHandler(FeatureScreenManager owner) {
		this.owner = owner;
	}

	 
	@Override
	public final void handleMessage(Message msg) {
		removeMessages(12321);
		FeatureScreenManager.hide();
	}

 

}
