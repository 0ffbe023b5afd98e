/*
 * Runs the account-pay path under Robolectric: a plain Activity initialises PtFacade, a purchase
 * opens the pay dialog, and a click on pt_sky closes the dialog and starts MActivity. The test
 * then hands MActivity's onPayBack JavaScript interface a result for that order. Before every test
 * a PayServer starts on 8765 and a login config file is written at DefData.CFGFILEPATH; after
 * every test both are removed, so each test starts unpaid and logged in.
 */
package com.selsarix.sky.ccapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.selsarix.wblogin.CfgFile;
import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.Recorder;

import demo.putaolab.ptsdk.R;
import demo.putaolab.ptsdk.Waits;
import payserver.PayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PlatformPayTest {

	private final Recorder recorder = new Recorder();
	private Intent order;

	@Before
	public void start() throws Exception {
		PayServer.start(8765);
		// The tel given here is the one the test later expects as the tel extra on the order
		// Intent. Deleting this file near the end of the test makes the page show unlogin.html
		// instead.
		new CfgFile(DefData.CFGFILEPATH).createFile(0, "m1", "b1", "13800000000", "VIP");
	}

	@After
	public void stop() {
		PayServer.stop();
		new File(DefData.CFGFILEPATH).delete();
	}

	/** 账户支付 in the pay dialog; the platform's page that it opens. */
	private MActivity accountPay() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PtFacade.getInstance().init(game, "app-1", "sign", "verify");
		PtFacade.getInstance().requestPurchase(new PtProduct("p1", "金币", "d", "CNY", 6, 6, 1.0, 3), 1, recorder);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.pt_sky).performClick();
		assertFalse(dialog.isShowing());
		// Keeps the Intent that the dialog click started, so answer can echo its tradeid back and
		// the test can check its extras.
		order = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(MActivity.class, order).setup().get();
	}

	/**
	 * Each call opens a fresh dialog and page, so the Recorder gains a ready event and then one
	 * result event. events is therefore the running total to wait for: 2, 4 and 6 in the test.
	 */
	private void answer(String status, String msg, final int events) throws Exception {
		MActivity page = accountPay();
		((MActivity.onPayBackJavaScript) shadowOf(page.wb).getJavascriptInterface("onPayBack")).onPayBack(MActivity.encode(
				"{'resultstatus':'" + status + "','tradeid':'" + order.getStringExtra("tradeid") + "','resultmsg':'" + msg
						+ "'}", 1), 1);
		// Blocks until the Recorder reaches that total, failing after Waits.until's ten seconds.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return recorder.events.size() == events;
			}
		});
	}

	@Test
	public void accountPayGoesThroughThePlatformToTheReceipt() throws Exception {
		answer("10000", "成功", 2);
		assertEquals(MActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("pay 13800000000 金币 6.0", order.getStringExtra("cmd") + " " + order.getStringExtra("tel") + " "
				+ order.getStringExtra("productname") + " " + order.getDoubleExtra("price", 0));
		// Although the page reports status 10000, the failure matches PayServer's unpaid answer:
		// code 1 with the server's msg.
		assertEquals("failure 1 未支付", recorder.events.get(1));
		PayServer.paid = true;
		answer("10000", "成功", 4);
		assertEquals("success", recorder.events.get(3));
		// The receipt's uuid is filled by PayServer from the request's order_id, so it equals the
		// tradeid that was handed to the page.
		assertEquals(order.getStringExtra("tradeid"), recorder.receipt.getUuid());
		answer("10001", "余额不足", 6);
		// A status other than 10000 gives code 1000, and the message is the page's resultmsg
		// rather than the server's.
		assertEquals("failure 1000 余额不足", recorder.events.get(5));
		new File(DefData.CFGFILEPATH).delete();
		// Without the config file, the pay page loads the unlogin asset.
		assertEquals("file:///android_asset/unlogin.html", shadowOf(accountPay().wb).getLastLoadedUrl());
	}
}
