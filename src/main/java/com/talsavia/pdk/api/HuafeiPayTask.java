/*
 * Sends the same phone and verify_code query as PayTask, but to the huafei path. Both field texts
 * are read once, at construction.
 */
package com.talsavia.pdk.api;

import android.widget.EditText;

/**
 * PayTask for the phone-bill way.
 */
class HuafeiPayTask extends PayTask {

	HuafeiPayTask(HuafeiPayClickListener listener, EditText codeEditText, String appId, PtProduct product,
			int quantity, EditText phoneEditText, HuafeiCallback callback) {
		super(listener.facade, "huafei", appId, product, quantity, callback, "phone",
				phoneEditText.getText().toString(), "verify_code", codeEditText.getText().toString());
	}
}
