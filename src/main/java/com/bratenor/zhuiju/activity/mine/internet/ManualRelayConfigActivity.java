/*
 * Manual relay (STA) setup form. The user enters an SSID and password and picks an encryption
 * type, and the title-bar "确定" text submits through ManualRelaySubmitClickListener. submitConfig
 * checks the input in buildWifiBean, then pushConfig shows a loading dialog and POSTs a JSON body
 * to SET_STA_CONFIG_PATH, with PushRelayConfigCallback handling the response. waitForConnection
 * sends MSG_STATUS_CHECK to the handler after 3 seconds. requestStaStatus GETs STA_STATUS_PATH
 * with PullRelayConfigCallback2, and finishWithResult closes with RESULT_OK.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动配置路由器连接方式，中继.
 *
 */
public class ManualRelayConfigActivity extends BaseFragmentActivityUmeng {

    /**
     * Handler message codes; within this file only MSG_STATUS_CHECK is sent, from
     * waitForConnection.
     */
    private static final int MSG_CONFIG_RESULT = 1;
    private static final int MSG_RETRY = 2;
    private static final  int MSG_TIMEOUT = 3;
    private static final int MSG_SUCCESS = 4;
    private static final int MSG_FAILURE = 5;
    private static final int MSG_STATUS_CHECK = 6;
    
    /**
     * These strings are sent as the "encryption" field of the POST body; buildWifiBean chooses
     * among the first three from the checked radio button.
     */
    public static final String ENCRYPTION_NONE = "NONE";
    public static final String ENCRYPTION_WPA2_PSK_AES = "WPA2PSK/AES";
    public static final String ENCRYPTION_WPA_WPA2_MIXED = "WPA1PSKWPA2PSK/TKIPAES";
    public static final String ENCRYPTION_WEP = "WEP";

    static final String TAG = ManualRelayConfigActivity.class.getSimpleName();

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout actionBackTitleLl;


    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout actionBtn1Ll;


    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout actionBtn2Ll;



    @ViewInject(R.id.action_title_tv)
    private TextView actionTitleTv;


    @ViewInject(R.id.action_back_iv)
    private ImageView actionBackIv;


    @ViewInject(R.id.action_text_tv)
    private TextView actionTextTv;


    @ViewInject(R.id.action_btn1_iv)
    private ImageView actionBtn1Iv;


    @ViewInject(R.id.action_btn2_iv)
    private ImageView actionBtn2Iv;

    /** WiFi名称 */
    @ViewInject(R.id.wifi_name_et)
    EditText wifiNameEt;

    /** 网络密码 */
    @ViewInject(R.id.wifi_pwd_et)
    EditText wifiPwdEt;

    /** 密码可见性check */
    @ViewInject(R.id.pwd_show_cb)
    private CheckBox pwdShowCb;

    /** WiFi密码布局 */
    @ViewInject(R.id.wifi_pwd_rl)
    RelativeLayout wifiPwdRl;

    /** 加密类型 */
    @ViewInject(R.id.encrytion_type_rg)
    private RadioGroup encryptionTypeRg;

    /** 加密 : 无 */
    @ViewInject(R.id.none_rb)
    RadioButton noneRb;

    /** 加密：WAP2 */
    @ViewInject(R.id.wap2_rb)
    RadioButton wap2Rb;
    
    /** 加密：WAP/WAP2 */
    @ViewInject(R.id.wap_wap2_rb)
    RadioButton wapWap2Rb;    

    LoadingDialog loadingDialog;

    /**
     * Loaded in bindListeners with its bounds already set.
     */
    Drawable radioOnDrawable = null;


    /**
     * The lint HandlerLeak warning is suppressed; the handler is a separate class given this
     * activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new ManualRelayHandler(this);

    /**
     * Both action buttons are hidden and the text view becomes the submit control.
     */
    private void initViews() {
        actionBtn1Ll.setVisibility(View.GONE);
        actionBtn2Ll.setVisibility(View.GONE);
        actionTextTv.setVisibility(View.VISIBLE);
        actionTitleTv.setText("手动配置网络");
        actionTextTv.setText("确定");

        actionBackTitleLl.setOnClickListener(new ManualRelayBackClickListener(this));
        actionTextTv.setOnClickListener(new ManualRelaySubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay_manual_config);
        // Views must be injected before initViews uses them, and loadingDialog is created before
        // any submit can reach pushConfig.
        ViewUtils.inject(this);
        initViews();
        loadingDialog = new LoadingDialog(this, true);
        bindListeners();
    }

    /**
     * 绑定控件监听.
     */
    private void bindListeners() {
        radioOnDrawable = getResources().getDrawable(R.drawable.btn_radio_on);
        // The bounds are set to the drawable's minimum size, because a drawable with no bounds has
        // no size when drawn.
        radioOnDrawable.setBounds(0, 0, radioOnDrawable.getMinimumWidth(), radioOnDrawable.getMinimumHeight());
        encryptionTypeRg.setOnCheckedChangeListener(new RelayModeCheckedListener(this));
        pwdShowCb.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // One watcher instance is shared by both text fields.
        RelayInputWatcher watcher = new RelayInputWatcher(this);
        wifiNameEt.addTextChangedListener(watcher);
        wifiPwdEt.addTextChangedListener(watcher);
    }

