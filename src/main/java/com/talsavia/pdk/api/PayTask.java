/*
 * A Runnable that makes one blocking request, so it must run off the UI thread. It posts the body
 * to its Handler, which handles it on that handler's own thread. The varargs query holds key,
 * value pairs that follow the order's own pairs. Subclasses choose the path and the pairs.
 */
package com.talsavia.pdk.api;

import android.os.Handler;
import android.widget.EditText;

/**
 * Sends the phone and verify code to pay the pending order; the answer body, or null, goes to the
 * callback.
 */
class PayTask implements Runnable {

	private final PtFacade facade;
	private final String path;
	private final String appId;
	private final PtProduct product;
	private final int quantity;
	private final Handler callback;
	private final String[] query;

	/**
	 * The field texts are captured here, so later edits to the fields do not reach this task.
	 */
	PayTask(VerifyCodeClickListener listener, EditText codeEditText, String appId, PtProduct product,
			int quantity, EditText phoneEditText, PayCallback callback) {
		this(listener.facade, "pay", appId, product, quantity, callback, "phone", phoneEditText.getText().toString(),
				"verify_code", codeEditText.getText().toString());
	}

	PayTask(PtFacade facade, String path, String appId, PtProduct product, int quantity, Handler callback,
			String... query) {
		this.facade = facade;
		this.path = path;
		this.appId = appId;
		this.product = product;
		this.quantity = quantity;
		this.callback = callback;
		this.query = query;
	}

	public void run() {
		// orderId is read when the task runs, so a newer requestPurchase in the meantime sends the
		// newer order.
		String body = facade.ask(path, appId, facade.orderId, product, quantity, query);
		// The message's what is 0 and its obj is the body, or null.
		callback.sendMessage(callback.obtainMessage(0, body));
	}
}
