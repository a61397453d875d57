/*
 * Builds the older three-page guide and moves to its last page. Tapping start there must turn the
 * guide flag off and start the launcher.
 */
package com.bratenor.zhuiju.activity.initialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The older guide: swipe to the start page, start clears the guide flag and opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void startPageClearsTheFlagAndOpensTheLauncher() throws Exception {
        Servers.start();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // There are three pages, so index 2 is the last one, where the start button is pressed.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        activity.findViewById(R.id.start_btn_tv).performClick();

        assertFalse(CommonUtil.isStartGuide(activity, true));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }
}
