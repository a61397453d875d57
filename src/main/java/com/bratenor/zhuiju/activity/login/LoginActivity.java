/*
 * Login screen. It checks that phone and password are not empty, then posts them with the device
 * id to URL_LOGIN. On success it saves the user info through MyApp and opens LauncherActivity.
 * Request results reach LoginHandler as messages and are applied on the main thread. A background
 * image URL is cached in user prefs under "bg_url" and refreshed by a GET request carrying a
 * token. The back key pops fragments first; otherwise a second press exits the app.
 */
package com.bratenor.zhuiju.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.bean.FirmInfoBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.ActivityStack;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseFragmentActivity {
    static final String TAG9 = LoginActivity.class.getSimpleName();
    private BitmapUtils bitmapUtils;
    ImageView backgroundImage;

    @ViewInject(R.id.et_phone)
    EditText phoneEdit;

    @ViewInject(R.id.et_password)
    EditText passwordEdit;

    @ViewInject(R.id.tv_forget_password)
    TextView forgetPasswordText;

    @ViewInject(R.id.btn_login)
    Button loginButton;
    @ViewInject(R.id.base_layout)
    RelativeLayout baseLayout;

    /**
     * Message codes that LoginHandler switches on.
     */
    private static final int MSG_LOGIN_SUCCESS = 101;
    private static final int MSG_LOGIN_FAILED = 100;
    private static final int MSG_BACKGROUND_LOADED = 102;
    private static final int MSG_LOGIN_ERROR = 103;

    private LoadingDialog loadingDialog;
    private String phone;
    private String password;
    /**
     * Counts back presses at the root; a press while it is 1 exits the app.
     */
    int backPressCount;
    LoginHandler handler6 = new LoginHandler(this);
    int exitPending = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        initBitmapConfig();
        bindListeners();
    }

    private void initBitmapConfig() {
        bitmapUtils = new BitmapUtils(this);
        // 加载背景图片的配置
        BitmapDisplayConfig bigPicDisplayConfig = new BitmapDisplayConfig();
        bigPicDisplayConfig.setBitmapMaxSize(new BitmapSize(0, 0));
        // The same drawable serves as both the loading placeholder and the failure image.
        bigPicDisplayConfig.setLoadingDrawable(getResources().getDrawable(
                R.drawable.default_online_play_lunbo));
        bigPicDisplayConfig.setLoadFailedDrawable(getResources().getDrawable(
                R.drawable.default_online_play_lunbo));
        bitmapUtils.configDefaultDisplayConfig(bigPicDisplayConfig);
        // Created here and then used by doLogin and the handler, so this must run before any login
        // attempt.
        loadingDialog = new LoadingDialog(this, false);
    }

    /**
     * Shows the cached URL at once (empty on first use) and then asks the server for the current
     * one.
     */
    private void loadBackground() {
        String url = (String) PrefsHelper.getUserPref(
                "bg_url", "");
        showBackground(url);
        fetchBackgroundUrl();
    }

    private void bindListeners() {
        baseLayout.setOnClickListener(new ToggleKeyboardClickListener(this));
        forgetPasswordText.setOnClickListener(new OpenForgetPasswordClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    final void attemptLogin() {
        // The check runs on the untrimmed text, so a password of "   " passes here and is sent as
        // "" after the trim.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.showLong(R.string.please_input_phone);

        } else if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastUtil.showLong(R.string.tips_please_input_password);

        } else {
            phone = phoneEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            doLogin(phone, password);
        }
    }

    /**
     * User info is saved before LauncherActivity starts, and this screen then finishes.
     */
    private void onLoginSuccess(FirmInfoBean firmInfoBean, String raw) {
        MyApp.getInstance().saveUserInfo(firmInfoBean, raw);
        ToastUtil.showLong(R.string.login_success);
        ActivityNavigator.launchActivity(this, new Intent(this, LauncherActivity.class));
        finish();
    }

    private void showBackground(String url) {
        bitmapUtils.display(backgroundImage, url);
    }

    /**
     * Redisplays only when the URL differs from the cached one, but always writes the new value.
     * For example, a cached "a" and a new "a" skip the display.
     */
    private void cacheBackgroundUrl(String url) {
        String cachedUrl = (String) PrefsHelper.getUserPref(
                "bg_url", "");
        if (!url.equals(cachedUrl)) {
            showBackground(url);
        }
        PrefsHelper.setUserPref("bg_url", url);
    }

    /**
     * 载首页的图片
     */
    final void fetchBackgroundUrl() {
        JSONObject json = new JSONObject();
        try {
            // Falls back to the stored token when MyApp.uuid is empty and keeps it in that static
            // field for later calls.
            if (TextUtils.isEmpty(MyApp.uuid)) {
                MyApp.uuid = PrefsHelper.getToken();
            }
            json.put("token", MyApp.uuid);
            json.put("opcode", 300001);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = json.toString();
        String url = AppConstants.URL_HOST_A + "/vfs/servlet/UserReqServlet";
        HttpUtils httpUtils = new HttpUtils();
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        // The whole JSON object travels as the single "data" query parameter of a GET request.
        params.addQueryStringParameter("data", data);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new BgPicCallback(this));

    }

    private void doLogin(final String phone, final String password) {
        loadingDialog.setMessage("登录中...");
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();

        requestParams.addBodyParameter("phone", phone);
        // The password goes in the "passwd" body field, next to phone and device id.
        requestParams.addBodyParameter("passwd", password);
        requestParams.addBodyParameter("deviceid", MyApp.imei);

        HttpUtils httpUtils = new HttpUtils();

        String url = AppConstants.URL_LOGIN;
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
                new LoginCallback(this));
    }

    //连按两次返回键退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Fragments on the back stack are popped before the exit logic applies.
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                if (backPressCount == 1) {
                    backPressCount = 0;
                    // Clears the logged-in flag before ActivityStack closes the app.
                    MyApp.getInstance().setLoggedIn(false);
                    ActivityStack.exitApp();
                } else {
                    Toast.makeText(this, R.string.back_confirm, Toast.LENGTH_SHORT).show();
                    backPressCount++;
                    // Each first press schedules a BackgroundResetTask on a new Timer to run after
                    // 5000 ms.
                    new Timer().schedule(new BackgroundResetTask(this), 5000);
                }

            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // The back key is always consumed here; other keys go to the superclass.
        return true;
    }

    static class LoginHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_BACKGROUND_LOADED:
                    // msg.obj holds the background URL that was received.
                    String picUrl = (String) msg.obj;
                    activity.cacheBackgroundUrl(picUrl);
                    break;
                case MSG_LOGIN_SUCCESS:
                    activity.loadingDialog.hide();
                    FirmInfoBean firmInfoBean = (FirmInfoBean) msg.obj;
                    // The raw response text is carried in the message's Bundle under "raw" and
                    // saved alongside the parsed bean.
                    String raw = msg.getData().getString("raw");
                    activity.onLoginSuccess(firmInfoBean, raw);
                    break;

                case MSG_LOGIN_FAILED:
                    activity.loadingDialog.hide();
                    // The failure text comes straight from msg.obj.
                    ToastUtil.showShort((String) msg.obj);
                    break;

                case MSG_LOGIN_ERROR:
                    // An error is reported the same way as a failure, by showing msg.obj.
                    activity.loadingDialog.hide();
                    ToastUtil.showShort((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

}
