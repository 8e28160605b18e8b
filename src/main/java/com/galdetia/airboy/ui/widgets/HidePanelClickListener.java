/*
 * Click handler on the room's detail panel: any tap on the panel hides it by setting it GONE.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;

/**
 * @Title: HidePanelClickListener
 * @Package com.galdetia.airboy.ui.widgets
 * @Description: 空白部分被点击事件
 */
 class HidePanelClickListener implements View.OnClickListener {
    /**
     * 外部类对象
     */
    private final HomeRoomView homeRoom;

    HidePanelClickListener(HomeRoomView homeRoom) {
        this.homeRoom = homeRoom;
    }

    @Override
    public void onClick(View v) {
        homeRoom.detailPanel.setVisibility(View.GONE);
    }
}
