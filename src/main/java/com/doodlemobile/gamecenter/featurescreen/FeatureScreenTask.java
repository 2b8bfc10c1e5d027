/*
 * Prepares the feature screen in the background and returns a ResultCode. Under a class-wide lock,
 * it runs ImageDownloadHelper.download once, loads the saved settings into screen.info, registers
 * the market id with DownloadTracker, and then loads the image into the screen's cache.
 * onPostExecute uses that code to either show the screen at once or, if the manager is hidden,
 * schedule a timer. This work depends on static state kept in FeatureScreenManager: loading,
 * dismissed and instance.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.doodlemobile.gamecenter.common.ResultCode;
import com.doodlemobile.gamecenter.download.DownloadTracker;
import com.doodlemobile.gamecenter.net.ImageDownloadHelper;

final class FeatureScreenTask extends AsyncTask {

	private FeatureScreenManager screen;

	public FeatureScreenTask(FeatureScreenManager screen) {
		 
		this.screen = screen;
	}

	private static Object LOCK = new Object();
	@Override
	protected final Object doInBackground(Object... params) {
		// Callers must pass at least one Context; only the first one is used.
		Context[] contexts = (Context[]) params;
 
		synchronized (LOCK) {
			Log.w("featuredebug", "FeatureScreen is go !");
		try{
			// The loading flag makes later runs skip the download. In this method it is reset only
			// when the settings fail to load.
			if(!FeatureScreenManager.loading){
				FeatureScreenManager.loading = true;
				FeatureScreenRequest request = new FeatureScreenRequest(contexts[0],screen.landscape);
				int result = ImageDownloadHelper.download(request);
				if(result!=ResultCode.CODE_OK){
					if(ResultCode.CODE_NO_NETWORK == result){
						Log.w("featuredebug", "NETWORK_UNREACHABLE while download image message !");
						return ResultCode.CODE_NO_NETWORK;
					}
					Log.w("featuredebug", "ERROR while download image message !");
					return ResultCode.CODE_FAIL;
				}
			}
			Log.w("featuredebug", "FeatureScreen process info !");
			screen.info = FeatureSettingsStore.loadSettings(contexts[0]);
			if(screen.info==null){
				FeatureScreenManager.loading = false;
				Log.w("featuredebug", "msg error!");
				return ResultCode.CODE_FAIL;
			}
			// 取下载地址中"="后面的部分
			if(!DownloadTracker.begin(screen.context,screen. info.marketUri.split("=")[1])){
				Log.w("featuredebug", "game is already Downloading!");
				return ResultCode.CODE_FAIL;
				
			}
			
			// When isSaved is false and NetworkState.instance exists, success is returned before
			// any image is loaded.
			if(!FeatureSettingsStore.isSaved()&&NetworkState.instance!=null){
				Log.w("featuredebug", "FeatureScreen is ready !");
				return ResultCode.CODE_OK;
			}
			
			screen.imageCache.load(screen.info.imageUri);
			
			if (NetworkState.isOnline(contexts[0])) {
				if (screen.imageCache.isLoaded()) {
					// Saved state is cleared only after the image has loaded while the device is
					// online.
					FeatureSettingsStore.clearSaved();
					return ResultCode.CODE_OK;
				}else{
					Log.w("featuredebug", "FeatureScreen image is fail !");
					return ResultCode.CODE_FAIL;
				}
			} else {
				Log.w("featuredebug", "FeatureScreen no network !");
				return ResultCode.CODE_FAIL;
			}
		}catch(Exception e){
			e.printStackTrace();
			return ResultCode.CODE_FAIL;
		}
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground always returns a boxed int, so this cast holds.
		boolean show = ((Integer) result).equals(ResultCode.CODE_OK);
		Log.w("featuredebug",
				"FeatureScrenn show = " + ((Integer) result));
		// Nothing is shown once the screen has been dismissed. A hidden manager defers showing to
		// the timer.
		if (show && !FeatureScreenManager.dismissed) {
			if (FeatureScreenManager.instance.hidden) {
				Log.w("featuredebug", "Ready to Show FeatureScreen");
				FeatureScreenManager.scheduleTimer();
			} else {
				Log.w("featuredebug", "Show FeatureScreen");
				FeatureScreenManager.show(FeatureScreenManager.delaySeconds);
			}

		}
	}
}
