package com.solrinor.wordsearch.main;

import android.content.DialogInterface;

// Listens for user interactions with the restart dialog.
final class RestartDialogListener implements DialogInterface.OnClickListener
{
    private WordSearchView view;

    RestartDialogListener(WordSearchView v) { view = v; }

    // Handles a click event on the restart dialog
    public final void onClick(DialogInterface d, int i)
    {
        // Any button starts a new game; the button index is ignored.
        WordSearchView.playTapSound();
        view.startNewGame();
    }
}
