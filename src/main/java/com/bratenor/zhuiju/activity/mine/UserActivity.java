/*
 * Hosts the user screen and swaps its content between UserFragment and UserInfoFragment. onCreate
 * reads the token from the "user" preferences. The default "0" shows UserFragment at once; any
 * other token starts UserTokenThread. switchFragment sets action-bar texts per mode and, for two
 * modes, replaces the R.id.fl container. getSystemProperty reads system properties by reflection.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.mine.fragment.UserFragment;
import com.bratenor.zhuiju.activity.mine.fragment.UserInfoFragment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BaseFragmentActivityUmeng {

    /**
     * Modes for switchFragment; only MODE_USER_FRAGMENT and MODE_USER_INFO change the fragment.
     */
    public static final int MODE_REGISTER = 0;

    public static final int MODE_LOGOUT = 1;

    public static final int MODE_USER_FRAGMENT = 2;
    public static final int MODE_USER_INFO = 3;

    /**
     * The "user" preferences file, opened in onCreate.
     */
    SharedPreferences preferences;

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout;
    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout btn2Layout;
    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout btn1Layout;
    @ViewInject(R.id.action_title_tv)
    TextView titleView;
    @ViewInject(R.id.action_back_iv)
    private ImageView backIcon;
    @ViewInject(R.id.action_text_tv)
    TextView actionText;

    @ViewInject(R.id.action_btn1_iv)
    private ImageView btn1Icon;
    @ViewInject(R.id.action_btn2_iv)
    private ImageView btn2Icon;

    /**
     * Token read from preferences, or "0" when none is stored.
     */
    String token;
    /**
     * One UserFragment instance kept for the activity's life and reused each time
     * MODE_USER_FRAGMENT is chosen.
     */
    UserFragment userFragment = new UserFragment();
    Map<String, String> paramMap = new HashMap<String, String>();

    /**
     * Built at field initialization, on the thread that creates the activity.
     */
    Handler handler = new UserActivityHandler(this);


    private void initActionBar() {
        btn1Icon.setVisibility(View.GONE);
        btn2Layout.setVisibility(View.GONE);

        // Initial title; switchFragment overwrites it for MODE_REGISTER and MODE_USER_FRAGMENT.
        titleView.setText("用户注册");
        actionText.setText("清空所有数据");
        backTitleLayout.setOnClickListener(new UserActivityClickListener(this));
        // This listener is replaced at the end of onCreate, because a View holds only one click
        // listener.
        actionText.setOnClickListener(new UserActivityNoOpClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_user);

        ViewUtils.inject(this);
        initActionBar();

        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = this.getSharedPreferences("user", MODE_PRIVATE);
        token = preferences.getString("token", "0");

        // With the default token the login form is shown at once; any other token is handled on
        // UserTokenThread.
        if ("0".equals(token)) {
            this.switchFragment(MODE_USER_FRAGMENT);
        } else {
            UserTokenThread ut = new UserTokenThread(this);
            ut.start();
        }
        // Set after the branch, so it replaces the listener from initActionBar whichever path ran.
        actionText.setOnClickListener(new UserActionClickListener(this));

    }

    public void switchFragment(int mode) {
        // A transaction is begun for every mode but committed only by the modes that replace a
        // fragment; MODE_REGISTER and MODE_LOGOUT change only texts.
        FragmentTransaction fragTrans = this.getSupportFragmentManager().beginTransaction();

        // An unknown mode changes nothing, and the begun transaction is dropped.
        switch (mode) {
            case MODE_REGISTER:
                titleView.setText("用户");
                actionText.setText("注册");
                break;
            case MODE_USER_FRAGMENT:
                titleView.setText("用户");
                actionText.setText("注册");

                // commitAllowingStateLoss lets the replace go through even after the activity's
                // state has been saved, at the cost of the change not being restored.
                fragTrans.replace(R.id.fl, userFragment).commitAllowingStateLoss();
                break;
            case MODE_LOGOUT:
                // Logout mode keeps the current title and fragment.
                actionText.setText("注销");
                break;
            case MODE_USER_INFO:
                // A fresh UserInfoFragment is created on each switch, unlike userFragment.
                UserInfoFragment userInfoFragment = new UserInfoFragment();
                actionText.setText("注销");
                fragTrans.replace(R.id.fl, userInfoFragment).commitAllowingStateLoss();
                break;
        }

    }

    // Reads a system property through the hidden android.os.SystemProperties API
    static String getSystemProperty(String str) {
        try {
            Class clas = Class.forName("android.os.SystemProperties");
            // Looks up the static get(String) method, so invoke is given null as the receiver.
            Method method = clas.getMethod("get", new Class[]{String.class});
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = str;
            String result = (String) method.invoke(null, arrayOfObject);
            // A null property value is returned as an empty string, so callers get null only when
            // the reflection throws.
            if (result == null)
                result = "";
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
