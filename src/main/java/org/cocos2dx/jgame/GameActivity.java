/*
 * Registers two USB broadcast receivers in onCreate and unregisters them in onDestroy. It also
 * passes creation, resume and pause on to the imported charge class. The message handler and both
 * receivers are built with this activity. bUsbDeviceDetached is a public flag that starts false.
 */
package org.cocos2dx.jgame;

import android.app.Activity;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

import com.talmevio.charge.ChargePutaoPay;

/**
 * 游戏界面: 引擎的视图不在这里, 只接好计费和USB广播
 */
public class GameActivity extends Activity {
    public boolean bUsbDeviceDetached = false;
    GameMessageHandler handler;
    private UsbStateReceiver usbStateReceiver;
    private UsbPermissionReceiver usbPermissionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new GameMessageHandler(this);
        IntentFilter filter = new IntentFilter();
        // USB mass-storage connect and disconnect, plus USB device detach, all go to one receiver.
        filter.addAction("android.intent.action.UMS_CONNECTED");
        filter.addAction("android.intent.action.UMS_DISCONNECTED");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbStateReceiver = new UsbStateReceiver(this);
        registerReceiver(usbStateReceiver, filter);
        usbPermissionReceiver = new UsbPermissionReceiver(this);
        // A separate receiver listens for the app-defined USB permission action.
        registerReceiver(usbPermissionReceiver, new IntentFilter("com.android.example.USB_PERMISSION"));
        ChargePutaoPay.init(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is passed on after super.onResume, and pause before super.onPause, so the charge
        // class runs only while the activity is resumed.
        ChargePutaoPay.onResume(this);
    }

    @Override
    protected void onPause() {
        ChargePutaoPay.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the two registrations in onCreate. Unregistering a receiver that was never
        // registered throws, so both must have been registered.
        unregisterReceiver(usbStateReceiver);
        unregisterReceiver(usbPermissionReceiver);
        super.onDestroy();
    }
}
