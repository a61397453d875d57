/*
 * Guards the feedback body as it is typed. A leading space is removed as soon as it appears. After
 * every change the remaining-character counter is refreshed and input beyond MAX_CONTENT_LENGTH is
 * cut back.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class FeedBackTextWatcher implements TextWatcher{
	final FeedBackActivity activity;
	private CharSequence temp;
	private int selectionStart;
	private int selectionEnd;
	FeedBackTextWatcher(final FeedBackActivity activity){
		this.activity =  activity;
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(activity.contentEdit.getText().toString().startsWith(" ")){
			activity.contentEdit.getText().delete(0, 1);
			ToastUtil.showShort("\u9996\u5b57\u6bcd\u4e0d\u80fd\u4e3a\u7a7a\u683c");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Kept so afterTextChanged can test the length against the limit.
		temp = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count is computed from MAX_CONTENT_LENGTH but shown against a fixed label; with a
		// limit of 250 and 240 characters it reads 10/250.
		int nums = activity.MAX_CONTENT_LENGTH - s.length();
		activity.sumText.setText(nums + "/250");
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// When over the limit, the text from the character before the cursor through the selection
		// end is deleted. The text is then reapplied and the cursor is restored to the old end
		// position.
		if (temp.length() > activity.MAX_CONTENT_LENGTH) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		}
	}

}
