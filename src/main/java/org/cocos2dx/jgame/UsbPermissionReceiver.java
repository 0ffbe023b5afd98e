/*
 * Receives the result of a USB permission request and only logs it. It reads the device and the
 * grant flag from the broadcast's extras, treating a missing flag as a refusal.
 */
package org.cocos2dx.jgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

/**
 * 这里是一些外围设备相关的广播消息
 */
class UsbPermissionReceiver extends BroadcastReceiver {
    final GameActivity gameActivity;

    UsbPermissionReceiver(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String what = intent.getAction();

        // Any other action is ignored; the constant comes first, so a null action just fails the
        // match.
        if ("com.android.example.USB_PERMISSION".equals(what)) {
            synchronized (this) {
                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                        Log.d("GameActivity", "permission for device-------------------------- ");
                    }
                } else {
                    // A null device prints as "null" here, while a grant that arrives with no
                    // device logs nothing.
                    Log.d("GameActivity", "permission denied for device " + device);
                }
            }
        }
    }
}
