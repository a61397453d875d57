/*
 * Closes the search activity when the attached view is clicked, by passing the stored activity to
 * ActivityNavigator.finishActivity.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class BackClickListener implements View.OnClickListener {

    final SearchActivity_new activity;

    BackClickListener(SearchActivity_new activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ActivityNavigator.finishActivity(activity);
    }
}
