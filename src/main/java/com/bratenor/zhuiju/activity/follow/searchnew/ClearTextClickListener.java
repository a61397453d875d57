/*
 * Empties the search box on click and hides the clear button in the same step.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final SearchActivity_new activity;

    ClearTextClickListener(SearchActivity_new activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.searchInput.setText("");
        // The clear button is hidden here directly, so it matches the now-empty input right after
        // the click.
        activity.clearLayout.setVisibility(View.GONE);
    }
}
