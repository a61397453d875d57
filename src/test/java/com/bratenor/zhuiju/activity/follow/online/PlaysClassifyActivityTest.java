/*
 * Tests of the online catalogue activity against the local cloud server, after signing in with a
 * box token. Each test opens a category tab through SignedIn.openTab and keeps the activity for
 * reading started intents. It waits for the asynchronous list and banner loads, then checks row
 * order, banner size, paging by dragging, renewal of a rejected token, and the intents that rows
 * and the header start.
 */
package com.bratenor.zhuiju.activity.follow.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.SignedIn;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/** The online catalogue: a category tab's plays (op 100001), its banner (100023), paging, token renewal, opening a play. */
@RunWith(RobolectricTestRunner.class)
public class PlaysClassifyActivityTest {

    /**
     * Kept by open so the tests can pop the intents the tab starts from its host activity.
     */
    private PlaysClassifyActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        SignedIn.withBoxToken();
    }

    private PageFragmentNew open(String category) {
        // openTab returns the visible tab, which on this activity is a PageFragmentNew.
        PageFragmentNew page = (PageFragmentNew) SignedIn.openTab(category);
        activity = (PlaysClassifyActivity) page.getActivity();
        return page;
    }

    private static ListView list(PageFragmentNew page) {
        return SignedIn.plays(page);
    }

    @Test
    public void categoryTabListsItsPlaysAndATapOpensThePlay() throws Exception {
        PageFragmentNew page = open("内地");
        TestSupport.await(() -> SignedIn.names(list(page)).size() == 3);

        assertEquals(Arrays.asList("星河追光", "长街旧梦", "宫墙月"), SignedIn.names(list(page)));
        // The banner is filled by its own request, so it gets a separate wait from the list.
        TestSupport.await(() -> banner(page).getAdapter() != null);
        assertEquals(3, banner(page).getAdapter().getCount());
        ListView list = list(page);
        // Position 2 is the second play, because the header takes position 0; here that is 长街旧梦.
        list.performItemClick(SignedIn.row(list, 2), 2, 2);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayInfosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("长街旧梦", ((PlayBean) next.getSerializableExtra("play")).getName());
        assertEquals("online", next.getStringExtra("playType"));

        // the big header opens the play it shows
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Position 0 is the header, and its click starts PlayInfosActivity with the first play,
        // 星河追光.
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("星河追光", ((PlayBean) next.getSerializableExtra("play")).getName());
    }

    private static ViewPager banner(PageFragmentNew page) {
        return (ViewPager) list(page).findViewById(R.id.classify_title_viewpager);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 热门 is the recommend page; for this test the cloud lists every play, hottest first, under 美剧.
        Servers.cloud.catalogue.category(2).all = true;
        // The flag lives on the shared cloud catalogue, so finally restores it even when an
        // assertion fails.
        try {
            PageFragmentNew page = open("美剧");
            // The first page holds 5 plays; dragging past the end must append a second page for 10
            // in all.
            TestSupport.await(() -> SignedIn.names(list(page)).size() == 5);
            SignedIn.dragUntil(list(page), () -> SignedIn.names(list(page)).size() == 10);
            // Appending keeps the first page in place, so the hottest play is still at the top.
            assertEquals("星河追光", SignedIn.names(list(page)).get(0));
        } finally {
            Servers.cloud.catalogue.category(2).all = false;
        }
    }

    @Test
    public void staleTokenIsRenewedAndListAndBannerStillLoad() throws Exception {
        // The cloud rejects this token, so the page can only load after it gets a new one.
        MyApp.uuid = "stale";
        PageFragmentNew page = open("内地");
        TestSupport.await(() -> SignedIn.names(list(page)).size() == 3 && banner(page).getAdapter() != null);
        assertEquals(3, banner(page).getAdapter().getCount());
        // The token the page got in its place is one the cloud has registered.
        assertTrue(Servers.cloud.tokens.containsKey(MyApp.uuid));
    }
}
