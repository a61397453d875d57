/*
 * Reacts to the security-mode radio group on the manual relay screen. It resets the activity's
 * state, moves the check icon to the chosen button, and hides the password row for the none option
 * while showing it for every other option.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratenor.zhuiju.R;

class RelayModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ManualRelayConfigActivity activity;

    RelayModeCheckedListener(ManualRelayConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.resetState();
        updateCheckedIcon(group, checkedId);
        if (checkedId == R.id.none_rb) {
            // INVISIBLE rather than GONE keeps the row's space in the layout, so the form does not
            // shift when the mode changes.
            activity.wifiPwdRl.setVisibility(View.INVISIBLE);
        } else {
            activity.wifiPwdRl.setVisibility(View.VISIBLE);
        }
    }

    private void updateCheckedIcon(RadioGroup group, int checkId) {
        // All three buttons are cleared first so that at most one shows radioOnDrawable
        // afterwards. setCompoundDrawables needs that drawable to have its bounds already set.
        activity.noneRb.setCompoundDrawables(null, null, null, null);
        activity.wap2Rb.setCompoundDrawables(null, null, null, null);
        activity.wapWap2Rb.setCompoundDrawables(null, null, null, null);
        View checkView = group.findViewById(checkId);
        // findViewById returns null for the -1 id sent when the group is cleared, and instanceof
        // is false for null, so no icon is shown in that case.
        if (checkView instanceof RadioButton) {
            RadioButton checked = (RadioButton) checkView;
            checked.setCompoundDrawables(null, null, activity.radioOnDrawable, null);
        }
    }
}
