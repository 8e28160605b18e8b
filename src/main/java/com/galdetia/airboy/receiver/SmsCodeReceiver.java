/*
 * Takes incoming SMS messages, pulls a six-digit code from the body of each and passes it to the
 * Handler given at construction. Each PDU in the "pdus" extra is parsed separately. A message
 * counts only when it has a sender and a code. Each code is sent as its own Message with what = 1
 * and the code string as obj.
 */
package com.galdetia.airboy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

//动态注册广播类
public class SmsCodeReceiver extends BroadcastReceiver {
    private final Logger logger = LoggerProvider.getLogger("SmsReceiver");

    private Handler handler;

    public SmsCodeReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Standard SMS_RECEIVED extra: an array of raw PDUs, each a byte[].
        Object[] object = (Object[]) intent.getExtras().get("pdus");
        for (Object objects : object) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) objects);

            String smsBody = sms.getMessageBody();
            logger.debugIfDebug("message-->" + smsBody);
            String smsSender = sms.getOriginatingAddress();
            logger.debugIfDebug("from-->" + smsSender);

            // Messages with an empty sender address are ignored.
            if (!CommonUtils.isEmpty(smsSender)) {

                // The code extraction runs on each PDU alone, so a code is found only if it lies
                // whole within one part.
                String code = CommonUtils.extractSixDigits(smsBody);

                if (!CommonUtils.isEmpty(code)) {
                    logger.debugIfDebug("code---> " + code);
                    Message msg = new Message();
                    msg.obj = code;
                    msg.what = 1;
                    // The Handler receives one message for every PDU that yields a code.
                    handler.sendMessage(msg);
                }
            }
        }
    }
}
