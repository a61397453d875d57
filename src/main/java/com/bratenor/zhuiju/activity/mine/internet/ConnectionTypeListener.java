/*
 * Turns the selected button of the connection-type radio group into a numeric code on
 * LineConfigActivity, then asks the activity to apply it.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.widget.RadioGroup;

import com.bratenor.zhuiju.R;

class ConnectionTypeListener implements RadioGroup.OnCheckedChangeListener {

    final LineConfigActivity activity;

    ConnectionTypeListener(LineConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.auto_acquire_rb:
                // Only the automatic choice also resets pattern to 0. The codes 0, 1 and 2 set
                // here are the ones SubmitClickListener switches on to build its request.
                activity.connectType = activity.pattern = 0x00;
                break;
            case R.id.ppope_rb:
                activity.connectType = 0x01;
                break;
            case R.id.static_ip_rb:
                activity.connectType = 0x02;
                break;
        }
        // This runs even for an id not listed above, in which case connectType keeps its earlier
        // value.
        activity.applyConnectType();
    }

}
