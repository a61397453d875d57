/*
 * Runs a search when the keyboard's search action fires on the input. Text that is empty or only
 * whitespace disables the right-hand button and starts nothing. Other text is saved as
 * activity.keyword, the keyboard is hidden, and SearchReasultActivity starts with the untrimmed
 * text under the "content" extra.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener{

    final SearchActivity_new activity;

    SearchActionListener(SearchActivity_new activity){

        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = activity.searchInput.getText().toString();
            if (!TextUtils.isEmpty(content) && content.trim().length() > 0) {
                activity.rightLayout.setEnabled(true);
                activity.rightLayout.setClickable(true);
                activity.keyword = content;
                activity.hideKeyboard();
                Intent intent = new Intent(activity, SearchReasultActivity.class);
                Bundle b = new Bundle();
                b.putString("content", content);
                intent.putExtras(b);
                activity.startActivity(intent);
            } else {
                activity.rightLayout.setEnabled(false);
                activity.rightLayout.setClickable(false);
            }
            // The search action is consumed even for blank text; any other action returns false
            // and is left to default handling.
            return true;
        }
        return false;
    }
}
