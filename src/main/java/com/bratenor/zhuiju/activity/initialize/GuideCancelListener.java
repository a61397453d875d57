/*
 * Dialog button handler that ignores the dialog and the button index, and makes the new-UE guide
 * enter the app.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.DialogInterface;

class GuideCancelListener implements DialogInterface.OnClickListener {

    final GuideActivityForNewUE guide;

    GuideCancelListener(GuideActivityForNewUE guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        guide.enterApp();
    }

}
