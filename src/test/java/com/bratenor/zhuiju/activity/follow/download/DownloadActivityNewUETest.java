package com.bratenor.zhuiju.activity.follow.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.mine.StorageActivityNew;
import com.bratenor.zhuiju.host.BoxTask;
import com.bratenor.zhuiju.host.Servers;
import com.bratenor.zhuiju.host.Start;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the download list screen against the box server in Servers.box. setUp registers one play
 * through OnBoxWifi and swaps the box's tasks for two paused episodes of it; tearDown puts back
 * the old tasks and the download step count. Each test opens the screen, waits for the second
 * episode to show, acts on a row or toolbar button, then checks both the screen text and the box's
 * tasks, reading the box under its lock. The last test feeds one progress reply straight into
 * DownloadProgressCallback and checks which message the handler receives.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityNewUETest {

    private static final long PLAY = 9602;
    private static final String NAME = "云中书";

    /**
     * Tasks and step count as they were before the test, restored in tearDown so later tests find
     * the box unchanged.
     */
    private final List<BoxTask> savedTasks = new ArrayList<BoxTask>();
    private int savedSteps;
    private BoxTask first;
    private BoxTask second;

    @Before
    public void setUp() throws Exception {
        OnBoxWifi.setUp();
        OnBoxWifi.addPlay(PLAY, NAME, 0);
        // The clear and the two adds all happen under the box's lock, so nothing that locks the
        // box sees the list half rebuilt.
        synchronized (Servers.box) {
            savedTasks.addAll(Servers.box.tasks);
            savedSteps = Servers.box.downloadSteps;
            Servers.box.tasks.clear();
            // slow downloads: none finishes while a test runs
            Servers.box.downloadSteps = 1000;
            first = task(1);
            second = task(2);
        }
    }

    private static BoxTask task(int seq) {
        BoxTask task = new BoxTask();
        task.playid = PLAY;
        // Video ids are playid * 100 + seq: episode 1 is 9602 * 100 + 1 = 960201, the id the
        // progress reply in the last test names.
        task.videoid = PLAY * 100 + seq;
        task.videoname = NAME + " 第" + seq + "集";
        task.videoseq = seq;
        // 300 MiB, which a row shows as 300.00M.
        task.filesize = 300L * 1024 * 1024;
        task.state = "paused";
        Servers.box.tasks.add(task);
        return task;
    }

    @After
    public void tearDown() {
        OnBoxWifi.removePlay(PLAY);
        synchronized (Servers.box) {
            Servers.box.tasks.clear();
            Servers.box.tasks.addAll(savedTasks);
            Servers.box.downloadSteps = savedSteps;
        }
    }

    private static DownloadActivityNewUE open() throws Exception {
        final DownloadActivityNewUE activity = Robolectric.buildActivity(DownloadActivityNewUE.class).setup().get();
        // Rows fill in after setup returns, so this waits until the last episode's name is on
        // screen before any test acts on the list.
        TestSupport.await(() -> TestSupport.screen(activity).contains(NAME + " 第2集"));
        return activity;
    }

    private static View row(DownloadActivityNewUE activity, String name) {
        View view = OnBoxWifi.find(activity.getWindow().getDecorView(), name);
        // Climbs from the view showing the episode name to the row container with id
        // download_item_option_sl; the name must sit inside such a row for the loop to end.
        while (view.getId() != R.id.download_item_option_sl) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean allIn(String state) {
        synchronized (Servers.box) {
            for (BoxTask task : Servers.box.tasks) {
                if (!state.equals(task.state)) {
                    return false;
                }
            }
            // Every task must match, and an empty list gives false so that a cleared box cannot
            // pass as all paused.
            return !Servers.box.tasks.isEmpty();
        }
    }

    @Test
    public void downloadsListedWithStorageBarAndStartedAndPausedAll() throws Exception {
        final DownloadActivityNewUE activity = open();
        String screen = TestSupport.screen(activity);
        // A row reads name, downloaded/total size and state: 0 of 300.00M, paused.
        assertTrue(screen, screen.contains(NAME + " 第1集, 0/300.00M, 下载暂停"));
        TestSupport.await(() -> TestSupport.screen(activity).contains("总容量29.7G"));

        OnBoxWifi.click(activity.getWindow().getDecorView(), "全部开始");
        // Needs both: the box must have some task no longer paused, and the toolbar button must
        // have switched its label to 全部暂停.
        TestSupport.await(() -> !allIn("paused") && TestSupport.screen(activity).contains("全部暂停"));

        OnBoxWifi.click(activity.getWindow().getDecorView(), "全部暂停");
        TestSupport.await(() -> allIn("paused"));
    }

    @Test
    public void aRowsStateIconResumesOnlyThatDownload() throws Exception {
        DownloadActivityNewUE activity = open();
        // Only the first row's state icon is tapped, so the first task leaves paused while the
        // second stays paused.
        row(activity, NAME + " 第1集").findViewById(R.id.state_iv).performClick();
        TestSupport.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("paused".equals(first.state));
        assertEquals("paused", second.state);
    }

    @Test
    public void aRowsDeleteButtonRemovesThatDownloadFromTheBox() throws Exception {
        final DownloadActivityNewUE activity = open();
        row(activity, NAME + " 第1集").findViewById(R.id.download_item_delete_btn).performClick();
        // The row leaves the screen once the box answers; the task objects show which one the box
        // dropped.
        TestSupport.await(() -> !TestSupport.screen(activity).contains(NAME + " 第1集"));
        assertFalse(Servers.box.tasks.contains(first));
        assertTrue(Servers.box.tasks.contains(second));
        // the "删除中..." spinner is closed once the box confirms the delete
        assertFalse(activity.loadingDialog.isShowing() && Start.visibleTexts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除中..."));
    }

    @Test
    public void deleteInEditModeWithNothingChosenAsksToChoose() throws Exception {
        DownloadActivityNewUE activity = open();
        // action_right_title_ll enters edit mode; deleting with nothing ticked only shows a toast
        // and both tasks remain.
        activity.findViewById(R.id.action_right_title_ll).performClick();
        activity.findViewById(R.id.download_bottom_bar_delete).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Servers.box.tasks.size());
    }

    @Test
    public void tappingTheStorageBarOpensTheStorageScreenOfTheBoxModel() throws Exception {
        final DownloadActivityNewUE activity = open();
        TestSupport.await(() -> activity.findViewById(R.id.store_info_rl).isShown());
        activity.findViewById(R.id.store_info_rl).performClick();
        // The storage screen opens only after an asynchronous step, so the started intent is
        // polled before it is read.
        TestSupport.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(StorageActivityNew.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anActiveTaskReportedWithoutProgressStillCountsAsProgress() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The reply has errorcode OK and names a video but reports speed 0; the callback still
        // posts MSG_PROGRESS_OK and not MSG_PROGRESS_FAILED.
        new DownloadProgressCallback(new DownloadApi(handler, RuntimeEnvironment.getApplication())).onSuccess(new ResponseInfo<String>(
                "{\"status\":{\"errorcode\":\"OK\"},\"data\":{\"video\":{\"playid\":9602,\"videoid\":960201},\"speed\":0}}"));
        assertTrue(handler.hasMessages(DownloadApi.MSG_PROGRESS_OK));
        assertFalse(handler.hasMessages(DownloadApi.MSG_PROGRESS_FAILED));
    }
}
