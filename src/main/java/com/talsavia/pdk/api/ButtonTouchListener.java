/*
 * Gives touch feedback on payment-screen buttons: a press shows a drawable looked up by name in
 * the host package, and a release drops the stored button's background to transparent.
 */
package com.talsavia.pdk.api;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class ButtonTouchListener implements View.OnTouchListener {

	final PtFacade facade;
	private final Button button;

	ButtonTouchListener(PtFacade facade, Button button) {
		this.facade = facade;
		this.button = button;
	}

	/**
	 * Up clears button rather than v. Returning false lets the click still fire.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(facade.context.getResources().getIdentifier(
					"pt_payment_phone_num_down", "drawable", facade.getPackageName()));
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			button.setBackgroundColor(Color.TRANSPARENT);
		}
		return false;
	}
}
