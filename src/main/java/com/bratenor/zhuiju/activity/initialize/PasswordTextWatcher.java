package com.bratenor.zhuiju.activity.initialize;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the "连接互联网" button only while the relay password field has text; the click
 * itself checks the 8 to 16 character length.
 */
class PasswordTextWatcher implements TextWatcher {

	final GuideThirdIndexFragment fragment;

	PasswordTextWatcher(GuideThirdIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any text enables the button, so 1 to 7 characters still do; the click rejects lengths
		// outside 8 to 16.
		fragment.goConnInterBtn.setEnabled(s.length() > 0);
	}
}
