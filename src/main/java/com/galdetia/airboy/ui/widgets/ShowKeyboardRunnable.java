/*
 * Runs after RenameDialog's 100 ms delay. It gets the input method service through the dialog's
 * text field and toggles the soft keyboard.
 */
package com.galdetia.airboy.ui.widgets;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final RenameDialog dialog;

    ShowKeyboardRunnable(RenameDialog renameDialog) {  this.dialog = renameDialog;  }       

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) dialog.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so if the keyboard is already showing, this
        // call hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
