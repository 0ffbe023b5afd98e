/*
 * Calls ChargePutaoPay.pay from a GameActivity twice against the local PayServer. The first
 * attempt is cancelled with key 13, and the second is paid with a typed phone and code. Each
 * attempt gives the ChargeCallback one JSONObject. Its msg names the item and ends with the
 * result, and it must agree with the success flag. The item is looked up under
 * data.putaopay.chargeInfo by the charge id "7".
 */
package com.talmevio.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.talmevio.library.callback.ChargeCallback;

import demo.putaolab.ptsdk.R;
import demo.putaolab.ptsdk.Waits;
import org.cocos2dx.jgame.GameActivity;
import payserver.PayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChargePutaoPayTest {

	@Before
	public void start() throws Exception {
		PayServer.start(8765);
	}

	@After
	public void stop() {
		PayServer.stop();
	}

	@Test
	public void payOpensTheDialogForTheItemAndAnswersTheGame() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals("支付示例", ChargePutaoPay.getApplicationName(game));
		// Entry "7" supplies goodName, price and chargeID. The last assertion expects chargeID gem
		// to reach the server as product_id, with price 6.
		JSONObject data = new JSONObject("{'putaopay':{'chargeInfo':{'7':{'goodName':'宝石','price':'6','chargeID':'gem',"
				+ "'desc':'一颗宝石'}}}}");
		final List<JSONObject> results = new ArrayList<JSONObject>();
		ChargeCallback callback = new ChargeCallback() {
			public void onResult(boolean success, JSONObject info) {
				results.add(info);
				// Ties the flag to the text: success is true exactly when msg ends with 成功.
				assertEquals(info.optString("msg").endsWith("成功"), success);
			}
		};
		ChargePutaoPay.pay(game, "7", data, callback);
		// Lets queued main-thread work run before the latest dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.pt_key_13).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买道具：[宝石] 取消支付", results.get(0).getString("msg"));
		ChargePutaoPay.pay(game, "7", data, callback);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.pt_phone)).setText("13800000000");
		((TextView) dialog.findViewById(R.id.pt_code)).setText("1234");
		// Set before the click, so PayServer answers the pay request with a receipt instead of
		// code 1.
		PayServer.paid = true;
		dialog.findViewById(R.id.pt_pay).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return results.size() == 2;
			}
		});
		assertEquals("购买道具：[宝石] 成功 6 宝石", results.get(1).getString("msg") + " " + results.get(1).getString("price")
				+ " " + results.get(1).getString("goodName"));
		// quantity=1 is sent even though pay takes no count argument.
		assertEquals(true, PayServer.last.contains("&product_id=gem&price=6&quantity=1&"));
	}
}
