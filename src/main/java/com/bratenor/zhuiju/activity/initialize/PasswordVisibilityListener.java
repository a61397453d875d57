/*
 * Check-box handler that shows the given EditText's text in plain form when checked and masks it
 * as a password when unchecked.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	PasswordVisibilityListener(GuideSecondIndexFragment context, EditText text) {
		this.fragment = context;
		this.text = text;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unlike the OtherWifiConfigActivity toggle, this one reports no input change; it only
		// swaps the transformation method.
		if (isChecked) {
			text.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			text.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	final GuideSecondIndexFragment fragment;
	final EditText text;
}
