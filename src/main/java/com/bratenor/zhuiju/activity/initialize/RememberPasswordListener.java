/*
 * Check-box handler that sets GuideSecondIndexFragment.rememberPassword and restyles the
 * remember-password label and check-box drawable to match.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.text.Html;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratenor.zhuiju.R;

class RememberPasswordListener implements CompoundButton.OnCheckedChangeListener {

	RememberPasswordListener(GuideSecondIndexFragment context,
			TextView passwordLabel, CheckBox rememberCheckBox) {
		this.fragment = context;
		this.passwordLabel = passwordLabel;
		this.rememberCheckBox = rememberCheckBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			// The flag is the inverse of isChecked: checked gives rememberPassword false, label
			// colour #838383 and the remember_password_nomal drawable; unchecked gives true,
			// #5086E3 and remember_password_press.
			fragment.rememberPassword = false;
			passwordLabel.setText(Html
					.fromHtml("<font color=#838383>记住密码</font>"));
			rememberCheckBox
					.setButtonDrawable(R.drawable.remember_password_nomal);
		} else {
			fragment.rememberPassword = true;
			passwordLabel.setText(Html
					.fromHtml("<font color=#5086E3>记住密码</font>"));
			rememberCheckBox
					.setButtonDrawable(R.drawable.remember_password_press);
		}

	}

	final GuideSecondIndexFragment fragment;
	final TextView passwordLabel;
	final CheckBox rememberCheckBox;
}
