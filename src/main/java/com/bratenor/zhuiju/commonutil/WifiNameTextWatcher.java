/*
 * Screens every edit of the field: each character is matched alone against one-character classes
 * of CJK ideographs, compatibility ideographs and word characters, reacting after the text has
 * already changed.
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Wi-Fi 名称输入框的监听：只允许中文、数字、字母、下划线，输入其它字符时删掉并提示。
 */
public class WifiNameTextWatcher implements TextWatcher {

	private static final Pattern ALLOWED = Pattern.compile("[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]");

	protected final Context context;

	public WifiNameTextWatcher(Context context) {
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Scanning from the end removes the last bad character first; pasting a-b deletes the
		// dash, and the nested callback then finds ab clean.
		for (int i = s.length() - 1; i >= 0; i--) {
			if (!ALLOWED.matcher(String.valueOf(s.charAt(i))).matches()) {
				// 删除会再次回调本方法，剩下的字符在那次回调里检查
				s.delete(i, i + 1);
				Toast.makeText(context, "只能输入：中文、数字、字母、下划线", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
}
