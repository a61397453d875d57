// Replaces xUtils 2 for this app: logcat helpers tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(callerTag(), msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(callerTag(), msg, tr);
    }

    private static String callerTag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
