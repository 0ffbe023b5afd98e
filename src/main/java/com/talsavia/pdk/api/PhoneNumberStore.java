/*
 * Keeps one phone number in a private preferences file. commit writes synchronously, and load
 * gives an empty string before any save.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last phone number that asked for a code.
 */
class PhoneNumberStore {

	static void save(Context context, String phone) {
		prefs(context).edit().putString("phone", phone).commit();
	}

	static String load(Context context) {
		return prefs(context).getString("phone", "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("pt_payment", Context.MODE_PRIVATE);
	}
}
