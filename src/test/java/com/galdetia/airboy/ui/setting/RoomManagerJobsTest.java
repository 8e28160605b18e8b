/*
 * Tests the room manager. One test adds a room, renames it, moves a device into it and deletes it,
 * and checks that the default room cannot be deleted. The other replaces the new room's picture
 * with a camera photo passed through crop. Changes are checked in AirQuaDatabase and then on Home,
 * whose room pages come from HomeActivity's private pages list. Intents leaving the app are caught
 * in host.outside and answered with receiveResult.
 */
package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.HomeActivity;
import com.galdetia.airboy.ui.SettingActivity;
import com.galdetia.airboy.ui.widgets.HomeRoomView;
import com.galdetia.airboy.ui.widgets.RoomItemView;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.RoomEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Predicate;

public class RoomManagerJobsTest extends DeviceJobTest {

    private static final String USER = "13800000066";

    private List<RoomEntity> rooms() {
        return AirQuaDatabase.getInstance(host.app).getRooms(USER);
    }

    private String roomOf(String sn) {
        // Returns the room id the database holds for the user's device with this serial.
        return AirQuaDatabase.getInstance(host.app).getDeviceBySnAndUser(sn, USER).getRid();
    }

    /** The media store, which Android asks for the camera's output file's uri: here the file's own uri. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // onCreate returns true so the provider counts as loaded; the other operations return
            // null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The room's page in the room manager draws a tile for each of its devices and the add tile. */
    private GridView showsTiles(RoomItemView room, int tiles) {
        GridView grid = room.findViewById(R.id.gv_roommanager_girdview);
        // Waiting on both the adapter count and the laid-out children makes sure the tiles are
        // drawn, not just counted.
        host.waitFor(5, () -> grid.getCount() == tiles && grid.getChildCount() == tiles);
        return grid;
    }

    /** Back to Home, until its page for the room shows what is expected. */
    private void homeShows(String roomId, Predicate<HomeRoomView> shown) throws Exception {
        host.current().finish();
        shows(SettingActivity.class).finish();
        // pages is private in HomeActivity, so it is read by reflection; renaming that field
        // breaks this helper.
        Field field = HomeActivity.class.getDeclaredField("pages");
        field.setAccessible(true);
        List<?> pages = (List<?>) field.get(shows(HomeActivity.class));
        // Home reloads its pages in the background, so this polls until a room page with the id
        // also passes the given check.
        host.waitFor(20, () -> pages.stream().anyMatch(page -> page instanceof HomeRoomView
                && ((HomeRoomView) page).getRoom().getRoom_id().equals(roomId) && shown.test((HomeRoomView) page)));
    }

