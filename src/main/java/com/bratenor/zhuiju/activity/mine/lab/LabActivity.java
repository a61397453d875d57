/*
 * Shows the lab page with a home-sharing switch and talks to the router's HTTP API about its
 * status. Each onResume shows a loading dialog and sends a GET for the current status, while
 * sendDlnaStatus sends a JSON POST. Both requests carry the common parameters from
 * DlnaRequestHelper and go to MyApp.routerBaseUrl plus a fixed path. Their responses go to
 * callback objects built with this activity, and a Handler also built around this activity is
 * available to them. Click listeners are attached in onCreate, after ViewUtils.inject has filled
 * the annotated views.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.os.Bundle;
import android.os.Handler;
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
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class LabActivity extends BaseFragmentActivityUmeng {

    /**
     * These values must match the what codes that DlanHandler and the callbacks use.
     */
    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_PENDING = 3;

    /**
     * Paths appended to MyApp.routerBaseUrl; the first is read with GET, the second receives a
     * JSON body by POST.
     */
    private static final String DLNA_STATUS_PATH = "/index.php/config/sys/sys_get_dlna_status";
    private static final String DLNA_SET_PATH = "/index.php/config/sys/sys_set_dlna";

    protected static final String TAG = LabActivity.class.getSimpleName();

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

    @ViewInject(R.id.dlan_switch_sw)
    ImageView dlanSwitchView;

    @ViewInject(R.id.dlan_tip_tv)
    private TextView dlanTipView; // 共享提示文字

    LoadingDialog loadingDialog; // 加载提示框
    boolean shareOn = false; // 共享开关状态
    Handler handler = new DlanHandler(this);


    /**
     * 初始化界面上的 按钮、标题状态
     */
    private void initViews() {
        // 将按钮1和按钮2设置不可见
        btn1IconView.setVisibility(View.GONE);
        btn2Layout.setVisibility(View.GONE);
        // 设置标题文本图标
        titleView.setText(getResources().getString(R.string.action_mine_lab));
        backTitleLayout.setOnClickListener(new HelpClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_lab);
        // Must run before initViews and the listener setup, because it assigns every @ViewInject
        // field from the layout set just above.
        ViewUtils.inject(this);
        initViews();
        // Created here so the dialog already exists when onResume calls show on it.
        loadingDialog = new LoadingDialog(this, true);
        dlanSwitchView.setOnClickListener(new DlanToggleClickListener(this));
        dlanTipView.setOnClickListener(new DlanTipsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only at creation, so the sharing status is
        // fetched again each time the user comes back.
        loadingDialog.setMessage("获取共享状态");
        loadingDialog.show();
        requestDlnaStatus();
    }

    /**
     * Asynchronous GET carrying only the common parameters; the result arrives in
     * DlanPullCallback, not as a return value.
     */
    final void requestDlnaStatus() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl
                + DLNA_STATUS_PATH, params, new DlanPullCallback(this));
    }

    /**
     * Builds a body of the form
     * {"status":{"errorcode":"OK"},"data":{"onoff":status,"interface":inter}} and posts it as
     * UTF-8 text. Example: new DLanBean(1, "wan") sends onoff 1 and interface wan.
     */
    final void sendDlnaStatus(DLanBean bean) {
        JSONObject objJson = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("onoff", bean.getStatus());
            dataJson.put("interface", bean.getInter());
            JSONObject statusJson = new JSONObject();
            statusJson.put("errorcode", "OK");
            objJson.put("status", statusJson);
            objJson.put("data", dataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        try {
            params.setBodyEntity(new StringEntity(objJson.toString(), "utf-8"));
            // Logs the exact body before sending so it can be checked against what the router
            // receives.
            Log.d(TAG, "body:" + objJson.toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl
                + DLNA_SET_PATH, params, new DlanPushCallback(this));
    }

    /**
     * Pairs an on/off code with an interface name for sendDlnaStatus. Because it is an inner,
     * non-static class, each instance holds a reference to its LabActivity.
     */
    class DLanBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private int status;
        private String inter;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getInter() {
            return inter;
        }

        public void setInter(String inter) {
            this.inter = inter;
        }

        public DLanBean(int status, String inter) {
            this.status = status;
            this.inter = inter;
        }

        @Override
        public String toString() {
            return "DLanBean [status=" + status + ", inter=" + inter + "]";
        }

    }
}
