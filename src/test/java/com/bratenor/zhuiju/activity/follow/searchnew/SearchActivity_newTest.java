/*
 * Tests of the search screen against the local cloud server, after signing in with a box token.
 * setUp seeds one history word in the record database before building the activity, so the screen
 * shows it at start next to the cloud's hot words. The tests read the texts visible in the window,
 * waiting for asynchronous loads: typing brings suggestions, the right action starts the results
 * screen with the typed text, and clearing the history empties both the screen and the database.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.TestSupport;
import com.bratenor.zhuiju.activity.follow.SignedIn;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.host.Servers;
import com.bratenor.zhuiju.host.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Search: history words (local DB), hot words (op 100015), suggestions (100020), clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivity_newTest {

    private SearchActivity_new activity;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        SignedIn.withBoxToken();
        // The word is saved before the activity is built, so the history read at start includes
        // it.
        new RecordDbUtil(RuntimeEnvironment.getApplication()).saveSearchWord("琅琊榜");
        activity = Robolectric.buildActivity(SearchActivity_new.class).setup().get();
    }

    private List<String> screen() {
        return Start.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void historyHotWordsAndSuggestionsLeadToTheResults() throws Exception {
        // The history word comes from the database and 星河追光 from the hot words; both load at
        // start.
        TestSupport.await(() -> screen().contains("琅琊榜") && screen().contains("星河追光"));

        ((EditText) activity.findViewById(R.id.search_input)).setText("星河");
        // Typing triggers the suggestion request; the hot word must still be shown alongside the
        // suggestions.
        TestSupport.await(() -> screen().contains("首尔星河日记"));
        assertTrue(screen().contains("星河追光"));

        activity.findViewById(R.id.action_right_ll).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchReasultActivity.class.getName(), next.getComponent().getClassName());
        // The results screen receives exactly the typed text as its content extra.
        assertEquals("星河", next.getStringExtra("content"));
    }

    @Test
    public void clearingTheHistoryEmptiesItOnScreenAndInTheDatabase() throws Exception {
        TestSupport.await(() -> screen().contains("琅琊榜"));
        activity.findViewById(R.id.iv_clear_histor).performClick();
        TestSupport.await(() -> !screen().contains("琅琊榜"));
        // Reading the words back from a new database helper shows that nothing is left stored, not
        // just that the list was hidden.
        assertEquals(0, new RecordDbUtil(activity).findSearchWords("lastTime", 10).size());
    }
}
