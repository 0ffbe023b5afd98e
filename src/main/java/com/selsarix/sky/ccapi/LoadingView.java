/*
 * A centred white text label at size 32 that shows the given text; it sets no background.
 */
package com.selsarix.sky.ccapi;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 页面加载完成前显示的提示
 */
public class LoadingView extends TextView {

	public LoadingView(Context context, String text) {
		super(context);
		setText(text);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(32);
	}
}
