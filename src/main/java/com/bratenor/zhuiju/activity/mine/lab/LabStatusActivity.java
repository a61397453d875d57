/*
 * Lists the router's lab features (dlna, goout and wifi_bw) and lets the user switch each one on
 * or off. onCreate seeds labStates with the three known modules, then fetches all states from the
 * router behind a loading dialog. applyStates merges the reply into labStates and fills one
 * container slot per module with a StateFragment, or hides the slot. onStateSwitch may ask for
 * confirmation first; toggleLabState then posts the opposite state and keeps the tapped bean in
 * currentState. Replies go to callback objects given this activity, and a Handler built around it
 * takes the MSG_STATE codes.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.activity.mine.bean.LabStateBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class LabStatusActivity extends BaseFragmentActivityUmeng implements StateListener {

    private static final String LAB_GET_PATH = "/index.php/config/sys/sys_get_lab";
    private static final String LAB_SET_PATH = "/index.php/config/sys/sys_set_lab";

    /**
     * Besides serving as handler message codes, OFF and ON are also the state values read from
     * LabStateBean and written into the POST body.
     */
    private static final int MSG_STATE_OFF = 0;
    private static final int MSG_STATE_ON = 1;
    private static final int MSG_STATE_FAILED = 2;
    private static final int MSG_STATE_PENDING = 3;
    private static final int MSG_DELAY_MS = 100;

    protected static final String TAG = LabStatusActivity.class.getSimpleName();

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout; // 返回总按钮

    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout btn1Layout; // 按钮1

    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout btn2Layout; // 按钮2

    @ViewInject(R.id.action_title_tv)
    private TextView titleView; // 标题

    @ViewInject(R.id.action_back_iv)
    private ImageView backIconView; // 返回图标

    @ViewInject(R.id.action_text_tv)
    private TextView actionTextView; // 文字描述

    @ViewInject(R.id.action_btn1_iv)
    private ImageView btn1IconView; // 按钮1的图标

    @ViewInject(R.id.action_btn2_iv)
    private ImageView btn2IconView; // 按钮2图标

    @ViewInject(R.id.container_ll)
    private LinearLayout containerLayout; // 各功能项的容器

    LoadingDialog loadingDialog; // 加载提示框
    LabStateBean currentState = null;
    private List<LabStateBean> labStates = new ArrayList<LabStateBean>();
    Handler handler = new StatusHandler(this);

    /**
     * 初始化界面上的 按钮、标题状态
     */
    private void initViews() {
        // 将按钮1和按钮2设置不可见
        btn1IconView.setVisibility(View.GONE);
        btn2Layout.setVisibility(View.GONE);
        // 设置标题文本图标
        titleView.setText(getResources().getString(R.string.action_mine_lab));
        backTitleLayout.setOnClickListener(new StatusHelpClickListener(this));
    }

    /**
     * Calling finish() after launching closes this screen, so going back from the Wi-Fi connect
     * screen does not return here.
     */
    final void openWifiConnect() {
        Intent intent = new Intent(LabStatusActivity.this, WifiConnectActivity.class);
        ActivityNavigator.launchActivity(LabStatusActivity.this, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_lab_new);

        ViewUtils.inject(this);
        initViews();
        loadingDialog = new LoadingDialog(this, false);
        // Must come before the request, because applyStates only updates entries already in
        // labStates; a module missing from the defaults is never shown.
        addDefaultStates(labStates);
        requestLabStates("all");
        loadingDialog.setMessage("请稍等...");
        loadingDialog.show();
    }

    /**
     * Each default entry is first reset to hidden and off, then matched by exact, case-sensitive
     * module name against the reply; the first match makes it visible and copies its state.
     * Example: a reply holding only dlna with state 1 leaves dlna shown and on, and goout and
     * wifi_bw hidden and off.
     */
    void applyStates(List<LabStateBean> states) {
        // Update current states
        for (LabStateBean current : labStates) {
            current.setUiShow(false);
            current.setState(MSG_STATE_OFF);
            for (LabStateBean bean : states) {
                if (current.getModule().equals(bean.getModule())) {
                    current.setUiShow(true);
                    current.setState(bean.getState());
                    break;
                }
            }
        }

        // Show them in UI
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Index i of labStates doubles as index i of containerLayout's children. The layout
        // therefore needs at least as many children as there are default modules, in the same
        // order.
        for (int i = 0; i < labStates.size(); i++) {
            LabStateBean bean = labStates.get(i);
            if (bean.isUiShow()) {
                StateFragment fragment = StateFragment.newInstance(bean);
                // replace swaps out any fragment already in that slot, so calling applyStates
                // again does not stack fragments.
                transaction.replace(containerLayout.getChildAt(i).getId(), fragment);
            } else {
                containerLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // A single commit applies all slot replacements together.
        transaction.commit();
    }

    /**
     * The known modules in display order: dlna, goout, wifi_bw; one container slot each.
     */
    private void addDefaultStates(List<LabStateBean> states) {
        LabStateBean dlna = new LabStateBean("dlna", getResources().getString(R.string.lab_dlna_title),
                getResources().getString(R.string.lab_dlna_description));
        LabStateBean goout = new LabStateBean("goout", getResources().getString(R.string.lab_goout_title),
                getResources().getString(R.string.lab_goout_description));
        LabStateBean wifi = new LabStateBean("wifi_bw", getResources().getString(R.string.lab_compatible_title),
                getResources().getString(R.string.lab_compatible_description));
        states.add(dlna);
        states.add(goout);
        states.add(wifi);
    }

    /**
     * Matches module names ignoring case, unlike applyStates. Returns the first bean with the same
     * module, or null if none matches.
     */
    LabStateBean findStateByModule(LabStateBean model, List<LabStateBean> states) {
        LabStateBean ret = null;
        for (LabStateBean bean : states) {
            if (bean.getModule().equalsIgnoreCase(model.getModule())) {
                ret = bean;
                break;
            }
        }
        return ret;
    }

    /**
     * model is the state before the toggle and remote the state reported afterwards; a null remote
     * counts as unchanged. Off then off means turning on failed, off then on means turned on, on
     * then off means turned off, and on then on means turning off failed. Example: model 1 with
     * remote 0 gives the title plus the "closed" text. States other than 0 and 1 leave only the
     * title.
     */
    protected String getStateMessage(LabStateBean model, LabStateBean remote) {
        String message = null;
        if (remote == null) {
            remote = model;
        }
        message = model.getTitle();
        if (model.getState() == MSG_STATE_OFF) {
            if (remote.getState() == MSG_STATE_OFF) {
                message += "开启失败,请重试";
            } else if (remote.getState() == MSG_STATE_ON) {
                message += "已开启";
            }
        } else if (model.getState() == MSG_STATE_ON) {
            if (remote.getState() == MSG_STATE_OFF) {
                message += "已关闭";
            } else if (remote.getState() == MSG_STATE_ON) {
                message += "关闭失败,请重试";
            }
        }
        return message;
    }

    /**
     * label becomes the module query parameter ("all" when called from onCreate). Connection and
     * socket timeouts are both 5000 ms, and the reply goes to StatusPullCallback.
     */
    void requestLabStates(String label) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(5000);
        httpUtils.configTimeout(5000);

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("module", label);
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + LAB_GET_PATH, params, new StatusPullCallback(this));
    }

    private void postLabState(LabStateBean bean) {
        // This method never changes the bean's state, so currentState keeps the value from before
        // the toggle.
        currentState = bean;
        JSONObject objJson = new JSONObject();
        try {
            objJson.put("module", bean.getModule());
            // Sends the inverse of the current state: 0 becomes 1, and any other value becomes 0.
            objJson.put("state", bean.getState() == MSG_STATE_OFF ? MSG_STATE_ON : MSG_STATE_OFF);
            // Only dlna carries an interface field, and it is fixed to wan.
            if (bean.getModule().equals("dlna")) {
                objJson.put("interface", "wan");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the handler receives MSG_STATE_PENDING and no request is sent.
            handler.sendEmptyMessage(MSG_STATE_PENDING);
            return;
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(5000);
        httpUtils.configTimeout(5000);
        RequestParams params = new RequestParams();

        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        try {
            params.setBodyEntity(new StringEntity(objJson.toString(), "utf-8"));
            Log.d(TAG, "body:" + objJson.toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            handler.sendEmptyMessage(MSG_STATE_PENDING);
            return;
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + LAB_SET_PATH, params, new StatusPushCallback(this));
    }

    @Override
    public void onStateSwitch(LabStateBean state) {
        // wifi_bw warns that the device connection will drop and asks for confirmation. dlna asks
        // with wording picked from its current state (off asks to turn on, otherwise to turn off).
        // Every other module toggles at once.
        if (state.getModule().equals("wifi_bw")) {
            new CustomDialog.Builder(this).
                    setTitle("重启提示").
                    setMessage("该操作将会导致暂时与设备失去连接，是否继续？").
                    setPositiveButton("继续", new StatusRetryClickListener(this, state)).
                    setNegativeButton("取消", null).
                    show();
        } else if (state.getModule().equals("dlna")) {
            String title = "是否xx家庭共享";
            String message = title.replace("xx", state.getState() == MSG_STATE_OFF ?
                    "开启" : "关闭");
            new CustomDialog.Builder(this).
                    setTitle("提示").
                    setMessage(message).
                    setPositiveButton("是", new StatusConfirmClickListener(this, state)).
                    setNegativeButton("取消", null).
                    show();
        } else {
            toggleLabState(state);
        }
    }

    /**
     * Shows the loading dialog before posting, so progress is visible while the request is in
     * flight.
     */
    final void toggleLabState(LabStateBean bean) {
        loadingDialog.setMessage("请稍等...");
        loadingDialog.show();
        postLabState(bean);
    }
}
