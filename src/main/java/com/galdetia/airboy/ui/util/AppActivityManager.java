/*
 * Keeps one activity per class simple name in a static map and finishes the older instance when a
 * new one registers. finishActivity removes an activity from the map and finishes it. Before that,
 * it sends a room-update broadcast for three settings screens. For HomeActivity it needs a second
 * back press within 1.5 seconds; the first press only shows a toast. The time of the last home
 * back press is held in the singleton.
 */
package com.galdetia.airboy.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.galdetia.airboy.ui.HomeActivity;
import com.galdetia.airboy.ui.setting.DeviceManagerActivity;
import com.galdetia.airboy.ui.setting.MessageCenterActivity;
import com.galdetia.airboy.ui.setting.RoomManagerActivity;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.HashMap;
import java.util.Set;

/**
 * Activity管理类
 */
public class AppActivityManager {
    private static AppActivityManager instance;
    private final Logger logger = LoggerProvider.getLogger("MyAcativityManager");
    private long lastBackPressTime = 0;
    private int backPressCount = 0;
    private Handler handler = new Handler();

    private AppActivityManager() {
    }

    /**
     * Creates the instance lazily on the first call, and each later call returns the same object.
     */
    public static AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    /**
     * Null until the first register call. Two activity classes that share a simple name overwrite
     * each other here.
     */
    public static HashMap<String, Activity> activities;

    /**
     * 注册当前活动的Activity
     */
    public void register(Activity activity) {
        // The map is created on demand, so register must run before finishAll.
        if (activities == null) {
            activities = new HashMap<String, Activity>();
        }
        String clazz = activity.getClass().getSimpleName();
        // 如果已存在 就先销毁之前的
        if (activities.containsKey(clazz)) {
            // Finishing the older instance leaves one live activity per class name in the map.
            activities.get(clazz).finish();
        }

        activities.put(clazz, activity);

    }


    /**
     * 释放所有的Activity
     */
    public void finishAll() {
        // Every stored activity is finished, then the map is emptied.
        Set<String> keys = activities.keySet();
        for (String k : keys) {
            activities.get(k).finish();
        }
        activities.clear();
    }

    /**
     * 将当前活动的Activity移除
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            String clazz = activity.getClass().getSimpleName();

            // Leaving room, device or message management broadcasts UPDATE_ROOM_BROAD_CAST_ACTION
            // so other screens can refresh.
            if (activity.getClass() == RoomManagerActivity.class || activity.getClass() == DeviceManagerActivity.class
                    || activity.getClass() == MessageCenterActivity.class) {
                activity.sendBroadcast(new Intent("UPDATE_ROOM_BROAD_CAST_ACTION"));
            }

            // 特殊处理主界面：1.5秒内再按一次才退出
            if (activity.getClass() == HomeActivity.class) {
                Long currentTime = System.currentTimeMillis();
                // Example: a press at t=0 only shows the toast and records 0. A press at t=1000
                // exits. A press at t=2000 instead shows the toast again and records 2000.
                if (currentTime - lastBackPressTime < 1500) {
                    activities.remove(clazz);
                    logger.errorIfDebug("移除----：" + clazz + "-----还剩：" + activities.size());
                    activity.finish();
                } else {
                    Toast.makeText(activity, "再按一次，退出应用", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = currentTime;
                }
            } else {
                // Other activities are removed from the map and finished at once.
                activities.remove(clazz);
                logger.errorIfDebug("移除----：" + clazz + "-----还剩：" + activities.size());
                activity.finish();
            }
        }

    }
}
