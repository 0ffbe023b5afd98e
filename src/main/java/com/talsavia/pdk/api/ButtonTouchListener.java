package com.talsavia.pdk.api;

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
	 * Action 0 is ACTION_DOWN and 1 is ACTION_UP. Up clears button rather than v. Returning false
	 * lets the click still fire.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 0) {
			v.setBackgroundResource(facade.context.getResources().getIdentifier(
					"pt_payment_phone_num_down", "drawable", facade.getPackageName()));
		} else if (1 == event.getAction()) {
			button.setBackgroundColor(0);
		}
		return false;
	}
}
