/*
 * Empties the SSID input when the clear button is tapped.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.view.View;

// 清除输入框内容的点击监听器
class ClearInputClickListener implements View.OnClickListener {
    final WifiConfigAcitityNew activity;

    ClearInputClickListener(WifiConfigAcitityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting empty text runs any TextWatcher on the field, just as typing would.
        activity.ssidEdit.setText("");
    }
}
