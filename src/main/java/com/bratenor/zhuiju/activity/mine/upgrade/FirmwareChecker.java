/*
 * Starts a firmware version check and reports the result through FirmwareCheckCallback. A caller
 * constructs it and then calls checkFirmware. That shows a loading dialog and asks
 * AppUpgradeChecker to post the firmware info to the handler. FirmwareCheckHandler reads the
 * package-private fields callback, context, handler and progressDialog to finish the check.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.Context;
import android.os.Handler;

import com.bratenor.zhuiju.commonutil.LoadingDialog;

public class FirmwareChecker {
    protected static final String TAG = FirmwareChecker.class.getSimpleName();

    public interface FirmwareCheckCallback {
        public void onCheckSuccess();

        public void onCheckFailed();
    }

    /**
     * Called once code 4 has set MyApp's version flags, or when code -1 arrives.
     */
    FirmwareCheckCallback callback;
    Context context;
    Handler handler;

    LoadingDialog progressDialog;

    public FirmwareChecker(Context context,
                           FirmwareCheckCallback callback) {
        // A no-argument Handler binds to the constructing thread's Looper, so this constructor
        // must run on a thread that has one.
        handler = new FirmwareCheckHandler(this);
        this.context = context;
        this.callback = callback;
        progressDialog = new LoadingDialog(context, false);
    }

    public void checkFirmware() {
        progressDialog.setMessage("请稍等...");
        progressDialog.show();
        AppUpgradeChecker.requestFirmwareInfo(handler);
    }
}
