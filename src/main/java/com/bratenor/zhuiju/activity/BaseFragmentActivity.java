/*
 * Base activity that adds each instance to ActivityStack in onCreate and removes it in onDestroy,
 * where it also shuts down the executor if one is set and still running. The static
 * ActivityHandler holds the activity only through a WeakReference and reacts to numeric message
 * codes. Message 30000 starts an SN fetch whose changed-box result goes to BoxDiffCallback, and
 * 40000 shows a not-connected toast. Messages 30001, 40001 and MSG_PING_OK write the shared
 * MyApp.offline flag.
 */
package com.bratenor.zhuiju.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.SnFetcher;
import com.bratenor.zhuiju.commonutil.ActivityStack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class BaseFragmentActivity extends FragmentActivity {

    static final String TAG = BaseFragmentActivity.class.getSimpleName();
    /**
     * Same string as the platform's ConnectivityManager.CONNECTIVITY_ACTION broadcast.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final int MSG_PING_OK = 50000;

    private ExecutorService executor;
    /**
     * Each activity gets its own handler, which keeps only a weak reference to it, so a queued
     * message does not by itself keep a destroyed activity reachable.
     */
    private Handler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null and isShutdown checks let onDestroy run when no executor was created or it was
        // already stopped.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        ActivityStack.removeActivity(this);
    }

    public static class ActivityHandler extends Handler {

        WeakReference<BaseFragmentActivity> activityRef;

        public ActivityHandler(BaseFragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been garbage-collected; of all the cases, only 30000
            // reads it, passing it straight to SnFetcher.
            BaseFragmentActivity activity = activityRef.get();
            switch (msg.what) {
                case 30000: {
                    Log.d(TAG, "已连接上盒子");
                    // BoxDiffCallback is given this handler, not the activity.
                    SnFetcher.SnCallback snCallback = new BoxDiffCallback(this);
                    new SnFetcher(snCallback, activity).fetchSn(false);
                    break;
                }
                case 40000: {
                    Log.d(TAG, "与盒子断开连接");
                    ToastUtil.showShort(R.string.box_not_connect);
                    break;
                }
                case 30001:
                    MyApp.offline = true;
                    break;
                case 40001:
                    MyApp.offline = false;
                    break;
                case MSG_PING_OK:
                    // obj must be a non-null Boolean, because it is unboxed into MyApp.offline,
                    // where true means offline.
                    Boolean result = ((Boolean) msg.obj);
                    MyApp.offline = result;
                    break;
            }
            // Runs after every message, unknown codes included, so it logs the current flag even
            // when nothing changed.
            Log.d(TAG, "ping internet result " + MyApp.offline);
        }
    }

}
