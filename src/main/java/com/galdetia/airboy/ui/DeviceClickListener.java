/*
 * Toggles the selected state of a clicked device image and toasts the device name carried in its
 * tag.
 */
package com.galdetia.airboy.ui;

import android.view.View;
import android.widget.ImageView;

import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.easylinklibrary.model.DevicesEntity;

class DeviceClickListener implements View.OnClickListener {

    final SettingActivity activity;

    DeviceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view must be an ImageView whose tag is a DevicesEntity, otherwise the casts fail.
        ImageView iv = (ImageView) v;
        iv.setSelected(!iv.isSelected());
        DevicesEntity e = (DevicesEntity) iv.getTag();
        ToastUtil.showToast(activity, e.getDevicename(), true);
    }
}
