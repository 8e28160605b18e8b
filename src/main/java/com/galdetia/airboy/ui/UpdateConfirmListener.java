/*
 * Click handler for a SettingActivity update dialog. It announces the download with a toast, marks
 * updateIndicator selected and closes the dialog. It then starts UpdateAPPService with the package
 * URL and MD5 held by the activity.
 */
package com.galdetia.airboy.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.galdetia.airboy.server.UpdateAPPService;
import com.galdetia.airboy.ui.util.ToastUtil;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    UpdateConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastUtil.showToast(activity, "开始下载", true);
        activity.updateIndicator.setSelected(true);
        dialog.dismiss();
        // apkUrl and apkMd5 travel as extras.
        // ensureUpdateServiceStart runs before startService.
        final Intent updateIntent = new Intent(activity, UpdateAPPService.class);
        // Both values are read at click time, so they must already be set on the activity when the
        // dialog is confirmed.
        updateIntent.putExtra("_INTENT_DOWNLOAD_URL", activity.apkUrl);
        updateIntent.putExtra("_INTENT_DOWNLOAD_APP_MD5_CODE", activity.apkMd5);
        UpdateAPPService.ensureUpdateServiceStart(activity);
        activity.startService(updateIntent);
    }

}
