/*
 * Robolectric tests of MActivity through what it exposes. Each test starts it with a cmd extra and
 * checks the URL it loaded and the decoded jsonParam. It then calls the JavaScript objects the
 * activity registered, as the page would, and checks the broadcast and the login file. The login
 * file is removed before and after each test so no state carries over.
 */
package com.selsarix.sky.ccapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.selsarix.ccapi.ApiDefData;
import com.selsarix.ccapi.UserInfo;
import com.selsarix.wblogin.CfgFile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MActivityTest {

	private static final String TEL = "13800000000";

	/**
	 * Runs before and after every test, so each test starts and ends with no login file.
	 */
	@Before
	@After
	public void removeLoginFile() {
		new File(DefData.CFGFILEPATH).delete();
	}

	private static MActivity start(Intent intent) {
		return Robolectric.buildActivity(MActivity.class, intent).setup().get();
	}

	private static Intent cmd(String cmd) {
		return new Intent().putExtra("cmd", cmd);
	}

	private static String url(MActivity activity) {
		return shadowOf(activity.wb).getLastLoadedUrl();
	}

	/** The page's view of jsonParam: decoded with ra. */
	private static String param(MActivity activity) {
		Uri uri = Uri.parse(url(activity));
		// Undoes the encoding with the ra key from the same URL, giving back the JSON text the
		// activity built.
		return MActivity.decode(uri.getQueryParameter("jsonParam"), Integer.parseInt(uri.getQueryParameter("ra")));
	}

	private static Object page(MActivity activity, String object) {
		return shadowOf(activity.wb).getJavascriptInterface(object);
	}

	private static Intent sent(String action) {
		// Broadcasts are delivered only after the looper is drained. Only the latest one is
		// checked, and its action must match.
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = all.get(all.size() - 1);
		assertEquals(action, last.getAction());
		return last;
	}

	private static UserInfo stored() {
		// Starts from values readFile never produces, so a missing file shows as -1 and none.
		UserInfo user = new UserInfo(-1, "none", null, null, null);
		new CfgFile(DefData.CFGFILEPATH).readFile(user);
		return user;
	}

	@Test
	public void loginSendsTheBoxAndStoresThePassedUser() throws Exception {
		// MAC and barcode come from these system properties. The expected param shows the colons
		// removed and the barcode cut to five characters: AB-12x9Z becomes AB-12.
		ShadowSystemProperties.override("third.get.mac", "00:11:22:AA:BB:CC");
		ShadowSystemProperties.override("third.get.barcode", "AB-12x9Z");
		MActivity activity = start(cmd("login"));
		assertTrue(url(activity).startsWith(DefData.LOGINURL + "?jsonParam="));
		assertEquals("{'mac':'001122AABBCC','barcode':'AB-12'}", param(activity));
		MActivity.onRegisterBackJavaScript page = (MActivity.onRegisterBackJavaScript) page(activity, "onRegisterBack");
		// Status 10001 with key 7 is a failed login. LOGINERROR is broadcast and no login file is
		// written.
		page.onRegisterBack(MActivity.encode("{'resultstatus':'10001'}", 7), 7);
		assertEquals(ApiDefData.LOGINERROR, sent("com.selsarix.onloginBack").getIntExtra("lgstatus", -1));
		assertFalse(new File(DefData.CFGFILEPATH).exists());
		// Status 10000 is a pass. The page's phone, grade, mac and barcode are broadcast and
		// saved, with loginstatus 0.
		page.onRegisterBack(MActivity.encode("{'resultstatus':'10000','phoneNumber':'" + TEL
				+ "','userGrade':'VIP','mac':'m1','barcode':'b1'}", 999), 999);
		Intent back = sent("com.selsarix.onloginBack");
		assertEquals(ApiDefData.LOGINPASS, back.getIntExtra("lgstatus", -1));
		assertEquals(TEL + " VIP m1 b1", back.getStringExtra("tel") + " " + back.getStringExtra("userlever") + " "
				+ back.getStringExtra("mac") + " " + back.getStringExtra("barcode"));
		UserInfo user = stored();
		assertEquals("0 " + TEL + " VIP m1 b1", user.loginstatus + " " + user.tel + " " + user.userlever + " "
				+ user.mac + " " + user.barcode);
		assertTrue(activity.isFinishing());
		// After a pass the activity finishes and kills its own process, as ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void payLoadsTheOrderAndBroadcastsTheAnswer() throws Exception {
		// With no login file the pay command loads the local unlogin page instead of the pay page.
		assertEquals("file:///android_asset/unlogin.html", url(start(cmd("pay"))));
		// Once a login is saved the pay page loads, and the order comes from the intent's extras.
		new CfgFile(DefData.CFGFILEPATH).createFile(0, "m1", "b1", TEL, "VIP");
		MActivity activity = start(cmd("pay").putExtra("tel", TEL).putExtra("tradeid", "o1")
				.putExtra("productname", "金币").putExtra("price", 6.0));
		assertTrue(url(activity).startsWith(DefData.PAYURL + "?jsonParam="));
		// price is a double extra, so the JSON shows 6.0.
		assertEquals("{'useraccount':'" + TEL + "','tradeid':'o1','productname':'金币','price':6.0}", param(activity));
		MActivity.onPayBackJavaScript page = (MActivity.onPayBackJavaScript) page(activity, "onPayBack");
		// Status 10000 maps to PAYSUCCESS. The balance string 12.5 returns as the double extra
		// named double, and paymentway returns as purchWay.
		page.onPayBack(MActivity.encode("{'resultstatus':'10000','tradeid':'o1','resultmsg':'成功',"
				+ "'usergrade':'SVIP','balance':'12.5','paymentway':'2'}", 3), 3);
		Intent back = sent("com.selsarix.onpurchBack");
		assertEquals(ApiDefData.PAYSUCCESS, back.getIntExtra("status", -1));
		assertEquals("o1 成功 12.5 2 SVIP", back.getStringExtra("tradeID") + " " + back.getStringExtra("retmsg") + " "
				+ back.getDoubleExtra("double", 0) + " " + back.getStringExtra("purchWay") + " "
				+ back.getStringExtra("userlever"));
		// The new grade SVIP replaces VIP in the login file.
		assertEquals("SVIP", stored().userlever);
		// Text that does not decode to an answer gives PAYFAILED.
		page.onPayBack("not an answer", 3);
		assertEquals(ApiDefData.PAYFAILED, sent("com.selsarix.onpurchBack").getIntExtra("status", -1));
	}

	@Test
	public void chargeLoadsTheAccountAndBroadcastsTheAnswer() throws Exception {
		// Charge depends on the tel extra rather than the login file: with no file present, adding
		// tel is enough to load the charge page.
		assertEquals("file:///android_asset/unlogin.html", url(start(cmd("charge"))));
		MActivity activity = start(cmd("charge").putExtra("tel", TEL));
		assertTrue(url(activity).startsWith(DefData.CHARGEURL + "?jsonParam="));
		assertEquals("{'useraccount':'" + TEL + "'}", param(activity));
		((MActivity.onChargeJavaScript) page(activity, "onChargeBack")).onChargeBack(MActivity.encode(
				"{'resultstatus':'10002','resultmsg':'余额不足','balance':'3','userGrade':'VIP'}", 5), 5);
		Intent back = sent("com.selsarix.onchargeBack");
		assertEquals(ApiDefData.CHARGEERROR, back.getIntExtra("status", -1));
		assertEquals("余额不足 3.0 VIP", back.getStringExtra("retinfo") + " " + back.getDoubleExtra("double", 0) + " "
				+ back.getStringExtra("userlever"));
	}

	@Test
	public void withoutNetworkShowsDisconnectedAndTellsThePageOfChanges() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the disconnected page loads. A later connectivity broadcast
		// reaches the page as netstatus(false).
		shadowOf(cm).setActiveNetworkInfo(null);
		MActivity activity = start(cmd("login"));
		assertEquals("file:///android_asset/disconnected.html", url(activity));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:netstatus(false)", url(activity));
	}

	@Test
	public void androidObjectServesThePage() throws Exception {
		new CfgFile(DefData.CFGFILEPATH).createFile(0, "m1", "b1", TEL, "VIP");
		MActivity activity = start(cmd("pay"));
		MActivity.JavaScriptInterface android = (MActivity.JavaScriptInterface) page(activity, "Android");
		// The Android object reports version 1.0. getResolutionValue(1920) gives the activity's
		// pixel width, and the TV info comes from the login file.
		assertEquals("1.0", android.getVerName());
		assertEquals(activity.widthPixels, MActivity.getResolutionValue(1920));
		JSONObject info = new JSONObject(android.getTVInfo());
		assertEquals("m1 b1", info.getString("mac") + " " + info.getString("barcode"));
		android.showToast("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		// An unknown package starts nothing. The app's own package starts its launcher activity,
		// which is the only one queued.
		android.startApk("no.such.app");
		android.startApk("demo.putaolab.ptsdk");
		assertEquals("org.cocos2dx.jgame.FlashActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// ossDelete removes the login file.
		android.ossDelete();
		assertFalse(new File(DefData.CFGFILEPATH).exists());
		// exit from a pay activity broadcasts PAYERROR with purchWay -1 and finishes the activity.
		android.exit();
		Intent back = sent("com.selsarix.onpurchBack");
		assertEquals(ApiDefData.PAYERROR, back.getIntExtra("status", -1));
		assertEquals("-1", back.getStringExtra("purchWay"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void defaultBackClosesQuietlyAndTheBackKeySendsErrors() {
		MActivity activity = start(cmd("charge").putExtra("tel", TEL));
		int count = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
		((MActivity.onDefBackJavaScript) page(activity, "onDefaultBack")).onDefBack("");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(count, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
		activity = start(cmd("charge").putExtra("tel", TEL));
		// The back key, by contrast, sends CHARGEFAILED for a charge activity and finishes it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ApiDefData.CHARGEFAILED, sent("com.selsarix.onchargeBack").getIntExtra("status", -1));
		assertTrue(activity.isFinishing());
	}
}
