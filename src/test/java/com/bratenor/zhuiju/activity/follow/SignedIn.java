package com.bratenor.zhuiju.activity.follow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.online.PlaysClassifyActivity;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshListView;
import com.bratenor.zhuiju.host.CloudAccount;
import com.bratenor.zhuiju.host.Servers;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test help for the catalogue jobs: the seeded cloud account signed in with a cloud token for the
 * box, and reading and touching lists and dialogs as a user does.
 */
public class SignedIn {

    /** The seeded account of the cloud replacement. */
    public static CloudAccount account() {
        return Servers.cloud.accounts.get("13800000000");
    }

    /**
     * Stores the account's row as the sign-in does, then lets DeviceAuthManager read the box SN and
     * take a token from the cloud, which MyApp.uuid then holds as the app's auth listeners set it.
     */
    public static void withBoxToken() throws Exception {
        String row = account().row().toString();
        MyApp.getInstance().saveUserInfo(JsonBeanParser.parseUserInfo(new JSONObject(row)), row);
        // An array so the anonymous listener can set it. Both callbacks end the wait, so a failed
        // auth does not hang the test.
        final boolean[] done = {false};
        new DeviceAuthManager(MyApp.getInstance(), new AbstractDeviceAuthListener() {
            @Override
            public void onAuthSuccess() {
                done[0] = true;
            }

            @Override
            public void onAuthFailure() {
                done[0] = true;
            }
        }).start();
        TestSupport.await(() -> done[0]);
        // Read only after a callback fired, so it holds whatever token the auth left in the prefs.
        MyApp.uuid = PrefsHelper.getToken();
    }

    /** The names of the plays a list shows, in order. */
    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        // A list with no adapter gives an empty list. Items that are not PlayBean, such as header
        // data, are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PlayBean) {
                names.add(((PlayBean) item).getName());
            }
        }
        return names;
    }

    /** The row shown at this position of the list (header rows count), scrolled into view. */
    public static View row(ListView list, int position) {
        list.setSelection(position);
        // Runs the layout that setSelection asks for, so the row's view exists before it is looked
        // up.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts only the views on screen, hence the offset. This returns null if the
        // position is still off screen.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Drags a list upwards with the finger, again and again, until the condition holds (at most 20 drags). */
    public static void dragUntil(ListView list, Callable<Boolean> condition) throws Exception {
        // Each drag is followed by up to 10 checks, each 50 ms of looper time plus 30 ms of real
        // sleep. The real sleep gives background threads time to answer, so 20 drags wait about 6
        // s of real time.
        for (int n = 0; n < 20; n++) {
            drag(list);
            for (int i = 0; i < 10; i++) {
                if (condition.call()) {
                    return;
                }
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(30);
            }
        }
        throw new AssertionError("condition not reached by dragging the list");
    }

    private static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at 80% of the height and moves up 6% per step over ten steps, 100
        // ms apart. It lifts at 20% after 1100 ms. On a 1000 px list that is down at 800 and up at
        // 200.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * view.getHeight() * 0.06f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - view.getHeight() * 0.6f, 0));
        // Lets the scroll and any refresh started by the release run before the caller checks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the catalogue on the category's tab (null: its first tab); returns the tab shown. */
    public static Fragment openTab(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaysClassifyActivity.class)
                .putExtra("arg_choose_category_name", category);
        PlaysClassifyActivity activity = Robolectric.buildActivity(PlaysClassifyActivity.class, intent).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The manager may hold other tab fragments too; only the one whose user-visible hint
            // is set counts as shown.
            if (f.getUserVisibleHint()) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The plays list of a category tab. */
    public static ListView plays(Fragment tab) {
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.online_ptrgv)).getRefreshableView();
    }

    /** The view showing this text on the newest shown dialog that has one, else null. */
    public static View dialogText(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks newest first. Dismissed dialogs stay in getShownDialogs, so isShowing filters them
        // out.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = dialogs.get(i).isShowing() ? OnBoxWifi.find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
