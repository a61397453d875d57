/*
 * Reacts to a bandwidth change on WifiConfigAcitityReBuider. It refreshes the save button, moves
 * the marker icon to the checked button, and prompts for a device reboot on every change after the
 * first.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

// 单选按钮选中状态监听器
class ReBuilderRadioListener implements RadioGroup.OnCheckedChangeListener {
    final WifiConfigAcitityReBuider activity;
    final Drawable icon;

    ReBuilderRadioListener(WifiConfigAcitityReBuider activity, Drawable icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.updateSaveButton();
        updateCheckedIcon(group, checkedId);
        // While isFirstLoad is true the dialog is skipped once; clearing the flag below makes
        // every later change, such as 20 to 40, prompt.
        if (!activity.isFirstLoad) {
            // 不是第一次加载的话，则需要提示用户重启设备
            activity.showRebootDialog();
        }
        activity.isFirstLoad = false; // 重置第一次加载的标志
    }

    private void updateCheckedIcon(RadioGroup group, int checkId) {
        // Both icons are cleared first; a cleared group passes -1, finds no button, and shows no
        // icon.
        activity.bandwidth20mRb.setCompoundDrawables(null, null, null, null);
        activity.bandwidth40mRb.setCompoundDrawables(null, null, null, null);

        View radioButton = group.findViewById(checkId);
        if (radioButton instanceof RadioButton) {
            ((RadioButton) radioButton).setCompoundDrawables(null, null, icon, null);
        }
    }
}
