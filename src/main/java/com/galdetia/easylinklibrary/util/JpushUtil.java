/*
 * Reads an app key from manifest meta-data, the telephony device id and the version name, each
 * with a fallback when the lookup fails, and offers a blank-string test.
 */
package com.galdetia.easylinklibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class JpushUtil {
    private static Logger log = LoggerProvider.getLogger("JpushUtil");

    /**
     * Returns the JPUSH_APPKEY meta-data value only when it is exactly 24 characters long; any
     * other length, a missing entry or an unknown package gives null.
     */
    public static String getJpushAppKey(Context context) {
        String jpushAppKey = null;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo != null ? appInfo.metaData : null;
            if (bundle != null) {
                jpushAppKey = bundle.getString("JPUSH_APPKEY");
                if (jpushAppKey != null && jpushAppKey.length() == 24) {
                    return jpushAppKey;
                } else
                    jpushAppKey = null;
            }
        } catch (NameNotFoundException e) {
        }
        return jpushAppKey;
    }

    /**
     * deviceId is the fallback, returned unchanged if the telephony lookup throws; a successful
     * call replaces it, even with null.
     */
    public static String getDeviceId(Context context, String deviceId) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception ex) {
            log.errorIfDebug("ex: " + ex.getMessage());
        }
        return deviceId;
    }

    /**
     * Null, empty and whitespace-only strings all count as empty, so "  " gives true.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0
                || (value.trim().length() == 0);
    }

    /**
     * Falls back to Unknown only when the package is not found; the package's own versionName may
     * still be null.
     */
    public static String getVersionName(Context context) {
        String versionName = "Unknown";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {

        }
        return versionName;
    }
}
