/*
 * Singleton that shows the pay dialog and runs the HTTP exchange with the payment server. init
 * must come first, since it stores the activity, resources and app id that requestPurchase and ask
 * use. requestPurchase records the product, quantity and listener, makes a fresh order id, and
 * wires the dialog's keys and buttons to listener classes built with this facade. Server answers
 * return through Handlers. The static view fields are replaced by each new dialog, so they always
 * point at the latest one.
 */
package com.talsavia.pdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.ccapi.CcApi;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.UUID;

/**
 * The SDK's entry: shows the pay dialog for a product and talks to the payment server.
 */
public class PtFacade {

	/**
	 * Created on the first getInstance call. There is no locking, so that first call should come
	 * from one thread.
	 */
	private static PtFacade instance = null;
	/**
	 * Set by init. view, ask and PayCallback use it to look up layouts, ids, drawables and the
	 * server address by name.
	 */
	static Resources resources = null;
	/**
	 * These three fields are reassigned to the new dialog's views by every requestPurchase.
	 * PhoneCodeCallback writes into phoneErrorText.
	 */
	static EditText phoneNumberEdit = null;
	static Button getCodeButton = null;
	static TextView phoneErrorText = null;
	Activity context = null;
	private String appId = null;
	private PtProduct product = null;
	private int quantity;
	/**
	 * A random UUID for each requestPurchase. PayTask reads it when it runs, and the sky button
	 * sends it as the trade id.
	 */
	String orderId = null;
	PtPurchaseListener listener = null;
	Dialog dialog = null;

	public static PtFacade getInstance() {
		if (instance == null) {
			instance = new PtFacade();
		}
		return instance;
	}

	public void init(Activity activity, String developerId, String signKey, String verifyKey) {
		context = activity;
		resources = activity.getResources();
		appId = developerId;
	}

	String getPackageName() {
		return context.getPackageName();
	}

	/**
	 * Finds a dialog view by its resource name in the host package rather than through a compiled
	 * R class.
	 */
	private View view(String name) {
		return dialog.findViewById(resources.getIdentifier(name, "id", getPackageName()));
	}

