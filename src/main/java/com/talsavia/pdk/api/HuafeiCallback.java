/*
 * Differs from the verify-code PayCallback only in the drawable restored on the button after a
 * failure. It takes the listener's facade.
 */
package com.talsavia.pdk.api;

import android.widget.Button;
import android.widget.TextView;

/**
 * PayCallback for the phone-bill way, with its own button drawable.
 */
class HuafeiCallback extends PayCallback {

	HuafeiCallback(HuafeiPayClickListener listener, TextView statusView, Button payButton) {
		super(listener.facade, statusView, payButton, "pt_payment_huafei_submit");
	}
}
