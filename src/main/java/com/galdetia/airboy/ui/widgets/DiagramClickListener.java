/*
 * Click handler for the room's chart button: it puts the first reading item's id, and the device
 * id of a device typed "AD300F1-01", into a Bundle. It then hands the room's masterData to the
 * activity's app and opens DiagramActivity.
 */
package com.galdetia.airboy.ui.widgets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.home.DiagramActivity;
import com.galdetia.easylinklibrary.model.DevicesEntity;

/**
 * @Title: DiagramClickListener
 * @Package com.galdetia.airboy.ui.widgets
 */
class DiagramClickListener implements View.OnClickListener {

    private final HomeRoomView homeRoom;

    DiagramClickListener(HomeRoomView homeRoom) {
        this.homeRoom = homeRoom;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt("bundle_id", homeRoom.pmItems[0].getId());
        // devices is only set by HomeRoomView.setDevices, which must run before this click; when
        // several devices match, the last one's id overwrites the key.
        for (DevicesEntity de : homeRoom.devices) {
            if (TextUtils.equals(de.getType(), "AD300F1-01")) {
                b.putString("bundle_roomname", de.getDevice_id() + "");
            }
        }
        ((BaseActivity) homeRoom.getContext()).app.masterData = homeRoom.masterData;
        ((BaseActivity) homeRoom.getContext()).openActivity(DiagramActivity.class, b);
    }
}
