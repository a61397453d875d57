/*
 * Applies storage results by message code. Code 0 carries a Map of string values from the
 * free-space reply and fills the ring and texts, and 1 reports that storage info could not be
 * read. Code 2 waits 3000 ms and then posts 4, and 3 reports a failed clear. Code 4 reports
 * success and requests free space again, which comes back as 0 or 1.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import io.vov.vitamio.utils.Log;

import java.util.Map;

class StorageHandler extends Handler {
    final StorageActivityNew activity;

    StorageHandler(StorageActivityNew storageactivitynew) {
        super();
        activity = storageactivitynew;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.loadingDialog.dismiss();
                // The map must hold use_count and available as numeric strings. If either is
                // missing or not numeric, Integer.parseInt throws NumberFormatException out of
                // this method, because only the later parses are inside the try.
                Map map = (Map) message.obj;
                activity.usagePercent = Integer.parseInt((String) map.get("use_count"));
                activity.usageProgress.setProgress(activity.usagePercent);

                // Above 85 the texts and the ring turn orange, and exactly 85 stays blue; for
                // example, use_count "86" gives orange and "85" gives blue.
                if (activity.usagePercent > 85) {
                    activity.usedFlowText.setTextColor(activity.getResources().
                            getColor(R.color.orange_st));
                    activity.usedFlowSignText.setTextColor(activity.getResources().
                            getColor(R.color.orange_st));
                    activity.usedText.setTextColor(activity.getResources().
                            getColor(R.color.orange_st));
                    activity.remainVideoText.setTextColor(activity.getResources().
                            getColor(R.color.orange_st));
                    activity.usageProgress.setCricleProgressColor(activity.getResources().
                            getColor(R.color.orange_st));

                } else {
                    activity.usageProgress.setCricleProgressColor(activity.getResources()
                            .getColor(R.color.blue_text_color));
                    activity.usedFlowText.setTextColor(activity.getResources().
                            getColor(R.color.blue_text_color));
                    activity.usedFlowSignText.setTextColor(activity.getResources().
                            getColor(R.color.blue_text_color));
                    activity.usedText.setTextColor(activity.getResources().
                            getColor(R.color.blue_text_color));
                    activity.remainVideoText.setTextColor(activity.getResources().
                            getColor(R.color.blue_text_color));
                }

                // Shows the unused share rather than the used one: use_count 30 displays 70.
                activity.usedFlowText.setText(100 - activity.usagePercent + "");
                // The three texts are made visible only once data has arrived.
                activity.usedFlowText.setVisibility(View.VISIBLE);
                activity.usedText.setVisibility(View.VISIBLE);
                activity.usedFlowSignText.setVisibility(View.VISIBLE);
                int count = Integer.parseInt((String) map.get("available"));
                // Integer division by 400 truncates: available 1000 gives 2, and any value under
                // 400 gives 0.
                int tvRemainVideoCount = count / 400;
                Log.i("StorageActivityNew", "count==" + count + "tvRemainVideoCount===" + tvRemainVideoCount + "available==" + (String) map.get("available") + "mprogress===" + activity.usagePercent);
                activity.remainVideoText.setText("大约还可以存储" + tvRemainVideoCount + "集视频");
                try {
                    // use_count has already parsed above, so only a bad size can throw here; it is
                    // caught, and the values feed only UmengUtil.reportStorageCount.
                    long totalSpace = Long.parseLong((String) map.get("size"));
                    int usagePercentage = Integer.parseInt((String) map.get("use_count"));
                    UmengUtil.reportStorageCount(activity.getApplicationContext(), totalSpace, usagePercentage);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                // Dismisses the dialog, toasts the other_cannot_get_storeinfo format filled with
                // MyApp.appName, and then calls showResult on the same dialog with a failure text.
                activity.loadingDialog.dismiss();
                ToastUtil.showLong(String.format(activity.
                        getResources().getString(R.string.other_cannot_get_storeinfo), MyApp.appName));
                activity.loadingDialog.showResult(false, "连接盒子失败");
                break;

            case 2:
                // A successful clear does not refresh at once; code 4 is posted on messageHandler
                // 3000 ms later.
                activity.messageHandler.sendEmptyMessageDelayed(4, 3000);
                break;

            case 3:
                ToastUtil.showShort("清除失败");
                // The loading dialog opened for clearing shows the failure result.
                activity.loadingDialog.showResult(false, "清除失败");
                break;
            case 4:
                ToastUtil.showShort("清除成功");
                // The refresh reuses the loading dialog that is still showing from the clear; the
                // code 0 or 1 that follows dismisses it.
                activity.requestFreeSpace(activity.messageHandler);
                break;
            default:
                break;
        }
    }
}
