package com.galdetia.airboy.ui.fragment;

import android.view.View;

/**
 * 确认按钮点击监听方法
 *
 */
 class RoomMenuConfirmListener  implements View.OnClickListener {
    final RoomMenuFragment fragment;

     RoomMenuConfirmListener(RoomMenuFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        // Applies the current selection to the room on screen.
        fragment.addDevicesToRoom();
    }
}
