/*
 * Lets the user type an SSID and password, choose an encryption mode, and push that configuration
 * to the box's router over HTTP. submit validates the form into a WifiBean, shows a loading dialog
 * and POSTs it to set_sta_config. StaConfigPushCallback turns the reply into messages for
 * OtherWifiHandler, which drives the rest on the main thread. After the box reboots and the phone
 * reconnects, startConnectCheck waits three seconds and queries get_sta_status. The handler then
 * compares the reported SSID and state with the typed name before finishing with RESULT_OK; the
 * handler, loadingHelper and input fields are package-visible because those helper classes reach
 * into them.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class OtherWifiConfigActivity extends BaseFragmentActivityUmeng {

    static final String TAG = OtherWifiConfigActivity.class.getSimpleName();

    /**
     * Encryption values sent to the router in the encryption field; buildWifiBean maps each of the
     * three radio buttons to one of the first three.
     */
    public static final String ENCRYPTION_NONE = "NONE";
    public static final String ENCRYPTION_WPA2_PSK_AES = "WPA2PSK/AES";
    public static final String ENCRYPTION_WPA_WPA2_MIXED = "WPA1PSKWPA2PSK/TKIPAES";
    public static final String ENCRYPTION_WEP = "WEP";

    /**
     * Message codes for the handler; OtherWifiHandler switches on the same numbers written as
     * literals (1 reboot done, 2 config failed, 3 status loaded, 4 connect failed, 5 connect ok, 6
     * query status).
     */
    private static final int MSG_REBOOT_DONE = 1;
    private static final int MSG_CONFIG_FAILED = 2;
    private static final int MSG_CONFIG_LOADED = 3;
    private static final int MSG_CONNECT_FAILED = 4;
    private static final int MSG_CONNECT_OK = 5;
    private static final int MSG_QUERY_STATUS = 6;

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout;
    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout btn1Layout;
    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout btn2Layout;
    @ViewInject(R.id.action_title_tv)
    private TextView titleText;
    @ViewInject(R.id.action_back_iv)
    private ImageView backIcon;
    @ViewInject(R.id.action_text_tv)
    private TextView actionText;
    @ViewInject(R.id.action_btn1_iv)
    private ImageView btn1Icon;
    @ViewInject(R.id.action_btn2_iv)
    private ImageView btn2Icon;

    @ViewInject(R.id.wifi_name_et)
    EditText wifiNameEdit;
    @ViewInject(R.id.wifi_pwd_et)
    EditText wifiPwdEdit;
    @ViewInject(R.id.pwd_show_cb)
    private CheckBox pwdShowCheckBox;
    @ViewInject(R.id.wifi_pwd_rl)
    RelativeLayout wifiPwdLayout;

    @ViewInject(R.id.encrytion_type_rg)
    private RadioGroup encryptionTypeGroup;
    @ViewInject(R.id.none_rb)
    RadioButton noneRadio;
    @ViewInject(R.id.wap2_rb)
    RadioButton wpa2Radio;
    @ViewInject(R.id.wap_wap2_rb)
    RadioButton wpaWpa2Radio;


    /**
     * Loading dialog shared with the handler, which dismisses it or turns it into a failure
     * result; created in onCreate after the views are injected.
     */
    LoadingDialog loadingHelper;

    /**
     * Radio "on" drawable given its bounds in initListeners; null until that runs.
     */
    Drawable radioOnDrawable = null;

    @SuppressLint("HandlerLeak")
    Handler handler = new OtherWifiHandler(OtherWifiConfigActivity.this);

    private void initViews() {
        // The title bar keeps only the back area, relabelled 取消 (cancel), and the action text 加入
        // (join); their click listeners are set just below.
        btn1Layout.setVisibility(View.GONE);
        btn2Layout.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        actionText.setVisibility(View.VISIBLE);
        titleText.setText("取消");
        actionText.setText("加入");

        backTitleLayout.setOnClickListener(new OtherWifiConfigClickListener(OtherWifiConfigActivity.this));
        actionText.setOnClickListener(new OtherWifiConfigButtonListener(OtherWifiConfigActivity.this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay_manual_config);
        // Must run before initViews, since the @ViewInject fields stay null until injected.
        ViewUtils.inject(this);
        initViews();
        loadingHelper = new LoadingDialog(this, false);
        // Listeners are attached last, after every field they touch has been injected.
        initListeners();
    }

    /**
     * 注册监听器
     */
    private void initListeners() {
        radioOnDrawable = getResources().getDrawable(R.drawable.btn_radio_on);
        // A drawable needs bounds before it can be drawn; here they come from its own minimum
        // width and height.
        radioOnDrawable.setBounds(0, 0, radioOnDrawable.getMinimumWidth(), radioOnDrawable.getMinimumHeight());

        encryptionTypeGroup.setOnCheckedChangeListener(new WifiSecurityRadioListener(OtherWifiConfigActivity.this));

        pwdShowCheckBox.setOnCheckedChangeListener(new OtherWifiPasswordToggleListener(OtherWifiConfigActivity.this));

        // One watcher serves both fields, so an edit in either one calls onInputChanged.
        OtherWifiInputWatcher watcher = new OtherWifiInputWatcher(OtherWifiConfigActivity.this);
        wifiNameEdit.addTextChangedListener(watcher);
        wifiPwdEdit.addTextChangedListener(watcher);
    }

    /**
     * Called by OtherWifiInputWatcher after each edit of the name or password field.
     */
    final void onInputChanged() {

    }

    /**
     * Reads and trims both fields, maps the checked radio to an encryption string and returns a
     * WifiBean, or null when validation fails; showToast controls whether the reason is shown.
     * With no radio checked the encryption stays NONE, but the password is not replaced. Example:
     * WPA2 chosen with the password "abc1234" (7 chars) returns null and shows the 8-character
     * toast.
     */
    private WifiBean buildWifiBean(boolean showToast) {
        WifiBean ret = null;

        String ssid = wifiNameEdit.getText().toString().trim();
        String pwd = wifiPwdEdit.getText().toString().trim();

        String encryption = ENCRYPTION_NONE;
        switch (encryptionTypeGroup.getCheckedRadioButtonId()) {
            case R.id.none_rb:
                encryption = ENCRYPTION_NONE;
                // Open networks send the literal "none" as the key, whatever the password field
                // holds.
                pwd="none";
                break;
            case R.id.wap2_rb:
                encryption = ENCRYPTION_WPA2_PSK_AES;
                break;
            case R.id.wap_wap2_rb:
                encryption = ENCRYPTION_WPA_WPA2_MIXED;
                break;
        }
        if (TextUtils.isEmpty(ssid)) {
            if (showToast) {
                ToastUtil.showLong("名称不能为空!");
            }
        } else if (encryption.equals(ENCRYPTION_WPA2_PSK_AES) && (TextUtils.isEmpty(pwd) || pwd.length() < 8)) {
            if (showToast) {
                ToastUtil.showLong("强加密WAP2，密码不能少于8位");
            }
        } else if (encryption.equals(ENCRYPTION_WPA_WPA2_MIXED) && (TextUtils.isEmpty(pwd) || pwd.length() < 8)) {
            if (showToast) {
                ToastUtil.showLong("混合模式WAP/WAP2，密码不能少于8位");
            }
        } else {
            // Argument order matches StaStatusCallback: signal 100, channel 0, state 0, charset
            // UTF-8; pushConfig later sends channel 0 and disabled "0" from these.
            ret = new WifiBean(ssid, pwd, encryption, 100, 0, 0, "UTF-8");
        }

        return ret;
    }

    /**
     * Entry point for the join action. A validation failure only shows a toast and leaves the
     * screen as it is; a valid bean starts the push.
     */
    final void submit() {
        WifiBean wifiBean = buildWifiBean(true);

        if (wifiBean != null) {
            startConfig(wifiBean);
        }
    }

    /**
     * Final step of a successful join: returns RESULT_OK with an empty intent to the caller and
     * closes.
     */
    final void finishWithResult() {
        setResult(Activity.RESULT_OK, new Intent());
        Log.d(TAG, "set result:" + Activity.RESULT_OK);
        finish();
    }

    private void startConfig(WifiBean wifiBean) {
        // The dialog stays up through the POST; the handler later dismisses it on reboot or turns
        // it into a failure result.
        loadingHelper.setMessage("配置中..");
        loadingHelper.show();
        pushConfig(wifiBean);
    }


    /**
     * Called once the phone reconnects to the rebooted box. Message 6 waits 3000 ms in the handler
     * queue, so queryStaStatus runs three seconds later on the main thread.
     */
    public void startConnectCheck() {
        loadingHelper.setMessage("获取连接状态中");
        loadingHelper.show();
        handler.sendEmptyMessageDelayed(MSG_QUERY_STATUS, 3000);
    }

    final void queryStaStatus() {
        //获取信息并判断连接状态，如果没连上WiFi,则提示再次尝试
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        http.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + "/index.php/config/wan/get_sta_status", params, new StaStatusCallback(OtherWifiConfigActivity.this));

    }

    /**
     * Builds a JSON body from the bean and POSTs it to set_sta_config with the common parameters.
     * If building or encoding throws, the exception is printed and the POST is still sent, without
     * a body if setBodyEntity was not reached.
     */
    private void pushConfig(WifiBean wifiBean) {

        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put("ssid", wifiBean.getSsid());
            rootObj.put("charset", wifiBean.getCharset());
            rootObj.put("key", wifiBean.getPwd());
            rootObj.put("encryption", wifiBean.getEncryption());
            rootObj.put("channel", wifiBean.getChannel());
            // disabled is sent as a string, the bean's relay state concatenated with an empty
            // string; when called from submit it is "0".
            rootObj.put("disabled", wifiBean.getRelay_state() + "");

            String json = rootObj.toString();
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
            // the body carries the password, so only the ssid is logged
            Log.d(TAG, "pushRelayConfig ssid:" + wifiBean.getSsid());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = new HttpUtils();
        // StaConfigPushCallback maps an OK errorcode to message 1 and any other outcome to 2.
        http.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + "/index.php/config/wan/set_sta_config", params, new StaConfigPushCallback(OtherWifiConfigActivity.this));
    }

}
