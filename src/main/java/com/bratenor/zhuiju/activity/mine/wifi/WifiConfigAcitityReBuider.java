/*
 * Edits the router's Wi-Fi settings under a band-and-bandwidth title while still carrying SSID and
 * password fields. onCreate builds the title bar, a LoadingDialog and the input listeners, then
 * calls startChannelDetect, which sends the GET to get_wlan_config with ReBuilderPullCallback and
 * WifiConfigHandler2. wifiConfig and currentBandwidth hold the loaded baseline. hasChanges
 * compares the inputs with them, and updateSaveButton turns the save label on or off. Saving
 * passes through a reboot notice before saveWifiConfig posts the JSON with ReBuilderPushCallback.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiConfigAcitityReBuider extends BaseFragmentActivityUmeng {
    /**
     * 请求状态
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DETECTING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;
    @ViewInject(R.id.ll_update_progress)
    LinearLayout progressLayout;

    @ViewInject(R.id.loadingIv)
    ImageView loadingImage;
    LoadingDialog progressDialog;
    AnimationDrawable loadingAnimation;
    @ViewInject(R.id.ssid_et)
    EditText ssidEdit;
    @ViewInject(R.id.key_et)
    EditText keyEdit;
    @ViewInject(R.id.key_show_cb)
    CheckBox keyShowCheck;
    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backLayout;
    @ViewInject(R.id.action_title_tv)
    private TextView titleView;
    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout button1Layout;
    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout button2Layout;
    @ViewInject(R.id.action_text_tv)
    private TextView actionTextView;
    @ViewInject(R.id.bandwidth_rg)
    RadioGroup bandwidthGroup;
    @ViewInject(R.id.bandwidth_20m_rb)
    RadioButton bandwidth20mRb;
    @ViewInject(R.id.bandwidth_40m_rb)
    RadioButton bandwidth40mRb;

    /**
     * 当前使用的带宽
     */
    public int currentBandwidth = 20;
    /**
     * 带宽数值
     */
    public static final int BANDWIDTH_20M = 20;
    public static final int BANDWIDTH_40M = 40;
    /**
     * 还未设置带宽
     */
    public static final int BANDWIDTH_UNSET = -1;
    /**
     * 模式
     */
    public static final int MODE_NONE = 0;

    protected final String tag = WifiConfigAcitityReBuider.class.getSimpleName();

    WifiConfigBean wifiConfig = new WifiConfigBean();
    int selectedMode;


    boolean isFirstLoad = true;

    /**
     * Shared by both HTTP callbacks, so load and save results arrive on one handler.
     */
    Handler handler = new WifiConfigHandler2(this);

    private void initTitleBar() {
        button1Layout.setVisibility(View.GONE);
        button2Layout.setVisibility(View.GONE);
        titleView.setText("频段频宽");
        actionTextView.setText(R.string.sharenet_save);
        // The save label is shown but not clickable until updateSaveButton detects a change.
        actionTextView.setVisibility(View.VISIBLE);
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRebootDialog();
            }
        });
        // setOnClickListener above makes the view clickable, so this call must come after it to
        // keep save disabled until a change is made.
        actionTextView.setClickable(false);
        backLayout.setOnClickListener(new ReBuilderCloseListener(this));
    }


    /**
     * Saving waits for the user to accept the reboot notice: the positive button gets
     * SaveConfigClickListener and the negative one gets BandwidthClickListener.
     */
    final void showRebootDialog() {
        String title = getResources().getString(R.string.device_reboot_tip_title);
        String content = getResources().getString(R.string.device_reboot_tip_content);

        new CustomDialog.Builder(this).setTitle(title).setMessage(content).setPositiveButton("确定", new SaveConfigClickListener(this)).setNegativeButton("取消",
                new BandwidthClickListener(this)).show();
    }

    /**
     * 开启子线程调接口，检测当前频段
     */
    private void startChannelDetect() {
        // The request goes out before the dialog shows; progressDialog must already exist, and
        // onCreate creates it first.
        requestWifiConfig(handler);
        progressDialog.setLoadingText("检测当前频段中...");
        progressDialog.showLoading();
    }

    /**
     * 显示loading动画
     */
    private void showDetectAnimation() {
        // Once the overlay is shown, the empty listener set next makes it consume taps, so the
        // controls beneath cannot be used while it is up.
        progressLayout.setVisibility(View.VISIBLE);
        // 屏蔽点击事件
        progressLayout.setOnClickListener(new EmptyClickListener(this));

        loadingImage.setBackgroundResource(R.drawable.frame);
        // The frame drawable is set as the background first so getBackground returns it; the cast
        // fails for any drawable that is not an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        // Posting defers the runnable until the image is attached to the window.
        loadingImage.post(new ThreadStartRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wificonfigrebulder);
        // Injection must run before initTitleBar and the steps after it, which all use the
        // @ViewInject fields.
        ViewUtils.inject(this);

        initTitleBar();

        progressDialog = new LoadingDialog(this, true);
        bindListeners();
        startChannelDetect();

    }

    private void bindListeners() {
        ssidEdit.addTextChangedListener(new SsidInputWatcher(this));
        keyEdit.addTextChangedListener(new RefreshTextWatcher2(this));

        keyShowCheck.setOnCheckedChangeListener(new ReBuilderPasswordToggleListener(this));

        Drawable drawable = getResources().getDrawable(R.drawable.btn_radio_on);
        // Bounded to its own minimum size so the radio listener gets a drawable that is ready to
        // draw.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bandwidthGroup.setOnCheckedChangeListener(new ReBuilderRadioListener(this, drawable));
    }


    /**
     * 是否存在改变
     */
    private boolean hasChanges() {
        // The inputs are trimmed before comparing, so surrounding spaces alone never enable save:
        // "Home " equals a loaded "Home".
        String ssid = ssidEdit.getText().toString().trim();
        String key = keyEdit.getText().toString().trim();

        // A difference in any one of bandwidth, SSID or key is enough, and a null loaded value
        // differs from empty input.
        return isBandwidthChanged() || !TextUtils.equals(ssid, wifiConfig.getSsid()) ||
                !TextUtils.equals(key, wifiConfig.getKey());
    }

    /**
     * 更新保存按钮状态及文本颜色
     */
    final void updateSaveButton() {
        if (hasChanges()) {
            // Clickability is what gates the save listener; the blue color only signals it.
            actionTextView.setClickable(true);
            actionTextView.setTextColor(getResources().getColor(R.color.blue_text_color));
        } else {
            actionTextView.setClickable(false);
            actionTextView.setTextColor(getResources().getColor(R.color.actionbar_text_color));
        }

    }

    /**
     * 请求路由器获取Wi-Fi设置信息并加载显示
     */
    public void requestWifiConfig(Handler handler) {
        Log.d(tag, "url:/index.php/config/lan/get_wlan_config?index=wlan");
        HttpUtils httpUtils = new HttpUtils();
        // 5000 ms for both connect and read, so a missing router fails within seconds.
        httpUtils.configTimeout(5000);
        httpUtils.configSoTimeout(5000);
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        String url = MyApp.routerBaseUrl + "/index.php/config/lan/get_wlan_config?index=wlan";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new ReBuilderPullCallback(this, handler));

    }

    /**
     * 获取当前选中的带宽
     */
    final int getSelectedBandwidth() {
        // No checked button reads as 20, which matches the initial baseline, so an empty group
        // never counts as a change; against BANDWIDTH_UNSET (-1) any selection would.
        switch (bandwidthGroup.getCheckedRadioButtonId()) {
            case R.id.bandwidth_20m_rb:
                return BANDWIDTH_20M;
            case R.id.bandwidth_40m_rb:
                return BANDWIDTH_40M;
            default:
                return BANDWIDTH_20M;
        }

    }

    /**
     * 带宽是否发生改变
     */
    final boolean isBandwidthChanged() {
        // The baseline starts at 20, so until it is updated only a 40 MHz selection registers
        // here.
        return getSelectedBandwidth() != currentBandwidth;
    }

    /**
     * 保存Wi-Fi参数设置
     */
    final void saveWifiConfig(Handler handler, WifiConfigBean config) {
        // 数据
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        String json = "";
        try {
            JSONObject bodyJSON = new JSONObject();
            bodyJSON.put("ssid", config.getSsid());
            bodyJSON.put("key", config.getKey());
            bodyJSON.put("mode", config.getMode());
            // Encryption is fixed at psk2, regardless of what was loaded.
            bodyJSON.put("encryption", "psk2");
            bodyJSON.put("ht_bw", config.getHtbw());

            json = bodyJSON.toString();
            StringEntity strEntity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(strEntity);
        } catch (JSONException e) {
            // If either exception occurs it is only printed, and the POST still goes out with no
            // body entity.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(tag, "url:/index.php/config/lan/set_wlan_config?index=wlan");

        HttpUtils methodRequest = new HttpUtils();
        methodRequest.configTimeout(5000);
        methodRequest.configSoTimeout(5000);
        // The callback receives the config that was sent, together with the handler.
        methodRequest.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + "/index.php/config/lan/set_wlan_config?index=wlan", params,
                new ReBuilderPushCallback(this, handler, config));

    }


}
