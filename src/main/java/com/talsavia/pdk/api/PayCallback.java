/*
 * A Handler, so handleMessage runs on the thread whose looper it was created on. It reads the
 * answer body from msg.obj. The two constructors give the verify-code and phone-bill buttons
 * different drawables to restore after a failure.
 */
package com.talsavia.pdk.api;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

/**
 * A receipt closes the dialog and reaches the purchase listener; anything else shows the server's
 * message and gives the button back, so the user can retry or cancel.
 */
class PayCallback extends Handler {

	private final PtFacade facade;
	private final TextView statusView;
	private final Button payButton;
	private final String drawable;

	PayCallback(VerifyCodeClickListener listener, TextView statusView, Button payButton) {
		this(listener.facade, statusView, payButton, "pt_payment_phone_num_focus");
	}

	PayCallback(PtFacade facade, TextView statusView, Button payButton, String drawable) {
		this.facade = facade;
		this.statusView = statusView;
		this.payButton = payButton;
		this.drawable = drawable;
	}

	@Override
	public void handleMessage(Message msg) {
		String body = (String) msg.obj;
		// A null body, which comes from a failed request, counts as no receipt.
		PtReceipt receipt = body == null ? null : PtReceipt.parse(body);
		if (receipt != null) {
			statusView.setText("支付成功");
			facade.dialog.dismiss();
			facade.listener.onSuccess(receipt);
		} else {
			// If the answer has no JSON msg, as after a network failure, the fixed network-error
			// text is shown.
			statusView.setText(PtFacade.answer(body).optString("msg", "网络错误"));
			payButton.setClickable(true);
			payButton.setText("确认支付");
			// The drawable is found by name in the host package; getIdentifier gives 0 when no
			// drawable has that name.
			payButton.setBackgroundResource(PtFacade.resources.getIdentifier(drawable, "drawable",
					facade.getPackageName()));
		}
	}
}
