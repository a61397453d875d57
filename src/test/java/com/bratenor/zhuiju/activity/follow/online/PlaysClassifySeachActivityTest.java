/*
 * Tests of the category filter screen against the local cloud server, after signing in with a box
 * token. It is either built directly from an intent or built from the intent that the tab's filter
 * button starts, because Robolectric does not launch started activities itself. The type, genre
 * and year labels sit in headerView; each click reloads the list asynchronously, and the tests
 * wait for the exact names. The last test pages past the end and checks that neither the list nor
 * currentPage grows.
 */
package com.bratenor.zhuiju.activity.follow.online;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratenor.zhuiju.OnBoxWifi;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.SignedIn;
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

/** Filtering a category: type, genre and year labels (op 100027, pages of 20) and the end of the pages. */
@RunWith(RobolectricTestRunner.class)
public class PlaysClassifySeachActivityTest {

    /**
     * Read by clickLabel and the tests for headerView, listView and currentPage.
     */
    private PlaysClassifySeachActivity activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        SignedIn.withBoxToken();
    }

    /** Opened as the category tab's filter button opens it, with the tab's plays (none loaded here). */
    private void open(int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaysClassifySeachActivity.class)
                .putExtra("categoryNum", category).putExtra("searchplays", new Object[0]);
        activity = Robolectric.buildActivity(PlaysClassifySeachActivity.class, intent).setup().get();
    }

    /** Opened by the 筛选 button of the category's tab. */
    private void openFromTab(String category) {
        Fragment tab = SignedIn.openTab(category);
        OnBoxWifi.click(tab.getView(), "筛选");
        // The filter screen is only requested by the tab, so its intent is taken from the queue
        // and used to build the activity.
        Intent filter = Shadows.shadowOf(tab.getActivity()).getNextStartedActivity();
        activity = Robolectric.buildActivity(PlaysClassifySeachActivity.class, filter).setup().get();
    }

    private void clickLabel(int label, String text) {
        // The first child of each label row holds the label TextViews that are matched by text.
        ViewGroup labels = (ViewGroup) ((ViewGroup) activity.headerView.findViewById(label)).getChildAt(0);
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (text.equals(((TextView) labels.getChildAt(i)).getText().toString())) {
                labels.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no label in the row shows the text.
        throw new AssertionError("no label " + text);
    }

    @Test
    public void genreAndYearLabelsFilterTheCategory() throws Exception {
        openFromTab("内地");
        // The title is built from the tab's category name.
        assertEquals("内地分类", ((TextView) activity.findViewById(R.id.tv_title_classify_search)).getText().toString());
        // 都市 keeps 星河追光 and 长街旧梦. Adding year 2016 narrows the list to 星河追光, and switching the
        // genre back to 全部 with the year still set gives 星河追光 and 宫墙月.
        clickLabel(R.id.label_category, "都市");
        TestSupport.await(() -> SignedIn.names(activity.listView).equals(Arrays.asList("星河追光", "长街旧梦")));
        clickLabel(R.id.label_year, "2016");
        TestSupport.await(() -> SignedIn.names(activity.listView).equals(Arrays.asList("星河追光")));
        clickLabel(R.id.label_category, "全部");
        TestSupport.await(() -> SignedIn.names(activity.listView).equals(Arrays.asList("星河追光", "宫墙月")));
    }

    @Test
    public void scrollingPastTheLastPageSaysThereIsNoMore() throws Exception {
        open(1);
        clickLabel(R.id.label_type, "推荐");
        // 13 plays are fewer than a page of 20, so they all arrive on the first page.
        TestSupport.await(() -> SignedIn.names(activity.listView).size() == 13);
        // Dragging asks for another page, and the screen answers with the no-more toast.
        SignedIn.dragUntil(activity.listView, () -> "没有更多剧集".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, SignedIn.names(activity.listView).size());
        // The empty page is not counted, so the list stays at 13 and currentPage stays at 1.
        assertEquals(1, activity.currentPage);
    }
}
