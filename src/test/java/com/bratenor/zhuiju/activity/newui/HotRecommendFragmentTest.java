/*
 * Checks the catalogue's hot page, reached by opening the catalogue with no category. The topics
 * helper reads each row title from the list's wrapped adapter. One test waits for the guessed and
 * regional topics, checks their order and the five covers, then taps the first cover and expects
 * the play-details screen. The other sets a stale token, drags the list to load more topics, and
 * checks that the app switched to a token the cloud accepts.
 */
package com.bratenor.zhuiju.activity.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.SignedIn;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.online.PlaysClassifyActivity;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The catalogue's hot page: hot topics and cover flow, guessed list (op 100023), a cover opens the play. */
@RunWith(RobolectricTestRunner.class)
public class HotRecommendFragmentTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // Signs the app in with a token the cloud ties to the box.
        SignedIn.withBoxToken();
    }

    /** The title of each topic row the list shows. */
    private static List<String> topics(ListView list) {
        List<String> names = new ArrayList<String>();
        // Only a header-wrapped adapter is read; any other adapter gives an empty list, and the
        // waits keep polling.
        if (list.getAdapter() instanceof HeaderViewListAdapter) {
            // The wrapped adapter holds just the topic rows, without the header that holds the
            // cover flow.
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                // Each row is built fresh with a null convertView, so reading it does not depend
                // on what is on screen.
                names.add(((TextView) rows.getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
            }
        }
        return names;
    }

    private PlaysClassifyActivity activity;

    /** Opens the catalogue as the launcher does (no category): its first tab, 热门, is this page. */
    private HotRecommendFragment open() {
        HotRecommendFragment hot = (HotRecommendFragment) SignedIn.openTab(null);
        // The fragment's host activity is kept so the test can check what it starts.
        activity = (PlaysClassifyActivity) hot.getActivity();
        return hot;
    }

    @Test
    public void showsHotAndGuessedTopicsAndACoverOpensThePlay() throws Exception {
        HotRecommendFragment hot = open();

        // Waits for both the guessed topic and a regional one, because they come from separate
        // requests.
        TestSupport.await(() -> topics(hot.listView).contains("猜你喜欢") && topics(hot.listView).contains("内地"));
        // The guessed list comes before all the other topics.
        assertEquals("猜你喜欢", topics(hot.listView).get(0));
        assertTrue(topics(hot.listView).contains("美剧"));
        // The cover flow holds five plays, and the first is 星河追光.
        assertEquals(5, hot.playBeans.size());
        assertEquals("星河追光", hot.playBeans.get(0).getName());

        // The first child of the cover flow is the first cover, which opens that play's details.
        hot.coverFlow.getChildAt(0).performClick();
        TestSupport.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayInfosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("星河追光", ((PlayBean) next.getSerializableExtra("play")).getName());
    }

    @Test
    public void staleTokenIsRenewedAndTheNextTopicsStillLoad() throws Exception {
        HotRecommendFragment hot = open();
        TestSupport.await(() -> topics(hot.listView).contains("猜你喜欢") && topics(hot.listView).contains("内地"));
        // Replaces the signed-in token with one the cloud does not know.
        MyApp.uuid = "stale";

        // Dragging loads the next topics, so 欧洲 can only show once the app has got a new token and
        // repeated the request.
        SignedIn.dragUntil(hot.listView, () -> topics(hot.listView).contains("欧洲"));
        // MyApp.uuid now holds a token the cloud has registered.
        assertTrue(Servers.cloud.tokens.containsKey(MyApp.uuid));
    }
}
