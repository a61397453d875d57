/*
 * Follows a help topic from MultiScreenActivity's grid into WebViewActivity. Clicking grid item 1
 * must start an intent whose "key_name" extra is ProblemBean.PROBLEM_TV. Built with that intent,
 * WebViewActivity must load ProblemBean.URL_PROBLEM_SMART_TV, and that asset must open. A second
 * test gives only a name and no address, and expects the refusal toast. No server is started,
 * since neither test talks to the box.
 */
package com.bratenor.zhuiju.activity.mine.problems;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.webview.WebViewActivity;
import com.bratenor.zhuiju.activity.mine.bean.ProblemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A help topic opens its page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class ProblemsActivityTest {

    /**
     * Depth-first search for the first WebView. It returns the view itself if it is one, otherwise
     * it recurses into each child of a ViewGroup in order, and returns null if none is found.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void topicOpensItsHelpPage() throws Exception {
        MultiScreenActivity problems = Robolectric.buildActivity(MultiScreenActivity.class).setup().get();
        GridView grid = (GridView) problems.findViewById(R.id.problems_gv);
        // Item 1 is the second tile of the grid, the one expected to carry PROBLEM_TV.
        Shadows.shadowOf(grid).performItemClick(1);
        Intent intent = Shadows.shadowOf(problems).getNextStartedActivity();
        assertEquals(ProblemBean.PROBLEM_TV, intent.getStringExtra("key_name"));

        // The recorded intent is reused as it is, so the page gets exactly the extras the grid
        // click produced.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Robolectric's WebView shadow records the requested URL instead of loading it.
        String url = Shadows.shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(ProblemBean.URL_PROBLEM_SMART_TV, url);
        page.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void pageWithoutAddressIsRefused() {
        // Only "key_name" is put, so the page has a name but no address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_name", "帮助");
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        assertEquals("名称或者地址不能为空", ShadowToast.getTextOfLatestToast());
    }
}
