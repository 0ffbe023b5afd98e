/*
 * Purchase callback that adds an onReady signal to the response listener it extends.
 */
package com.talsavia.pdk.api;

public interface PtPurchaseListener extends PtResponseListener {

	void onReady();
}
