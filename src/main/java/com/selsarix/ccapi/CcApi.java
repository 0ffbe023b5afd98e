/*
 * Opens the platform pay page for an order and returns its answer through a receiver that fires
 * once. purchase reads the login file into a fresh UserInfo. It registers the receiver before it
 * starts MActivity, so an answer sent while the page runs is caught. On its first delivery the
 * receiver unregisters itself and maps the intent's extras onto pBack.
 */
package com.selsarix.ccapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selsarix.sky.ccapi.DefData;
import com.selsarix.sky.ccapi.MActivity;
import com.selsarix.wblogin.CfgFile;

/**
 * 平台支付: 以保存的登录账号打开支付页面, 结果由广播带回
 */
public class CcApi {

	public interface PurchaseCallBack {
		void pBack(int status, String paytime, String paypoint, String payname, double price, String type);
	}

	private final Context context;

	public CcApi(Context context) {
		this.context = context;
	}

	public void purchase(final String tradeId, String productName, final double price, final PurchaseCallBack callBack) {
		// With no login file the user's fields stay at their defaults, so tel goes out as null.
		UserInfo user = new UserInfo();
		new CfgFile(DefData.CFGFILEPATH).readFile(user);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				context.unregisterReceiver(this);
				// A missing status extra counts as PAYERROR. paytime is the moment of receipt in
				// milliseconds, and tradeId and price come from the call, not from the intent.
				callBack.pBack(intent.getIntExtra("status", ApiDefData.PAYERROR), String.valueOf(System.currentTimeMillis()),
						tradeId, intent.getStringExtra("retmsg"), price, intent.getStringExtra("purchWay"));
			}
		}, new IntentFilter("com.selsarix.onpurchBack"));
		Intent intent = new Intent(context, MActivity.class);
		intent.putExtra("cmd", DefData.CMDPAY);
		intent.putExtra("tel", user.tel);
		intent.putExtra("tradeid", tradeId);
		intent.putExtra("productname", productName);
		intent.putExtra("price", price);
		context.startActivity(intent);
	}
}
