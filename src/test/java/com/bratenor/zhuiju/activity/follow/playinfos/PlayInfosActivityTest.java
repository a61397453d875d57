/*
 * Opens PlayInfosActivity with a PlayBean and a playType extra, online or local, after setUp
 * starts the servers and signs in with a box token. Helpers put finished episodes straight into
 * Servers.box.videos and look for queued tasks in Servers.box.tasks, both under the box's lock.
 * Tests reach into the activity's fragments, the episode grid at index 1 for online plays and the
 * local list at index 0, and await each asynchronous load before asserting. A test that changes
 * the shared catalogue undoes the change in finally.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.SignedIn;
import com.bratenor.zhuiju.activity.follow.bean.OnlineVideoBean;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.host.BoxTask;
import com.bratenor.zhuiju.host.BoxVideo;
import com.bratenor.zhuiju.host.CloudCatalogue;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Play details: synopsis, online episodes (op 100002) marked when on the box, download (video_add); local episodes (video_list) and delete (video_remove). */
@RunWith(RobolectricTestRunner.class)
public class PlayInfosActivityTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
        SignedIn.withBoxToken();
    }

    private static PlayInfosActivity open(PlayBean play, String type) {
        return started(play, type).get();
    }

    /**
     * setup() takes the activity through create, start and resume; callers may chain recreate() or
     * pause() and resume() on the returned controller.
     */
    private static ActivityController<PlayInfosActivity> started(PlayBean play, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayInfosActivity.class)
                .putExtra("play", play).putExtra("playType", type);
        return Robolectric.buildActivity(PlayInfosActivity.class, intent).setup();
    }

    /** The online play 106 of the stand-in catalogue, as the catalogue lists it. */
    private static PlayBean seoulDiary() {
        // The fields match play 106 of Servers.cloud's catalogue, whose episode list holds the
        // four episodes the tests count.
        return new PlayBean(106, "首尔星河日记", "505", "崔允熙, 郑宇成", "韩志勋", "韩国", "",
                "四个合租青年在首尔追逐梦想的日常。", 3, 4, false, 20);
    }

    /** The followed play 112, with episodes on the box. */
    private static PlayBean northSeaStorm() {
        return new PlayBean(112, "北海风暴", "614", "James Hart, Eva Lund", "Oliver Grant", "英国", "",
                "二战时期北海上的情报战。", 14, 6, true, 6);
    }

    /** Puts an episode on the stand-in box as a finished download. */
    private static void onTheBox(long playid, long videoid, String name) {
        synchronized (Servers.box) {
            // Returns early when the same play and video ids are already on the box, so calling
            // this again in another test adds no duplicate.
            for (BoxVideo v : Servers.box.videos) {
                if (v.playid == playid && v.videoid == videoid) {
                    return;
                }
            }
            BoxVideo video = new BoxVideo();
            video.playid = playid;
            video.videoid = videoid;
            video.name = name;
            Servers.box.videos.add(video);
        }
    }

    private static boolean boxQueued(long playid, long videoid) {
        synchronized (Servers.box) {
            for (BoxTask task : Servers.box.tasks) {
                if (task.playid == playid && task.videoid == videoid) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void onlinePlayShowsSynopsisMarksBoxEpisodesAndDownloadsChosenOnes() throws Exception {
        // Episode 10601 is on the box before the screen opens, so the first grid item is marked
        // downloaded and the second is not.
        onTheBox(106, 10601, "首尔星河日记 第1集");
        PlayInfosActivity activity = open(seoulDiary(), "online");
        assertTrue(TestSupport.screen(activity).contains("四个合租青年在首尔追逐梦想的日常。"));
        assertEquals("追剧", activity.followText.getText().toString());

        // The grid's adapter stays null until page 1's episodes arrive, hence the wait for both a
        // non-null adapter and four items.
        activity.viewPager.setCurrentItem(1);
        PlayVideosFragment episodes = (PlayVideosFragment) activity.fragments.get(1);
        TestSupport.await(() -> episodes.adapter != null && episodes.adapter.getCount() == 4);
        assertTrue(((OnlineVideoBean) episodes.adapter.getItem(0)).isDownloaded());
        assertFalse(((OnlineVideoBean) episodes.adapter.getItem(1)).isDownloaded());

        // Choose mode is turned on, then grid children 1 and 2, episodes 10602 and 10603, are
        // ticked; 10604 must stay unqueued.
        episodes.toChooseLayout.performClick();
        GridView grid = episodes.videosGrid;
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        episodes.downloadLayout.performClick();
        TestSupport.await(() -> "下载任务添加成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(boxQueued(106, 10602) && boxQueued(106, 10603));
        assertFalse(boxQueued(106, 10604));
        // Besides the box tasks, the cloud records the queued video ids under the device's uuid,
        // filled after the box answers.
        TestSupport.await(() -> Servers.cloud.queuedVideos.get(MyApp.uuid) != null);
        assertTrue(Servers.cloud.queuedVideos.get(MyApp.uuid).contains(10603L));
    }

    @Test
    public void bothTabsKeepTheirPlayWhenTheScreenIsRecreated() throws Exception {
        // recreate() rebuilds the activity from saved state; the synopsis must come back without
        // the intent being re-sent.
        ActivityController<PlayInfosActivity> controller = started(seoulDiary(), "online").recreate();
        assertTrue(TestSupport.screen(controller.get()).contains("四个合租青年在首尔追逐梦想的日常。"));

        onTheBox(112, 11201, "北海风暴 第1集");
        PlayInfosActivity local = started(northSeaStorm(), "local").recreate().get();
        // The restored LocalFragment is taken from the fragment manager, the instance actually
        // attached after recreate.
        LocalFragment shown = (LocalFragment) local.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LocalFragment).findFirst().get();
        TestSupport.await(() -> shown.listView != null && videoNames(shown.listView).contains("北海风暴 第1集"));
    }

    @Test
    public void episodesOutSinceTheFirstLoadShowOnComingBack() throws Exception {
        ActivityController<PlayInfosActivity> controller = started(seoulDiary(), "online");
        controller.get().viewPager.setCurrentItem(1);
        PlayVideosFragment episodes = (PlayVideosFragment) controller.get().fragments.get(1);
        TestSupport.await(() -> episodes.adapter != null && episodes.adapter.getCount() == 4);

        // A fifth episode is added to the shared catalogue and removed in finally; pausing and
        // resuming must fetch again, raising the count from 4 to 5.
        List<CloudCatalogue.Episode> list = Servers.cloud.catalogue.play(106).episodes;
        CloudCatalogue.Episode fifth = new CloudCatalogue.Episode();
        fifth.videoid = 10605;
        fifth.name = "首尔星河日记 第5集";
        fifth.videoseq = 5;
        fifth.date = "2016-09-06";
        list.add(fifth);
        try {
            controller.pause().resume();
            TestSupport.await(() -> episodes.adapter.getCount() == 5);
        } finally {
            list.remove(fifth);
        }
    }

    @Test
    public void followButtonFollowsThePlay() throws Exception {
        PlayBean play = new PlayBean(101, "星河追光", "505", "林远, 苏晴", "周一凡", "内地", "",
                "年轻的天文台助理在城市灯火中寻找消失的星光，也找到了彼此。", 4, 6, false, 40);
        PlayInfosActivity activity = open(play, "online");
        // Tapping action_right_ll follows the play: the label turns 已追, the cloud lists play 101
        // for this uuid and the box marks it with istake 1.
        activity.findViewById(R.id.action_right_ll).performClick();
        TestSupport.await(() -> "已追".equals(activity.followText.getText().toString()));
        assertTrue(Servers.cloud.follows.get(MyApp.uuid).contains(101L));
        assertEquals(1, Servers.box.plays.get(101L).istake);
    }

    @Test
    public void localPlayListsBoxEpisodesAndDeletesTheChosenOne() throws Exception {
        onTheBox(112, 11201, "北海风暴 第1集");
        onTheBox(112, 11202, "北海风暴 第2集");
        PlayInfosActivity activity = open(northSeaStorm(), "local");
        LocalFragment local = (LocalFragment) activity.fragments.get(0);
        TestSupport.await(() -> local.listView != null && videoNames(local.listView).size() == 2);
        ListView list = local.listView;

        // Outside edit mode the editor button shows and the control bar is hidden; tapping the
        // editor hides it and the second row is then chosen.
        assertTrue(local.editorLayout.isShown());
        assertFalse(local.controlLayout.isShown());
        local.editorLayout.performClick();
        assertFalse(local.editorLayout.isShown());
        list.performItemClick(SignedIn.row(list, 1), 1, 1);
        local.deleteLayout.performClick();
        TestSupport.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete only episode 1 remains listed, cancel restores the non-edit layout, and
        // the box no longer holds 11202.
        assertEquals("[北海风暴 第1集]", videoNames(list).toString());
        local.cancelLayout.performClick();
        assertTrue(local.editorLayout.isShown());
        assertFalse(local.controlLayout.isShown());
        synchronized (Servers.box) {
            assertFalse(Servers.box.videos.stream().anyMatch(v -> v.playid == 112 && v.videoid == 11202));
        }
    }

    private static List<String> videoNames(ListView list) {
        List<String> names = new ArrayList<String>();
        // Checks for a null adapter on each pass and collects only VideoBean items, so other rows
        // in the list are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof VideoBean) {
                names.add(((VideoBean) list.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }
}
