/*
 * Watches an input field and strips every character outside CJK ideographs, ASCII letters, digits
 * and underscore. It also keeps the activity's clear button and save button in step with the text.
 * updateSaveButton runs twice per edit, once in onTextChanged and again in afterTextChanged, and
 * the clear button shows only while text remains.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.regex.Pattern;

// 输入框内容变化监听器，校验输入字符
class InputValidationWatcher implements TextWatcher {
    final WifiConfigAcitityNew activity;
    /**
     * Holds the text as it stood before the latest change; a change that starts from empty text
     * leaves the old value in place.
     */
    private CharSequence lastText;

    InputValidationWatcher(WifiConfigAcitityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("TAG", "onTextChanged--------------->");
        Log.d(activity.tag, "s:start:before:count->" + s + ";" + start + ":" + before + ":" + count);
        activity.updateSaveButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("TAG", "beforeTextChanged--------------->");
        Log.d(activity.tag, "s:start:count:after->" + s + ";" + start + ":" + count + ":" + after);
        if (!TextUtils.isEmpty(s)) {
            lastText = s.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("TAG", "afterTextChanged--------------->");
        Log.d(activity.tag, "s:" + s.toString());
        // 校验最后输入的字符是否为：汉字、数字、字母、下划线
        if (s.length() > 0) {
            // Matches one disallowed character: anything outside the two CJK ranges and \w, which
            // here means [a-zA-Z0-9_]. For example, "ab-c" filters to "abc", 3 characters against
            // 4, so the text is replaced.
            Pattern p = Pattern.compile("[^\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]");
            String filtered = p.matcher(s).replaceAll("");
            boolean valid = filtered.length() == s.length();
            if (!valid) {
                // 不符合规范则删除，并提示只能输入什么
                s.replace(0, s.length(), filtered);
                ToastUtil.showShort("只能输入：中文、数字、字母、下划线");
            }
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
        activity.updateSaveButton();
    }
}
