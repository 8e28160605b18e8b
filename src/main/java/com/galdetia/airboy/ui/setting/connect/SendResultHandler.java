/*
 * Logs the result of a send: what 1 logs success and any other value logs failure.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.os.Handler;
import android.os.Message;

class SendResultHandler extends Handler
{

	final ConnectWifiStep2Activity activity;

	SendResultHandler(ConnectWifiStep2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
		    // Reading obj first means a message whose obj is null throws here and is logged as an
		    // error, not as success or failure.
		    msg.obj.toString();
                if (msg.what == 1) {
                    activity.logger.infoIfDebug("发送成功");
                } else {
                    activity.logger.infoIfDebug("发送失败");
                }
		}
		catch (Exception ex) {
		    activity.logger.errorIfDebug("加载过程出现异常");
		    ex.printStackTrace();
		}

	}
		
	}
