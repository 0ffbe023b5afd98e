/*
 * Logs USB storage and device broadcasts and marks the game activity when one goes away by setting
 * its bUsbDeviceDetached flag to true; nothing here sets it back to false.
 */
package org.cocos2dx.jgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Log;

/**
 * USB状态的监听事件
 */
class UsbStateReceiver extends BroadcastReceiver {
    final GameActivity gameActivity;

    UsbStateReceiver(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Log.d("GameActivity", "onReceive()   action = " + action);

        // The action must be non-null, since equals is called on it.
        if (action.equals("android.intent.action.UMS_CONNECTED")) {
            Log.d("GameActivity", "onReceive()   usb connecte");
        } else if (action.equals("android.intent.action.UMS_DISCONNECTED")) {
            Log.d("GameActivity", "onReceive()   usb disconnected");
            gameActivity.bUsbDeviceDetached = true;
        }

        // Checked apart from the storage actions and ignoring case, so a device detach sets the
        // flag whatever the earlier branch did.
        if (action.equalsIgnoreCase(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            // USB 设备被移除
            gameActivity.bUsbDeviceDetached = true;
        }
    }
}
