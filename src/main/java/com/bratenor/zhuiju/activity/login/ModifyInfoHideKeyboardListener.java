/*
 * Click handler that ends the personal-info editing activity by handing it to
 * ActivityNavigator.finishActivity; the clicked view is never used.
 */
package com.bratenor.zhuiju.activity.login;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class ModifyInfoHideKeyboardListener implements View.OnClickListener {
    ModifyInfoHideKeyboardListener(ModifyPersonalInfoActivity modifypersonalinfoactivity) {
        this.activity = modifypersonalinfoactivity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.finishActivity(activity);
    }

    final ModifyPersonalInfoActivity activity;
}