    /** Logs in with the devices, opens the room manager and adds a room, whose page is then shown. */
    private RoomManagerActivity managerWithANewRoom(String... sns) {
        logInWith(USER, sns);
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_item_room_manager);
        RoomManagerActivity manager = shows(RoomManagerActivity.class);
        // The first page is the default room, with one tile per device plus the add tile.
        showsTiles(manager.roomViews.get(0), sns.length + 1);
        click(R.id.img_roommanager_add_house);
        // After settling, the database must hold the default room and the new one, and the pager
        // must be on the new room.
        host.settle(0.3);
        assertEquals(2, rooms().size());
        assertEquals(1, manager.viewPager.getCurrentItem());
        return manager;
    }

    @Test
    public void addRenameFillAndDeleteARoomKeepingTheDefaultOne() throws Exception {
        RoomManagerActivity manager = managerWithANewRoom("AD300F1A0001", "AC180S1A0001");
        RoomItemView room = manager.roomViews.get(1);

        room.findViewById(R.id.img_roommanager_menu).performClick();
        ((EditText) dialogView(R.id.common_rename_edittext)).setText("书房");
        clickInDialog(R.id.common_rename_btn_yes);
        assertEquals("书房", rooms().get(1).getRoomname());

        // The new room holds only the add tile. Clicking it opens the right-hand menu that lists
        // the devices.
        GridView grid = showsTiles(room, 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ListView menu = view(R.id.lv_roommanager_right_menu);
        assertTrue(menu.isShown());
        for (int i = 0; i < menu.getCount(); i++) {
            // The menu rows are DevicesEntity items, and only the purifier's row is clicked to
            // select it for this room.
            if (((DevicesEntity) menu.getItemAtPosition(i)).getSn().equals("AC180S1A0001")) {
                menu.performItemClick(null, i, 0);
            }
        }
        click(R.id.img_roommanager_right_menu_confirm);
        clickInDialog(R.id.common_message_btn_yes);
        assertFalse(menu.isShown());
        String roomId = rooms().get(1).getRoom_id();
        // Moving the device rewrites its room id to the new room's id.
        assertEquals(roomId, roomOf("AC180S1A0001"));
        showsTiles(room, 2);
        homeShows(roomId, page -> page.getDevices().size() == 1 && page.getDevices().get(0).getSn().equals("AC180S1A0001"));
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_item_room_manager);
        manager = shows(RoomManagerActivity.class);
        // The manager reopens on the first page, so the new room's page is selected before
        // deleting.
        manager.viewPager.setCurrentItem(1);

        click(R.id.img_roommanager_delete_house);
        clickInDialog(R.id.common_message_btn_yes);
        host.settle(0.3);
        assertEquals(1, rooms().size());
        // Deleting the room sends its device back to the room with id "defalut_room_id".
        assertEquals("defalut_room_id", roomOf("AC180S1A0001"));
        // A second delete, now on the only room left, must be refused with a toast and leave one
        // room.
        click(R.id.img_roommanager_delete_house);
        assertEquals(manager.getString(R.string.default_room_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rooms().size());
    }

    @Test
    public void aPhotoTakenOnTheSecondRoomsPictureBecomesThatRoomsPicture() throws Exception {
        // No devices are needed; the manager is closed and then opened again from Settings.
        managerWithANewRoom().finish();
        shows(SettingActivity.class);
        click(R.id.setting_item_room_manager);
        RoomManagerActivity manager = shows(RoomManagerActivity.class);
        manager.viewPager.setCurrentItem(1);
        // With external storage removed, tapping the picture must only show a toast and send no
        // intent out.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        manager.roomViews.get(1).findViewById(R.id.img_roommanager_roompic).performClick();
        host.step();
        assertEquals(manager.getString(R.string.no_sdcard_cant_changephoto), ShadowToast.getTextOfLatestToast());
        assertTrue(host.outside.isEmpty());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the media store authority so the camera flow's call reaches
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        manager.roomViews.get(1).findViewById(R.id.img_roommanager_roompic).performClick();
        host.step();
        Intent camera = host.outside.get(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acts as the camera, writing a 36 by 32 JPEG to the output uri's path before reporting
        // success.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(36, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(manager).receiveResult(camera, Activity.RESULT_OK, null);
        host.step();
        // The second outgoing intent is the crop request, and it must work on the same photo uri.
        Intent crop = host.outside.get(1);
        assertEquals(photo, crop.getData());
        shadowOf(manager).receiveResult(crop, Activity.RESULT_OK, null);
        // Only the second room gets an image path; the default room's path stays null.
        assertNull(rooms().get(0).getRoom_imagepath());
        assertNotNull(rooms().get(1).getRoom_imagepath());
        // The Home page for that room must show a picture 36 pixels wide, the width written above.
        homeShows(rooms().get(1).getRoom_id(), page -> page.getPicture().getWidth() == 36);
        // the room manager has shown the saved picture again, and closed the file it read
        String picture = new File(rooms().get(1).getRoom_imagepath()).getCanonicalPath();
        // Lists this process's open descriptors in /proc/self/fd, which exists only on Linux, and
        // resolves each one. None may point at the saved picture.
        try (DirectoryStream<Path> open = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : open) {
                assertFalse(picture.equals(fd.toFile().getCanonicalPath()));
            }
        }
    }
}
