/*
 * A callback interface with one method for each outcome, and no state or defaults.
 */
package com.talsavia.pdk.api;

/**
 * Result of a purchase: cancelled, failed with a code and message, or a receipt.
 */
public interface PtResponseListener {

	void onCancel();

	void onFailure(int code, String msg);

	void onSuccess(PtReceipt receipt);
}
