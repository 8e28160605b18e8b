/*
 * Installs itself as the process-wide default uncaught-exception handler and turns a crash on the
 * main thread into a device report that is uploaded before the process is killed. init must run
 * first, because it records the previous default handler and the Context that every later step
 * reads. On a main-thread crash, uncaughtException calls handleException. That starts a toast
 * thread and a log thread, fills the shared deviceInfo map from package info and Build fields, and
 * then reportCrash formats the map with the stack trace and hands it to CrashReportThread. Crashes
 * on other threads go to the previous handler instead.
 */
package com.galdetia.easylinklibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements UncaughtExceptionHandler {
    /**
     * Created eagerly; the constructor is private, so callers reach this object through
     * getInstance.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private so the helper threads can read it; it stays null until init runs, so init
     * must come before any crash is handled.
     */
    Context context;
    Logger log = LoggerProvider.getLogger("CrashHandler");
    /**
     * The default handler from before init; crashes this class does not report are forwarded to
     * it.
     */
    private UncaughtExceptionHandler defaultHandler;
    /**
     * Filled by collectDeviceInfo and read by reportCrash; collecting again overwrites entries
     * that have the same key.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    private DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler is captured before it is replaced, otherwise it would be lost and
        // crashes on other threads could not be forwarded.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Returns null if the package lookup throws, so an upload may carry a null version.
     */
    public String getVersionName() {
        String versionName = null;
        try {
            versionName = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (NameNotFoundException e) {
            log.errorIfDebug("an error occured when collect package info : " + e.toString());
        }

        // Each declared Build field is read with get(null), which suits static fields; a field
        // that throws, including one holding null (toString fails), is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                log.debugIfDebug(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                log.errorIfDebug("an error occured when collect crash info : " + e.toString());
            }
        }

    }

    /**
     * Returns false only for a null throwable; otherwise it starts both helper threads, collects
     * device info and starts the upload, then returns true.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // Both threads start before the report is built, so the toast can appear while device info
        // is still being collected.
        new CrashToastThread(this).start();
        new LogThread(this).start();

        collectDeviceInfo(context);
        reportCrash(ex, true);

        return true;
    }

    // 非主线程的异常交给原来的默认处理器
    private void handleNonMainThreadException(Thread thread, Throwable ex) {
        // Skipping this handler itself avoids calling back into uncaughtException recursively.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only the thread named "main" is reported. Exceptions on other threads go to the previous
        // default handler.
        if (thread.getName().equals("main")) {
            // The previous handler takes over only when handleException returned false and a
            // previous handler exists; every other case, including false with no previous handler,
            // falls to the else branch.
            if (!handleException(ex) && defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            } else {
                try {
                    // The three-second pause gives the toast and upload threads time to run before
                    // the process is killed; an interrupt cuts it short.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    log.errorIfDebug("error : " + e.toString());
                }

                // Both calls end the process, so nothing after this point runs.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } else {
            handleNonMainThreadException(thread, ex);
        }
    }

    /**
     * Builds the report as one key=value line per deviceInfo entry, then the throwable's stack
     * trace, then each cause's trace. With isUploadServer true it hands the report to a
     * CrashReportThread and returns null. Otherwise it writes a file under the crash directory in
     * external storage and returns its name, or null if writing throws.
     */
    private String reportCrash(Throwable ex, boolean isUploadServer) {
        StringBuffer sb = new StringBuffer();
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);

        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.close();
        sb.append(result.toString());

        String crashReport = sb.toString();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (isUploadServer) {
            String userMsg;
            // The stored username identifies the user; when it is empty, the phone's line number
            // is used instead.
            if (!TextUtils.isEmpty(new AppPreferences(context).getUsername())) {
                userMsg = new AppPreferences(context).getUsername();
            } else {
                userMsg = tm.getLine1Number();
            }

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            // The time uses a fixed 14-digit yyyyMMddHHmmss form and a fixed locale rather than
            // the device default.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyyMMddHHmmss", Locale.CHINA);
            String dateString = sdf.format(date);

            // The keys userMsg, time and exception are the ones CrashReportThread reads back.
            Bundle bundle = new Bundle();
            bundle.putString("userMsg", userMsg);
            bundle.putString("time", dateString);
            bundle.putString("exception", crashReport);

            new CrashReportThread(this, bundle).start();
        } else {
            try {
                long timestamp = System.currentTimeMillis();
                // The name is crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.txt; the millisecond
                // suffix keeps two reports written in the same second apart.
                String fileName = "crash-" + fileNameFormat.format(new Date())
                        + "-" + timestamp + ".txt";

                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String path = Environment.getExternalStorageDirectory()
                            .getPath() + "/crash/";
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    FileOutputStream fos = new FileOutputStream(path + fileName);
                    fos.write(crashReport.getBytes());
                    fos.close();
                }
                // The name is returned even when storage is not mounted and no file was written.
                return fileName;
            } catch (Exception e) {
                log.errorIfDebug("an error occured while writing file... "
                        + e.toString());
            }
        }
        return null;
    }

}
