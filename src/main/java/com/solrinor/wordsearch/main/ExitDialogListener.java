package com.solrinor.wordsearch.main;

import android.content.DialogInterface;

// Handles exit confirmation dialog responses
final class ExitDialogListener implements DialogInterface.OnClickListener
{
    /**
     * Any button closes the activity; the button index is ignored.
     */
    private WordSearchView view;            // Reference to the main view for game control

    // Constructor to initialize the exit dialog listener
    ExitDialogListener(WordSearchView v) { view = v; }

    // Handles button clicks on the exit confirmation dialog
    public final void onClick(DialogInterface d, int i)
    {
        // Play tap sound feedback
        WordSearchView.playTapSound();
        // Finish the activity, closing the game
        view.activity.finish();
    }
}
