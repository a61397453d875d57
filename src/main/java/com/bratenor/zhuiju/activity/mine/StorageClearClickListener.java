/*
 * Click listener for the "clear" action text; it only opens the activity's confirmation dialog.
 */
package com.bratenor.zhuiju.activity.mine;

import android.view.View;

class StorageClearClickListener implements View.OnClickListener {
    final StorageActivityNew activity;

    StorageClearClickListener(StorageActivityNew storageactivitynew) {
        super();
        activity = storageactivitynew;
    }

    @Override
    public void onClick(View view) {
        activity.showClearConfirmDialog();
    }
}
