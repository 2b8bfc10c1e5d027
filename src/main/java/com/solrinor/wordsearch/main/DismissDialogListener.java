package com.solrinor.wordsearch.main;

import android.content.DialogInterface;

// A click listener for the dismiss dialog that handles user interaction.
final class DismissDialogListener implements DialogInterface.OnClickListener
{
    private WordSearchView view;

    DismissDialogListener(WordSearchView v) { view = v; }

    // Handles click events on the dialog.
    public final void onClick(DialogInterface d, int i)
    {
        // Only plays a sound; which button was pressed is ignored.
        WordSearchView.playTapSound();
    }
}
