/*
 * Hosts the fragment-based setup guide in one container, fl_main_content, and acts as the
 * GuideListener that each page fragment calls back. It starts with BeginExperienceFragment and
 * moves through the first to fourth index pages by replacing the container's fragment, so only one
 * page is attached at a time. Skipping shows a confirm dialog. Finishing routes to
 * LauncherActivity or LoginActivity according to login state and clears the start-guide flag. Back
 * presses pop any back stack entry first; otherwise two presses are needed to leave the app.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.login.LoginActivity;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.ActivityStack;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.util.Timer;

public class GuideActivityForNewUE extends BaseFragmentActivity implements GuideListener {
    private final static String TAG7 = GuideActivityForNewUE.class.getSimpleName();

    /**
     * Step numbers passed as each page fragment's index argument, from 1 for the begin page to 4
     * for the third index page.
     */
    public static final int STEP_BEGIN = 1;
    public static final int STEP_FIRST = 2;
    public static final int STEP_SECOND = 3;
    public static final int STEP_THIRD = 4;

    private FragmentManager mFragmentManager;
    /**
     * Counts back presses made while the back stack is empty. A value of 1 means the exit toast
     * has been shown, and the next press leaves the app.
     */
    int backPressCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        // Must follow initWindow, because fl_main_content only exists once that layout is set.
        initFragments();
    }

    /**
     * 设置Window的属性
     */
    protected void initWindow() {
        /*设置为全屏显示*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide_new);
    }

    protected void initFragments() {
        // Uses add because the container starts empty. Later pages replace whatever is in it.
        mFragmentManager = getSupportFragmentManager();
        //初始化显示遍的Fragment
        mFragmentManager.beginTransaction()
                .add(R.id.fl_main_content, BeginExperienceFragment.newInstance(STEP_BEGIN)).commit();
    }

    /**
     * 如果用户已经登录, 进入应用主界面,否则进入登录界面
     */
    protected void enterApp() {
        // User info is loaded only when it isn't already in memory. The isLoggedIn check below
        // reads MyApp.userInfo in either case.
        if (MyApp.userInfo == null) {
            MyApp.getInstance().loadUserInfo();
        }
        if (MyApp.userInfo.isLoggedIn()) {
            // Both branches finish this activity, so pressing back on the next screen does not
            // reopen the guide.
            ActivityNavigator.launchActivity(this, new Intent(this, LauncherActivity.class));
            this.finish();
        } else {
            //直接进入登陆界面
            ActivityNavigator.launchActivity(this, new Intent(this, LoginActivity.class));
            this.finish();
        }
    }

    @Override
    public void showFirstIndexPage() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        GuideFirstIndexFragment guideFirstIndexFragment = GuideFirstIndexFragment.newInstance(STEP_FIRST);
        ft.replace(R.id.fl_main_content, guideFirstIndexFragment);
        // commitAllowingStateLoss lets the swap happen even after the activity's state has been
        // saved, where commit would throw. The cost is that this change can be lost if the
        // activity is re-created. The next three page methods do the same.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showSecondIndexPage() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        GuideSecondIndexFragment guideSecondIndexFragment = GuideSecondIndexFragment.newInstance(STEP_SECOND);
        ft.replace(R.id.fl_main_content, guideSecondIndexFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showThirdIndexPage() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        GuideThirdIndexFragment guideThirdIndexFragment = GuideThirdIndexFragment.newInstance(STEP_THIRD);
        ft.replace(R.id.fl_main_content, guideThirdIndexFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showFourthIndexPage() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Unlike the other pages, the last one is built directly, without an index argument.
        GuideFourthIndexFragment guideFourthIndexFragment = new GuideFourthIndexFragment();
        ft.replace(R.id.fl_main_content, guideFourthIndexFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void finishGuide() {
        // enterApp calls finish(), which does not end this method, so the start-guide flag below
        // is still cleared.
        enterApp();
        CommonUtil.setStartGuide(getApplicationContext(), false);
    }

    /**
     * Moves on from the page now in fl_main_content: the Wi-Fi page leads to the internet page,
     * the internet page to the last one.
     */
    @Override
    public void goNextStep() {
        // The current page is looked up by container id. From any other page, including
        // BeginExperienceFragment and GuideFirstIndexFragment, this call does nothing.
        Fragment current = mFragmentManager.findFragmentById(R.id.fl_main_content);
        if (current instanceof GuideSecondIndexFragment) {
            showThirdIndexPage();
        } else if (current instanceof GuideThirdIndexFragment) {
            showFourthIndexPage();
        }
    }

    /**
     * Only pages 10 and 11 of GuideSecondIndexFragment report a changed Wi-Fi; the guide uses
     * page 3, so nothing happens here.
     */
    @Override
    public void onWifiChanged() {

    }

    @Override
    public void skipGuide() {
        // Skipping and asking to skip both go through the same confirm dialog.
        showSkipDialog();
    }

    @Override
    public void onGuideFinished() {
        // Finishing by this callback and by finishGuide lead to the same routing and flag change.
        finishGuide();
    }

    /**
     * The step callbacks are not used by this host.
     */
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
     * 展示跳过提示对话框
     */
    @Override
    public void showSkipDialog() {
        showSkipConfirmDialog();
    }

    private void showSkipConfirmDialog() {
        // Both listeners are given this activity, and confirm and cancel are handled inside them.
        GuideConfirmListener confirmListener = new GuideConfirmListener(this);
        GuideCancelListener cancelListener = new GuideCancelListener(this);

        CustomDialog.Builder dialog = new CustomDialog.Builder(this);
        dialog.setTitle("\u63d0\u793a").setMessage("\u786e\u5b9a\u4eca\u540e\u4e0d\u518d\u663e\u793a\u8bbe\u7f6e\u5f15\u5bfc\u4e86\u5417\uff1f").setPositiveButton("\u4e0d\u518d\u63d0\u793a", confirmListener).setNegativeButton("\u6211\u518d\u770b\u770b", cancelListener).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int fragmentSize = getSupportFragmentManager().getBackStackEntryCount();
            // Back stack entries take priority, and the exit logic applies only when there are
            // none.
            if (fragmentSize >= 1) {
                getSupportFragmentManager().popBackStack();
            } else if (backPressCount == 1) {
                // Example: the first press sets the count from 0 to 1 and shows the toast. A
                // second press while it is still 1 resets it to 0, marks the user logged out and
                // exits through ActivityStack.
                backPressCount = 0;
                MyApp.getInstance().setLoggedIn(false);
                ActivityStack.exitApp();
            } else {
                Toast.makeText(this, R.string.back_confirm, Toast.LENGTH_SHORT).show();
                backPressCount++;
                // GuideResetTimerTask receives this activity and runs 5000 ms later on the Timer's
                // own background thread, not the main thread.
                new Timer().schedule(new GuideResetTimerTask(this), 5000);
            }
        } else {
            // Only the back key is consumed; every other key gets the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
