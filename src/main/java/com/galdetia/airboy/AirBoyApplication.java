/*
 * Application subclass that holds app-wide state: a static instance, the shake flag, a vibrator, a
 * typeface, a list of open activities and a cache of objects keyed by class. onCreate fills these
 * in. It also stores the device id in AppPreferences and installs the crash handler. Cached
 * objects are read from and written to a PreferenceStore through ObjectFieldMapper.
 */
package com.galdetia.airboy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;

import com.galdetia.airboy.ui.util.ObjectFieldMapper;
import com.galdetia.airboy.ui.util.PreferenceStore;
import com.galdetia.easylinklibrary.model.MasterData;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.CrashHandler;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AirBoyApplication extends Application {
    private final Logger logger = LoggerProvider.getLogger("AirBoyApplication");

    private static AirBoyApplication instance;
    public static boolean shakeOn = true;

    public Vibrator mVibrator;

    private AppPreferences preferences;

    private List<Activity> activities = new LinkedList<Activity>();

    public Typeface typeface;

    /**
     * Keyed by runtime class, so each class holds at most one object and a later register replaces
     * the earlier one.
     */
    private HashMap<Class, Object> instances = new HashMap<Class, Object>();

    public MasterData masterData;

    /**
     * Returns the instance that onCreate sets; if none is set yet, it constructs one that has no
     * context.
     */
    public synchronized static AirBoyApplication getInstance() {
        if (null == instance) {
            instance = new AirBoyApplication();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrCreate(Class<T> clazz, PreferenceStore store) {
        // A cache miss reads the object from the store, but the result is not put in the cache. If
        // reading throws, the stack trace is printed and null is returned.
        Object result = instances.get(clazz);
        if (null == result) {
            try {
                result = ObjectFieldMapper.readFields(clazz, store);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (T) result;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void register(Object instance, PreferenceStore store) {
        if (null == instance) {
            logger.errorIfDebug("老子不缓存空的东西");
        } else {
            // Cached first, then persisted; a failed write still leaves the object in the cache.
            instances.put(instance.getClass(), instance);
            try {
                ObjectFieldMapper.writeFields(instance, store);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void finishActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop, since removing entries during the for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/aove.TTF");
        // Keeps an instance that getInstance has already set instead of replacing it.
        if (null == instance) {
            instance = this;
        }
        preferences = new AppPreferences(this);
        preferences.setUuid(CommonUtils.getAndroidId(this));

        mVibrator = (Vibrator) getApplicationContext().getSystemService(
                Context.VIBRATOR_SERVICE);
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(getApplicationContext());
        // Loads the shake setting saved in preferences into the static flag.
        shakeOn = AppPreferences.isShakeOn(getApplicationContext());
    }

}
