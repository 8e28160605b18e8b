/*
 * Manages the user's rooms as pages of a ViewPager, one RoomItemView per room read from
 * AirQuaDatabase, with a sliding menu that holds RoomMenuFragment. Click handling adds a room (up
 * to 10 views) or deletes the current room after checks and a confirm dialog. It also replaces a
 * room's picture by taking a photo into a shared cache file, cropping it and decoding the result.
 * loadCurrentRoom is the shared refresh step: it rereads roomList, takes the room on the pager's
 * current page, and loads that room's devices. Each click path calls it before acting.
 */
package com.galdetia.airboy.ui.setting;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.fragment.RoomMenuFragment;
import com.galdetia.airboy.ui.setting.adapter.ViewPageAdapter;
import com.galdetia.airboy.ui.slidingmenu.SlidingMenu;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.airboy.ui.widgets.RoomItemView;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.RoomEntity;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RoomManagerActivity extends BaseActivity implements View.OnClickListener {
	private ImageView addButton, deleteButton;
	/**
	 * Page views in pager order; the pager sees changes only after setPagerAdapter builds a new
	 * adapter from this list.
	 */
	public List<RoomItemView> roomViews;

	final Logger logger = LoggerProvider.getLogger("RoomManagerActivity");
	/**
	 * Read once in initViews and used only to size the crop box.
	 */
	private int screenWidth, screenHeight;
	/**
	 * Within this class only loadCurrentRoom assigns it, so it reflects the page that was current
	 * at the last such call.
	 */
	RoomEntity currentRoom;
	MessageDialog deleteDialog;

	public ViewPager viewPager;
	/**
	 * Static, so it holds the menu of the most recently initialised instance; toggleMenu acts on
	 * it.
	 */
	public static SlidingMenu slidingMenu;

	public final String allDevicesName = "所有设备";
	/**
	 * Bound to the thread that creates the activity and used for the delayed post in addRoom;
	 * onDestroy sets it to null.
	 */
	Handler handler = new Handler();

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_room_manager_t);

		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		logger.debugIfDebug(screenWidth + "-----" + screenHeight);

		viewPager = (ViewPager) findViewById(R.id.vp_roommanager_viewPager);

		addButton = (ImageView) findViewById(R.id.img_roommanager_add_house);
		deleteButton = (ImageView) findViewById(R.id.img_roommanager_delete_house);

		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// Runs before any adapter is set, so the current item is 0 and currentRoom is the first
		// stored room; at least one room must exist for the user.
		loadCurrentRoom();

		roomViews = new ArrayList<RoomItemView>();
		for (int i = 0; i < roomList.size(); i++) {
			logger.errorIfDebug(roomList.get(i).toString());
			// roomViews is built from the same read as roomList, so page index and roomList index
			// line up here.
			RoomItemView roomItem = new RoomItemView(this, roomList.get(i));
			roomViews.add(roomItem);
		}

		setPagerAdapter();

		// Opens on the first room, matching the currentRoom picked by loadCurrentRoom above.
		viewPager.setCurrentItem(0);

		initSlidingMenu();
	}

	private void initSlidingMenu() {
		slidingMenu = getSlidingMenu();
		// 设置是左滑还是右滑，还是左右都可以滑动
		slidingMenu.setMode(1);

		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		// 设置渐入渐出的动画
		slidingMenu.setFadeDegree(0.5f);
		// 设置触屏模式
		slidingMenu.setTouchModeAbove(2);
		// 设置菜单的阴影图片
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		// 设置滑动是否有渐变的效果
		slidingMenu.setFadeEnabled(true);
		// 设置滑动的时候是否带有偏移效果
		slidingMenu.setBehindScrollScale(0.5f);

		// 为侧滑菜单设置布局
		setBehindContentView(R.layout.roommanager_right_menu_layout);
		// Runs after setBehindContentView, which supplies the menu layout this fragment is placed into.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_right_menu_layout, new RoomMenuFragment())
				.commit();
	}

	/**
	 * Replaced by every loadCurrentRoom call; confirmDeleteRoom counts it to decide whether
	 * deleting is allowed.
	 */
	private List<RoomEntity> roomList = new ArrayList<RoomEntity>();
	List<DevicesEntity> devicesList = new ArrayList<DevicesEntity>();

	/**
	 * The room list is reread before it is indexed, and the devices query needs that room's id.
	 * The pager's current page must be a valid index into the reread list, or get throws.
	 */
	private void loadCurrentRoom() {
		// 加载room
		roomList = AirQuaDatabase.getInstance(this).getRooms(loginStore.getUsername());

		currentRoom = roomList.get(viewPager.getCurrentItem());

		devicesList = AirQuaDatabase.getInstance(this).getDevicesByRoom(currentRoom.getRoom_id() + "");

	}

	@Override
	protected void onDestroy() {
		// The base teardown runs first; each null branch below only logs.
		super.onDestroy();

		if (roomViews != null) {
			roomViews.clear();
		} else {
			logger.errorIfDebug("mRoomViews is null");
		}

		if (handler != null) {
			handler = null;
		} else {
			logger.errorIfDebug("mHandler is null");
		}

		if (roomList != null) {
			roomList.clear();
		} else {
			logger.errorIfDebug("roomList is null");
		}

		if (devicesList != null) {
			devicesList.clear();
		} else {
			logger.errorIfDebug("davicesList is null");
		}
	}

	@Override
	public void onResult(int tag, Object obj) {

	}

	@Override
	public void initContent() {
	}

	/**
	 * Deletes from the database and drops the matching view for each view whose room id equals id.
	 * Null views and empty ids are skipped with a log. Neither the pager adapter nor roomList is
	 * refreshed here.
	 */
	public void deleteRoomById(String id) {
		for (int i = 0; i < roomViews.size(); i++) {
			RoomItemView roomView = roomViews.get(i);
			if (roomView != null) {
				String roomId = roomView.getRoomEntityId();
				logger.debugIfDebug("roomId: " + roomId);
				if (!CommonUtils.isEmpty(roomId)) {
					if (roomId.equals(id)) {
						AirQuaDatabase.getInstance(this).deleteRoom(id);
						boolean removed = roomViews.remove(roomView);
						logger.debugIfDebug("删除的房间：" + removed + "----" + roomView.getRoomEntityId());
					} else {
						logger.debugIfDebug("roomId not equals id");
					}
				} else {
					logger.errorIfDebug("roomId is null or roomId.len < 1");
				}
			} else {
				logger.errorIfDebug("roomView is null");
			}
		}
	}

	@Override
	public void toggleMenu() {
		slidingMenu.toggle();
	}

	public void sendBroadcastAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}

	/**
	 * Each call builds a fresh adapter over roomViews instead of notifying the old one; initViews
	 * and addRoom call it after changing the list.
	 */
	public void setPagerAdapter() {
		ViewPageAdapter adapter = new ViewPageAdapter(roomViews);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a cancelled camera or crop, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 112:// 拍照返回，裁剪图片
				// The camera wrote to the cache file, so the crop starts on that same file.
				startCropImage(getCacheImageUri(currentRoom), 113);
				break;
			case 113:// 裁剪返回
				ContentResolver resolver = getContentResolver();
				InputStream inputStream;
				try {
					// The stream only confirms the file can be opened; the bitmap is decoded from
					// the file path. A missing file throws FileNotFoundException, an IOException,
					// which is caught below.
					inputStream = resolver.openInputStream(getCacheImageUri(currentRoom));
					String filePath = getCacheImageUri(currentRoom).getPath();
					if (inputStream != null) {
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);
						setRoomPicture(bitmap);
						inputStream.close();
					} else {
						logger.errorIfDebug("inputStream is null, set icon failed.");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Every room shares the same path, AirBoy/cache.jpg under external storage, and the directory
	 * is created when missing. Without a mounted SD card it shows a toast and returns null, which
	 * callers must check.
	 */
	private Uri getCacheImageUri(RoomEntity room) {
		Uri mTempUri = null;

		if (ToastUtil.isSdCardMounted()) {
			File file = new File(Environment.getExternalStorageDirectory() + "/AirBoy");
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}

			String filePath = file.getPath() + "/" + "cache.jpg";
			File cacheFile = new File(filePath);
			mTempUri = Uri.fromFile(cacheFile);
		} else {
			ToastUtil.showToast(context, getResources().getString(R.string.no_sdcard_cant_changephoto), true);
		}

		return mTempUri;
	}

	/**
	 * The crop intent reads and writes the same uri, so the crop replaces the cache file. Aspect
	 * and output size are a third of the screen width by a sixth of the height: 1080x1920 gives
	 * 360x320. The result always comes back as 113.
	 */
	private void startCropImage(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", screenWidth / 3);// 裁剪框比例
		intent.putExtra("aspectY", screenHeight / 6);
		intent.putExtra("outputX", screenWidth / 3);// 输出图片大小
		intent.putExtra("outputY", screenHeight / 6);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 113);
	}

	/**
	 * Sets the picture on each view whose room id equals currentRoom's; with no currentRoom
	 * nothing changes.
	 */
	public void setRoomPicture(Bitmap bitmap) {
		for (int i = 0; i < roomViews.size(); i++) {
			RoomItemView view = roomViews.get(i);
			if ((currentRoom != null) && view.getRoomEntityId().equals(currentRoom.getRoom_id())) {
				view.setRoomPic(bitmap);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_roommanager_delete_house:// 删除房间

			// Rereads first so the delete targets the room on the visible page.
			loadCurrentRoom();
			if (currentRoom != null) {
				if (!CommonUtils.isEmpty(currentRoom.getRoom_id())) {
					logger.debugIfDebug("room_id: " + currentRoom.getRoom_id());
					// A room with this exact id string is refused with a toast and never reaches
					// the confirm dialog.
					if (TextUtils.equals(currentRoom.getRoom_id(), "defalut_room_id")) {
						ToastUtil.showToast(RoomManagerActivity.this,
								getResources().getString(R.string.default_room_toast), true);
						return;
					}
					confirmDeleteRoom();
				} else {
					logger.errorIfDebug("currentRoom.getRoom_id() is null or currentRoom.getRoom_id().len <= 0");
				}
			} else {
				logger.errorIfDebug("currentRoom is null or ");
			}

			break;
		case R.id.img_roommanager_roompic:// 拍照换房间图片
			loadCurrentRoom();
			Uri output = getCacheImageUri(currentRoom);
			// No SD card: getCacheImageUri has already shown a toast, so the camera is not opened.
			if (output == null) {
				break;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
			// The camera writes the full image to the cache file; its result arrives as request
			// code 112.
			startActivityForResult(intent, 112);
			break;
		case R.id.img_roommanager_add_house:// 添加房间
			// Adding stops once there are 10 room views.
			if (roomViews != null && roomViews.size() >= 10) {
				ToastUtil.showToastRes(RoomManagerActivity.this, R.string.only_can_add_limit_rooms, true);
				return;
			}
			addRoom();
			break;
		default:
			break;
		}
	}

	/**
	 * Inserts a room with a random UUID id and the new-room name, then adds its view and rebuilds
	 * the pager.
	 */
	private void addRoom() {
		RoomEntity roomDb = new RoomEntity();
		roomDb.setRoom_id(UUID.randomUUID() + "");
		roomDb.setRoomname(getResources().getString(R.string.new_room));
		roomDb.setUsername(loginStore.getUsername());

		// 插入room
		AirQuaDatabase.getInstance(this).insertRoom(roomDb);

		RoomItemView room = new RoomItemView(this, roomDb);
		roomViews.add(room);

		setPagerAdapter();

		// Selects the page before the new one: with 3 views after the add this is page 1, while
		// the new room sits on page 2. ScrollToLastRoomRunnable is posted 100 ms later.
		viewPager.setCurrentItem(roomViews.size() - 2);

		handler.postDelayed(new ScrollToLastRoomRunnable(this), 100);

		// Runs immediately, before the delayed post, and rereads roomList so the inserted room is
		// included.
		loadCurrentRoom();
	}

	/**
	 * Deleting is offered only while the last read of roomList holds more than one room; with a
	 * single room a toast is shown instead. Both dialog listeners receive this activity.
	 */
	private void confirmDeleteRoom() {
		boolean canDeleteRoom = false;
		if (roomList.size() > 1) {
			canDeleteRoom = true;
		}
		if (canDeleteRoom == true) {

			deleteDialog = new MessageDialog(RoomManagerActivity.this,
					getString(R.string.roommanager_delete_room_or_not), new SaveRoomsClickListener(this),
					new DismissRoomDialogListener(this));
			deleteDialog.show();
		} else {
			ToastUtil.showToast(context, getResources().getString(R.string.room_delete), true);
		}
	}

}
