/*
 * Dialog button handler that rejects an empty password, or else stores it on the WifiBean and
 * starts the relay connection.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class PasswordInputDialogListener implements DialogInterface.OnClickListener {

	PasswordInputDialogListener(GuideThirdIndexFragment context, WifiBean wifiBean,
			EditText passwordInput) {
		this.fragment = context;
		this.bean = wifiBean;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d(GuideThirdIndexFragment.TAG, "wifiBean:" + bean.toString());
		// Trimmed first, so input of only spaces counts as empty, and " abc " is stored as "abc".
		String password = passwordInput.getText().toString().trim();

		// On empty input the dialog is not dismissed here; the field shows an error and a short
		// toast repeats it.
		if (TextUtils.isEmpty(password)) {
			passwordInput.setError("密码不能为空");
			ToastUtil.showShort("密码不能为空");
		} else {
			dialog.dismiss();
			bean.setPwd(password);

			fragment.connectRelay(bean);
		}
	}

	final GuideThirdIndexFragment fragment;
	final WifiBean bean;
	final EditText passwordInput;
}
