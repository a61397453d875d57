/*
 * Dialog click handler that swaps the bandwidth choice. It clears the right-hand drawable from
 * both the 20M and 40M buttons, then checks whichever button was not checked, gives that button
 * the radio-on drawable and sets the activity's isFirstLoad flag to true.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import com.bratenor.zhuiju.R;

/** 带宽点击事件实现 **/
class BandwidthClickListener implements DialogInterface.OnClickListener {
    final WifiConfigAcitityReBuider activity;

    BandwidthClickListener(WifiConfigAcitityReBuider activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bandwidth20mRb.setCompoundDrawables(null, null, null, null);
        activity.bandwidth40mRb.setCompoundDrawables(null, null, null, null);
        Drawable right = activity.getResources()
                .getDrawable(R.drawable.btn_radio_on);
        // setCompoundDrawables draws only within the bounds already set on the drawable, so the
        // bounds are set first to the drawable's minimum size.
        right.setBounds(0, 0, right.getMinimumWidth(),
                right.getMinimumHeight());
        // For example, if 20M is checked, 40M ends up checked and marked; the reverse happens for
        // 40M. With neither button checked, only the clearing above takes effect.
        switch (activity.bandwidthGroup.getCheckedRadioButtonId()) {
            case R.id.bandwidth_20m_rb:
                activity.isFirstLoad = true;
                activity.bandwidth40mRb.setChecked(true);
                ((RadioButton) activity.bandwidthGroup
                        .findViewById(R.id.bandwidth_40m_rb))
                        .setCompoundDrawables(null, null, right, null);
                break;
            case R.id.bandwidth_40m_rb:
                activity.isFirstLoad = true;
                activity.bandwidth20mRb.setChecked(true);
                ((RadioButton) activity.bandwidthGroup
                        .findViewById(R.id.bandwidth_20m_rb))
                        .setCompoundDrawables(null, null, right, null);
                break;
            default:
                break;
        }
    }
}
