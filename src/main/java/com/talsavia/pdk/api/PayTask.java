package com.talsavia.pdk.api;

import android.widget.EditText;

/**
 * Sends the phone and verify code to pay the pending order; the answer goes to the callback.
 */
class PayTask implements Runnable {

	private final PtFacade facade;
	private final String path;
	private final String code;
	private final String appId;
	private final PtProduct product;
	private final int quantity;
	private final String phone;
	private final PayCallback callback;

	PayTask(VerifyCodeClickListener listener, EditText codeEditText, String appId, PtProduct product,
			int quantity, EditText phoneEditText, PayCallback callback) {
		this(listener.facade, "pay", codeEditText, appId, product, quantity, phoneEditText, callback);
	}

	PayTask(PtFacade facade, String path, EditText codeEditText, String appId, PtProduct product,
			int quantity, EditText phoneEditText, PayCallback callback) {
		this.facade = facade;
		this.path = path;
		this.code = codeEditText.getText().toString();
		this.appId = appId;
		this.product = product;
		this.quantity = quantity;
		this.phone = phoneEditText.getText().toString();
		this.callback = callback;
	}

	public void run() {
		String body = facade.ask(path, appId, facade.orderId, product, quantity, "phone", phone, "verify_code", code);
		callback.sendMessage(callback.obtainMessage(0, body));
	}
}
