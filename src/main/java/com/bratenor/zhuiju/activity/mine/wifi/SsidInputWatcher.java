/*
 * Text watcher on the SSID field that logs each callback and refreshes the save button after every
 * change. After each edit it tests only the final character: anything other than a CJK ideograph,
 * letter, digit or underscore is deleted and a toast states the rule.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SsidInputWatcher implements TextWatcher {
    final WifiConfigAcitityReBuider activity;
    private CharSequence lastText;

    SsidInputWatcher(WifiConfigAcitityReBuider activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("TAG", "onTextChanged--------------->");
        Log.d(activity.tag, "s:start:before:count->" + s + ";" + start
                + ":" + before + ":" + count);
        activity.updateSaveButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("TAG", "beforeTextChanged--------------->");
        Log.d(activity.tag, "s:start:count:after->" + s + ";" + start
                + ":" + count + ":" + after);
        if (!TextUtils.isEmpty(s)) {
            lastText = s.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("TAG", "afterTextChanged--------------->");
        Log.d(activity.tag, "s:" + s.toString());
        if (s.length() > 0) {
            // Only the last character is tested; for example, "ab!" becomes "ab".
            int tempStart = s.length() - 1;
            String tempChar = String.valueOf(s.charAt(tempStart));
            // The two Unicode ranges are the CJK unified and compatibility ideograph blocks; \w
            // adds ASCII letters, digits and underscore.
            Pattern p = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]+${1}");
            Matcher m = p.matcher(tempChar);
            if (!m.matches()) {
                // Deleting from the Editable re-enters this watcher, so the new last character is
                // tested as well; the cascade stops at the first valid character or when the text
                // is empty.
                s.delete(tempStart, tempStart + 1);
                ToastUtil.showShort("只能输入：中文、数字、字母、下划线");
            }
        }
        activity.updateSaveButton();
    }
}
