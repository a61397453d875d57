/*
 * Screen that lets a user recover a password by SMS code. Tapping the get-code button sends the
 * phone number to a user-info endpoint. A MSG_REQUEST_CODE message then triggers the SMS request.
 * On success, a Timer starts a countdown that rewrites the button text each second. On a failure
 * or when the countdown ends, the countdown state is reset and the button is re-enabled. The
 * title-bar submit action sends phone and code for validation. On success it opens
 * SetPasswordActivity with both values and closes this screen. All outcomes are applied on the
 * main thread through ForgetPasswdHandler messages.
 */
package com.bratenor.zhuiju.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswdActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Message codes that ForgetPasswdHandler switches on; they only need to be distinct from one
     * another.
     */
    private static final int MSG_SEND_CODE_SUCCESS = 101;
    private static final int MSG_SEND_CODE_FAILED = 100;
    private static final int MSG_SUBMIT_SUCCESS = 201;
    private static final int MSG_SUBMIT_FAILED = 200;
    private static final int MSG_SEND_CODE_ERROR = 400;
    private static final int MSG_REQUEST_CODE = 401;
    private static final int MSG_COUNTDOWN_TICK = 300;

    @ViewInject(R.id.action_back_title_ll)
    LinearLayout backTitleLayout;
    @ViewInject(R.id.action_center_title_tv)
    TextView titleText;
    @ViewInject(R.id.action_right_title_tv)
    TextView rightTitleText;
    @ViewInject(R.id.action_right_title_ll)
    LinearLayout rightTitleLayout;
    @ViewInject(R.id.et_phone)
    EditText phoneEdit;
    @ViewInject(R.id.et_verify_code)
    EditText codeEdit;
    @ViewInject(R.id.btn_get_verify_code)
    Button getCodeButton;
    private LoadingDialog loadingDialog;

    /**
     * Every reset path in the handler sets this back to 60.
     */
    int countdownSeconds = 60;
    private Timer countdownTimer;
    /**
     * This first instance is replaced in the handler before anything is scheduled.
     */
    private TimerTask countdownTask = new CountdownTask(this);
    /**
     * Created while the activity is constructed on the main thread, so messages are handled there;
     * the handler holds the activity weakly so that pending messages do not keep it alive.
     */
    ForgetPasswdHandler handler5 = new ForgetPasswdHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passwd);
        ViewUtils.inject(this);
        getCodeButton.setBackgroundColor(getResources().getColor(R.color.gray));
        getCodeButton.setClickable(false);

        loadingDialog = new LoadingDialog(this, false);
        initTitleBar();
        bindListeners();
    }

    private void initTitleBar() {
        rightTitleText.setText("提交");
        rightTitleText.setTextColor(getResources().getColor(
                R.color.actionbar_text_color));
        rightTitleLayout.setClickable(false);

        titleText.setText("忘记密码");
        backTitleLayout.setOnClickListener(new HideKeyboardClickListener(this));
    }

    private void bindListeners() {
        rightTitleLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneLengthWatcher(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_right_title_ll:
                // Both fields are trimmed and sent as they are; this method does not check for
                // empty input.
                submitVerifyCode(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
                break;
            case R.id.btn_get_verify_code:
                // Starts a two-step chain: first the user-info request, then, when
                // MSG_REQUEST_CODE arrives, the SMS send.
                checkPhoneRegistered(phoneEdit.getText().toString().trim());
                break;
        }
    }

    /**
     * Enabling restores the button's label, while disabling leaves the text alone so the countdown
     * text stays visible.
     */
    private void setGetCodeEnabled(boolean enabled) {
        if (enabled) {
            getCodeButton.setText(R.string.get_verify_code);
            getCodeButton.setBackgroundColor(getResources().getColor(R.color.blue_text_color));
            getCodeButton.setClickable(true);
        } else {
            getCodeButton.setBackgroundColor(getResources().getColor(R.color.gray));
            getCodeButton.setClickable(false);
        }
    }

    /**
     * Sends the phone number and MyApp.imei; the loading dialog stays up until a handler case
     * dismisses it.
     */
    private void checkPhoneRegistered(final String phone) {
        loadingDialog.setMessage("获取中...");
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("deviceid", MyApp.imei);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.URL_HOST_A + "/apiv2/?r=users/Userinfo", requestParams, new VerifyCodeCallback(this, phone));
    }

    /**
     * Called from the handler after the check step; it shows the dialog again with the same
     * message.
     */
    private void sendVerifyCode(String phone) {
        loadingDialog.setMessage("获取中...");
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("deviceid", MyApp.imei);
        String url = AppConstants.URL_SEND_SMS;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new ForgetPasswdResultCallback(this));
    }

    /**
     * Sends phone, code and device id to the validation URL; the result comes back as
     * MSG_SUBMIT_SUCCESS or MSG_SUBMIT_FAILED.
     */
    private void submitVerifyCode(String phone, String smscode) {
        loadingDialog.setMessage("提交中...");
        loadingDialog.show();
        final RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("code", smscode);
        requestParams.addBodyParameter("deviceid", MyApp.imei);
        String url = AppConstants.URL_SMS_VALIDATE;
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new PushVerifyCodeCallback(this));

    }

    /**
     * Passes the raw field text, without the trim that onClick applied when submitting.
     */
    private void goToSetPassword() {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("phone", phoneEdit.getText().toString());
        intent.putExtra("smscode", codeEdit.getText().toString());
        startActivity(intent);
        // Finishing removes this screen, so going back from the next one does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction avoids leaking the dialog's window.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Stopping the timer here means no countdown ticks arrive for a destroyed screen.
        stopCountdown();
        super.onDestroy();
    }

    /**
     * cancel discards all scheduled tasks and a cancelled Timer cannot schedule again, which is
     * why the success case always builds a new Timer; the field itself stays non-null.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
    }

    static class ForgetPasswdHandler extends Handler {
        WeakReference<ForgetPasswdActivity> activityRef;

        public ForgetPasswdHandler(ForgetPasswdActivity activity) {
            activityRef = new WeakReference<ForgetPasswdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPasswdActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                // msg.obj carries the phone number that was checked; the dialog is dismissed and
                // then immediately shown again by sendVerifyCode.
                case MSG_REQUEST_CODE: {
                    activity.loadingDialog.dismiss();
                    String phone = (String) msg.obj;
                    activity.sendVerifyCode(phone);
                    break;
                }

                case MSG_SEND_CODE_SUCCESS: {
                    activity.loadingDialog.dismiss();
                    ToastUtil.showShort(R.string.get_verify_code_succ);
                    activity.countdownTimer = new Timer();
                    // a TimerTask can only be scheduled once
                    activity.countdownTask = new CountdownTask(activity);
                    // A delay of 0 with a period of 1000 ms gives a first tick right away and then
                    // one per second.
                    activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);
                    // The button stays disabled until a tick reports zero seconds or a failure
                    // case re-enables it.
                    activity.setGetCodeEnabled(false);
                    break;
                }
                // A null or empty server message falls back to the default text.
                case MSG_SEND_CODE_FAILED: {
                    activity.loadingDialog.dismiss();
                    String resultStr = (String) msg.obj;
                    if (TextUtils.isEmpty(resultStr)) {
                        resultStr = "获取验证码失败，请重试";
                    }
                    activity.countdownSeconds = 60;
                    activity.stopCountdown();
                    activity.setGetCodeEnabled(true);
                    ToastUtil.showLong(resultStr);
                    break;
                }
                case MSG_COUNTDOWN_TICK: {
                    // arg1 holds the remaining seconds. For example, 5 shows the get_verify_tips
                    // text with 5, while 0 or less resets the count, stops the timer and
                    // re-enables the button.
                    int seconds = msg.arg1;
                    if (seconds <= 0) {
                        activity.countdownSeconds = 60;
                        activity.stopCountdown();
                        activity.setGetCodeEnabled(true);
                    } else {
                        activity.getCodeButton.setText(activity.getString(R.string.get_verify_tips, seconds));
                    }
                    break;
                }
                // Handled exactly like MSG_SEND_CODE_FAILED: the same fallback text, the same
                // reset and the same re-enabling.
                case MSG_SEND_CODE_ERROR: {
                    activity.loadingDialog.dismiss();
                    String resultStr = (String) msg.obj;
                    if (TextUtils.isEmpty(resultStr)) {
                        resultStr = "获取验证码失败，请重试";
                    }
                    activity.countdownSeconds = 60;
                    activity.stopCountdown();
                    activity.setGetCodeEnabled(true);
                    ToastUtil.showLong(resultStr);
                    break;
                }

                case MSG_SUBMIT_SUCCESS: {
                    activity.loadingDialog.dismiss();
                    activity.goToSetPassword();
                    break;
                }
                // A failed submit also resets the countdown and re-enables the get-code button, so
                // a new code can be requested at once.
                case MSG_SUBMIT_FAILED: {
                    activity.loadingDialog.dismiss();
                    String resultStr = (String) msg.obj;
                    if (TextUtils.isEmpty(resultStr)) {
                        resultStr = "提交验证码失败，请重试";
                    }
                    activity.countdownSeconds = 60;
                    activity.stopCountdown();
                    activity.setGetCodeEnabled(true);
                    ToastUtil.showLong(resultStr);
                    break;
                }

                default:
                    break;
            }
        }
    }
}
