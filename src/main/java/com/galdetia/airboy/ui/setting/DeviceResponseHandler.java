/*
 * Decodes device replies for the remote screen and updates its power state. Each message carries a
 * raw frame. The handler reads a length from the frame, parses that many bytes into a Packet, and
 * treats the packet code as JSON. A reply needs both cmd and typ: 0A10 is only logged, and 0A11
 * sets isOn from its status field. Any parse, cast or index failure is caught and logged, and isOn
 * keeps its value.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.galdetia.easylinklibrary.packet.ByteUtils;
import com.galdetia.easylinklibrary.packet.Packet;

import org.json.JSONObject;

class DeviceResponseHandler extends Handler {

    final DeviceRemoteActivity activity;

    DeviceResponseHandler(DeviceRemoteActivity jiashiqiremoteactivity) {
        super();
        activity = jiashiqiremoteactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.obj != null) {
                byte[] result = (byte[]) msg.obj;
                // Bytes 2 and 3 of the frame hold the length, converted by ByteUtils.bytesToInt,
                // so the frame must have at least four bytes.
                byte[] lengthBytes = new byte[2];
                lengthBytes[0] = result[2];
                lengthBytes[1] = result[3];
                int length = ByteUtils.bytesToInt(lengthBytes);
                byte[] realBytes = new byte[length];
                // Copies the first length bytes starting at index 0, so the copy includes the
                // bytes before the length field. A length larger than the array throws and lands
                // in the catch.
                int x = 0;
                for (int i = 0; i < realBytes.length; i++) {
                    realBytes[i] = result[x];
                    x += 1;
                }
                Packet packet = new Packet();
                packet.parse(realBytes);
                String stringContent = packet.getCode();
                // A blank code means there is nothing to apply, so the state is kept and an error
                // is logged.
                if (stringContent.trim().length() > 0) {
                    JSONObject jsonResponse = new JSONObject(stringContent);
                    if (jsonResponse.has("cmd") && jsonResponse.has("typ")) {
                        String command = jsonResponse.getString("cmd");

                        if (command.equals("0A10")) {
                            activity.logger.debug("0A10--->>" + stringContent);
                            return;
                        }

                        if (command.equals("0A11")) {
                            String stt = "";
                            if (jsonResponse.has("cnt")) {
                                // stt is read only when cnt exists and contains it; otherwise it
                                // stays empty.
                                JSONObject cntJsonObject = jsonResponse.getJSONObject("cnt");
                                stt = cntJsonObject.has("stt") ? cntJsonObject.getString("stt") : "";
                            }
                            // Only the first field of stt is used: 0 sets isOn false, 1 sets it
                            // true, and anything else, including a missing stt, leaves it
                            // unchanged.
                            String[] str = stt.split(":");
                            if (str != null) {
                                if (str[0].equals("0")) {
                                    activity.isOn = false;

                                    return;
                                }
                                if (str[0].equals("1")) {
                                    activity.isOn = true;
                                    return;

                                }
                            }
                        }
                    }
                } else {
                    activity.logger.error("no data return , not update");
                }
            }
        } catch (Exception e) {
            activity.logger.error("mhandlerReceive exception, ee:  " + e.toString());
            e.printStackTrace();
        }
    }
}
