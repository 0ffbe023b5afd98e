/*
 * On gaining focus, shows an input hint, removes focus from two given buttons, highlights the view
 * and switches the shared phone field to its second background. On losing focus, the view's
 * background becomes transparent.
 */
package com.talsavia.pdk.api;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class InputHintFocusListener implements View.OnFocusChangeListener {

	final PtFacade facade;
	private final TextView hintView;
	private final Button button1;
	private final Button button2;

	InputHintFocusListener(PtFacade facade, TextView hintView, Button button1,
			Button button2) {
		this.facade = facade;
		this.hintView = hintView;
		this.button1 = button1;
		this.button2 = button2;
	}

	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			hintView.setText("*输入结束后，请按完成*");
			// Makes D-pad navigation skip these two buttons; nothing in this listener makes them
			// focusable again.
			button1.setFocusable(false);
			button2.setFocusable(false);
			v.setBackgroundResource(facade.context
					.getResources()
					.getIdentifier("pt_payment_phone_num_focus", "drawable",
							facade.getPackageName()));
			if (PtFacade.phoneNumberEdit != null) {
				PtFacade.phoneNumberEdit.setBackgroundResource(PtFacade.resources
						.getIdentifier("pt_payment_phone_num_edit_bk_2",
								"drawable", facade.getPackageName()));
			}
		} else {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
