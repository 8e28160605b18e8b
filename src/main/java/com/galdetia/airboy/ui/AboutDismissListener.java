/*
 * Click listener that closes the owning AboutActivity's callDialog whenever the view it is
 * attached to is clicked.
 */
package com.galdetia.airboy.ui;

import android.view.View;

class AboutDismissListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutDismissListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.callDialog.dismiss();
    }
}