	public void requestPurchase(final PtProduct product, int quantity, final PtPurchaseListener listener) {
		this.product = product;
		this.quantity = quantity;
		this.listener = listener;
		// Each call gets a new order id, so a purchase retried after a cancel is a new order.
		orderId = UUID.randomUUID().toString();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content must be set before any of the view lookups below.
		dialog.setContentView(resources.getIdentifier("pt_payment", "layout", getPackageName()));
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				// Cancelling, by the back key or the key labelled 取消 (cancel), reaches the
				// listener's onCancel.
				listener.onCancel();
			}
		});
		phoneNumberEdit = (EditText) view("pt_phone");
		getCodeButton = (Button) view("pt_get_code");
		phoneErrorText = (TextView) view("pt_error");
		// Prefills the last phone number saved by PhoneNumberStore, or an empty string.
		phoneNumberEdit.setText(PhoneNumberStore.load(context));
		EditText code = (EditText) view("pt_code");
		TextView hint = (TextView) view("pt_hint");
		TextView status = (TextView) view("pt_status");
		Button pay = (Button) view("pt_pay");
		Button huafei = (Button) view("pt_huafei");
		// Thirteen keys with ids pt_key_1 to pt_key_13. All share one typing listener, so each
		// key's label decides what it does.
		Button[] keys = new Button[13];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = (Button) view("pt_key_" + (i + 1));
		}
		// 数字键输入手机号码, 另有删除、清空、取消
		View.OnClickListener typing = new View.OnClickListener() {
			public void onClick(View v) {
				String label = ((Button) v).getText().toString();
				Editable phone = phoneNumberEdit.getText();
				if ("删除".equals(label)) {
					if (phone.length() > 0) {
						// Removes only the last character; an empty field is left alone.
						phone.delete(phone.length() - 1, phone.length());
					}
				} else if ("清空".equals(label)) {
					phone.clear();
				} else if ("取消".equals(label)) {
					dialog.cancel();
				} else {
					// Any other label, such as a digit, is appended as it is.
					phone.append(label);
				}
			}
		};
		for (Button key : keys) {
			key.setOnClickListener(typing);
			// Every key gets its own ButtonKeyListener, built with all thirteen keys and the
			// phone, code and pay views.
			key.setOnKeyListener(new ButtonKeyListener(this, keys[0], keys[1], keys[2], keys[3], keys[4], keys[5],
					keys[6], keys[7], keys[8], keys[9], keys[10], keys[11], keys[12], phoneNumberEdit, code, pay));
			key.setOnTouchListener(new ButtonTouchListener(this, key));
			key.setOnFocusChangeListener(new PhoneFocusListener(this));
		}
		phoneNumberEdit.setOnFocusChangeListener(new InputHintFocusListener(this, hint, keys[0], keys[1]));
		code.setOnFocusChangeListener(new InputHintFocusListener(this, hint, keys[0], keys[1]));
		// Product and quantity are copied into the listeners now. orderId stays on the facade and
		// is read later.
		getCodeButton.setOnClickListener(new PhoneSubmitClickListener(this, code, (ImageView) view("pt_phone_clear"),
				(ImageView) view("pt_code_clear"), phoneNumberEdit, pay, appId, product, quantity));
		pay.setOnClickListener(new VerifyCodeClickListener(this, pay, status, code, appId, product, quantity,
				phoneNumberEdit));
		huafei.setOnClickListener(new HuafeiPayClickListener(this, huafei, status, code, appId, product, quantity,
				phoneNumberEdit));
		view("pt_sky").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses dismiss rather than cancel, so onCancel does not fire. The result returns
				// through CcApi's pay broadcast instead.
				dialog.dismiss();
				new CcApi(context).purchase(orderId, product.getName(), product.getPrice(),
						new PtSkyworthPurchaseCallBack(appId, orderId, String.valueOf(product.getVersion()), listener));
			}
		});
		dialog.show();
		// onReady fires after show, so the listener sees the dialog already displayed.
		listener.onReady();
	}

	/**
	 * Asks the server for the order's receipt on its own thread and answers on the UI thread.
	 */
	public void requestReceipts(final String app, final String order, final String version,
			final PtPurchaseListener listener) {
		new Thread(new Runnable() {
			public void run() {
				// Uses the facade's product and quantity, so an earlier requestPurchase must have
				// set them; ask reads the product's id and price.
				final String body = ask("receipts", app, order, product, quantity, "version", version);
				// The network call stays on the new thread, and the listener is called on the UI
				// thread.
				context.runOnUiThread(new Runnable() {
					public void run() {
						PtReceipt receipt = body == null ? null : PtReceipt.parse(body);
						if (receipt != null) {
							listener.onSuccess(receipt);
						} else {
							JSONObject answer = answer(body);
							// When there is no JSON answer, the listener gets code -1 and the
							// network-error text.
							listener.onFailure(answer.optInt("code", -1), answer.optString("msg", "网络错误"));
						}
					}
				});
			}
		}).start();
	}

	/**
	 * GET server/path with the purchase and the extra key, value pairs; the body, or null when the
	 * request failed.
	 */
	String ask(String path, String app, String order, PtProduct product, int quantity, String... more) {
		// The base address comes from the pt_server string resource. The path is appended with no
		// separator, so the base must end with one.
		StringBuilder url = new StringBuilder(resources.getString(resources.getIdentifier("pt_server", "string",
				getPackageName())));
		url.append(path);
		try {
			// The order's pairs come first, then the caller's. For example, sendcode adds phone,
			// so the query ends with quantity followed by phone.
			query(url, "app_id", app, "order_id", order, "product_id", product.getProductId(), "price",
					String.valueOf(product.getPrice()), "quantity", String.valueOf(quantity));
			query(url, more);
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			try {
				// getInputStream throws an IOException for HTTP error statuses, so those also end
				// as null.
				InputStream in = conn.getInputStream();
				// The \A delimiter makes next return the whole stream as a single token.
				return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			} finally {
				// disconnect runs even when reading throws.
				conn.disconnect();
			}
		} catch (IOException e) {
			// Any IOException, including one from encoding, is logged and turned into null.
			// Callers treat null as a network error.
			PtLog.log("PtFacade", "request failed: " + e);
			return null;
		}
	}

	private static void query(StringBuilder url, String... pairs) throws IOException {
		// Walks the pairs two at a time. The first pair opens the query with ? and later pairs add
		// &, so it works whether or not the URL already has a query.
		for (int i = 0; i < pairs.length; i += 2) {
			// Values are form-encoded, e.g. the pair "name", "a b" adds ?name=a+b when the URL has
			// no ? yet.
			url.append(url.indexOf("?") < 0 ? '?' : '&').append(pairs[i]).append('=')
					.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
	}

	/**
	 * The server's JSON answer, empty when there is none.
	 */
	static JSONObject answer(String body) {
		try {
			// A null or non-JSON body makes the constructor throw; that is caught below, so
			// callers always get an object and can use opt defaults.
			return new JSONObject(body);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/**
	 * While it runs the get-code button shows the seconds left and cannot be clicked.
	 */
	static class PhoneCountdownTimer extends CountDownTimer {

		private final Button getCodeButton;

		PhoneCountdownTimer(PtFacade facade, long millis, long interval, Button getCodeButton, Button submitButton) {
			super(millis, interval);
			this.getCodeButton = getCodeButton;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The button is disabled again on every tick. The text shows whole seconds, e.g. 59999
			// ms left shows 59秒.
			getCodeButton.setClickable(false);
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// At the end the button can be clicked again and its get-code label returns.
			getCodeButton.setClickable(true);
			getCodeButton.setText("获取验证码");
		}
	}

	/**
	 * Gives the pay button back when it ends.
	 */
	static class ButtonResetTimer extends CountDownTimer {

		private final Button button;

		ButtonResetTimer(PtFacade facade, long millis, long interval, Button button) {
			super(millis, interval);
			this.button = button;
		}

		/**
		 * Only the end matters here; ticks do nothing.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// Restores the button's clickability and label; unlike PayCallback, it leaves the
			// background as it is.
			button.setClickable(true);
			button.setText("确认支付");
		}
	}
}
