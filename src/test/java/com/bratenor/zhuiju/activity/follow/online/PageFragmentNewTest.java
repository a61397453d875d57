/*
 * Follow checks on the online category tab. Each test signs in with a box token, opens the 内地 tab,
 * taps a row's follow icon, and then looks at the latest toast and at the follow set the cloud
 * keeps for MyApp.uuid. A refusal shows a toast and leaves the cloud unchanged; an allowed follow
 * appears on the cloud asynchronously, so that case waits instead of asserting at once.
 */
package com.bratenor.zhuiju.activity.follow.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.SignedIn;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.host.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** The checks in force before a follow: the paid package (505 free) and a bound box. */
@RunWith(RobolectricTestRunner.class)
public class PageFragmentNewTest {

    /**
     * Set by open and read by follow; each test calls open before follow.
     */
    private ListView plays;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        SignedIn.withBoxToken();
    }

    @After
    public void tearDown() {
        // The seeded account is shared by every test, so a package added by one test is removed
        // here before the next one runs.
        SignedIn.account().packageIds.remove("604");
    }

    /** Opens the 内地 tab: 星河追光 (505), 长街旧梦 (604), 宫墙月 (505). */
    private void open() throws Exception {
        plays = SignedIn.plays(SignedIn.openTab("内地"));
        // The plays load asynchronously; the test waits until all three are listed.
        TestSupport.await(() -> SignedIn.names(plays).size() == 3);
    }

    private void follow(int row) {
        // Positions count the list's header at 0. Row 1 is 星河追光 (play 101) and row 2 is 长街旧梦 (play
        // 102).
        SignedIn.row(plays, row).findViewById(R.id.iv_isfollow).performClick();
    }

    private static boolean cloudFollows(long playid) {
        // MyApp.uuid is the token that SignedIn.withBoxToken stored, so this looks up the follows
        // made through the app.
        Set<Long> follows = Servers.cloud.follows.get(MyApp.uuid);
        return follows != null && follows.contains(playid);
    }

    @Test
    public void playOutsideThePaidPackagesIsRefused() throws Exception {
        open();
        // Row 2 needs package 604, which this account lacks, so the follow is refused locally.
        follow(2);
        assertEquals("该影片暂不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(cloudFollows(102));
    }

    @Test
    public void packageSetOnTheCloudLetsThePlayBeFollowed() throws Exception {
        // The package is added to the cloud account before the tab opens, so the user info read on
        // resume carries it.
        SignedIn.account().packageIds.add("604");
        open();
        // the catalogue reads the user's packages again when it resumes
        TestSupport.await(() -> CommonUtil.isConfigKeyPresent("604"));
        follow(2);
        // The follow is sent to the cloud asynchronously, so the test waits for play 102 to show
        // up there.
        TestSupport.await(() -> cloudFollows(102));
    }

    @Test
    public void freePackageNeedsABoundBox() throws Exception {
        // With this SN stored, following the 505 play on row 1 is still refused with the
        // no-bound-box toast.
        PrefsHelper.setSn("22012344321");
        open();
        follow(1);
        assertEquals("您还没有绑定过盒子，暂时无法追剧", ShadowToast.getTextOfLatestToast());
        assertFalse(cloudFollows(101));
    }
}
