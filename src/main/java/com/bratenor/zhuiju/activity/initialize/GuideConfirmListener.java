/*
 * Dialog button handler that ignores the dialog and the button index, and tells the new-UE guide
 * to finish the guide.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.DialogInterface;

class GuideConfirmListener implements DialogInterface.OnClickListener {

    final GuideActivityForNewUE guide;

    GuideConfirmListener(GuideActivityForNewUE guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        guide.finishGuide();
    }

}
