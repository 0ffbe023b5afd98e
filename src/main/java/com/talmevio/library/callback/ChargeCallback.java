/*
 * Reports the outcome of a charge as a success flag plus a JSON object of details.
 */
package com.talmevio.library.callback;

import org.json.JSONObject;

/**
 * 计费结果回调
 */
public interface ChargeCallback {
	void onResult(boolean success, JSONObject info);
}
