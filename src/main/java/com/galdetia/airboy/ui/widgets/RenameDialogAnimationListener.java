/*
 * Completes RenameDialog's animated dismiss by closing the dialog without animation once the exit
 * animation ends. Start and repeat events are ignored.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.animation.Animation;

class RenameDialogAnimationListener implements Animation.AnimationListener {
    final RenameDialog dialog;

    RenameDialogAnimationListener(RenameDialog renameDialog) {  this.dialog = renameDialog;  }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismissImmediately();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }        
}
