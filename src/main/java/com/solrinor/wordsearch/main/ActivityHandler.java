/*
 * Delivers messages on the handler's thread; code 1 passes its string payload to the owning
 * activity's purchaseManager, and other codes are ignored.
 */
package com.solrinor.wordsearch.main;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler
{	       
    private WordSearch activity;

    ActivityHandler(WordSearch activity) {
    	// Binds to the looper of the thread that constructs it.
    	super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
       switch (message.what) {   
         case 1:      	 
        	 activity.purchaseManager.a((String) message.obj);
        	 break;      	  
       }        
    }
}
