package com.talsavia.pdk.api;

/**
 * Result of a purchase: cancelled, failed with a code and message, or a receipt.
 */
public interface PtResponseListener {

	public abstract void onCancel();

	public abstract void onFailure(int code, String msg);

	public abstract void onSuccess(PtReceipt receipt);
}
