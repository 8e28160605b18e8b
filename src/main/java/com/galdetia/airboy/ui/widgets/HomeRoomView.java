/*
 * Custom RelativeLayout for one room card: it inflates home_fragment_room, shows the room name, a
 * device list, five reading items and a detail panel, and keeps the room's latest readings in
 * masterData. The constructor needs a HomeActivity context and stores it before setPicture, which
 * loads the room image from its file path or a bundled default. setDatas takes the current
 * readings, fills masterData, works out a comfort level, shows the values and saves the room;
 * setDevices fills the list. The click listeners in this package read its package-private fields
 * directly to toggle the detail panel, open the chart screen or open a device.
 */
package com.galdetia.airboy.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.HomeActivity;
import com.galdetia.airboy.ui.setting.JingHuaQiRemoteActivity;
import com.galdetia.airboy.ui.util.AirQualityLevels;
import com.galdetia.airboy.ui.util.AssetImageLoader;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.ComfortLevel;
import com.galdetia.easylinklibrary.model.CurrentDataModel;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.MasterData;
import com.galdetia.easylinklibrary.model.RoomEntity;
import com.galdetia.easylinklibrary.util.AirQualityGrader;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.io.File;
import java.util.List;

/**
 * @Title:房间中的新风装置的View
 */
public class HomeRoomView extends RelativeLayout implements AdapterView.OnItemClickListener {
    /**
     * 存放Panel中内容的key值
     */
    final String[] pmKeys = { "pm25", "hcho", "tvoc", "tem", "hum" };
    /**
     * 该房间中设备对外展示的图片
     */
    private Bitmap picture;// 该房间中设备对外展示的图片
    /**
     * 该房间的basic信息
     */
    private RoomEntity room;
    /**
     * 该房间的新风设备列表ListView
     */
    private ListView deviceList;
    /**
     * PM等数据的View
     */
    PMItem[] pmItems;
    /**
     * 折线图图标按钮
     */
    private ImageView curveButton;
    /**
     * 房间名字
     */
    private TextView roomNameView;
    /**
     * 底部数据
     */
    LinearLayout detailPanel;
    /**
     * 显示折线时轮图片
     */
    ImageView envirImage;
    /**
     * 该房间中的所有设备
     */
    List<DevicesEntity> devices;
    /**
     * 保存设备的parentMac、sn、mac
     */
    String[] deviceInfo = new String[3];
    /**
     * 对应的PMItem结构的 值
     */
    public String[] pmLabels = { "级别", "等级", "颜色", // 空气质量等级，颜色
        "PM2.5", "一", "优", "绿", //
        "0-35", "二", "良", "黄", //
        "36-75", "三", "轻度污染", "橙", //
        "76-115", "四", "重度污染", "红", //
        ">115" };
    /**
     * 房间环境等级
     */
    private ComfortLevel level;
    
    /**
     * Starts false; PMItemClickListener ignores reading-item taps while it is false, and
     * openDevice passes it on as "isHasMaster".
     */
    public boolean hasMaster = false;
    /**
     * Mast发送过来的数据
     */
    MasterData masterData = new MasterData();
    /**
     * 没有设备的布局
     */
    private LinearLayout noDeviceLayout;
    /**
     * 设备数据显示布局
     */
    private LinearLayout pmItemsLayout;
    /**
     * 日志工具类
     */
    private final Logger logger = LoggerProvider.getLogger("HomeRoom");

    /**
     * 主页面数据共享Activity
     */
    HomeActivity homeActivity;
    /**
     * 数据保持数据库
     */
    private AirQuaDatabase roomDataStore;
    /**
     * 设置PM等数据监听
     */
    private OnClickListener pmClickListener = new PMItemClickListener(this);

    /**
     * The cast throws ClassCastException unless the context is a HomeActivity, and homeActivity
     * has to be set before setPicture, which passes it to AssetImageLoader.
     */
    public HomeRoomView(Context context, RoomEntity room) {
        super(context);
        this.context = context;
        homeActivity = (HomeActivity) context;
        this.room = room;
        setPicture(room.getRoom_imagepath());
        initViews(context);
    }

    /**
     * Argument order follows pmItems as filled in initViews, which is also the order of pmKeys.
     */
    private void setPmValues(float pm25, float hcho, float tvoc, int tem, int hum) {
        // set Values
        pmItems[0].setText(pm25);
        pmItems[1].setText(hcho);
        pmItems[2].setText(tvoc);
        pmItems[3].setText(tem);
        pmItems[4].setText(hum);

    }

    Context context;

