package com.bratenor.zhuiju;

import android.app.Activity;
import android.os.Looper;

import com.bratenor.zhuiju.host.Start;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Lets the main looper and the app's background HTTP work run while a test waits for a result. */
public class TestSupport {

    /** Runs the main looper until the condition holds; fails the test after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round advances the main looper's clock by 50 ms and runs the work that is due
            // by then.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met in the last round
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // The short real sleep gives background HTTP threads time to answer.
            Thread.sleep(20);
        }
    }

    /** The texts a user sees on the activity's screen, in layout order. */
    public static String screen(Activity activity) {
        return Start.visibleTexts(activity.getWindow().getDecorView()).toString();
    }
}
