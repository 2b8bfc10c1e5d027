/*
 * Wires the game test screen: onCreate sets the main layout and a GameTestClickListener on the
 * container view, onCreateDialog builds a GameTestDialog only for id 100001, and the start and
 * stop callbacks hand off to Session.start and Stats.flush.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class GameTestActivity extends Activity {
	/**
	 * Built once per activity with a reference back to it.
	 */
	private final Handler handler= new GameTestHandler(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // set click listener on the container view
        View container =  findViewById(R.id.container);
        container.setOnClickListener(new GameTestClickListener(this));
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// Any other id goes to the default Activity handling.
    	if(id == 100001)
    		return new GameTestDialog(this);
    	return super.onCreateDialog(id);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	Session.start(this);
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	Stats.flush();
    }
}
