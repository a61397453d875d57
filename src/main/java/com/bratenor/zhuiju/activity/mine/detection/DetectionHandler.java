/*
 * Acts on the messages from the full detection request. What 3 hands the parsed result to the
 * fragment, and what 4 shows a failure toast and then triggers the fragment's operation button as
 * if it had been clicked.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.mine.detection.bean.DetectionResultBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class DetectionHandler extends Handler {
    final FragmentDetection detectionFragment;

    DetectionHandler(FragmentDetection detectionFragment) {
        this.detectionFragment = detectionFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply that comes after the user cancelled, when the state page has replaced the
        // fragment, is dropped.
        if (!detectionFragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case 3:
                DetectionResultBean resultBean = (DetectionResultBean) msg.obj;
                // A null bean counts as failure, but the what 4 goes to the fragment's progress
                // handler, not back to this handler.
                if (resultBean == null) {
                    detectionFragment.progressHandler.sendEmptyMessage(4);
                    break;
                }
                Log.d(FragmentDetection.logTag, "DetectionResultBean:" + resultBean);
                detectionFragment.handleResult(resultBean);
                break;
            case 4:
                ToastUtil.showLong("检测失败,返回重试");
                // performClick runs whatever listener the button has at that moment, so the
                // failure path follows the same route as a user tap.
                detectionFragment.optBtnTv.performClick();
                break;
        }
    }
}
