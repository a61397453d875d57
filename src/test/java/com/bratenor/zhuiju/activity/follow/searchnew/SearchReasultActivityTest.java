/*
 * Drives the search results screen under Robolectric against the fake servers, signed in with a
 * box token. Each test launches the activity with a search word and then polls, because results
 * and errors arrive asynchronously. One test checks the listed plays, the word saved to the search
 * history, and the intent a tapped row starts. The other checks the failure toast when the session
 * id is refused.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.SignedIn;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Search results (op 100090, pages of 20): the plays found, the word kept in the history, a tap opens the play. */
@RunWith(RobolectricTestRunner.class)
public class SearchReasultActivityTest {

    @Before
    public void setUp() throws Exception {
        // The servers are started before signing in and before any activity is built, because the
        // searches below are answered by them.
        Servers.start();
        SignedIn.withBoxToken();
    }

    private SearchReasultActivity search(String word) {
        // The search word travels in the "content" extra, and setup() takes the activity through
        // create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchReasultActivity.class).putExtra("content", word);
        return Robolectric.buildActivity(SearchReasultActivity.class, intent).setup().get();
    }

    @Test
    public void resultsAreListedKeptInTheHistoryAndOpenThePlay() throws Exception {
        SearchReasultActivity activity = search("星河");
        // Waits for exactly two rows first, since asserting at once could see the list before the
        // reply fills it.
        TestSupport.await(() -> SignedIn.names(activity.listView).size() == 2);
        assertEquals(Arrays.asList("星河追光", "首尔星河日记"), SignedIn.names(activity.listView));
        // The history is read ordered by "lastTime" and capped at 10 entries, so index 0 is the
        // word just searched.
        assertEquals("星河", new RecordDbUtil(activity).findSearchWords("lastTime", 10).get(0).getWord());

        // Row position 1 is the second result, so the started intent must carry that play rather
        // than the first.
        activity.listView.performItemClick(SignedIn.row(activity.listView, 1), 1, 1);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayInfosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("首尔星河日记", ((PlayBean) next.getSerializableExtra("play")).getName());
    }

    @Test
    public void refusedTokenShowsTheSearchFailed() throws Exception {
        // A uuid the fake cloud does not know makes the search request fail, which should end in
        // the failure toast.
        MyApp.uuid = "stale";
        search("星河");
        TestSupport.await(() -> "搜索失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
