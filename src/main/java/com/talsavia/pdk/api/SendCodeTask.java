/*
 * Uses PayTask's request flow on the sendcode path with only the phone pair. The phone text is
 * read at construction.
 */
package com.talsavia.pdk.api;

import android.widget.EditText;

/**
 * Asks the server to send a verify code to the phone; the answer goes to the callback.
 */
class SendCodeTask extends PayTask {

	SendCodeTask(PhoneSubmitClickListener listener, String appId, PtProduct product, int quantity,
			EditText phoneEditText, PhoneCodeCallback callback) {
		super(listener.facade, "sendcode", appId, product, quantity, callback, "phone",
				phoneEditText.getText().toString());
	}
}
