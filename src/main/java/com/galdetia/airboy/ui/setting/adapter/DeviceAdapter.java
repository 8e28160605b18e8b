/*
 * Feeds a list of devices to an Android list view and tracks which ones the user has selected.
 * Each row shows the device name in the given text color, its icon resolved by CommonUtils from
 * the device's icon id, a check mark when the device is in the selection, and a house mark when
 * its rid is non-empty. toggleSelection adds a device to the selection or removes it, and getView
 * reads that selection only when rows are redrawn.
 */
package com.galdetia.airboy.ui.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    private Context context;

    /**
     * Membership is tested with contains and remove, so it depends on DevicesEntity equality;
     * getSelected returns this live list, not a copy.
     */
    private List<DevicesEntity> selected = new ArrayList<DevicesEntity>();

    public List<DevicesEntity> getSelected() {
        return selected;
    }

    public void toggleSelection(final int position) {
        // A position at or beyond the list size is ignored.
        if (devices != null && devices.size() > position) {
            DevicesEntity item = devices.get(position);
            // Calling twice for the same position restores the original state: the first call adds
            // the device and the second removes it.
            if (selected.contains(item))
                selected.remove(item);
            else
                selected.add(item);
        }
    }


    /**
     * The caller's list is kept by reference, so items it adds or removes show up in the next
     * getCount and getView.
     */
    private List<DevicesEntity> devices;


    public DevicesEntity getDevice(int position) {
        return devices.get(position);
    }

    private LayoutInflater inflater;
    private int textColor;

    public DeviceAdapter(Context context, List<DevicesEntity> devices,
                         int textColor) {
        this.context = context;
        this.devices = devices;
        this.textColor = textColor;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The icon resource is resolved once per call and used for both new and recycled rows.
        Integer resId = CommonUtils.getDrawableId(context, getDevice(position).getDevice_iconid());
        DeviceViewHolder holder = null;
        // A new row is inflated and its views are stored in a DeviceViewHolder tag, so
        // findViewById runs once per row view; recycled rows take the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.roommanager_device_item, null);
            holder = new DeviceViewHolder(this);

            TextView name = (TextView) convertView.findViewById(R.id.tv_roommanager_device_item);
            name.setText(getDevice(position).getDevicename());
            name.setTextColor(textColor);
            name.setTextColor(textColor);
            ImageView checkIcon = (ImageView) convertView.findViewById(R.id.img_device_item_check);
            ImageView houseIcon = (ImageView) convertView.findViewById(R.id.img_device_item_house);
            ImageView icon = (ImageView) convertView.findViewById(R.id.img_roommanager_device_item);
            icon.setImageResource(resId);
            holder.icon = icon;
            holder.name = name;
            holder.checkIcon = checkIcon;
            holder.houseIcon = houseIcon;
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        // Name and icon are set again because a recycled row still shows the previous device.
        holder.name.setText(getDevice(position).getDevicename());
        holder.icon.setImageResource(resId);
        // INVISIBLE rather than GONE keeps the mark's space in the layout, so rows keep the same
        // shape whether or not the device is checked.
        if (selected.contains(getDevice(position))) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        // The house mark is shown only for devices with a non-empty rid.
        if (TextUtils.isEmpty(getDevice(position).getRid())) {
            holder.houseIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.houseIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
