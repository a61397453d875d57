/*
 * Reacts to a subscribe request from the play info screen. It shows a loading dialog when the
 * request starts and hides it when it finishes. On success it shows the subscribe success dialog,
 * flips the play's subscribed flag and sets the follow label to match.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.activity.global.callback.SubscribeCallback;
import com.bratenor.zhuiju.commonutil.LoadingDialog;

//播放页面的订阅监听
class SubscribeActionListener extends SubscribeCallback {
    final PlayInfosActivity activity;
    final LoadingDialog loadingDialog;

    SubscribeActionListener(final PlayInfosActivity activity,final LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }
    @Override
    public void onFinish() {
        // The isShowing check means no dismiss is sent for a dialog that is already closed.
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }
    @Override
    public void onStart() {
        this.loadingDialog.setMessage("请稍等...");
        this.loadingDialog.show();

    }

    @Override
    public void onSuccess(final PlayBean play) {
        super.onSuccess(play);
        // The dialog receives the play before its flag is flipped below, so it sees the state from
        // before the toggle.
        PlaySubscribeManager.getInstance().showSubscribeSuccessDialog(
                this.activity, play);
        // 修改显示的文字内容
        play.setIssubscibe(!play.isIssubscibe());
        // Example: a play that was not subscribed becomes subscribed and the label reads "已追" in
        // black; the reverse gives "追剧" in light red.
        if (play.isIssubscibe()) {
            this.activity.followText.setText("已追");
            this.activity.followText
            .setTextColor(this.activity.getResources().getColor(R.color.black));
        } else {
            this.activity.followText.setText("追剧");
            this.activity.followText
            .setTextColor(this.activity.getResources().getColor(
                    R.color.discovery_lightred));
        }
    }
}
