/*
 * Reacts to a bandwidth choice in a RadioGroup by refreshing the save button, then moving the
 * marker icon to the right side of the checked button.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

// 单选按钮选中状态监听器
class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final WifiConfigAcitityNew activity;
    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so the caller must set them
     * or nothing is drawn.
     */
    final Drawable icon;

    RadioCheckedListener(WifiConfigAcitityNew activity, Drawable icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.updateSaveButton();
        updateCheckedIcon(group, checkedId);
    }

    private void updateCheckedIcon(RadioGroup group, int checkId) {
        // Both buttons are cleared first so only the checked one keeps the icon. A cleared group
        // passes -1, finds no RadioButton, and leaves both bare.
        activity.bandwidth20mRb.setCompoundDrawables(null, null, null, null);
        activity.bandwidth40mRb.setCompoundDrawables(null, null, null, null);

        View radioButton = group.findViewById(checkId);
        if (radioButton instanceof RadioButton) {
            ((RadioButton) radioButton).setCompoundDrawables(null, null, icon, null);
        }
    }
}
