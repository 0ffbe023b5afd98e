/*
 * Exercises the dialog that PtFacade.requestPurchase opens: the on-screen keypad, sending a code
 * with its countdown, both payment buttons, cancelling, and focus and background drawables. Before
 * each test a PayServer starts, the facade is initialised with a fresh Activity, and open()
 * requests two of p1, so the Recorder already holds ready. Clicks act at once, while server
 * answers are awaited with Waits.until, which idles the main looper.
 */
package com.talsavia.pdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PtFacadeTest {

	/**
	 * Reopening the dialog appends to this same events list, which backOrTheCancelKeyCancels
	 * relies on.
	 */
	private final Recorder recorder = new Recorder();
	private Dialog dialog;

	@Before
	public void openDialog() throws Exception {
		PayServer.start(8765);
		PtFacade.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), "app-1", "sign", "verify");
		open();
	}

	@After
	public void stopServer() {
		PayServer.stop();
	}

	private void open() {
		// The quantity 2 is what the sendcode query and the receipt count are checked against.
		PtFacade.getInstance().requestPurchase(new PtProduct("p1", "金币", "一堆金币", "CNY", 6, 8, 0.75, 3), 2, recorder);
		dialog = ShadowDialog.getLatestDialog();
	}

	private TextView view(int id) {
		return (TextView) dialog.findViewById(id);
	}

	private int drawable(View v) {
		// Compares backgrounds by the resource id each was created from, read through
		// Robolectric's drawable shadow.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private void waitForText(final int id, final String text) throws Exception {
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view(id).getText().toString());
			}
		});
	}

	private void type(int... keys) {
		for (int key : keys) {
			view(key).performClick();
		}
	}

	@Test
	public void keysTypeTheNumber() {
		assertTrue(dialog.isShowing());
		assertEquals(Arrays.asList("ready"), recorder.events);
		// Keys 1 to 9 type their digit and key 10 types 0, so 1, 3, 10, 9 gives 1309. Key 11 then
		// removes the last digit and key 12 clears the field.
		type(R.id.pt_key_1, R.id.pt_key_3, R.id.pt_key_10, R.id.pt_key_9);
		assertEquals("1309", view(R.id.pt_phone).getText().toString());
		type(R.id.pt_key_11);
		assertEquals("130", view(R.id.pt_phone).getText().toString());
		type(R.id.pt_key_12);
		assertEquals("", view(R.id.pt_phone).getText().toString());
	}

	@Test
	public void getCodeChecksTheNumberThenSendsIt() throws Exception {
		// A ten-digit number fails a check in the dialog, so the error is there at once with no
		// wait.
		view(R.id.pt_phone).setText("1380000000");
		view(R.id.pt_get_code).performClick();
		assertEquals("*手机号码输入错误*", view(R.id.pt_error).getText().toString());
		view(R.id.pt_phone).setText("13800000000");
		view(R.id.pt_get_code).performClick();
		waitForText(R.id.pt_error, "*验证码已发送*");
		// The expected query order is app_id, order_id, product_id, price, quantity, phone. The
		// price is the product's 6, not the origin price 8.
		assertTrue(PayServer.last.startsWith("sendcode?app_id=app-1&order_id=" + PtFacade.getInstance().orderId
				+ "&product_id=p1&price=6&quantity=2&phone=13800000000"));
		Button getCode = (Button) view(R.id.pt_get_code);
		assertFalse(getCode.isClickable());
		assertTrue(getCode.getText().toString().endsWith("秒"));
		// Advancing looper time by 61 seconds ends the countdown that disabled the button and
		// showed seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(getCode.isClickable());
		assertEquals("获取验证码", getCode.getText().toString());
		// A reopened dialog shows the number entered before, so the phone carries over between
		// purchases.
		open();
		assertEquals("13800000000", view(R.id.pt_phone).getText().toString());
	}

	@Test
	public void payAsksTheServerAndGivesTheReceipt() throws Exception {
		Button pay = (Button) view(R.id.pt_pay);
		pay.performClick();
		// Without a code, pay shows the code error on pt_status and stays disabled until 500 ms of
		// looper time pass.
		assertEquals("*验证码输入错误*", view(R.id.pt_status).getText().toString());
		assertFalse(pay.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(pay.isClickable());
		view(R.id.pt_phone).setText("13800000000");
		view(R.id.pt_code).setText("1234");
		paysOnlyWhenPaid(pay, R.drawable.pt_payment_phone_num_focus);
		assertTrue(PayServer.last.startsWith("pay?"));
		assertTrue(PayServer.last.endsWith("&phone=13800000000&verify_code=1234"));
	}

	@Test
	public void phoneBillPayAsksTheServerAndGivesTheReceipt() throws Exception {
		Button huafei = (Button) view(R.id.pt_huafei);
		huafei.performClick();
		assertEquals("*验证码输入错误*", view(R.id.pt_status).getText().toString());
		// Unlike pay, the huafei button is still clickable right after the same error.
		assertTrue(huafei.isClickable());
		view(R.id.pt_phone).setText("13800000000");
		view(R.id.pt_code).setText("1234");
		paysOnlyWhenPaid(huafei, R.drawable.pt_payment_huafei_submit);
		assertTrue(PayServer.last.startsWith("huafei?"));
	}

	/**
	 * Shared by both buttons. The first click, with PayServer unpaid, must show 支付中..., then 未支付,
	 * and re-enable the button with the given background. The second click, after paid is set,
	 * must close the dialog and deliver a single success.
	 */
	private void paysOnlyWhenPaid(Button button, int drawable) throws Exception {
		button.performClick();
		assertFalse(button.isClickable());
		assertEquals("支付中...", button.getText().toString());
		waitForText(R.id.pt_status, "未支付");
		assertTrue(button.isClickable());
		assertEquals("确认支付", button.getText().toString());
		assertEquals(drawable, drawable(button));
		PayServer.paid = true;
		button.performClick();
		waitForText(R.id.pt_status, "支付成功");
		assertFalse(dialog.isShowing());
		// Only ready and success are recorded: the unpaid answer produced no failure event.
		assertEquals(Arrays.asList("ready", "success"), recorder.events);
		assertEquals("p1", recorder.receipt.getProductId());
		assertEquals(2, recorder.receipt.getCount());
		// PayServer copies order_id into uuid, and it uses phone for gamer_id because the query
		// carried a phone.
		assertEquals(PtFacade.getInstance().orderId, recorder.receipt.getUuid());
		assertEquals("13800000000", recorder.receipt.getGamerId());
	}

	@Test
	public void backOrTheCancelKeyCancels() {
		// Back and key 13 both report cancel; idling the looper lets the cancel callback run
		// before the check.
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("ready", "cancel"), recorder.events);
		open();
		type(R.id.pt_key_13);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("ready", "cancel", "ready", "cancel"), recorder.events);
	}

	@Test
	public void dpadAndTouchMoveFocusAndSwapDrawables() {
		View key5 = view(R.id.pt_key_5);
		// DPAD_LEFT from key 5 moves focus to the phone field. Of the sampled keys, only key 1 is
		// still focusable afterwards.
		key5.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertTrue(view(R.id.pt_phone).isFocused());
		assertTrue(view(R.id.pt_key_1).isFocusable());
		for (int key : new int[] { R.id.pt_key_2, R.id.pt_key_9, R.id.pt_key_13 }) {
			assertFalse(view(key).isFocusable());
		}
		// DPAD_CENTER down and up swap key 5's background between num_down and num_focus; a
		// touch-down on key 7 gives the same num_down.
		key5.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(R.drawable.pt_payment_phone_num_down, drawable(key5));
		key5.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(R.drawable.pt_payment_phone_num_focus, drawable(key5));
		View key7 = view(R.id.pt_key_7);
		key7.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(R.drawable.pt_payment_phone_num_down, drawable(key7));
		// Focusing the code field shows the finish hint and moves the focus background from the
		// phone field to the code field.
		view(R.id.pt_code).requestFocus();
		assertEquals("*输入结束后，请按完成*", view(R.id.pt_hint).getText().toString());
		assertEquals(R.drawable.pt_payment_phone_num_focus, drawable(view(R.id.pt_code)));
		assertEquals(R.drawable.pt_payment_phone_num_edit_bk_2, drawable(view(R.id.pt_phone)));
	}
}
