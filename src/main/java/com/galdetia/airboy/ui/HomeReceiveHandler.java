/*
 * Handles a device reply on the home screen. In socket mode the raw bytes are cut to the length
 * held in bytes 2 and 3, parsed as a Packet whose code is JSON, and its "cmd" and "cnt" fields are
 * read. In SDK discovery mode the message carries a CommandResponse instead. Non-blank content for
 * command "0710" updates the device data, then the socket is stopped.
 */
package com.galdetia.airboy.ui;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.model.CommandResponse;
import com.galdetia.easylinklibrary.packet.ByteUtils;
import com.galdetia.easylinklibrary.packet.Packet;

import org.json.JSONObject;

/*接收返回数据后对JSON数进行解析*/
class HomeReceiveHandler extends Handler {
	final HomeActivity activity;
	HomeReceiveHandler(HomeActivity activity){ this.activity = activity;}

	@Override
	public void handleMessage(Message msg) {
		try{
			String cmd = "";
			String value = null;
			activity.log4.debug("mReceivehandler接收到msg=" + msg.what);
			// Set for every message, even one with no payload or one that fails later.
			activity.canShake = true;
			if(msg.obj != null){
				if(activity.socketClient.discovering == false){
					byte[] ret =(byte[]) msg.obj;
					// Four bytes are needed to read the length at indices 2 and 3.
					if (ret.length < 4) {
						activity.log4.error("packet too short: " + ret.length);
						return;
					}
					int length = ByteUtils.bytesToInt(new byte[]{ret[2], ret[3]});
					activity.log4.debug("length is-->" + length);
					// The length counts from the first byte of ret, so a 20-byte buffer declaring
					// 16 copies bytes 0 to 15 and drops the last 4.
					if (length < 0 || length > ret.length) {
						activity.log4.error("packet length " + length + " exceeds received " + ret.length);
						return;
					}
					byte[] bs = new byte[length];
					for (int i = 0, j = 0; i < bs.length; i++, j++) {
						bs[i] = ret[j];
					}
					Packet packet = new Packet();
					packet.parse(bs);
					JSONObject object = null;
					object = new JSONObject(packet.getCode());

					if(object.has("cnt") && object.get("cnt") !=null){
						value = object.getString("cnt");
					}
					if(object.has("cmd") && object.getString("cmd") !=null){
						cmd = object.getString("cmd");
					}
				}else{
					// In discovery mode the payload must be a CommandResponse, or the cast throws
					// and is caught below.
					CommandResponse response = (CommandResponse) msg.obj;
					value = response.getContent();
					cmd = response.getCmd();
				}
				// If the JSON lacks "cnt", value stays null. The exception is then caught below
				// and stopSocket is skipped.
				if(value.trim().length() > 0){
					if(cmd.equals("0710")){
						activity.updateDevicesData(value);
					}
				}
				if(activity.socketClient != null){
					activity.socketClient.stopSocket();
				}
			}
		}catch(Exception e){
			activity.log4.error("加载过程出现异常");
			e.printStackTrace();
		}
	}
	
}
