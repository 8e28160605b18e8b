/*
 * Decodes a byte frame delivered in a Message and reads its length from bytes 2 and 3. That many
 * leading bytes go to Packet for parsing. The packet's code string is parsed as JSON and
 * dispatched on its cmd field. Only cmd 910 changes state: it marks a pending send on
 * AirConditionRemoteActivity, calls sendMoreInfo and stores the parsed IrResponse on the activity.
 * The other listed commands and unknown ones are only logged, and any exception along the way is
 * caught and logged.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.ir.IrResponseParser;
import com.galdetia.easylinklibrary.packet.ByteUtils;
import com.galdetia.easylinklibrary.packet.Packet;

import org.json.JSONObject;

/**
 * Created with the no-argument Handler constructor, so handleMessage runs on the Looper of the
 * thread that built it.
 */
class AirConditionMessageHandler extends Handler {
	AirConditionMessageHandler(AirConditionRemoteActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// A message without obj is dropped silently; a non-byte[] obj throws on the cast and
			// ends in the catch below.
			if (null != msg.obj) {
				byte[] body = (byte[]) msg.obj;
				byte[] tmp = new byte[2];
				tmp[0] = body[2];
				tmp[1] = body[3];

				// The copy below starts at index 0, so len counts the whole frame including these
				// header bytes. A len larger than body throws inside the loop and is logged by the
				// catch.
				int len = ByteUtils.bytesToInt(tmp);

				byte[] jsons = new byte[len];
				int j = 0;
				for (int i = 0; i < jsons.length; i++) {
					jsons[i] = body[j];
					j++;
				}

				Packet p = new Packet();
				p.parse(jsons);

				String js = p.getCode();

				int PackType;
				// A blank code string is only logged; no JSON is parsed.
				if (js.trim().length() > 0) {
					JSONObject jsonObject = new JSONObject(js);
					// JSON that lacks cmd or typ is ignored without any log.
					if (jsonObject.has("cmd") && jsonObject.has("typ")) {
						// cmd arrives as a string; a non-numeric value throws
						// NumberFormatException, which the catch logs.
						PackType = Integer.parseInt(jsonObject.getString("cmd"));
						switch (PackType) {
							case 910:
								// The flag is set and sendMoreInfo is called before the reply is
								// parsed into irResponse.
								AirConditionRemoteActivity.sendPending = true;
								activity.sendMoreInfo(null, 0, false);
								activity.logger.debugIfDebug(activity.tagName + "mHandlerReceive 0910 is---> " + js);
								activity.irResponse = IrResponseParser.parseResponse(js);
								activity.logger.debugIfDebug(activity.tagName + "0910 parse result , ver--> " + activity.irResponse.getVer() + " , typ--> "
										+ activity.irResponse.getTyp() + " , seq--> " + activity.irResponse.getSeq() + " , cmd--> " + activity.irResponse.getCmd() + " , srs--> "
										+ activity.irResponse.getSrs() + " , tgt--> " + activity.irResponse.getTgt() + " , btt--> " + activity.irResponse.getBtv() + " , stt--> "
										+ activity.irResponse.getStt());
								break;
							case 911:
								activity.logger.debugIfDebug(activity.tagName + "mHandlerReceive 0911 is---> " + js);
								break;
							case 912:
								activity.logger.debugIfDebug(activity.tagName + "mHandlerReceive 0912 is---> " + js);
								break;
							case 913:
								activity.logger.debugIfDebug(activity.tagName + "mHandlerReceive 0913 is---> " + js);
								break;
							case 510:
								activity.logger.debugIfDebug(activity.tagName + "mHandlerReceive 0510 is---> " + js);
								break;
							case 614:
								activity.logger.debugIfDebug(activity.tagName + "主机(上传设备状态和传感器数据)设备信息: " + js);
								break;
							case 710:
								activity.logger.debugIfDebug(activity.tagName + "获取(获取本机及其所有子机的数据命令)设备信息: " + js);
								break;
							default:
								activity.logger.debugIfDebug(activity.tagName + "---> " + Integer.parseInt(jsonObject.getString("cmd")));
								activity.logger.debugIfDebug(activity.tagName + "server: " + js);
								break;
						}
					}
				} else {
					activity.logger.debugIfDebug(activity.tagName + "no data return , not update");
				}
			}
		} catch (Exception e) {
			activity.logger.debugIfDebug(activity.tagName + "mhandlerReceive exception, ee:  " + e.toString());
			e.printStackTrace();
		}
	}

	final AirConditionRemoteActivity activity;
}
