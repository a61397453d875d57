/*
 * Click listener for the storage screen's back area; it passes the activity to
 * ActivityNavigator.finishActivity whatever view was clicked.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class StorageBackClickListener implements View.OnClickListener {
    final StorageActivityNew activity;

    StorageBackClickListener(StorageActivityNew storageactivitynew) {
        super();
        activity = storageactivitynew;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.finishActivity(activity);
    }
}
