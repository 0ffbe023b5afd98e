/*
 * Reacts to D-pad keys on the payment buttons in the same way as ButtonKeyListener. A left-key
 * press returns focus to the shared phone field, gives it its normal background and limits focus
 * to a small set of views. Center and Enter swap the current view between pressed and focus
 * drawables. It relies on the static phoneNumberEdit, getCodeButton and resources in PtFacade;
 * only phoneNumberEdit is checked for null.
 */
package com.talsavia.pdk.api;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class ButtonKeyListenerAlt implements View.OnKeyListener {

	final PtFacade facade;
	private final Button button1;
	private final Button button2;
	private final Button button3;
	private final Button button4;
	private final Button button5;
	private final Button button6;
	private final Button button7;
	private final Button button8;
	private final Button button9;
	private final Button button10;
	private final Button button11;
	private final Button button12;
	private final Button button13;
	private final EditText phoneEditText;
	private final EditText codeEditText;
	private final Button payButton;

	ButtonKeyListenerAlt(PtFacade facade, Button button1, Button button2,
			Button button3, Button button4, Button button5, Button button6,
			Button button7, Button button8, Button button9, Button button10,
			Button button11, Button button12, Button button13,
			EditText phoneEditText, EditText codeEditText, Button payButton) {
		this.facade = facade;
		this.button1 = button1;
		this.button2 = button2;
		this.button3 = button3;
		this.button4 = button4;
		this.button5 = button5;
		this.button6 = button6;
		this.button7 = button7;
		this.button8 = button8;
		this.button9 = button9;
		this.button10 = button10;
		this.button11 = button11;
		this.button12 = button12;
		this.button13 = button13;
		this.phoneEditText = phoneEditText;
		this.codeEditText = codeEditText;
		this.payButton = payButton;
	}

	/**
	 * Consumes only the left-key press by returning true; every other key, including center and
	 * Enter after their drawable change, returns false.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Checking ACTION_DOWN here means the left key's ACTION_UP reaches the else branch and is
		// not consumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
			// Left key moves focus back to the phone number field
			if (PtFacade.phoneNumberEdit != null) {
				PtFacade.phoneNumberEdit.setFocusable(true);
				PtFacade.phoneNumberEdit.requestFocus();
				// Resource ids are resolved by name at run time against facade's package name; a
				// missing name gives id 0.
				PtFacade.phoneNumberEdit.setBackgroundResource(PtFacade.resources
						.getIdentifier("pt_payment_phone_num_edit_bk",
								"drawable", facade.getPackageName()));
			}
			// Only button1 of the thirteen stays focusable, along with getCodeButton, both edit
			// texts and payButton, which keeps focus among them.
			button1.setFocusable(true);
			button2.setFocusable(false);
			button3.setFocusable(false);
			button4.setFocusable(false);
			button5.setFocusable(false);
			button6.setFocusable(false);
			button7.setFocusable(false);
			button8.setFocusable(false);
			button9.setFocusable(false);
			button10.setFocusable(false);
			button11.setFocusable(false);
			button12.setFocusable(false);
			button13.setFocusable(false);
			// Has no null check, so PtFacade must set getCodeButton before this listener receives
			// a left key.
			PtFacade.getCodeButton.setFocusable(true);
			phoneEditText.setFocusable(true);
			codeEditText.setFocusable(true);
			payButton.setFocusable(true);
			return true;
		} else if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode
				|| KeyEvent.KEYCODE_ENTER == keyCode) {

			// Pressing and releasing alternate the down and focus drawables; an action other than
			// down or up leaves the background as it is.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				v.setBackgroundResource(facade.context
						.getResources().getIdentifier(
								"pt_payment_phone_num_down", "drawable",
								facade.getPackageName()));
			} else if (KeyEvent.ACTION_UP == event.getAction()) {
				v.setBackgroundResource(facade.context
						.getResources().getIdentifier(
								"pt_payment_phone_num_focus", "drawable",
								facade.getPackageName()));
			}
		} else {
			return false;
		}
		return false;
	}
}
