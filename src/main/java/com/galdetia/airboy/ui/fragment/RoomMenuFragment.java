/*
 * Side menu of the room manager. It lists the user's devices with selectable rows and adds the
 * selected ones to the room page shown in the host's ViewPager. onCreateView loads the list,
 * registers a DeviceChangeReceiver for the "所有设备" action and wires the row and confirm clicks;
 * onDestroyView unregisters the receiver. Row taps toggle the adapter's selection. Confirm runs
 * addDevicesToRoom, which either asks before moving devices out of other rooms or assigns devices
 * without a room directly. Each change sends the same broadcast so the list and room pages reload.
 */
package com.galdetia.airboy.ui.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.setting.RoomManagerActivity;
import com.galdetia.airboy.ui.setting.adapter.DeviceAdapter;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.airboy.ui.widgets.RoomItemView;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class RoomMenuFragment extends Fragment {
    private ListView listView;
    private View rootView;
    private List<DevicesEntity> devices;
    AirQuaDatabase database;
    private Context context;
    /**
     * Replaced with a new DeviceAdapter on each loadDevices call. The listeners read it through
     * this field, so they always use the current adapter.
     */
    DeviceAdapter adapter;
    RoomManagerActivity activity;
    /**
     * The move dialog. The confirm and cancel listeners dismiss it through this field.
     */
    MessageDialog dialog;
    private DeviceChangeReceiver receiver;

    /**
     * Splits the adapter's selection by whether each device has a room id. The target room is the
     * page at the ViewPager's current index. Example: selecting A with no room and B with a room
     * shows the dialog, and neither device moves until confirm. Selecting only A assigns it at
     * once and shows the success toast. Selecting nothing shows the nothing-added toast.
     */
    final void addDevicesToRoom() {
        RoomItemView room = activity.roomViews.get(activity.viewPager.getCurrentItem());
        ArrayList devicesWithoutRoom = new ArrayList();
        ArrayList devicesWithRoom = new ArrayList();
        List<DevicesEntity> selected = adapter.getSelected();
        // 1:确定哪些设备没有房间，哪些设备有房间
        for (int i = 0; i < selected.size(); i++) {
            DevicesEntity device = selected.get(i);
            // TextUtils.isEmpty treats null and "" the same way, so both count as having no room.
            if (TextUtils.isEmpty(device.getRid())) {
                devicesWithoutRoom.add(device);
            } else {
                devicesWithRoom.add(device);
            }

        }
        // 2:为有房间的设备提示要转房间
        if (devicesWithRoom.size() != 0) {
            // Devices without a room are handed to the dialog listener as well, so nothing changes
            // for any device until the user confirms.
            dialog = new MessageDialog(context, "此操作会将该设备从其他房间移出，确定？",
                    new MoveDevicesConfirmListener(this,devicesWithRoom,room, devicesWithoutRoom), new CancelDialogListener(this));
            dialog.show();
        } else {
            // 3：为无房间的添加到房间
            if (devicesWithoutRoom.size() != 0) {
                for (int i = 0; i < devicesWithoutRoom.size(); i++) {
                    DevicesEntity device = (DevicesEntity) devicesWithoutRoom.get(i);
                    device.setRid(room.getRoomEntityId());
                    database.updateDeviceInfo(device);
                }
                room.loadDevices();
                // The broadcast also reaches this fragment's own receiver, which reloads the
                // device list.
                activity.sendBroadcastAction("所有设备");

                Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(context, "未添加任何设备", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every path, including right after the dialog opens and before the user answers.
        RoomManagerActivity.slidingMenu.refresh();
    }

    final void refreshRoomViews() {
        // Walks only the pages the ViewPager currently holds as child views, not every entry in
        // roomViews.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            ((RoomItemView) activity.viewPager.getChildAt(i)).refreshRoom();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container but not attached to it, because the fragment manager adds
        // the view itself.
        rootView = inflater.inflate(R.layout.roommanager_right_menu_content, container, false);
        context = inflater.getContext();
        listView = (ListView) rootView.findViewById(R.id.lv_roommanager_right_menu);
        database = AirQuaDatabase.getInstance(getActivity());
        activity = (RoomManagerActivity) this.getActivity();
        receiver = new DeviceChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("所有设备");
        // Registered on the host activity while the view exists. onDestroyView removes it.
        this.getActivity().registerReceiver(receiver, filter);
        // Needs listView, context and database, all assigned above, and activity for the later
        // clicks.
        loadDevices();
        listView.setOnItemClickListener(new RoomMenuItemClickListener(this));
        rootView.findViewById(R.id.img_roommanager_right_menu_confirm).setOnClickListener(new RoomMenuConfirmListener(this));
        return rootView;
    }

    final void loadDevices() {
        // Devices are read for the user name stored in AppPreferences.
        AppPreferences prefs = new AppPreferences(getActivity());
        this.devices = this.database.getDevicesByUser(prefs.getUsername());
        this.adapter = new DeviceAdapter(this.context, this.devices, -1);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.context.unregisterReceiver(this.receiver);
    }
}
