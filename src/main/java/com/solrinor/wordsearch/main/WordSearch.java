/*
 * Hosts the game as a full-screen portrait activity whose content is a WordSearchView, with an
 * overlay layout stacked over it that is shown only while the purchase flag is unset. Pausing
 * banks the view's static elapsed time and saves the game, and later resumes restart the clock.
 * Purchase requests are posted through ActivityHandler so they reach purchaseManager on the
 * handler's looper. The back key is routed by WordSearchView.screenState, and destroying the
 * activity ends the whole process.
 */
package com.solrinor.wordsearch.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.AppInfo;
import com.doodlemobile.gamecenter.Session;
import com.doodlemobile.gamecenter.Stats;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreenManager;
import com.doodlemobile.inapp.d;
import com.flurry.android.FlurryAgent;
import com.solrinor.wordsearch.R$layout;
import com.solrinor.wordsearch.grid.BackgroundLayout;
import com.solrinor.wordsearch.word.SoundPlayer;

public class WordSearch extends Activity {
    public WordSearchView gameView;
    d purchaseManager;
    private static boolean active = false;
    private Vibrator vibrator;
    /**
     * Static so it outlives this instance; the first onResume after process start only sets it,
     * because onCreate has just loaded the game.
     */
    private static boolean resumed = false;
    private static Context activityInstance;
    public View adDialogView;
    private View overlayView;
    /**
     * Created during field initialization, so it is bound to the looper of the thread constructing
     * the activity.
     */
    private Handler messageHandler = new ActivityHandler(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppInfo.get(this);
        Stats.setContext(this);

        activityInstance = this;
        
        gameView = new WordSearchView(this);
        gameView.loadGame();
        setContentView(gameView);

        // The feature screen is started only when the purchase flag is unset.
        if (!gameView.settings.isPurchased()) {
            FeatureScreenManager.start(activityInstance);
        }

        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayView = mInflater.inflate(R$layout.ad_horizontal, null);
        adDialogView = mInflater.inflate(R$layout.ad_horizontal_dlg, null);
        RelativeLayout.LayoutParams relativeParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
        this.addContentView(overlayView, relativeParams);
        // Offsets the overlay to the top-left corner of the menu panel's clip bounds.
        overlayView.setPadding(gameView.menuPanel.clipBounds.left, gameView.menuPanel.clipBounds.top, 0, 0);
        hideOverlay();

        SoundPlayer.load(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        purchaseManager = new d(this);
        purchaseManager.b();

    }

    public final void showOverlay() {
        if (!gameView.settings.isPurchased()) {
            overlayView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posting code 1 defers the call to a later turn of the looper instead of running it inside
     * the caller.
     */
    public final void requestPurchase(String itemId) {
        Message message = messageHandler.obtainMessage(1);
        message.obj = itemId;
        messageHandler.sendMessage(message);
    }

    public final void hideOverlay() {
        overlayView.setVisibility(View.INVISIBLE);

    }

    public final void vibrate() {
        // Kept in a field so onStop can cancel a vibration that is still running.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(15);
    }

    public final void openMarket() {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getPackageName()));
        try {
            // If no app can view the market URI, startActivity throws and a toast is shown
            // instead.
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(WordSearch.this, "Market Not Work", Toast.LENGTH_LONG).show();
        }

    }

    public final boolean isBillingReady() {
        return purchaseManager.a();
    }

    @Override
    public void onDestroy() {
        purchaseManager.c();
        super.onDestroy();
        // Ends the process, so every static field here and in WordSearchView starts fresh on the
        // next launch.
        System.exit(0);

    }

    @Override
    protected void onStart() {

        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        Session.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Null until vibrate has been called at least once.
        if (vibrator != null)
            vibrator.cancel();
        FlurryAgent.onEndSession(this);
        Stats.flush();
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Only in screen state 0 is the running elapsed time banked into timeBase; saveGame then
        // runs in every state.
        if (WordSearchView.screenState == 0)
            WordSearchView.timeBase = WordSearchView.elapsedTime;

        gameView.saveGame();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed == false) {
            resumed = true;
        } else {

            // Restarts the clock from now in state 0, pairing with the timeBase stored in onPause.
            if (WordSearchView.screenState == 0)
                WordSearchView.startTimeMillis = System.currentTimeMillis();

            gameView.updateElapsedTime();

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // FeatureScreenManager gets the key first; if it takes it, the game view sees nothing.
        if (FeatureScreenManager.handleBackKey(keyCode))
            handled = true;
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always reported as handled, including in states that do nothing.
            handled = true;
            switch (WordSearchView.screenState) {
                case 0:
                    gameView.showExitDialog();
                    break;
                case 1:
                    gameView.returnToGame(1);
                    gameView.invalidate();
                    break;
                // States 16 and 17 both step back to state 1 and redraw.
                case 16:
                    WordSearchView.screenState = 1;
                    gameView.invalidate();
                    break;
                case 17:
                    WordSearchView.screenState = 1;
                    gameView.invalidate();
                    break;
                // From 256, back resumes the game in state 0 only when
                // BackgroundLayout.MODE_DEFAULT equals MODE_TWO; otherwise the key is consumed
                // with no change.
                case 256:
                    if (WordSearchView.screenState == 256)
                        if (BackgroundLayout.MODE_DEFAULT == BackgroundLayout.MODE_TWO) {
                            WordSearchView.screenState = 0;
                            gameView.resumeGame();
                            gameView.invalidate();
                        }
                    break;
                case 257:
                    gameView.returnToGame(257);
                    gameView.invalidate();
                    break;
                default:
                    handled = true;
            }
        } else {
            // Keys other than back fall through to the default Activity handling.
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

}// main class
