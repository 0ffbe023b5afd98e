/*
 * Starts a payment from the verification code the user typed. An empty code shows an error and
 * restores the pay button's text, background and clickability. Otherwise the button is locked and
 * greyed, and a HuafeiPayTask runs on a new thread with a HuafeiCallback that receives the status
 * view and button.
 */
package com.talsavia.pdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class HuafeiPayClickListener implements View.OnClickListener {

	final PtFacade facade;
	private final Button payButton;
	private final TextView statusView;
	private final EditText codeEditText;
	private final String appId;
	private final PtProduct product;
	private final int quantity;
	private final EditText phoneEditText;

	HuafeiPayClickListener(PtFacade facade, Button payButton, TextView statusView,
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

		// Locked at once; only the empty-code branch unlocks it again, while the payment path
		// leaves it locked.
		payButton.setClickable(false);
		statusView.setVisibility(View.VISIBLE);
		statusView.setText("");
		String verifyCode = codeEditText.getText().toString();
		// Whitespace-only input has nonzero length, so it skips this error and goes on to payment.
		if (verifyCode == null || verifyCode.length() == 0) {
			statusView.setText("*验证码输入错误*");
			payButton.setClickable(true);
			payButton.setText("确认支付");
			payButton.setBackgroundResource(PtFacade.resources
					.getIdentifier("pt_payment_huafei_submit", "drawable",
							facade.getPackageName()));
		} else {
			payButton.setClickable(false);
			payButton.setText("支付中...");
			payButton.setBackgroundResource(facade.context
					.getResources().getIdentifier(
							"pt_payment_huafei_get_verify_gray", "drawable",
							facade.getPackageName()));
			HuafeiCallback callback = new HuafeiCallback(this, statusView,
					payButton);
			// Runs off the UI thread with the appId, product and quantity captured when this
			// listener was built.
			new Thread(new HuafeiPayTask(this, codeEditText, appId,product, quantity, phoneEditText,callback)).start();
		}
	}
}
