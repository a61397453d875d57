/*
 * Hosts GuideSecondIndexFragment alone in a frame to guide the user through connecting to a
 * device: either the default WiFi setup or, with EXTRA_TYPE set to TYPE_SWITCH_DEVICE, a device
 * switch. The type read from the intent picks the title bar and is passed on to the fragment. Of
 * the GuideListener callbacks only onWifiChanged and onGuideFinished act: a changed connection
 * opens LauncherActivity and closes this screen, while the other step and page callbacks have
 * empty bodies.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.global.webview.WebViewActivity;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.UmengUtil;

/**
 * WiFi配置向导，也用于切换设备
 */
public class WifiConnectActivity extends BaseFragmentActivity implements View.OnClickListener, GuideListener {
    private static final String TAG8 = WifiConnectActivity.class.getSimpleName();
    public static final String EXTRA_TYPE = "type";
    /**
     * Values for EXTRA_TYPE; any other value, including an absent extra, gets the default title
     * and the help button.
     */
    public static final int TYPE_DEFAULT = 10;
    public static final int TYPE_SWITCH_DEVICE = 11;

    private int connectType;
    private LinearLayout backLayout;
    private TextView centerTitle;
    private TextView rightTitle;
    private LinearLayout rightLayout;


    private GuideSecondIndexFragment guideFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        connectType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
        initViews();
        // replace keeps a single fragment in the frame; the transaction is committed
        // asynchronously after onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.wifi_connect_fl,
                GuideSecondIndexFragment.newInstance(connectType)).commit();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.action_back_title_ll);
        centerTitle = (TextView) findViewById(R.id.action_center_title_tv);
        rightTitle = (TextView) findViewById(R.id.action_right_title_tv);
        rightLayout = (LinearLayout) findViewById(R.id.action_right_title_ll);
        backLayout.setOnClickListener(this);
        // In switch-device mode the right title is hidden and gets no click listener, so only the
        // back area responds to clicks.
        switch (connectType) {
            case TYPE_SWITCH_DEVICE:
                centerTitle.setText("切换设备");
                rightTitle.setVisibility(View.GONE);
                break;
            default:
                centerTitle.setText(R.string.device_not_connect_title);
                rightTitle.setText("帮助");
                rightLayout.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, since this activity is the listener for both the back area and
        // the help button.
        switch (v.getId()) {
            case R.id.action_back_title_ll:
                finish();
                break;
            case R.id.action_right_title_ll:
                //帮助
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("key_name", "帮助");
                intent.putExtra("key_uri", "file:///android_asset/multi_screen/help.html");
                ActivityNavigator.launchActivity(this, intent);
                UmengUtil.reportProblemChildClick(getApplicationContext(), "帮助");
                break;
            default:
                break;
        }
    }

    @Override
    public void onStepSkip() {

    }

    @Override
    public void onStepDone() {

    }

    @Override
    public void onStepBack() {

    }

    @Override
    public void onStepNext() {

    }

    @Override
    public void onStepRetry() {

    }

    /**
     * This host shows GuideSecondIndexFragment as page 10 or 11 only, which reports a connected
     * device through onWifiChanged; the guide's own steps do not run here.
     */
    @Override
    public void onWifiChanged() {
        onGuideFinished();
    }

    @Override
    public void goNextStep() {

    }

    @Override
    public void skipGuide() {

    }

    @Override
    public void showFirstIndexPage() {

    }

    @Override
    public void showSecondIndexPage() {

    }

    @Override
    public void showThirdIndexPage() {

    }

    @Override
    public void showFourthIndexPage() {

    }

    @Override
    public void showSkipDialog() {

    }

    @Override
    public void finishGuide() {

    }

    @Override
    public void onGuideFinished() {
        //调转到主界面
        ActivityNavigator.launchActivity(this, new Intent(this, LauncherActivity.class));
        this.finish();
    }
}
