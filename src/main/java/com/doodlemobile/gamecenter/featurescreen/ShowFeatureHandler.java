/*
 * Polls the manager's showing flag. When the flag is set and the screen is not dismissed, it shows
 * the screen and resets the flag. While the flag is unset, it posts itself again every 330 ms.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.os.Handler;
import android.os.Message;

final class ShowFeatureHandler extends Handler {

	 

	@Override
	public final void handleMessage(Message msg) {
		if (FeatureScreenManager.instance.showing
				&& !FeatureScreenManager.dismissed) {
			FeatureScreenManager.show(FeatureScreenManager.delaySeconds);
			FeatureScreenManager.resetShowing(FeatureScreenManager.instance);
		} else {
			if (!FeatureScreenManager.instance.showing) {
				// Nothing else in this handler stops the polling, so it repeats until showing
				// becomes true.
				sendEmptyMessageDelayed(0, 330);
			}else if(FeatureScreenManager.dismissed){
				FeatureScreenManager.resetShowing(FeatureScreenManager.instance);
			}
		}
	}
}
