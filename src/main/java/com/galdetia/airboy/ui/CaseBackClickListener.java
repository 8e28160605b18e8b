/*
 * Sends a click on the case screen's back control to CaseActivity.onBackPressed.
 */
package com.galdetia.airboy.ui;

import android.view.View;

class CaseBackClickListener implements View.OnClickListener {

    final CaseActivity activity;

    CaseBackClickListener(CaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
