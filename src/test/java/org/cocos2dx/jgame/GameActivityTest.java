/*
 * Checks that a started GameActivity initialises PtFacade with itself, so purchase dialogs open on
 * the game, and that it reacts to USB broadcasts only while alive. UMS_DISCONNECTED and device
 * detach set bUsbDeviceDetached, but UMS_CONNECTED does not. The permission action logs a denial,
 * and after destroy no broadcast sets the flag.
 */
package org.cocos2dx.jgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Clears the flag first so each broadcast is judged alone. Idling the looper delivers the
	 * broadcast to the receiver before the flag is read.
	 */
	private static boolean detachedAfter(GameActivity game, String action) {
		game.bUsbDeviceDetached = false;
		game.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return game.bUsbDeviceDetached;
	}

	@Test
	public void gameSetsUpTheSdkAndWatchesUsbWhileItLives() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		PtFacade.getInstance().requestPurchase(new PtProduct("p1", "金币", "d", "CNY", 6, 6, 1.0, 1), 1, new Recorder());
		// The dialog's context wraps the game, which shows that init was given the GameActivity.
		assertEquals(game, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		assertFalse(detachedAfter(game, "android.intent.action.UMS_CONNECTED"));
		assertTrue(detachedAfter(game, "android.intent.action.UMS_DISCONNECTED"));
		assertTrue(detachedAfter(game, UsbManager.ACTION_USB_DEVICE_DETACHED));
		game.sendBroadcast(new Intent("com.android.example.USB_PERMISSION"));
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameActivity");
		// The Intent carries no device or grant extras, so the receiver logs a denial naming a
		// null device.
		assertEquals("permission denied for device null", logs.get(logs.size() - 1).msg);
		controller.destroy();
		// After destroy the receiver no longer reacts, so the game's teardown has unregistered it.
		assertFalse(detachedAfter(game, "android.intent.action.UMS_DISCONNECTED"));
	}
}
