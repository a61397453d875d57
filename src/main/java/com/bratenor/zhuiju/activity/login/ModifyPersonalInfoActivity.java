/*
 * Edits one field of the signed-in user's profile (nickname, phone, password or gender), chosen by
 * the integer passed under EXTRA_MODIFY_TYPE. onCreate reads that type first, because
 * initTitleBar, initViewVisibility, initListeners and submit all switch on it. Together they title
 * the screen, show one of three input areas, and attach watchers that make the title-bar submit
 * item clickable only once there is input. Submitting validates the input, sets the change on the
 * object returned by MyApp.userInfo.clone(), and POSTs userid, deviceid and the one edited field
 * to the update URL. The HTTP callbacks post MSG_SUCCESS or MSG_FAILURE to ModifyResultHandler,
 * which dismisses the loading dialog and toasts; on success it also saves the user together with
 * the reply's row and finishes.
 */
package com.bratenor.zhuiju.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class ModifyPersonalInfoActivity extends BaseFragmentActivity {
    static final String TAG = ModifyPersonalInfoActivity.class.getSimpleName();
    /**
     * Key for both the intent extra and the saved state; it holds one of the four TYPE_ values
     * below. Any other value leaves the title unset, shows no input area change, attaches no
     * listener, and makes submit do nothing.
     */
    public static final String EXTRA_MODIFY_TYPE = "modify_type";
    public static final int TYPE_USERNAME = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_PASSWORD = 3;
    public static final int TYPE_GENDER = 4;
    @ViewInject(R.id.action_back_title_ll)
    LinearLayout backLayout;
    @ViewInject(R.id.action_center_title_tv)
    TextView titleView;
    @ViewInject(R.id.action_right_title_tv)
    TextView rightTitleView;
    @ViewInject(R.id.action_right_title_ll)
    LinearLayout rightTitleLayout;
    // username or phone
    @ViewInject(R.id.rl_username_or_phone)
    RelativeLayout usernameLayout;
    @ViewInject(R.id.et_username_or_phone)
    EditText usernameEdit;
    @ViewInject(R.id.btn_clear_text)
    Button clearButton;
    /**
     * Text read from usernameEdit by submit(); the clear button resets it to empty.
     */
    private String inputText;
    /**
     * Which field this screen edits. It must be set before the init methods run, since each of
     * them switches on it.
     */
    private int modifyType;
    // password
    @ViewInject(R.id.ll_password)
    LinearLayout passwordLayout;
    @ViewInject(R.id.et_old_password)
    EditText oldPasswordEdit;
    @ViewInject(R.id.cb_show_text)
    CheckBox showOldPasswordCheck;
    @ViewInject(R.id.et_new_password)
    EditText newPasswordEdit;
    @ViewInject(R.id.cb_show_pass)
    CheckBox showNewPasswordCheck;
    @ViewInject(R.id.et_confirm_password)
    EditText confirmPasswordEdit;
    @ViewInject(R.id.cb_show_confirm_pass)
    CheckBox showConfirmPasswordCheck;
    /**
     * One watcher instance is shared by all three password fields, so an edit in any of them
     * rechecks all three.
     */
    private PasswordWatcher passwordWatcher;
    // gender
    @ViewInject(R.id.rg_gender)
    RadioGroup genderGroup;
    @ViewInject(R.id.rb_male)
    RadioButton maleRadio;
    @ViewInject(R.id.rb_female)
    RadioButton femaleRadio;
    @ViewInject(R.id.rb_secret)
    RadioButton secretRadio;
    /**
     * Radio-on drawable drawn to the right of the selected gender button. Its bounds are set
     * before use because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
     * nothing without bounds.
     */
    Drawable checkedIcon;
    private LoadingDialog loadingDialog;
    /**
     * Gender code to submit: 1 male, 2 female, 0 secret, matching the sex values read in
     * initViewVisibility. It stays -1 until the user changes the radio selection.
     */
    int selectedGender = -1;
    /**
     * Built during construction on the main thread, so messages from the HTTP callbacks are
     * handled on that thread.
     */
    ModifyResultHandler resultHandler = new ModifyResultHandler(this);
    /**
     * Message codes that submitUserInfo's callbacks send to resultHandler.
     */
    private static final int MSG_FAILURE = 100;
    private static final int MSG_SUCCESS = 101;

    /**
     * Starts the submit item in its disabled look and unclickable. Only the listeners added by
     * initListeners make it clickable again.
     */
    private void initTitleBar() {
        rightTitleView.setText("提交");
        rightTitleView.setTextColor(getResources().getColor(
                R.color.actionbar_text_color));
        // disable submit button
        rightTitleLayout.setClickable(false);
        String title = null;
        switch (modifyType) {
            case TYPE_USERNAME:
                title = "用户名";
                break;
            case TYPE_PHONE:
                title = "手机号码";
                break;
            case TYPE_PASSWORD:
                title = "修改密码";
                break;
            case TYPE_GENDER:
                title = "性别";
                break;
        }
        // For an unknown type, title stays null and the layout's own title text is kept.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Shows exactly one of the three input areas for the current type, hides the other two, and
     * prefills it from MyApp.userInfo.
     */
    private void initViewVisibility() {
        switch (modifyType) {
            case TYPE_USERNAME:
            case TYPE_PHONE:
                // Loads the cached user on demand, because its getters are called straight after.
                if (MyApp.userInfo == null) {
                    MyApp.getInstance().loadUserInfo();
                }
                // The field is prefilled with the value it edits: the phone or the nickname.
                usernameEdit.setText(modifyType == TYPE_PHONE ? MyApp.userInfo.getPhone()
                        : MyApp.userInfo.getNickname());
                // The prefill happens before initListeners attaches the text watcher, so prefilled
                // text alone does not enable submit.
                usernameLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                genderGroup.setVisibility(View.GONE);
                break;
            case TYPE_PASSWORD:
                passwordLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.GONE);
                genderGroup.setVisibility(View.GONE);
                break;
            case TYPE_GENDER:
                if (MyApp.userInfo == null) {
                    MyApp.getInstance().loadUserInfo();
                }
                // Bounds come from the drawable's minimum size, so the icon draws at its natural
                // size.
                checkedIcon = getResources().getDrawable(R.drawable.btn_radio_on);
                checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
                // Preselects the stored sex (0 secret, 1 male, 2 female); any other value leaves
                // all three buttons unchecked and without an icon. The genderGroup listener is not
                // attached yet, so this preset neither sets selectedGender nor enables submit.
                switch (MyApp.userInfo.getSex()) {
                    case 0:
                        secretRadio.setChecked(true);
                        secretRadio.setCompoundDrawables(null, null, checkedIcon,
                                null);
                        break;
                    case 1:
                        maleRadio.setChecked(true);
                        maleRadio.setCompoundDrawables(null, null, checkedIcon,
                                null);
                        break;
                    case 2:
                        femaleRadio.setChecked(true);
                        femaleRadio.setCompoundDrawables(null, null, checkedIcon,
                                null);
                        break;
                }
                genderGroup.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                usernameLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Attaches the input watchers that toggle the submit item for the current type; the gender and
     * text listeners also carry the chosen value forward.
     */
    private void initListeners() {
        switch (modifyType) {
            case TYPE_USERNAME:
            case TYPE_PHONE:
                usernameEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                            int count) {
                        // Any non-empty text enables submit, and empty text disables it. For
                        // example, typing "a" enables it and deleting that character disables it
                        // again.
                        if (s.length() > 0) {
                            rightTitleView.setTextColor(getResources().getColor(
                                    R.color.black));
                            rightTitleLayout.setClickable(true);
                        } else {
                            rightTitleView.setTextColor(getResources().getColor(
                                    R.color.actionbar_text_color));
                            rightTitleLayout.setClickable(false);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                break;
            case TYPE_PASSWORD:
                // All three fields must be non-empty before submit is enabled; see
                // PasswordWatcher.
                passwordWatcher = new PasswordWatcher();
                oldPasswordEdit.addTextChangedListener(passwordWatcher);
                newPasswordEdit.addTextChangedListener(passwordWatcher);
                confirmPasswordEdit.addTextChangedListener(passwordWatcher);
                break;
            case TYPE_GENDER:
                genderGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId is -1 when the group's selection is cleared; nothing is
                        // redrawn or enabled in that case.
                        if (checkedId == -1) {
                            return;
                        }
                        // The icon is placed on the chosen button and cleared from the other two,
                        // so only one button shows it.
                        checkedIcon = getResources().getDrawable(
                                R.drawable.btn_radio_on);
                        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(),
                                checkedIcon.getMinimumHeight());
                        switch (checkedId) {
                            case R.id.rb_male:
                                maleRadio.setCompoundDrawables(null, null, checkedIcon,
                                        null);
                                femaleRadio.setCompoundDrawables(null, null, null, null);
                                secretRadio.setCompoundDrawables(null, null, null, null);
                                selectedGender = 1;
                                break;
                            case R.id.rb_female:
                                maleRadio.setCompoundDrawables(null, null, null, null);
                                femaleRadio.setCompoundDrawables(null, null, checkedIcon,
                                        null);
                                secretRadio.setCompoundDrawables(null, null, null, null);
                                selectedGender = 2;
                                break;
                            case R.id.rb_secret:
                                maleRadio.setCompoundDrawables(null, null, null, null);
                                femaleRadio.setCompoundDrawables(null, null, null, null);
                                secretRadio.setCompoundDrawables(null, null, checkedIcon,
                                        null);
                                selectedGender = 0;
                                break;
                        }
                        // enable submit button
                        rightTitleView.setTextColor(getResources().getColor(R.color.black));
                        rightTitleLayout.setClickable(true);
                    }
                });
                break;
        }
    }

    /**
     * Injection must come before the init calls, which use the injected views. The intent extra is
     * read after the saved state, so whenever getIntent() is non-null its value replaces the saved
     * one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_personal_info);
        ViewUtils.inject(this);
        if (savedInstanceState != null) {
            modifyType = savedInstanceState.getInt(EXTRA_MODIFY_TYPE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            modifyType = intent.getExtras().getInt(EXTRA_MODIFY_TYPE);
        }
        // Created here so submitUserInfo and the result handler can show and dismiss it.
        loadingDialog = new LoadingDialog(this, false);
        initTitleBar();
        initViewVisibility();
        initListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the edited field type across recreation; onCreate reads it back under the same
        // key.
        outState.putInt(EXTRA_MODIFY_TYPE, modifyType);
        super.onSaveInstanceState(outState);
    }

    @OnClick({ R.id.action_right_title_ll, R.id.btn_clear_text,
            R.id.cb_show_text, R.id.cb_show_pass, R.id.cb_show_confirm_pass })
    public void onClick(View v) {
        switch (v.getId()) {
        // submit button
            case R.id.action_right_title_ll:
                submit();
                break;
            case R.id.btn_clear_text:
                // Setting empty text fires the text watcher with length 0, which disables submit.
                usernameEdit.setText("");
                inputText = "";
                break;
            // HideReturnsTransformationMethod shows the password as plain text, and
            // PasswordTransformationMethod masks it again. Each checkbox affects only its own
            // field.
            case R.id.cb_show_text:
                if (((CheckBox) v).isChecked()) {
                    oldPasswordEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                break;
            case R.id.cb_show_pass:
                if (((CheckBox) v).isChecked()) {
                    newPasswordEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                break;
            case R.id.cb_show_confirm_pass:
                if (((CheckBox) v).isChecked()) {
                    confirmPasswordEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    confirmPasswordEdit
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
                break;
        }
    }

    /**
     * Validates the input for the current type, then hands the edited user object to
     * submitUserInfo. Invalid input shows a toast and sends nothing.
     */
    private void submit() {
        switch (modifyType) {
        // username or phone
            case TYPE_USERNAME:
            case TYPE_PHONE:
                // Empty input sends nothing and shows no message.
                inputText = usernameEdit.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {
                    // The change is set on the object returned by clone(), not on MyApp.userInfo.
                    // That object reaches MyApp.saveUserInfo only in the MSG_SUCCESS branch.
                    FirmInfoBean userinfo = (FirmInfoBean) MyApp.userInfo.clone();
                    switch (modifyType) {
                        case TYPE_USERNAME:
                            userinfo.setNickname(inputText);
                            break;
                        case TYPE_PHONE:
                            userinfo.setPhone(inputText);
                            break;
                    }
                    submitUserInfo(userinfo, null);
                }
                break;
            case TYPE_PASSWORD:
                if (MyApp.userInfo == null) {
                    MyApp.getInstance().loadUserInfo();
                }
                // The checks run in this order: old password non-empty, new length 8 to 16
                // inclusive, new equals confirm, new differs from the stored passwd. For example,
                // a 7-character new password shows password_format_error even when confirm
                // matches, while "abcdefgh" typed twice passes if it is not the stored password.
                if (TextUtils.isEmpty(oldPasswordEdit.getText())) {
                    ToastUtil.showShort("原始密码不能为空");
                } else if (newPasswordEdit.getText().length() >= 8
                        && newPasswordEdit.getText().length() <= 16) {
                    if (!newPasswordEdit.getText().toString()
                            .equals(confirmPasswordEdit.getText().toString())) {
                        ToastUtil.showLong(R.string.diff_twice_password);
                    } else if (newPasswordEdit.getText().toString()
                            .equals(MyApp.userInfo.getPasswd())) {
                        ToastUtil.showLong(R.string.same_old_new);
                    } else {
                        FirmInfoBean info = (FirmInfoBean) MyApp.userInfo.clone();
                        info.setPasswd(newPasswordEdit.getText().toString());
                        // The old password is passed separately so submitUserInfo can send it as
                        // userinfo[oldpasswd] next to the new one.
                        submitUserInfo(info, oldPasswordEdit.getText().toString());
                    }
                } else {
                    ToastUtil.showLong(R.string.password_format_error);
                }
                break;
            case TYPE_GENDER:
                FirmInfoBean info = (FirmInfoBean) MyApp.userInfo.clone();
                // selectedGender holds the last radio choice. It is -1 only if the listener never
                // ran, and that listener is also what enables submit.
                info.setSex(selectedGender);
                submitUserInfo(info, null);
                break;
        }
    }

    /**
     * Shows the loading dialog, then POSTs userid, deviceid and the single field selected by
     * modifyType, using xUtils HttpUtils. ModifyResultHandler dismisses the dialog on either
     * outcome.
     */
    private void submitUserInfo(final FirmInfoBean user, final String oldPassword) {
        loadingDialog.setMessage("提交中...");
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", user.getUid());
        params.addBodyParameter("deviceid", MyApp.imei);
        switch (modifyType) {
            case TYPE_USERNAME:
                params.addBodyParameter("userinfo[nickname]", user.getNickname());
                break;
            case TYPE_PHONE:
                params.addBodyParameter("userinfo[phone]", user.getPhone());
                break;
            case TYPE_PASSWORD:
                params.addBodyParameter("userinfo[oldpasswd]", oldPassword);
                params.addBodyParameter("userinfo[passwd]", user.getPasswd());
                break;
            case TYPE_GENDER:
                // Sex is sent as decimal text; for example, female 2 becomes "2".
                params.addBodyParameter("userinfo[sex]",
                        String.valueOf(user.getSex()));
                break;
        }
        String url = AppConstants.URL_UPDATE_USER;
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException ex, String result) {
                ex.printStackTrace();
                String reason = null;
                JSONObject jobj = null;
                try {
                    if (!TextUtils.isEmpty(result)) {
                        jobj = new JSONObject(result);
                        if (jobj != null) {
                            reason = jobj.getString("detail");
                        }
                    }
                    Message msg = Message.obtain(resultHandler, MSG_FAILURE, reason);
                    resultHandler.sendMessage(msg);
                } catch (JSONException ex1) {
                    Message msg = Message.obtain(resultHandler, MSG_FAILURE, "网络不稳定");
                    resultHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                // The reply's user row travels with the edited bean so both can be persisted
                // together on the main thread; the whole reply would not load back as a user.
                JSONObject row = null;
                try {
                    // optJSONObject returns null when "row" is missing or not an object, and a
                    // reply that is not JSON is caught here; in either case raw is sent as an
                    // empty string.
                    row = new JSONObject(result.result).optJSONObject("row");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // msg.obj carries the edited bean and the Bundle carries the row text under "raw";
                // sendToTarget delivers both to resultHandler.
                Message msg = Message.obtain(resultHandler, MSG_SUCCESS, user);
                Bundle data = new Bundle();
                data.putString("raw", row == null ? "" : row.toString());
                msg.setData(data);
                msg.sendToTarget();
            }
        });
    }

    /**
     * Enables submit only when all three password fields are non-empty, whichever field changed.
     * Length and match rules are checked later, in submit.
     */
    class PasswordWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (oldPasswordEdit.getText().length() > 0
                    && newPasswordEdit.getText().length() > 0
                    && confirmPasswordEdit.getText().length() > 0) {
                // enable submit button
                rightTitleView.setTextColor(getResources().getColor(R.color.black));
                rightTitleLayout.setClickable(true);
            } else {
                // disable submit button
                rightTitleView.setTextColor(getResources().getColor(
                        R.color.actionbar_text_color));
                rightTitleLayout.setClickable(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Static, and holding the activity through a WeakReference, so a pending message does not keep
     * a closed activity reachable. Messages that arrive after the activity has been collected are
     * ignored.
     */
    static class ModifyResultHandler extends Handler {
        WeakReference<ModifyPersonalInfoActivity> activityRef;

        public ModifyResultHandler(ModifyPersonalInfoActivity activity) {
            activityRef = new WeakReference<ModifyPersonalInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyPersonalInfoActivity theActivity = activityRef.get();
            if (theActivity != null) {
                switch (msg.what) {
                    case MSG_FAILURE:
                        theActivity.loadingDialog.dismiss();
                        String reason = (String) msg.obj;
                        if (TextUtils.isEmpty(reason)) {
                            ToastUtil.showLong(R.string.modify_fail);
                        } else {
                            ToastUtil.showShort(reason);
                        }
                        break;
                    case MSG_SUCCESS:
                        theActivity.loadingDialog.dismiss();
                        // On success the edited bean and the "raw" row string go to
                        // MyApp.saveUserInfo before the screen closes, so the profile screen's
                        // onResume can show the saved values.
                        ToastUtil.showLong(R.string.modify_succ);
                        String raw = msg.getData().getString("raw");
                        FirmInfoBean user = (FirmInfoBean) msg.obj;
                        MyApp.getInstance().saveUserInfo(user, raw);
                        theActivity.finish();
                        break;
                }
            }
        }

    }
}
