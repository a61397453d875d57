/*
 * Validates the edited network name before saving. The name must be non-blank, use only CJK
 * ideographs, letters, digits or underscore, be at most 10 characters, and differ from the current
 * name. It then shows a reboot warning whose continue button performs the save.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.util.regex.Pattern;

class SaveNameClickListener implements View.OnClickListener {
    final ShareSettingActivity activity;

    SaveNameClickListener(ShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Trimming makes an all-space name count as empty.
        if (activity.nameEdit.getText().toString().trim().length() == 0) {
            ToastUtil.showShort("名称不能为空");
        } else {
            // Always true here, since untrimmed length is at least the trimmed length, which is
            // already above zero.
            if (activity.nameEdit.getText().toString().length() > 0) {
                // every character of the name is validated
                String subStr = activity.nameEdit.getText().toString();
                // \w covers ASCII letters, digits and underscore, and the two ranges add CJK
                // ideographs; a space fails, so "my wifi" is rejected.
                Pattern p = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]+${1}");
                if (!p.matcher(subStr).matches()) {
                    ToastUtil.showShort("只能输入：中文、数字、字母、下划线");
                    return;
                }
            }
            // Length counts UTF-16 chars, so ten Chinese characters pass and eleven letters fail.
            if (activity.nameEdit.getText().toString().length() > 10) {
                ToastUtil.showLong("名称长度不能大于10");
            } else if (!activity.isNameChanged()) {
                ToastUtil.showLong("您未做任何修改");
            } else {
                String title = activity.getResources().getString(R.string.device_reboot_tip_title);
                String content = activity.getResources().getString(R.string.device_reboot_tip_content);

                // Cancel has a null listener and only closes the dialog.
                new CustomDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton("继续", new SaveNameConfirmListener(this))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }
}
