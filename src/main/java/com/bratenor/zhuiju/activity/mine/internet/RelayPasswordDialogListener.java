/*
 * Dialog button handler that requires a non-empty password before it saves the chosen network. The
 * trimmed text from the dialog's input field is stored in the WifiBean with setPwd and passed to
 * RelayConfigActivity.saveWifiConfig.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class RelayPasswordDialogListener implements DialogInterface.OnClickListener {

    final RelayConfigActivity activity;
    final WifiBean bean;
    final EditText input;

    RelayPasswordDialogListener(RelayConfigActivity activity, WifiBean bean, EditText input) {
        this.activity = activity;
        this.bean = bean;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d(RelayConfigActivity.TAG, "wifiBean:" + bean.toString());
        String pwd = input.getText().toString().trim();
        // An empty or all-space entry marks the field with an error and shows a toast, then
        // returns before dismiss, so the bean stays unchanged and nothing is saved.
        if (TextUtils.isEmpty(pwd)) {
            input.setError("密码不能为空");
            ToastUtil.showShort("密码不能为空");
            return;
        }
        dialog.dismiss();
        bean.setPwd(pwd);
        activity.saveWifiConfig(bean);
    }
}
