/*
 * Loads the router's Wi-Fi settings over HTTP, lets the user edit the SSID, password and channel
 * bandwidth, and posts the edited values back. onCreate binds the views, shows the stored logo,
 * creates the loading dialog and then starts a GET whose PullWifiConfigCallback receives this
 * activity and the WifiConfigHandler. wifiConfig and currentBandwidth hold the values last loaded.
 * hasChanges compares the inputs against them, and updateSaveButton makes the save label clickable
 * only when something differs. saveWifiConfig sends a config as JSON through
 * PushWifiConfigCallback with the same handler, and returning from the portrait picker with result
 * 1001 redraws the logo.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiConfigAcitityNew extends BaseFragmentActivityUmeng {

    @ViewInject(R.id.bandwidth_40m_rb)
    RadioButton bandwidth40mRb;
    LoadingDialog loadingDialog;
    /** 请求状态 */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SAVING = 2;
    public static final int STATE_DONE = 3;
    @ViewInject(R.id.action_back_title_ll)
    LinearLayout backLayout;
    @ViewInject(R.id.action_center_title_tv)
    TextView titleView;
    @ViewInject(R.id.action_right_title_tv)
    TextView rightTitleView;
    @ViewInject(R.id.action_right_title_ll)
    LinearLayout rightLayout;
    @ViewInject(R.id.rl_wifi_info)
    RelativeLayout wifiInfoLayout;
    @ViewInject((R.id.wifi_logo_iv))
    ImageView logoImage;
    @ViewInject(R.id.ssid_et)
    EditText ssidEdit;
    @ViewInject(R.id.btn_clear_text)
    Button clearButton;
    @ViewInject(R.id.key_et)
    EditText keyEdit;
    @ViewInject(R.id.key_show_cb)
    CheckBox keyShowCheck;

    @ViewInject(R.id.bandwidth_ll)
    private LinearLayout bandwidthLayout;
    @ViewInject(R.id.bandwidth_rg)
    RadioGroup bandwidthGroup;
    @ViewInject(R.id.bandwidth_20m_rb)
    RadioButton bandwidth20mRb;
    /** 当前使用的带宽 */
    public int currentBandwidth = 20;
    /** 带宽数值 */
    public static final int BANDWIDTH_20M = 20;
    public static final int BANDWIDTH_40M = 40;
    /** 还未设置带宽 */
    public static final int BANDWIDTH_UNSET = -1;
    /** 模式 */
    public static final int MODE_NONE = 0;
    public static final int RESULT_CHANGED = 1001;

    protected final String tag = WifiConfigAcitityNew.class.getSimpleName();

    /**
     * Built as a field initializer, so this one listener instance is attached to the save area in
     * initTitleBar.
     */
    private View.OnClickListener saveClickListener = new SaveWifiClickListener(this);

    /**
     * Values last loaded from the router; hasChanges compares the current inputs against them.
     */
    WifiConfigBean wifiConfig = new WifiConfigBean();
    int selectedMode;

    /**
     * Passed into both HTTP callbacks so that load and save results come back through one handler.
     */
    Handler handler = new WifiConfigHandler(this);

    private void initTitleBar() {
        titleView.setText(getString(R.string.device_info));
        rightTitleView.setText(R.string.sharenet_save);
        backLayout.setOnClickListener(new WifiConfigNewCloseListener(this));
        rightLayout.setOnClickListener(saveClickListener);
    }

    /**
     * 发起请求加载Wi-Fi信息
     */
    final void startLoadingConfig() {
        // The dialog shown below is created in onCreate before this method runs, so it must not be
        // called any earlier.
        requestWifiConfig(handler);
        loadingDialog.setLoadingText("请稍等");
        loadingDialog.showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wificonfignew);
        ViewUtils.inject(this);

        initTitleBar();
        refreshLogo();
        loadingDialog = new LoadingDialog(this, false);
        bindListeners();
        startLoadingConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "onActivityResult");
        // Only result 1001, which ChangePortraitActivity always sets on finish, triggers a redraw.
        if (resultCode == RESULT_CHANGED) {
            updateLogoImage();
        }
    }

    /**
     * 更新路由器头像
     */
    private void refreshLogo() {
        updateLogoImage();
    }

    /**
     * 更新头像
     */
    private void updateLogoImage() {
        int iconId = PrefsHelper.getPortraitId();
        int wifiLogoId;
        // Ids at or above 10000 index the built-in icons, so 10002 shows portraitIcons[2]; lower
        // ids show the default device icon.
        if (iconId >= 10000) {
            wifiLogoId = MyApp.portraitIcons[iconId - 10000];
        } else {
            wifiLogoId = R.drawable.nv_device_icon;
        }

        logoImage.setImageResource(wifiLogoId);
    }

    private void bindListeners() {
        wifiInfoLayout.setOnClickListener(new OpenPortraitClickListener(this));

        clearButton.setOnClickListener(new ClearInputClickListener(this));
        ssidEdit.addTextChangedListener(new InputValidationWatcher(this));
        keyEdit.addTextChangedListener(new RefreshTextWatcher(this));
        keyShowCheck.setOnCheckedChangeListener(new PasswordToggleListener(this));

        Drawable drawable = getResources().getDrawable(R.drawable.btn_radio_on);
        // Sized to its own minimum width and height here, so the radio listener receives a
        // drawable that is already bounded for drawing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bandwidthGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, drawable));
    }

    /**
     * 是否存在改变
     */
    final boolean hasChanges() {
        // Both inputs are trimmed, so a typed "Home " matches a loaded "Home" and counts as no
        // change.
        String ssid = ssidEdit.getText().toString().trim();
        String key = keyEdit.getText().toString().trim();

        // TextUtils.equals treats two nulls as equal, but a null loaded value against empty input
        // counts as different.
        return isBandwidthChanged() || !TextUtils.equals(ssid, wifiConfig.getSsid())
                || !TextUtils.equals(key, wifiConfig.getKey());
    }

    /**
     * 更新保存按钮状态及文本颜色
     */
    final void updateSaveButton() {
        if (hasChanges()) {
            // Clickability, not the enabled state, is what gates the save listener; the color
            // change only marks it visually.
            rightLayout.setClickable(true);
            rightTitleView.setTextColor(getResources().getColor(R.color.black));
        } else {
            rightLayout.setClickable(false);
            rightTitleView.setTextColor(getResources().getColor(R.color.actionbar_text_color));
        }

    }

    /**
     * 请求路由器获取Wi-Fi设置信息并加载显示
     */
    public void requestWifiConfig(Handler handler) {
        Log.d(tag, "url:/index.php/config/lan/get_wlan_config?index=wlan");
        HttpUtils httpUtils = new HttpUtils();
        // 5000 ms limits for both connecting and reading, so an unreachable router fails within
        // seconds.
        httpUtils.configTimeout(5000);
        httpUtils.configSoTimeout(5000);
        RequestParams params = new RequestParams();
        // Common request parameters are added before sending; the save request does the same.
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        String url = MyApp.routerBaseUrl + "/index.php/config/lan/get_wlan_config?index=wlan";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new PullWifiConfigCallback(this, handler));
    }

    /**
     * 获取当前选中的带宽
     */
    final int getSelectedBandwidth() {
        // When no button is checked the default branch reads as 20. With a baseline of 20 nothing
        // then counts as changed, while against BANDWIDTH_UNSET (-1) any selection would count.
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
        // currentBandwidth starts at 20, so before anything updates it, only a 40 MHz selection is
        // reported as a change.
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
            // Encryption is always sent as psk2, whatever the loaded config held.
            bodyJSON.put("encryption", "psk2");
            bodyJSON.put("ht_bw", config.getHtbw());

            json = bodyJSON.toString();
            StringEntity strEntity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(strEntity);
        } catch (JSONException e) {
            // On either exception the stack trace is only printed, and the POST below still goes
            // out without a body entity.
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
                new PushWifiConfigCallback(this, handler, config));
    }

}
