/*
 * Stores each listener call as a string in events, in call order, and keeps the last receipt
 * passed to onSuccess; tests compare events with expected lists.
 */
package com.talsavia.pdk.api;

import java.util.ArrayList;
import java.util.List;

/** Records what a purchase listener is told. */
public class Recorder implements PtPurchaseListener {

	public final List<String> events = new ArrayList<String>();
	public PtReceipt receipt;

	public void onReady() {
		events.add("ready");
	}

	public void onCancel() {
		events.add("cancel");
	}

	public void onFailure(int code, String msg) {
		// Failures are stored as "failure code msg", the form the tests assert on.
		events.add("failure " + code + " " + msg);
	}

	public void onSuccess(PtReceipt receipt) {
		this.receipt = receipt;
		events.add("success");
	}
}
