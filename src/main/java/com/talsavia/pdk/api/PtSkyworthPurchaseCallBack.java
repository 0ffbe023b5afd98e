package com.talsavia.pdk.api;

import com.selsarix.ccapi.ApiDefData;

/**
 * Passes the platform purchase result on to a PtPurchaseListener.
 */
public class PtSkyworthPurchaseCallBack implements com.selsarix.ccapi.CcApi.PurchaseCallBack {

	private PtPurchaseListener listener;
	private String app;
	private String order;
	private String version;
	
	public PtSkyworthPurchaseCallBack(String app, String order, String version, PtPurchaseListener listener){
		this.app = app;
		this.order = order;
		this.version = version;
		this.listener = listener;
	}
	
	@Override
	public void pBack(int status, String paytime, String paypoint,
			String payname, double price, String type) {
		// PAYSUCCESS requests receipts for this app, order and version. Every other status reports
		// failure code 1000 with payname as the message.
		if(status == ApiDefData.PAYSUCCESS){
			PtFacade.getInstance().requestReceipts(app, order, version, listener);
		}else if(status == ApiDefData.PAYFAILED){
		     listener.onFailure(1000, payname);
		}else{
			listener.onFailure(1000, payname);
		}
		
	}

}
