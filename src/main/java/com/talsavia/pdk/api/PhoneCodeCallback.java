/*
 * Handler for the sendcode answer. It shows the sent notice when the JSON code is 0. Any other or
 * missing code shows the server's msg or the network-error text.
 */
package com.talsavia.pdk.api;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Shows the answer to a code request under the phone field.
 */
class PhoneCodeCallback extends Handler {

	final PhoneSubmitClickListener listener;

	PhoneCodeCallback(PhoneSubmitClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject answer = PtFacade.answer((String) msg.obj);
		// Writes to the static error view, which belongs to the most recently opened dialog.
		PtFacade.phoneErrorText.setText(answer.optInt("code", -1) == 0 ? "*验证码已发送*"
				: answer.optString("msg", "网络错误"));
	}
}