    private void initViews(Context context) {
        // Inflating with this as the root makes the findViewById calls below search the inflated
        // children.
        View.inflate(context, R.layout.home_fragment_room, this);
        // 1.设置房间名字
        roomNameView = (TextView) findViewById(R.id.home_room_tv_room_name);
        roomNameView.setText(room.getRoomname());
        // 2.设置设备列表
        deviceList = (ListView) findViewById(R.id.home_room_lv_devices);
        deviceList.setOnItemClickListener(this);
        // 3.空气质量详细布局
        detailPanel = (LinearLayout) findViewById(R.id.myView);
        // The tag records which reading the panel last showed; PMItemClickListener compares it
        // with pmKeys to choose between toggling and simply showing, so starting at pmKeys[0]
        // makes the first PM2.5 tap a toggle.
        detailPanel.setTag(pmKeys[0]);

        envirImage = (ImageView) findViewById(R.id.home_envir_img);
        detailPanel.setOnClickListener(new HidePanelClickListener(this));
        // 4.图表按钮设备事件
        curveButton = (ImageView) findViewById(R.id.img_curve);
        curveButton.setOnClickListener(new DiagramClickListener(this));
        // 5.设置View的显示数据,以及Item的Id和PMItem的setTag初始化
        pmItems = new PMItem[5];
        pmItems[0] = (PMItem) findViewById(R.id.home_room_pmitem_pm25);
        pmItems[1] = (PMItem) findViewById(R.id.home_room_pmitem_jiaquan);
        pmItems[2] = (PMItem) findViewById(R.id.home_room_pmitem_huifawu);
        pmItems[3] = (PMItem) findViewById(R.id.home_room_pmitem_wendu);
        pmItems[4] = (PMItem) findViewById(R.id.home_room_pmitem_shidu);
        // 5.1 为每个PM控件设置ItemClickListener
        for (int i = 0; i < pmItems.length; i++) {
            // All five items share one listener, which branches on the clicked view's id.
            pmItems[i].setOnClickListener(pmClickListener);
        }
        // setDatas uses this store to save the room after every update.
        roomDataStore = AirQuaDatabase.getInstance(context);
        pmItemsLayout = (LinearLayout) findViewById(R.id.home_room_ll_pmitems);
        noDeviceLayout = (LinearLayout) findViewById(R.id.home_room_ll_no_device);
    }

    /**
     * 隐藏底部View
     */
    public void hideDetailPanel() {
        if (detailPanel != null)
            detailPanel.setVisibility(View.GONE);
    }

    /**
     * 更新房间信息
     *
     * @param room
     */
    public void updateRoom(RoomEntity room) {
        // Unlike setRoom, this also reloads the picture and skips the name when the name view is
        // not there.
        this.room = room;
        setPicture(room.getRoom_imagepath());
        if (roomNameView != null)
            roomNameView.setText(this.room.getRoomname());
    }

    /**
     * 特殊标志的Device设备的列表事件。实现接口中的方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 设备的点击事件
        DevicesEntity device = (DevicesEntity) view.getTag();
        // The row's tag must be a DevicesEntity; another type fails the cast above, and a null tag
        // fails on this log line.
        logger.errorIfDebug("deviceId: " + device.getDevice_id() + " , deviceName: " + device.getDevicename());
        // Only these three type codes open the remote screen; taps on any other device type do
        // nothing.
        String code_number = device.getType();
        if (TextUtils.equals(code_number, "AC180S1-01") || TextUtils.equals(code_number, "AC320S1-01")
                || TextUtils.equals(code_number, "AC450S1-01")) {
            // deviceInfo is shared state read by openDevice, so it must be filled before that
            // call; index 2 is always blank for these types.
            deviceInfo[0] = device.getMac_address();
            deviceInfo[1] = device.getSn();
            deviceInfo[2] = "";// 第２种空气质量设备的Mac地址
            // 新风空气质量处理事件
            openDevice(JingHuaQiRemoteActivity.class, device);
        }
    }

    /**
     * 打开设备
     *
     * @param device
     */
    public void openDevice(Class<?> cls, DevicesEntity device) {
        // Extras come from deviceInfo as last filled by onItemClick; if called before any device
        // tap they carry null.
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        intent.putExtra("deviceID", device.getDevice_id());
        intent.putExtra("parentMac", deviceInfo[0]);
        intent.putExtra("sn", deviceInfo[1]);
        intent.putExtra("mac", deviceInfo[2]);
        intent.putExtra("isHasMaster", hasMaster);
        getContext().startActivity(intent);
    }

    /**
     * @return the devices
     */
    public List<DevicesEntity> getDevices() {
        return devices;
    }

    /**
     * @return the level
     */
    public ComfortLevel getLevel() {
        return level;
    }

    /**
     * @return the picture
     */
    public Bitmap getPicture() {
        return picture;
    }

    /**
     * @return the room
     */
    public RoomEntity getRoom() {
        return room;
    }

