/*
 * Sends one command to the server off the main thread for a RemoteOperateUtils owner and reports
 * the outcome to the owner's replyHandler. Fixed request parameters come from owner fields, and
 * execute supplies three strings whose placement depends on the device type. After the call, the
 * owner's sequence takes the current retry count, which is then incremented. Only a JSON reply
 * whose code is "200" posts CMD_SEND_OK; any other code, unparsable text or a null result posts
 * CMD_SEND_FAIL.
 */
package com.galdetia.easylinklibrary.util;

import android.os.AsyncTask;
import android.os.Message;

import com.galdetia.easylinklibrary.http.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class RequestTask extends AsyncTask<String, Void, String> {
	final RemoteOperateUtils	 owner;

	RequestTask(RemoteOperateUtils owner) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(String... arg0) {
		return sendRequest(arg0);
	}

	protected String sendRequest(String[] arg) {
		String result = null;
		// Types 1 and 5 send "01" and "HST" with arg[2] in the earlier slot; types 2 and 4 send
		// "02" and "SLA" with arg[2] trimmed into the later slot; type 3 sends "02" and "SLA" with
		// arg[2] in the earlier slot. Any other type sends nothing and leaves result null. Every
		// type needs at least three arguments.
		if (1 == owner.deviceType) {
			result = ServerApi.getInstance(owner.context).sendCommand(owner.protocolVersion, owner.productModel, owner.requestType, arg[0], "01", arg[1], arg[2], "", "HST");
		} else if (2 == owner.deviceType) {
			result = ServerApi.getInstance(owner.context).sendCommand(owner.protocolVersion, owner.productModel, owner.requestType, arg[0], "02", arg[1], "", arg[2].trim(), "SLA");
		}else if(owner.deviceType == 3) {
			result = ServerApi.getInstance(owner.context).sendCommand(owner.protocolVersion, owner.productModel, owner.requestType, arg[0], "02", arg[1], arg[2], "", "SLA");
		} else if (4 == owner.deviceType) {
			result = ServerApi.getInstance(owner.context).sendCommand(owner.protocolVersion, owner.productModel, owner.requestType, arg[0], "02", arg[1], "", arg[2].trim(), "SLA");
		}else if (5 == owner.deviceType) {
			result = ServerApi.getInstance(owner.context).sendCommand(owner.protocolVersion, owner.productModel, owner.requestType, arg[0], "01", arg[1], arg[2], "", "HST");
		}

		owner.sequence = owner.retryCount;
		owner.retryCount++;
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (null != result) {
			try {
				owner.logger.infoIfDebug("send result:" + result);
				JSONObject jobj = new JSONObject(result);
				String code = jobj.getString("code");
				if (code.equals("200")) {
					Message msg = new Message();
					msg.what = RemoteOperateUtils.CMD_SEND_OK;
					msg.obj = result;
					owner.replyHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = RemoteOperateUtils.CMD_SEND_FAIL;
					msg.obj = result;
					owner.replyHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that is not JSON, or has no code field, still reaches the handler as a
				// failure, with the raw text attached.
				owner.replyHandler.obtainMessage(RemoteOperateUtils.CMD_SEND_FAIL, result).sendToTarget();
			}
		} else {
			Message msg = new Message();
			msg.what = RemoteOperateUtils.CMD_SEND_FAIL;
			msg.obj = result;
			owner.replyHandler.sendMessage(msg);
		}
	}
	
}