    final void resetState() {
    }


    /**
     * 获取中继配置信息(从页面).
     * @param needCheck 是否检查
     * @return 配置信息，校验不通过时为 null
     */
    private WifiBean buildWifiBean(final boolean needCheck) {
        // Returns null when validation fails and shows a toast only if needCheck is true. Example:
        // SSID "Home", WPA2 and a 7-character password gives null; with 8 characters a bean is
        // built. SSID and password are trimmed before checking.
        WifiBean bean = null;
        String ssid = wifiNameEt.getText().toString().trim();
        String pwd = wifiPwdEt.getText().toString().trim();
        String encryption = ENCRYPTION_NONE;
        switch (encryptionTypeRg.getCheckedRadioButtonId()) {
            case R.id.none_rb:
                encryption = ENCRYPTION_NONE;
                // With no encryption the typed password is discarded and the literal "none" is
                // sent instead. If no button is checked (id -1), the default keeps NONE but sends
                // the typed password.
                pwd = "none";
                break;
            case R.id.wap2_rb:
                encryption = ENCRYPTION_WPA2_PSK_AES;
                break;
            case R.id.wap_wap2_rb:
                encryption = ENCRYPTION_WPA_WPA2_MIXED;
                break;
            default:
                break;
        }

        // 检查名字，密码不能少于8位
        if (TextUtils.isEmpty(ssid)) {
            if (needCheck) {
                ToastUtil.showShort("名称不能为空!");
            }
        } else if (encryption.equals(ENCRYPTION_WPA2_PSK_AES) && (TextUtils.isEmpty(pwd) || pwd.length() < 8)) {
            if (needCheck) {
                ToastUtil.showShort("强加密WAP2，密码不能少于8位");
            }
        } else if (encryption.equals(ENCRYPTION_WPA_WPA2_MIXED) && (TextUtils.isEmpty(pwd) || pwd.length() < 8)) {
            if (needCheck) {
                ToastUtil.showShort("混合模式WAP/WAP2，密码不能少于8位");
            }
        } else {
            bean = new WifiBean(ssid, pwd, encryption, 100, 0, 0, "UTF-8");
        }
        return bean;
    }

    /**
     * 提交配置.
     */
    final void submitConfig() {
        // Runs with validation on; a null bean means nothing is sent and no dialog is shown.
        WifiBean  bean = buildWifiBean(true);
        if (bean != null) {
            pushConfig(bean);
        }

    }

    /**
     * 结束，返回结果.
     */
    final void finishWithResult() {
        // Returns an empty intent with RESULT_OK, which lets the calling screen know to reload.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        Log.d(TAG, "set result:" + RESULT_OK);
        finish();
    }



    /**
     * 推送配置.
     */
    private void pushConfig(final WifiBean bean) {
        // The dialog is shown before the request starts and is not dismissed here.
        loadingDialog.setLoadingText("配置中..");
        loadingDialog.showLoading();
        postRelayConfig(bean);
    }

    public void waitForConnection() {
        loadingDialog.setLoadingText("获取连接状态中");
        loadingDialog.showLoading();
        // 3 * 1000 ms gives the router 3 seconds before the first status check.
        handler.sendEmptyMessageDelayed(MSG_STATUS_CHECK, 3 * 1000);
    }

    final void requestStaStatus(){
        // Uses a default HttpUtils, without the 10-second timeouts and retry settings that
        // InternetStateActivity sets.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        utils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + InternetStateActivity.STA_STATUS_PATH, params, new PullRelayConfigCallback2(this));
    }

    private void postRelayConfig(WifiBean bean) {
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

        // Builds the body keys ssid, charset, key, encryption, channel and disabled, where
        // disabled is sent as a string built from the bean's relay state. If either exception is
        // thrown, the trace is printed and the POST below still goes out with whatever body was
        // set.
        JSONObject object = new JSONObject();
        try {
            object.put("ssid", bean.getSsid());
            object.put("charset", bean.getCharset());
            object.put("key", bean.getPwd());
            object.put("encryption", bean.getEncryption());
            object.put("channel", bean.getChannel());
            object.put("disabled", "" + bean.getRelay_state());
            String body = object.toString();
            // The JSON string is encoded as UTF-8 to become the request body.
            params.setBodyEntity(new StringEntity(body, "utf-8"));
            Log.d(TAG, "pushRelayConfig ssid:" + bean.getSsid());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils utils = new HttpUtils();
        // Posts the configuration and hands the response to PushRelayConfigCallback with this
        // activity.
        utils.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + InternetStateActivity.SET_STA_CONFIG_PATH, params, new PushRelayConfigCallback(this));
    }
}
