/*
 * Caches a device row's name, icon, check and house views so DeviceAdapter can refill recycled
 * rows without looking them up again.
 */
package com.galdetia.airboy.ui.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {

    final DeviceAdapter adapter;
    TextView name;
    ImageView icon;
    ImageView checkIcon, houseIcon;

    DeviceViewHolder(DeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
