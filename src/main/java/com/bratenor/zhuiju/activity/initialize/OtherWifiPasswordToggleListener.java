/*
 * Check-box handler for OtherWifiConfigActivity that shows or masks the text in wifiPwdEdit and
 * reports each toggle as an input change.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class OtherWifiPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	OtherWifiPasswordToggleListener(OtherWifiConfigActivity context) {
		this.activity = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
	  // onInputChanged runs before the transformation switch, on toggles in either direction.
	  activity.onInputChanged();
		// Checked shows the password as plain text; unchecked masks it again.
		if (isChecked) {
			activity.wifiPwdEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.wifiPwdEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}
	
	final OtherWifiConfigActivity activity;
}
