/*
 * Requests a verification code for the entered phone number. It first moves focus to the code
 * field and hides both clear icons, then checks the number. An 11-character entry starts a
 * 60-second countdown on the shared get-code button, stores the number and runs a SendCodeTask on
 * a new thread with a PhoneCodeCallback. Any other length shows an error in the shared error text.
 */
package com.talsavia.pdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

class PhoneSubmitClickListener implements View.OnClickListener {

	final PtFacade facade;
	private final EditText codeEditText;
	private final ImageView phoneClearIcon;
	private final ImageView codeClearIcon;
	private final EditText phoneEditText;
	private final Button submitButton;
	private final String appId;
	private final PtProduct product;
	private final int quantity;

	PhoneSubmitClickListener(PtFacade facade, EditText codeEditText,
			ImageView phoneClearIcon, ImageView codeClearIcon,
			EditText phoneEditText, Button submitButton, String appId,
			PtProduct product, int quantity) {
		this.facade = facade;
		this.codeEditText = codeEditText;
		this.phoneClearIcon = phoneClearIcon;
		this.codeClearIcon = codeClearIcon;
		this.phoneEditText = phoneEditText;
		this.submitButton = submitButton;
		this.appId = appId;
		this.product = product;
		this.quantity = quantity;
	}

	public void onClick(View v) {
		codeEditText.setFocusable(true);
		codeEditText.requestFocus();
		phoneClearIcon.setVisibility(View.INVISIBLE);
		codeClearIcon.setVisibility(View.INVISIBLE);
		String phoneNum = phoneEditText.getText().toString();
		// Shown and emptied before the check, so a message left by an earlier click is cleared
		// even when this one succeeds.
		PtFacade.phoneErrorText.setVisibility(View.VISIBLE);
		PtFacade.phoneErrorText.setText("");
		PtLog.log("PtFacade", " phone_num:" + phoneNum);
		// Only length is checked: any 11 characters pass, while 10 or 12 fail; the content is not
		// examined.
		if (phoneNum != null && phoneNum.length() == 11) {
			// 60000 ms in steps of 1000 ms, so the timer ticks about 60 times before finishing.
			PtFacade.PhoneCountdownTimer timer = new PtFacade.PhoneCountdownTimer(facade, 60000L,
					1000L, PtFacade.getCodeButton, submitButton);
			timer.start();
			PhoneNumberStore.save(facade.context, phoneNum);
			PhoneCodeCallback callback = new PhoneCodeCallback(this);
			new Thread(new SendCodeTask(this, appId, product, quantity,
					phoneEditText, callback)).start();
		} else {
			PtFacade.phoneErrorText.setText("*手机号码输入错误*");
		}
	}
}
