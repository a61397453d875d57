/*
 * ItemBean.Work action for the settings screen. execute builds a confirmation dialog whose message
 * embeds the default_password string resource. It sets a RestoreFactoryDialogListener that holds
 * this object on the continue button and passes null as the cancel listener.
 */
package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.activity.mine.bean.ItemBean;
import com.bratenor.zhuiju.customview.CustomDialog;

class RestoreFactoryConfirmListener implements ItemBean.Work {
    final SettingActivityNew activity;

    RestoreFactoryConfirmListener(SettingActivityNew settingactivity) {
        super();
        activity = settingactivity;
    }

    /**
     * The dialog listener receives this object rather than the activity, and it reaches
     * SettingActivityNew through the activity field.
     */
    @Override
    public void execute() {
        (new CustomDialog.Builder(activity)).setTitle("恢复出厂设置").setMessage((new StringBuilder()).
                append("将还原所有设置，\n但不会删除任何视频\n(默认密码 ").append(AppUtils.
                getContext().getString(R.string.default_password)).append(")")
                .toString()).setPositiveButton("继续", new RestoreFactoryDialogListener(this)).
                setNegativeButton("取消", null).show();
    }
}
