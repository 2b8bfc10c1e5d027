package com.solrinor.wordsearch.main;

import android.content.DialogInterface;

// Listens to the user's input in the quit dialog to perform the corresponding action.
final class QuitDialogListener implements DialogInterface.OnClickListener
{
    private WordSearchView view;

    QuitDialogListener(WordSearchView v) { view = v; }

    // Called when a button in the dialog is clicked.
    public final void onClick(DialogInterface d, int i)
    {
        // Any button closes the activity; the button index is ignored.
        WordSearchView.playTapSound();
        view.activity.finish();
    }
}
