/*
 * Builds a charge address from a base URL and the intent's "tel" extra, then loads it into the
 * given WebView during construction, so no separate load call is needed.
 */
package com.selsarix.wbcharge;

import android.content.Intent;
import android.webkit.WebView;

import com.selsarix.sky.ccapi.MActivity;

public class WbCharge {
	private String url = null;
	private WebView wb = null;
	private Intent intent = null;
	
	public WbCharge(String url,WebView wb,Intent intent){
		this.setUrl(url);
		this.setWb(wb);
		this.setIntent(intent);	
		// Runs inside the constructor, so wb and intent must be non-null here or construction
		// fails with a NullPointerException.
		wb.loadUrl(inteGration(url,intent));
	}
	
	private String inteGration(String url,Intent intent){
		{
			String json = "{'useraccount':'"+intent.getStringExtra("tel")+"'}";
			// Math.random() is below 1, so ranNum ranges over 0 to 999; the same value goes to
			// encode and into the query as ra, e.g. ra=417.
			int ranNum = (int)(Math.random() * 1000);
			String jsonParam = MActivity.encode(json,ranNum);
			
	    	 url += "?" + "jsonParam=" + jsonParam + "&" + "ra=" + ranNum;
		}
		return url;
	}
	
	
	public Intent getIntent() {
		return intent;
	}
	public String getUrl() {
		return url;
	}
	public WebView getWb() {
		return wb;
	}
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setWb(WebView wb) {
		this.wb = wb;
	}

	

}
