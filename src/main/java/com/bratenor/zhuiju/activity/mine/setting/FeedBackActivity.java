/*
 * Feedback form screen. onCreate sets the layout, injects the action-bar views and looks up the
 * form fields by id. Two toggle rows let the user choose a category, stored in feedbackType as 1
 * or 2. The content box is watched by FeedBackTextWatcher, and FeedBackSubmitClickListener handles
 * submission. FeedBackInitThread is started while the views are still being set up. sendFeedback
 * posts a prepared string as the "data" body field, and FeedBackRequestCallback receives the
 * reply.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseFragmentActivityUmeng implements
		View.OnClickListener {

	LoadingDialog loadingDialog;

	/**
	 * actionbar元素
	 */
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backTitleLayout;

	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout btn1Layout;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout btn2Layout;
	@ViewInject(R.id.action_title_tv)
	private TextView titleText;
	@ViewInject(R.id.action_back_iv)
	private ImageView backImage;
	@ViewInject(R.id.action_text_tv)
	private TextView actionText;
	@ViewInject(R.id.action_btn1_iv)
	private ImageView btn1Image;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView btn2Image;

	private ImageView suggestImage, bugImage;

	EditText contentEdit, phoneEdit, emailEdit, qqEdit;
	TextView sumText;
	String contentValue, phoneValue, emailValue, qqValue, accountValue, suggestValue,
			appVersion;

	SharedPreferences userPrefs;

	private String TAG = FeedBackActivity.class.getSimpleName();
	int MAX_CONTENT_LENGTH = 250;

	/**
	 * Category code: 2 from the suggestion row, 1 from the bug row. It starts at 2, the same value
	 * the suggestion row sets.
	 */
	int feedbackType = 2;

	private void initActionBar() {
		btn1Image.setVisibility(View.GONE);
		btn2Layout.setVisibility(View.GONE);
		// The title comes from a string resource. The back area gets its own click listener bound
		// to this activity.
		titleText
				.setText(getResources().getString(R.string.action_mine_set_feedback));
		backTitleLayout.setOnClickListener(new FeedBackCallClickListener(
				FeedBackActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContentView must run first, because it sets the layout that initViews searches with
		// findViewById.
		initContentView();
		initViews();
	}

	protected void initContentView() {
		setContentView(R.layout.activity_mine_feedback);
		ViewUtils.inject(FeedBackActivity.this);
        initActionBar();
        loadingDialog = new LoadingDialog(FeedBackActivity.this, true);
	}

	protected void initViews() {
		sumText = (TextView) findViewById(R.id.tv_sum);
		TextView upTextView = (TextView) findViewById(R.id.tv_up);
		SpannableString ss = new SpannableString("反馈内容*");
		// Indices 4 to 5 cover only the trailing "*" of the five-character label. The three spans
		// make that asterisk a red superscript at 70% size.
		ss.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(0.7f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		upTextView.setText(ss);

		contentEdit = (EditText) findViewById(R.id.et_content);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		emailEdit = (EditText) findViewById(R.id.et_emile);
		LinearLayout bugLayout = (LinearLayout) findViewById(R.id.ll_bug);
		LinearLayout suggestLayout = (LinearLayout) findViewById(R.id.ll_suggest);
		suggestImage = ((ImageView) findViewById(R.id.iv_suggest));
		bugImage = ((ImageView) findViewById(R.id.iv_bug));

		bugLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);

		qqEdit = (EditText) findViewById(R.id.et_qq);
		TextView commitView = (TextView) findViewById(R.id.tv_commit);
		// Preferences file "user", opened in private mode.
		userPrefs = getSharedPreferences("user", MODE_PRIVATE);

        // 在后台线程中初始化数据
		new FeedBackInitThread(FeedBackActivity.this).start();
        // The watcher is attached after the init thread has been started.
        contentEdit.addTextChangedListener(new FeedBackTextWatcher(FeedBackActivity.this));

		try {
			// appVersion stays null if the package lookup fails.
			appVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		commitView.setOnClickListener(new FeedBackSubmitClickListener(
				FeedBackActivity.this));
	}



	/**
	 * The caller must build the whole payload. It is logged and then sent as the single "data"
	 * POST field.
	 */
	final void sendFeedback(String word) {
		RequestParams params = new RequestParams();
		LogUtil.d(TAG, word);
		params.addBodyParameter("data", word);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet", params,
				new FeedBackRequestCallback(FeedBackActivity.this));
	}

	public boolean isEmailValid(String email) {
		boolean isValid = false;
		String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id leave the selection unchanged.
		switch (v.getId()) {
		case R.id.ll_suggest:
			suggestImage.setBackgroundResource(R.drawable.checked);
			bugImage.setBackgroundResource(R.drawable.nochecked);
			feedbackType = 2;
			break;
		case R.id.ll_bug:
			suggestImage.setBackgroundResource(R.drawable.nochecked);
			bugImage.setBackgroundResource(R.drawable.checked);
			feedbackType = 1;
			break;
		}
	}
}
