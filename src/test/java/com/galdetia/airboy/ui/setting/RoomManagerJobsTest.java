package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.SettingActivity;
import com.galdetia.airboy.ui.widgets.RoomItemView;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.RoomEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RoomManagerJobsTest extends DeviceJobTest {

    private static final String USER = "13800000066";

    private List<RoomEntity> rooms() {
        return AirQuaDatabase.getInstance(host.app).getRooms(USER);
    }

    private String roomOf(String sn) {
        return AirQuaDatabase.getInstance(host.app).getDeviceBySnAndUser(sn, USER).getRid();
    }

    @Test
    public void addRenameFillAndDeleteARoomKeepingTheDefaultOne() {
        logInWith(USER, "AD300F1A0001", "AC180S1A0001");
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_item_room_manager);
        RoomManagerActivity manager = shows(RoomManagerActivity.class);
        click(R.id.img_roommanager_add_house);
        host.settle(0.3);
        assertEquals(2, rooms().size());
        RoomItemView room = manager.roomViews.get(1);
        assertEquals(1, manager.viewPager.getCurrentItem());

        room.findViewById(R.id.img_roommanager_menu).performClick();
        ((EditText) dialogView(R.id.common_rename_edittext)).setText("书房");
        clickInDialog(R.id.common_rename_btn_yes);
        assertEquals("书房", rooms().get(1).getRoomname());

        GridView grid = room.findViewById(R.id.gv_roommanager_girdview);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ListView menu = view(R.id.lv_roommanager_right_menu);
        assertTrue(menu.isShown());
        for (int i = 0; i < menu.getCount(); i++) {
            if (((DevicesEntity) menu.getItemAtPosition(i)).getSn().equals("AC180S1A0001")) {
                menu.performItemClick(null, i, 0);
            }
        }
        click(R.id.img_roommanager_right_menu_confirm);
        clickInDialog(R.id.common_message_btn_yes);
        assertFalse(menu.isShown());
        assertEquals(rooms().get(1).getRoom_id(), roomOf("AC180S1A0001"));
        assertEquals(2, grid.getCount());

        click(R.id.img_roommanager_delete_house);
        clickInDialog(R.id.common_message_btn_yes);
        host.settle(0.3);
        assertEquals(1, rooms().size());
        assertEquals("defalut_room_id", roomOf("AC180S1A0001"));
        click(R.id.img_roommanager_delete_house);
        assertEquals(manager.getString(R.string.default_room_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rooms().size());
    }
}
