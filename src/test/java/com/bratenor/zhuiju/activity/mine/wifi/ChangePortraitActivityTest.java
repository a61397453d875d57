/*
 * Covers the round trip between WifiConfigAcitityNew and ChangePortraitActivity. Tapping the Wi-Fi
 * info row starts the portrait picker for a result. The test taps the third icon, and the back
 * action finishes the picker. Its result code is then delivered to the Wi-Fi screen with null
 * data. The Wi-Fi logo must then be drawn from MyApp.portraitIcons[2], so the choice reaches that
 * screen other than through result data.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The box portrait chosen on ChangePortraitActivity shows on the Wi-Fi screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePortraitActivityTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    @Test
    public void chosenPortraitShowsOnWifiScreen() {
        WifiConfigAcitityNew wifi = Robolectric.buildActivity(WifiConfigAcitityNew.class).setup().get();
        wifi.findViewById(R.id.rl_wifi_info).performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(wifi).getNextStartedActivityForResult();
        assertEquals(ChangePortraitActivity.class.getName(), opened.intent.getComponent().getClassName());

        // Built from the captured intent, since Robolectric records started activities without
        // launching them.
        ActivityController<ChangePortraitActivity> portrait = Robolectric.buildActivity(ChangePortraitActivity.class, opened.intent).setup();
        GridView grid = (GridView) portrait.get().findViewById(R.id.portrait_gv);
        // Index 2 of the grid is the third portrait, matching the portraitIcons[2] checked below.
        grid.getChildAt(2).findViewById(R.id.portrait_icon_iv).performClick();
        portrait.get().findViewById(R.id.action_back_title_ll).performClick();

        assertEquals(true, portrait.get().isFinishing());
        Intent none = null;
        // Only the picker's result code goes back; the result data is null.
        Shadows.shadowOf(wifi).receiveResult(opened.intent, Shadows.shadowOf(portrait.get()).getResultCode(), none);
        ImageView logo = (ImageView) wifi.findViewById(R.id.wifi_logo_iv);
        // getCreatedFromResId reports which drawable resource the logo was loaded from.
        assertEquals(MyApp.portraitIcons[2], Shadows.shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}
