package com.talsavia.pdk.api;

import android.graphics.Color;
import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {

	final PtFacade facade;

	PhoneFocusListener(PtFacade facade) {
		this.facade = facade;
	}

	/**
	 * On focus, v gets the focus drawable and the phone field gets its second background. On focus
	 * loss, v's background is set to transparent.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			v.setBackgroundResource(facade.context.getResources().getIdentifier(
					"pt_payment_phone_num_focus", "drawable", facade.getPackageName()));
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
