/*
 * Runs a search from the search button using the current input text.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.text.TextUtils;
import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchActivity_new activity;

    SearchClickListener(SearchActivity_new activity){

        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        String key = activity.searchInput.getText().toString();
        // Only empty text is rejected here; whitespace-only text passes, is stored as the keyword
        // and opens the result activity, unlike the keyboard search action.
        if(TextUtils.isEmpty(key)){

            activity.rightLayout.setEnabled(false);
            activity.rightLayout.setClickable(false);

        }else{

            activity.rightLayout.setEnabled(true);
            activity.rightLayout.setClickable(true);
            activity.keyword = key;
            activity.hideKeyboard();
            activity.openResultActivity(activity.keyword);
        }
    }

}
