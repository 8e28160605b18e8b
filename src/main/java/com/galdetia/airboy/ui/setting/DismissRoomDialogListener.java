/*
 * Cancels the room delete dialog by dismissing it; no room or device data is touched.
 */
package com.galdetia.airboy.ui.setting;

import android.view.View;

class DismissRoomDialogListener implements View.OnClickListener {
    DismissRoomDialogListener(RoomManagerActivity roommanageractivity) {
        activity = roommanageractivity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteDialog.dismiss();
    }

    final RoomManagerActivity activity;
}
