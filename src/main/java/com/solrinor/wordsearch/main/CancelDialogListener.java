package com.solrinor.wordsearch.main;

import android.content.DialogInterface;

// Listens for user interactions with the cancel dialog
final class CancelDialogListener implements DialogInterface.OnClickListener
{
    private WordSearchView view;

    CancelDialogListener(WordSearchView v) { view = v; }

    // Handles a click event on the cancel dialog
    public final void onClick(DialogInterface d, int i)
    {
        // Only plays a sound; which button was pressed is ignored.
        WordSearchView.playTapSound();
    }
}
