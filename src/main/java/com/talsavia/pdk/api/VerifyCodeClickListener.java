/*
 * Starts a payment once a verification code is present. An empty code shows an error and starts a
 * ButtonResetTimer on the pay button. Otherwise the button is locked and shows the pressed
 * drawable while a PayTask runs on a new thread, reporting through a PayCallback.
 */
package com.talsavia.pdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class VerifyCodeClickListener implements View.OnClickListener {

	final PtFacade facade;
	private final Button payButton;
	private final TextView statusView;
	private final EditText codeEditText;
	private final String appId;
	private final PtProduct product;
	private final int quantity;
	private final EditText phoneEditText;

	VerifyCodeClickListener(PtFacade facade, Button payButton, TextView statusView,
			EditText codeEditText, String appId, PtProduct product,
			int quantity, EditText phoneEditText) {
		this.facade = facade;
		this.payButton = payButton;
		this.statusView = statusView;
		this.codeEditText = codeEditText;
		this.appId = appId;
		this.product = product;
		this.quantity = quantity;
		this.phoneEditText = phoneEditText;
	}

	public void onClick(View v) {

		// Locked before the check, so both branches begin with a non-clickable pay button.
		payButton.setClickable(false);
		statusView.setVisibility(View.VISIBLE);
		statusView.setText("");
		String verifyCode = codeEditText.getText().toString();

		if (verifyCode == null || verifyCode.length() == 0) {
			statusView.setText("*验证码输入错误*");
			// 500 ms in total with 100 ms ticks, so about five ticks before it finishes.
			PtFacade.ButtonResetTimer timer = new PtFacade.ButtonResetTimer(facade, 500L, 100L,
					payButton);
			timer.start();
		} else {
			payButton.setClickable(false);
			payButton.setText("支付中...");
			payButton.setBackgroundResource(facade.context.getResources()
					.getIdentifier("pt_payment_phone_num_down","drawable", facade.getPackageName()));
			PayCallback callback = new PayCallback(this, statusView, payButton);
			// Runs off the UI thread; PayCallback receives the status view and pay button along
			// with this listener.
			new Thread(new PayTask(this, codeEditText, appId, product, quantity,
					phoneEditText, callback)).start();
		}
	}
}
