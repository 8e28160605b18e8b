/*
 * Deletes the current room after confirmation. Each device in devicesList whose icon id differs
 * from the add-device placeholder's resource name is moved to "defalut_room_id" and saved. Then
 * the room is removed, the pager is repositioned, an action is broadcast, the adapter is rebuilt,
 * and the dialog closes.
 */
package com.galdetia.airboy.ui.setting;

import android.text.TextUtils;
import android.view.View;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.DevicesEntity;

class SaveRoomsClickListener implements View.OnClickListener {
    SaveRoomsClickListener(RoomManagerActivity roommanageractivity) {
        activity = roommanageractivity;
    }

    @Override
    public void onClick(View v) {
        int i=0;
        DevicesEntity device = null;
        for(i = 0; i < activity.devicesList.size(); i++) {
            device = activity.devicesList.get(i);
            // The placeholder is compared by resource name as text; entries whose icon id equals
            // it are neither moved nor written.
            String iconResourceName = activity.getResources().getResourceName(R.drawable.adddevice_selector);
            String deviceIconID = device.getDevice_iconid();
            if(!TextUtils.equals(deviceIconID, iconResourceName)) {
                device.setRid("defalut_room_id");
                AirQuaDatabase.getInstance(activity).updateDeviceInfo(device);
            }
        }

        String roomId = activity.currentRoom.getRoom_id();
        activity.logger.info("id: " + roomId);
        activity.deleteRoomById(roomId);
        // With more than two room views, the pager first moves to page 1, and 100 ms later
        // ResetPagerRunnable moves it to page 0.
        if(activity.roomViews.size() > 2) {
            activity.viewPager.setCurrentItem(1);
        }
        activity.handler.postDelayed(new ResetPagerRunnable(this), 100L);
        activity.sendBroadcastAction("\u6240\u6709\u8bbe\u5907");
        activity.setPagerAdapter();
        activity.deleteDialog.dismiss();
    }

    final RoomManagerActivity activity;
}
