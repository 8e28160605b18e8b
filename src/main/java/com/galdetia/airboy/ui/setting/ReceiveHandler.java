/*
 * Turns incoming device replies into status updates on the activity. A message whose what is 3
 * carries a CommandResponse that gives the command number and content directly. Any other message
 * carries raw bytes, which are cut to the length held in bytes 2 and 3 and parsed as a Packet. The
 * packet's code is JSON with cmd, typ and cnt, and cnt holds the content. The content is parsed as
 * JSON, and when it has an stt field every switch case sets the shared commandIdle flag back to
 * true, letting PowerStateCallback send again. Any exception is logged and dropped.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galdetia.easylinklibrary.model.CommandResponse;
import com.galdetia.easylinklibrary.packet.ByteUtils;
import com.galdetia.easylinklibrary.packet.Packet;

import org.json.JSONObject;

class ReceiveHandler extends Handler {

    final JingHuaQiRemoteActivity activity;


    ReceiveHandler(JingHuaQiRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            activity.logger.debug("AirQuamhandler接收到msg=" + msg.what);
            // A null obj is ignored entirely, and commandIdle keeps its current value.
            if (msg.obj != null) {
                String obj = "";
                int cmd = 0;
                if (msg.what != 3) {
                    byte[] resp = (byte[]) msg.obj;
                    // 获取body的长度
                    int length = ByteUtils.bytesToInt(new byte[]{resp[2],
                            resp[3]});
                    Log.i("AirQua", "length is-->" + length);
                    // The first length bytes of resp are copied, starting at index 0; if resp is
                    // shorter than length, the copy throws and the catch below logs it.
                    byte[] newResp = new byte[length];
                    // 接收到这样的数据，要进行处理，才是完整的包
                    int j = 0;
                    for (int i = 0; i < newResp.length; i++) {
                        newResp[i] = resp[j];
                        j++;
                    }

                    Packet packet = new Packet();
                    // 依照通信协议，解析接收到的消息
                    packet.parse(newResp);
                    obj = packet.getCode();

                    // A blank code leaves obj blank, so the later check skips the update.
                    if (obj.trim().length() > 0) {
                        activity.logger.debug("AirQuamhandler接收到obj=" + obj);
                        activity.logger.debug("AirQua开始更新UI");
                        activity.logger.debug("AirQua更新UI完毕");

                        JSONObject objJson = new JSONObject(obj);
                        // Both cmd and typ must be present, otherwise obj is emptied and nothing
                        // is applied; cnt is read as a string holding a second JSON document, and
                        // a missing cnt throws into the catch.
                        if (objJson.has("cmd") && objJson.has("typ")) {
                            Log.e("AirQua", "cmd is-->" + objJson.getString("cmd"));
                            Log.i("AirQua",
                                    "--->" + Integer.parseInt(objJson.getString("cmd")));
                            // cmd is parsed as a decimal string, so "0810" gives 810; a
                            // non-numeric value throws NumberFormatException into the catch.
                            cmd = Integer.parseInt(objJson.getString("cmd"));
                            obj = objJson.getString("cnt");

                        } else {
                            obj = "";
                        }
                    }

                } else {
                    CommandResponse resp = (CommandResponse) msg.obj;
                    // This path skips packet parsing but still needs a numeric cmd string.
                    cmd = Integer.parseInt(resp.getCmd());
                    obj = resp.getContent();

                }

                if (obj.trim().length() > 0) {
                    JSONObject obJson = new JSONObject(obj);
                    // Without stt no case runs and commandIdle keeps its current value.
                    if (obJson.has("stt")) {
                        String status = obJson.getString("stt");

                        // Cases 810 to 816 all pass stt to applyStatus, and 815 first sets
                        // windSpeed to 1 so that applyStatus runs with it; 910 and unknown
                        // commands only log.
                        switch (cmd) {
                            case 810:
                                JingHuaQiRemoteActivity.commandIdle = true;
                                activity.applyStatus(status);
                                break;
                            case 811:
                                JingHuaQiRemoteActivity.commandIdle = true;
                                activity.applyStatus(status);
                                break;
                            case 812:
                                activity.logger.debug("设备风速检测信息:" + status);
                                JingHuaQiRemoteActivity.commandIdle = true;
                                activity.applyStatus(status);
                                break;
                            case 813:
                                activity.applyStatus(status);
                                JingHuaQiRemoteActivity.commandIdle = true;
                                break;
                            case 814:
                                JingHuaQiRemoteActivity.commandIdle = true;
                                activity.applyStatus(status);
                                break;
                            case 815:
                                JingHuaQiRemoteActivity.commandIdle = true;
                                activity.windSpeed = 1;
                                activity.applyStatus(status);
                                break;
                            case 816:
                                activity.applyStatus(status);
                                JingHuaQiRemoteActivity.commandIdle = true;
                                break;
                            case 910:
                                JingHuaQiRemoteActivity.commandIdle = true;
                                activity.logger.debug("0910 :---" + status);
                                break;
                            default:
                                JingHuaQiRemoteActivity.commandIdle = true;
                                activity.logger.info("接收到的sb:--->" + status);
                                break;
                        }
                    }
                } else {
                    Log.i("AirQua", "没有数据返回不更新");
                }
            }
        } catch (Exception e) {
            activity.logger.debug("AirQua加载过程出现异常");
            e.printStackTrace();
        }
    }
}
