/*
 * Opens the pay page and keeps the login file's user level current. The constructor builds a
 * single-quoted JSON order from the intent's extras and encodes it with a random key from 0 to
 * 999. It sends that key as ra so the page can decode the order. onPurchaseBack rewrites the file
 * only when the level actually changed.
 */
package com.selsarix.wbpay;

import android.content.Intent;
import android.webkit.WebView;

import com.selsarix.ccapi.UserInfo;
import com.selsarix.sky.ccapi.DefData;
import com.selsarix.sky.ccapi.MActivity;
import com.selsarix.wblogin.CfgFile;

import java.io.IOException;

/**
 * Builds the pay URL from the intent's account and order, as WbCharge does, and loads it.
 */
public class WbPay {

	public WbPay(String url, WebView wb, Intent intent) {
		// A missing string extra appears in the JSON as the text null. A missing price appears as
		// 0.0.
		String json = "{'useraccount':'" + intent.getStringExtra("tel") + "','tradeid':'"
				+ intent.getStringExtra("tradeid") + "','productname':'" + intent.getStringExtra("productname")
				+ "','price':" + intent.getDoubleExtra("price", 0) + "}";
		int ranNum = (int) (Math.random() * 1000);
		wb.loadUrl(url + "?jsonParam=" + MActivity.encode(json, ranNum) + "&ra=" + ranNum);
	}

	/**
	 * A new user level from the page goes into the login file, when there is one.
	 */
	public static void onPurchaseBack(String userlever) {
		CfgFile cf = new CfgFile(DefData.CFGFILEPATH);
		UserInfo user = new UserInfo();
		cf.readFile(user);
		// isexists stops a file being created where none existed. An empty or unchanged level
		// skips the write.
		if (cf.isexists() && userlever != null && userlever.length() > 0 && !userlever.equals(user.userlever)) {
			user.userlever = userlever;
			try {
				cf.saveDataIntoFile(user);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
