/*
 * Copies the text of one suggestion TextView into the name field when it is clicked. Each
 * suggestion gets its own listener instance, which holds that view.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

class NameSuggestClickListener implements View.OnClickListener {
    final ShareSettingActivity activity;
    final TextView textView;

    NameSuggestClickListener(ShareSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        Log.d(ShareSettingActivity.TAG, "onClick:" + textView.getText().toString());
        // The text is read at click time, not at construction, so later changes to the suggestion
        // are picked up.
        activity.nameEdit.setText(textView.getText().toString());
    }
}
