/*
 * Cancel handler for the room menu's move dialog. It only dismisses the fragment's current dialog
 * and changes no devices.
 */
package com.galdetia.airboy.ui.fragment;

import android.view.View;

/**
 * 取消对话框监听
 *
 */
 class CancelDialogListener  implements View.OnClickListener {
    final RoomMenuFragment fragment;

     CancelDialogListener(RoomMenuFragment fragment){
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
