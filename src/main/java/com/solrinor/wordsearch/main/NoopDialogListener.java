package com.solrinor.wordsearch.main;

import android.content.DialogInterface;

// A no-operation dialog click listener that simply plays a tap sound when the user interacts with the dialog.
final class NoopDialogListener implements DialogInterface.OnClickListener
{
    private WordSearchView view;

    NoopDialogListener(WordSearchView v) { view = v; }

    // Handles the click event on the dialog.
    public final void onClick(DialogInterface d, int i)
    {
        // Only plays a sound; which button was pressed is ignored.
        WordSearchView.playTapSound();
    }
}
