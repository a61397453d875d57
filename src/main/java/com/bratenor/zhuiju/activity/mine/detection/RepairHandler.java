/*
 * Acts on the repair request's messages. What 5 marks the page repaired, shows a success toast and
 * asks the host to run detection again. What 6 shows a failure toast and goes back to the state
 * page.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.os.Handler;
import android.os.Message;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class RepairHandler extends Handler {
    final FragmentRepair repairFragment;

    RepairHandler(FragmentRepair repairFragment) {
        this.repairFragment = repairFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                repairFragment.showRepaired();
                ToastUtil.showLong("修复成功");
                repairFragment.host.retryDetection();
                break;
            case 6:
                ToastUtil.showLong("修复失败，请重试");
                repairFragment.returnToState();
                break;
            // Other codes, including the detection codes 3 and 4, fall through here with no
            // effect.
            default:
                break;
        }
    }
}
