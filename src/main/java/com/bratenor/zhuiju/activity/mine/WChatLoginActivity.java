/*
 * Login screen activity. onCreate sets the layout and injects views. It then hides the first icon
 * and the second button area of the action bar, sets the title from
 * R.string.action_mine_wchat_login, and attaches click listeners to the back area and the login
 * button.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.commonutil.LoadingDialog;

public class WChatLoginActivity extends BaseFragmentActivityUmeng {
    protected static final String TAG = WChatLoginActivity.class.getSimpleName();

    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout btn2Layout;
    /**
     * An annotation stays bound to the next field declaration even with blank lines in between.
     */
    @ViewInject(R.id.action_back_title_ll)

    private LinearLayout backTitleLayout;

    private LoadingDialog loadingDialog;
    private Context context;

    @ViewInject(R.id.action_title_tv)
    private TextView titleView;
    @ViewInject(R.id.action_btn1_iv)

    private ImageView btn1Icon;
    private void initActionBar() {
        btn1Icon.setVisibility(View.GONE);
        btn2Layout.setVisibility(View.GONE);
        titleView.setText(getResources().getString(R.string.action_mine_wchat_login));

        backTitleLayout.setOnClickListener(new WChatLoginClickListener(this));
    }

    @ViewInject(R.id.login_btn)
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mine_wchat_login);
        // Injection must follow setContentView and come before initActionBar, which reads the
        // injected fields.
        ViewUtils.inject(this);

        this.initActionBar();
        context = this;

        loginButton.setOnClickListener(new WChatLoginActionClickListener(this));
    }
}
