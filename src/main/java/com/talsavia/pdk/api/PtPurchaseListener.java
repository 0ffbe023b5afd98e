package com.talsavia.pdk.api;

/**
 * Purchase listener that adds onReady to the PtResponseListener callbacks.
 */
public abstract interface PtPurchaseListener extends PtResponseListener {

	public abstract void onReady();
}
