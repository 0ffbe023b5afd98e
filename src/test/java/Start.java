/*
 * Robolectric run of the whole flow. It starts PayServer on port 8765 and launches the app's
 * launcher activity. It waits for the splash view and for the launcher to finish, then builds the
 * activity it started and requests a charge. It then drives the dialog: request a code, pay, wait
 * for the unpaid status, press the thirteenth key, printing the visible views at each step.
 * PayServer is stopped in finally even when a step fails.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevio.charge.ChargePutaoPay;
import com.talmevio.library.callback.ChargeCallback;

import demo.putaolab.ptsdk.R;
import demo.putaolab.ptsdk.Waits;
import payserver.PayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The start: the launcher, its splash, the game, and the engine's part, a purchase through the pay
 * dialog against the payment server's stand-in, which stays unpaid; the purchase is then cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * A one-slot array, so the anonymous callback can store the result that the test prints at the
	 * end.
	 */
	private static final Object[] answer = new Object[1];

	@Test
	public void start() throws Exception {
		PayServer.start(8765);
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// The launcher class name comes from the app's launch intent, so the test follows
			// whatever launcher the app declares.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			final Activity flash = Robolectric.buildActivity(launcher, launch).setup().get();
			print(flash);
			Waits.until(new Callable<Boolean>() {
				public Boolean call() {
					// Done when the view found under the R.style.AppTheme id is visible.
					return flash.findViewById(R.style.AppTheme).getVisibility() == View.VISIBLE;
				}
			});
			print(flash);
			Waits.until(new Callable<Boolean>() {
				public Boolean call() {
					return flash.isFinishing();
				}
			});
			// The splash's next started intent names the following activity, which is then built
			// with that same intent.
			Intent next = shadowOf(flash).getNextStartedActivity();
			Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			print(game);
			// Pays charge point 1 from a JSON table keyed by that id. The callback stores success
			// and info as one line of text.
			ChargePutaoPay.pay(game, "1", new JSONObject("{'putaopay':{'chargeInfo':{'1':{'goodName':'金币','price':'6',"
					+ "'chargeID':'coin','desc':'一袋金币'}}}}"), new ChargeCallback() {
				public void onResult(boolean success, JSONObject info) {
					answer[0] = success + " " + info;
				}
			});
			// Draining the main looper lets the dialog appear before it is fetched.
			shadowOf(Looper.getMainLooper()).idle();
			View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			System.out.println("== 支付对话框");
			print(dialog);
			((EditText) dialog.findViewById(R.id.pt_phone)).setText("13800000000");
			dialog.findViewById(R.id.pt_get_code).performClick();
			// The code request must show the sent notice before the code is typed in.
			waitForText(dialog, R.id.pt_error, "*验证码已发送*");
			((EditText) dialog.findViewById(R.id.pt_code)).setText("1234");
			dialog.findViewById(R.id.pt_pay).performClick();
			// Paying ends with the status text 未支付 (unpaid).
			waitForText(dialog, R.id.pt_status, "未支付");
			System.out.println("== 获取验证码, 确认支付之后");
			print(dialog);
			dialog.findViewById(R.id.pt_key_13).performClick();
			// Draining the looper after clicking lets any cancel callback run before the answer is
			// printed.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== 游戏收到: " + answer[0]);
		} finally {
			PayServer.stop();
		}
	}

	private static void waitForText(final View dialog, final int id, final String text) throws Exception {
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				// Compares the view's whole current text with the expected string.
				return text.equals(((TextView) dialog.findViewById(id)).getText().toString());
			}
		});
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	/** The shown views: each text, or a plain view's colour. */
	private static void print(View view) {
		// Hidden views are skipped along with everything under them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// For an empty text the hint is printed in brackets, e.g. an empty field prints its
			// name followed by ": (hint)".
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + text.getText()
					+ (text.getText().length() == 0 ? "(" + text.getHint() + ")" : ""));
		} else if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			// Groups with children are walked recursively. An empty group falls through to the id
			// case below.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view.getId() > 0) {
			// A non-text view with a resource id prints as shown. A view without an id prints
			// nothing.
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " shown");
		}
	}
}
