/*
 * On click, puts the search bar into its input state: the box becomes focusable, the bar takes the
 * input background, the window pans for the keyboard, and hot words are hidden.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.view.View;
import android.view.WindowManager;

import com.bratenor.zhuiju.R;

class  FocusSearchListener implements View.OnClickListener{

    final SearchActivity_new activity;

    FocusSearchListener(SearchActivity_new activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.searchInput.setFocusable(true);
        activity.searchLayout.setBackgroundResource(R.drawable.search_bar_content_bg_input);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity.historyFragment.hideHotWords();
    }
}
