/*
 * A WebView subclass that adds only a context constructor.
 */
package com.selsarix.sky.ccapi;

import android.content.Context;
import android.webkit.WebView;

/**
 * 显示平台页面的WebView
 */
public class CcWebView extends WebView {

	public CcWebView(Context context) {
		super(context);
	}
}
