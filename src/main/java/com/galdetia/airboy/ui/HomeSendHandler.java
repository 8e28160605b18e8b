/*
 * Reacts to the result of a command send on the home screen. The value 43 sets canShake before the
 * try. A success in discovery mode fetches the SDK command response; any other value logs that no
 * data came back.
 */
package com.galdetia.airboy.ui;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.util.RemoteOperateUtils;

//处理发送结果，msg为1时通过SDK请求数据
class HomeSendHandler extends Handler{
	final HomeActivity activity;
	HomeSendHandler(HomeActivity activity){ this.activity = activity;}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 43)
			activity.canShake = true;
        try{
			activity.log4.debug("mSendhandler接收到msg=" + msg.what);
            // Only CMD_SEND_OK requests SDK data, and only in SDK mode. Any other value re-enables
            // shaking.
            if(msg.what == RemoteOperateUtils.CMD_SEND_OK){
                // Outside discovery mode a successful send does nothing here.
                if(activity.socketClient.discovering == true){
                    activity.sdkManager.fetchCommandResponse();
                }
            }else{
				activity.canShake = true;
                activity.log4.debug("没有数据返回不更新");
            }
        }catch(Exception e){
			activity.log4.error("加载过程出现异常");
            e.printStackTrace();
        }
	}
}
