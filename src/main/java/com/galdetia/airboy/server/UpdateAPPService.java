/*
 * onStartCommand reads the download URL and expected MD5 from the intent, takes the file name from
 * the URL's last path part and hands the work to DownloadTask. DownloadTask calls prepareDownload
 * and then updateProgress. The notification builder made in prepareDownload is reused for every
 * progress update, so prepareDownload must run first. The static listener holds whatever screen
 * last called ensureUpdateServiceStart.
 */
package com.galdetia.airboy.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.util.Md5Util;

import java.io.File;

/**
 * Downloads the APK that the version check names, shows the progress in a notification, checks
 * the file's MD5 and then asks to install it. Errors go to the Listener that started it.
 */
public class UpdateAPPService extends Service {

    /**
     * Static, so it outlives the service and is shared by every download.
     */
    static Listener listener;
    /**
     * A fixed id, so each update replaces the same notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 2014121017;

    String downloadUrl;
    String fileName;
    File saveFile;
    private String md5Code;
    private Notification.Builder builder;

    /**
     * Takes the starting screen, when it is a Listener, as the one told of errors.
     */
    public static void ensureUpdateServiceStart(Context context) {
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadUrl = intent.getStringExtra("_INTENT_DOWNLOAD_URL");
        md5Code = intent.getStringExtra("_INTENT_DOWNLOAD_APP_MD5_CODE");
        // A URL ending in /files/app-2.apk gives app-2.apk. A URL with no '/' gives the whole
        // string, because lastIndexOf returns -1.
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        new DownloadTask(this).execute();
        // A killed service is not recreated, so the download does not resume by itself.
        return START_NOT_STICKY;
    }

    /**
     * Called before the download starts: shows the progress notification at 0.
     */
    void prepareDownload() {
        builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("正在下载 " + fileName).setOngoing(true);
        updateProgress(0);
    }

    /**
     * progress is the percentage downloaded; -1 means the download has ended, and the file is
     * installed only when its MD5 matches the one the version check gave.
     */
    void updateProgress(int progress) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (progress >= 0) {
            // Progress runs from 0 to 100 and is shown as a determinate bar.
            nm.notify(NOTIFICATION_ID, builder.setProgress(100, progress, false).build());
            return;
        }
        nm.cancel(NOTIFICATION_ID);
        // The digests are compared ignoring case.
        if (Md5Util.fileMd5(saveFile).equalsIgnoreCase(md5Code)) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
            // A service has no task of its own, so the installer is started in a new one.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } else {
            listener.onMessage("下载失败，请重试");
        }
        // The service stops itself once the download has ended, whether or not the file was
        // installed.
        stopSelf();
    }
}
