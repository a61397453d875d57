/*
 * Radio-group handler in OtherWifiConfigActivity that reports an input change, marks the chosen
 * security option with radioOnDrawable and shows the password area for every option except
 * none_rb.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratenor.zhuiju.R;

class WifiSecurityRadioListener implements RadioGroup.OnCheckedChangeListener {
    
    WifiSecurityRadioListener(OtherWifiConfigActivity context) {
        this.activity = context;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onInputChanged();
        updateCompoundDrawables(group, checkedId);
        if (checkedId == R.id.none_rb) {
            // INVISIBLE hides the password layout but keeps its space, so the layout does not
            // shift.
            activity.wifiPwdLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.wifiPwdLayout.setVisibility(View.VISIBLE);
        }
    }
    
    
    /**
     * 更新选择框
     * @param group 选择框组
     * @param checkedId 当前选中的选择框ID
     */
     private void updateCompoundDrawables(RadioGroup group, int checkedId) {
         activity.noneRadio.setCompoundDrawables(null, null, null, null);
         activity.wpa2Radio.setCompoundDrawables(null, null, null, null);
         activity.wpaWpa2Radio.setCompoundDrawables(null, null, null, null);
         View view = group.findViewById(checkedId);
         // setCompoundDrawables uses the drawable's existing bounds, so radioOnDrawable needs
         // bounds set beforehand; the instanceof check skips ids that find no RadioButton.
         if (view instanceof RadioButton)
             ((RadioButton)view).setCompoundDrawables(null, null, activity.radioOnDrawable, null);
     }
    
     
     final OtherWifiConfigActivity activity;

}