    /**
     * 赋值MasteData值
     *
     * @param datas
     */
    public void setDatas(List<CurrentDataModel> datas) {
        // level holds the highest graded level so far; a reading is regraded only when its
        // reported dp_level exceeds it, and level then takes the grader's result, not dp_level.
        int level = 0;
        float tem = 0, humi = 0, cho = 0, tvoc = 0, pm25 = 0;
        for (int j = 0; j < datas.size(); j++) {
            CurrentDataModel currentDataModel = datas.get(j);
            // Both fields are parsed without a guard, so a non-numeric level or value throws
            // NumberFormatException and abandons the whole update.
            int curlevel = Integer.parseInt(currentDataModel.getDp_level());
            float curvalue = Float.parseFloat(currentDataModel.getDp_current());
            // this.level is overwritten by each regraded reading, so before the switch below it
            // holds the last classification made.
            if ("HCHO01".equals(currentDataModel.getCode_number())) {
                masterData.setJiaquan(curvalue);
                if (curlevel > level) {
                    String lev = AirQualityGrader.gradeLevel("HCHO01", curvalue);
                    level = Integer.parseInt(lev);
                    this.level = AirQualityLevels.classifyHchoo(curvalue);
                    cho = curvalue;
                } else {
                    cho = curvalue;
                }
            } else if ("TVOC01".equals(currentDataModel.getCode_number())) {
                // TVOC01 values are written into masterData through setPm10.
                masterData.setPm10(curvalue);
                if (curlevel > level) {
                    String lev = AirQualityGrader.gradeLevel("TVOC01", curvalue);
                    level = Integer.parseInt(lev);
                    this.level = AirQualityLevels.classifyTvoc(curvalue);
                    tvoc = curvalue;
                } else {
                    tvoc = curvalue;
                }
            } else if ("TEM01".equals(currentDataModel.getCode_number())) {
                // Temperature and humidity are cut to whole numbers and may replace this.level,
                // but never raise the local level that the switch uses.
                int t = (int) curvalue;
                tem = t;
                masterData.setTemperature(t);
                if (curlevel > level) {
                    this.level = AirQualityLevels.classifyTemperature(curvalue);
                }
            } else if ("PM01".equals(currentDataModel.getCode_number())) {
                // PM01 is truncated before grading and display while masterData keeps the raw
                // value: 35.8 is shown and graded as 35 but stored as 35.8.
                int p = (int) curvalue;
                pm25 = p;
                masterData.setPm25(curvalue);
                if (curlevel > level) {
                    String lev = AirQualityGrader.gradeLevel("PM01", pm25);
                    level = Integer.parseInt(lev);
                    this.level = AirQualityLevels.classifyByStandard(curvalue);
                }
            } else if ("HUM01".equals(currentDataModel.getCode_number())) {
                int h = (int) curvalue;
                humi = h;
                masterData.setHumid(h);
                if (curlevel > level) {
                    this.level = AirQualityLevels.classifyHumidity(curvalue);
                }
            }

        }
        // Levels 1 to 4 replace this.level with a fixed ComfortLevel; for 0 or other values the
        // last classification above remains. Example: PM01 with dp_level 2 and value 50 is
        // regraded since 2 > 0; if the grader returns "2", a later HCHO01 with dp_level 1 only
        // updates its value and the room ends as GENERAL.
        switch (level) {
            case 1:
                setLevel(ComfortLevel.BEST);
                break;
            case 2:
                setLevel(ComfortLevel.GENERAL);
                break;
            case 3:
                setLevel(ComfortLevel.LITTLE_BAD);
                break;
            case 4:
                setLevel(ComfortLevel.WORST);
                break;
        }
        // Readings that did not arrive show as 0, since the locals start at 0.
        setPmValues(pm25, cho, tvoc, (int) tem, (int) humi);
        roomDataStore.updateRoom(room);
    }

    /**
     * 设置room的设备列表
     *
     * @param devices
     */
    public void setDevices(List<DevicesEntity> devices) {
        this.devices = devices;
        // DiagramClickListener also reads devices, so this must run before the chart button is
        // tapped.
        deviceList.setAdapter(new DeviceListAdapter(this, devices));
    }

    public void setLevel(ComfortLevel level) {
        this.level = level;
    }

    /**
     * 根据传过来的路径设置room中设备的图片
     *
     * @param imagePath
     */
    public void setPicture(String imagePath) {
        // A null path, or a path with no file, falls back to the bundled default image; decodeFile
        // returns null for an undecodable file, and that null is stored as is.
        if (imagePath == null) {
            // 获取默认图片
            this.picture = AssetImageLoader.loadBitmap(homeActivity, "roomimage/defaultpicture.png");
        } else {
            File file = new File(imagePath);
            if (file.exists()) {
                picture = BitmapFactory.decodeFile(imagePath);
            } else {
                // 获取默认图片
                this.picture = AssetImageLoader.loadBitmap(homeActivity, "roomimage/defaultpicture.png");
            }
        }
    }

    /**
     * Only the name is refreshed here, not the picture, and roomNameView must already exist.
     */
    public void setRoom(RoomEntity room) {
        this.room = room;
        roomNameView.setText(room.getRoomname());
    }

}
