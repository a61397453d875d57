/*
 * Starts edit mode on the local download list. With no videos it only shows a toast. Otherwise it
 * removes the list footer, vibrates for 100 ms and, unless already editing, shows the control bar,
 * hides the editor bar and redraws the list.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.app.Service;
import android.os.Vibrator;
import android.view.View;

import com.bratenor.zhuiju.commonutil.ToastUtil;

// “编辑”按钮点击事件
class EnterEditClickListener implements View.OnClickListener {
    final LocalFragment fragment;

    EnterEditClickListener(final LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null or empty videoList stops here, so this click never starts edit mode on an empty
        // list.
        if (fragment.videoList == null || fragment.videoList.size() < 1) {
            ToastUtil.showShort("本地暂无下载");
        } else {
            // 隐藏footview
            fragment.listView.removeFooterView(fragment.footerView);
            // 震动提示
            Vibrator vibrator = (Vibrator) fragment.getActivity()
                    .getSystemService(Service.VIBRATOR_SERVICE);
            // The duration is in milliseconds.
            vibrator.vibrate(100);
            // While already editing, a further click still removes the footer and vibrates but
            // changes no layout or mode.
            if (!fragment.editMode) {
                // 进入编辑模式
                fragment.controlLayout.setVisibility(View.VISIBLE);
                fragment.editMode = true;
                fragment.controlLayout.setVisibility(View.VISIBLE);
                fragment.editorLayout.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
