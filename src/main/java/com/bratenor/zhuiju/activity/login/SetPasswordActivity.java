/*
 * Screen where a user sets a new login password after phone verification. onCreate reads the phone
 * and SMS code from the intent, wires the title bar and attaches one watcher to both password
 * fields. The submit action validates the length and the match, sets the password on a clone of
 * MyApp.userInfo and POSTs it with the phone and code. MainHandler then takes success or failure
 * messages, dismisses the loading dialog and, on success, saves the returned user info and closes
 * the screen.
 */
package com.bratenor.zhuiju.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.bean.FirmInfoBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.lang.ref.WeakReference;

public class SetPasswordActivity extends	BaseFragmentActivity {

	static final String TAG = SetPasswordActivity.class.getSimpleName();

	@ViewInject(R.id.et_new_password)
	EditText newPassword;

	@ViewInject(R.id.et_confirm_password)
	EditText confirmPassword;

	@ViewInject(R.id.action_back_title_ll)
	LinearLayout backLayout;

	@ViewInject(R.id.action_center_title_tv)
	TextView centerTitle;

	@ViewInject(R.id.action_right_title_ll)
	LinearLayout rightLayout;

	@ViewInject(R.id.action_right_title_tv)
	TextView rightTitle;
	
	@ViewInject(R.id.cb_show_confirm_pass)
	CheckBox showConfirmBox;

	@ViewInject(R.id.cb_show_pass)
	CheckBox showPasswordBox;

	private PasswordWatcher textWatcher;

	/**
	 * From the "phone" intent extra; sent with the update request as userinfo[phone].
	 */
	private String phone;

	/**
	 * From the "smscode" intent extra; sent as userinfo[smscode].
	 */
	private String smsCode;

	/**
	 * Message codes MainHandler acts on; any other code is ignored.
	 */
	private static final int MSG_SET_FAIL = 100;

	private static final int MSG_SET_SUCCESS = 101;

	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the activity.
	 */
	MainHandler handler = new MainHandler(this);

	/**
	 * Shown by submitPassword and dismissed only when MainHandler gets a success or failure
	 * message.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		// This must run before initTitleBar and initTextWatchers, which use the injected views.
		ViewUtils.inject(this);
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		smsCode = intent.getStringExtra("smscode");
		loadingDialog = new LoadingDialog(this, false);
		initTitleBar();
		initTextWatchers();
	}

	private void initTitleBar() {
		rightTitle.setText("提交");
		rightTitle.setTextColor(getResources().getColor(R.color.actionbar_text_color));
		// Submit starts gray and disabled until the watcher reacts to the first edit.
		rightLayout.setClickable(false);
		centerTitle.setText("设置登录密码");
		backLayout.setOnClickListener(new SetPasswordClickListener(this));
	}


	private void initTextWatchers() {
		textWatcher = new PasswordWatcher();
		newPassword.addTextChangedListener(textWatcher);
		// One shared watcher serves both fields, so editing either one re-evaluates the submit
		// state.
		confirmPassword.addTextChangedListener(textWatcher);
	}

	@OnClick({ R.id.cb_show_pass, R.id.action_right_title_ll,
			R.id.cb_show_confirm_pass	})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_right_title_ll:
			submit();
			break;
		case R.id.cb_show_pass:
			// A checked box shows the text plainly through HideReturnsTransformationMethod;
			// unchecked masks it again with PasswordTransformationMethod.
			boolean checked = ((CheckBox) v).isChecked();
			if (checked) {
				newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
		case R.id.cb_show_confirm_pass:
			boolean checked2 = ((CheckBox) v).isChecked();
			if (checked2) {
				confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
		}
	}

	private void submit() {
		// Tries to fill MyApp.userInfo, because the clone below needs it non-null.
		if (MyApp.userInfo == null) {
			MyApp.getInstance().loadUserInfo();
		}
		// The allowed length is 8 to 16 inclusive: 7 or 17 characters are rejected, while 8 and 16
		// pass.
		if (newPassword.getText().length() < 8 || newPassword.getText().length() > 16){
			ToastUtil.showLong(R.string.password_format_error);
			return;
		}
		// Compared as strings, so both fields must match exactly, case and spaces included.
		if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
			ToastUtil.showLong(R.string.diff_twice_password);
			return;
		}
		
		// The new password goes on the object returned by clone. MyApp.userInfo changes only
		// through saveUserInfo after a success message.
		FirmInfoBean userInfo = (FirmInfoBean) MyApp.userInfo.clone();
		
		userInfo.setPasswd(newPassword.getText().toString());
		submitPassword(userInfo, phone, smsCode);
	}


	class PasswordWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Both branches set the same state. After the first edit, submit is black and
			// clickable whatever the lengths, and submit() does the actual checks.
			if (newPassword.length() > 0 && confirmPassword.length() > 0) {
				rightTitle.setTextColor(getResources().getColor(R.color.black));
				rightLayout.setClickable(true);
			} else {
				rightTitle.setTextColor(getResources().getColor(R.color.black));
				rightLayout.setClickable(true);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Sends the update as a form POST to URL_UPDATE_USER with the user id, the device IMEI, the
	 * phone, the new password and the SMS code. The reply goes to SetPasswordCallback.
	 */
	private void submitPassword(FirmInfoBean firmInfo, String phone, String smscode) {
		loadingDialog.setMessage("提交中...");
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", firmInfo.getUid());
		params.addBodyParameter("deviceid", MyApp.imei);
		params.addBodyParameter("userinfo[phone]", phone);
		params.addBodyParameter("userinfo[passwd]", firmInfo.getPasswd());
		params.addBodyParameter("userinfo[smscode]", smscode);

		String url = AppConstants.URL_UPDATE_USER;
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new SetPasswordCallback(this));
	}


	/**
	 * Holds the activity through a WeakReference so pending messages do not keep it alive. Once it
	 * has been collected, messages are dropped.
	 */
	static class MainHandler extends Handler {
		WeakReference<SetPasswordActivity> activityRef;

		public MainHandler(SetPasswordActivity activity) {
			activityRef = new WeakReference<SetPasswordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SetPasswordActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_SET_SUCCESS:
					activity.loadingDialog.dismiss();
					ToastUtil.showLong(R.string.set_password_succ);
					// A success message must carry a FirmInfoBean in obj and the user JSON under
					// "raw" in its data bundle.
					FirmInfoBean newUserInfo = (FirmInfoBean) msg.obj;
					String raw = msg.getData().getString("raw");
					// The returned info becomes the stored user only here, after the server
					// accepted the change.
					MyApp.getInstance().saveUserInfo(newUserInfo, raw);
					activity.finish();
					break;
				case MSG_SET_FAIL:
					activity.loadingDialog.dismiss();
					String errorMsg = (String) msg.obj;
					// A failure without text shows the generic string for a long time, while
					// server text is shown briefly.
					if (TextUtils.isEmpty(errorMsg)) {
						ToastUtil.showLong(R.string.set_password_fail);
					} else {
						ToastUtil.showShort(errorMsg);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
