package com.talsavia.pdk.api;

import android.widget.EditText;

/**
 * Asks the server to send a verify code to the phone; the answer goes to the callback.
 */
class SendCodeTask implements Runnable {

	private final PtFacade facade;
	private final String appId;
	private final PtProduct product;
	private final int quantity;
	private final String phone;
	private final PhoneCodeCallback callback;

	SendCodeTask(PhoneSubmitClickListener listener, String appId, PtProduct product, int quantity,
			EditText phoneEditText, PhoneCodeCallback callback) {
		this.facade = listener.facade;
		this.appId = appId;
		this.product = product;
		this.quantity = quantity;
		this.phone = phoneEditText.getText().toString();
		this.callback = callback;
	}

	public void run() {
		String body = facade.ask("sendcode", appId, facade.orderId, product, quantity, "phone", phone);
		callback.sendMessage(callback.obtainMessage(0, body));
	}
}
