/*
 * Reacts to a gender radio choice on the personal-info screen. It moves checkedIcon onto the
 * chosen button and stores its code in selectedGender: male 1, female 2, secret 0. It then
 * compares that code with the stored user's sex and sets the colour and clickability of the
 * title-bar submit area.
 */
package com.bratenor.zhuiju.activity.login;

import android.widget.RadioGroup;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    GenderCheckedListener(ModifyPersonalInfoActivity modifypersonalinfoactivity) {
        this.activity = modifypersonalinfoactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // All three buttons are cleared first, so after any change the icon sits on the chosen
        // button alone.
        activity.maleRadio.setCompoundDrawables(null, null, null, null);
        activity.femaleRadio.setCompoundDrawables(null, null, null, null);
        activity.secretRadio.setCompoundDrawables(null, null, null, null);
        // An id outside the three cases leaves selectedGender unchanged, so the comparison below
        // uses the previous choice.
        switch (i) {
        case R.id.rb_male:
            activity.selectedGender = 1;
            activity.maleRadio.setCompoundDrawables(null, null, activity.checkedIcon, null);
            break;

        case R.id.rb_female:
            activity.selectedGender = 2;
            activity.femaleRadio.setCompoundDrawables(null, null, activity.checkedIcon, null);
            break;

        case R.id.rb_secret:
            activity.selectedGender = 0;
            activity.secretRadio.setCompoundDrawables(null, null, activity.checkedIcon, null);
            break;
        }

        // Submit is enabled only when the choice differs from the stored value, which is read from
        // getSex; this throws if userInfo is null.
        if (activity.selectedGender != MyApp.userInfo.getSex()) {
            // Trace: stored sex 1 and female picked gives 2 != 1, so the text turns black and
            // submit becomes clickable. Picking male again greys it and disables it.
            activity.rightTitleView.setTextColor(activity.getResources().getColor(
                    R.color.black));
            activity.rightTitleLayout.setClickable(true);
        } else {
            activity.rightTitleView.setTextColor(activity.getResources().getColor(
                    R.color.actionbar_text_color));
            activity.rightTitleLayout.setClickable(false);
        }
    }

    final ModifyPersonalInfoActivity activity;
}
