/*
 * Sends SDK log lines to Android's debug log under the caller's tag.
 */
package com.talsavia.pdk.api;

import android.util.Log;

class PtLog {

	static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
