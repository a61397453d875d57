/*
 * Lets the user edit the name of the shared network. NetWorkInfo is taken from saved state when
 * the activity is recreated, otherwise from the launching intent, both under "mNetWorkInfo".
 * onSaveInstanceState writes it back under the same key. The name field is prefilled with the
 * stored SSID. A text watcher, a clear button and a row of tappable slogan suggestions all act on
 * that field. updateSaveButton enables the save action only while the trimmed text differs from
 * the stored SSID. Saving goes through SaveNameClickListener, and results go to
 * ShareSettingHandler.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.mine.share2.bean.NetWorkInfo;
import com.bratenor.zhuiju.activity.mine.share2.net.GuestApi;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.wefika.flowlayout.FlowLayout;

public class ShareSettingActivity extends BaseFragmentActivityUmeng {

	// == final ==
	public static final int ACTION_SAVE = 1;
	public static final int ACTION_CLEAR = 2;
	/**
	 * This uses Share2Activity's class name, so log lines from this screen are tagged
	 * "Share2Activity".
	 */
	static final String TAG = Share2Activity.class.getSimpleName();

	// == widget ==
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backLayout;
	@ViewInject(R.id.action_right_title_tv)
	private TextView rightTitle;
	@ViewInject(R.id.action_right_iv)
	private ImageView rightIcon;
	@ViewInject(R.id.action_center_title_tv)
	private TextView centerTitle;
	@ViewInject(R.id.btn_clear_search_text)
	private Button clearButton;
	LoadingDialog loadingDialog;
	@ViewInject(R.id.share_slogan_fl)
	private FlowLayout sloganLayout;
	
	EditText nameEdit;

	// == data ==
	NetWorkInfo netWorkInfo;

	GuestApi shareManager = new GuestApi();
	Handler handler = new ShareSettingHandler(this);

	// == method ==

	private void setupTitleBar() {
		centerTitle.setText(getResources().getString(R.string.name_set));
		rightIcon.setVisibility(View.GONE);
		rightIcon.setImageResource(R.drawable.refresh_p);
		backLayout.setOnClickListener(new ShareSettingBackListener(this));
		rightTitle.setText(R.string.sharenet_save);
		rightTitle.setOnClickListener(new SaveNameClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_netset);
		ViewUtils.inject(this);
		loadingDialog = new LoadingDialog(this, true);
		// The dialog's message is set once here, before any listener can show it.
		loadingDialog.setMessage("请稍等..");
		setupTitleBar();
		initNameInput(savedInstanceState);
		// This runs after the field is prefilled, so an untouched name compares equal and save
		// starts disabled.
		updateSaveButton();
	}

	private void initNameInput(Bundle savedInstanceState) {
		nameEdit = (EditText) findViewById(R.id.net_name);
		// Saved state wins over the intent, so an object restored after recreation is not replaced
		// by the original extra.
		if (savedInstanceState != null) {
			netWorkInfo = (NetWorkInfo) savedInstanceState
					.getSerializable("mNetWorkInfo");
		} else if (getIntent() != null) {
			netWorkInfo = (NetWorkInfo) getIntent().getSerializableExtra(
					"mNetWorkInfo");
		}
		// Prefill is skipped when the SSID is the empty string.
		if (netWorkInfo != null && !"".equals(netWorkInfo.getmSsid())) {
			nameEdit.setText(netWorkInfo.getmSsid());
			// Puts the cursor after the prefilled name.
			nameEdit.setSelection(netWorkInfo.getmSsid().length());
		}
		// The watcher receives the application context instead of this activity.
		nameEdit.addTextChangedListener(new WifiNameWatcher(this, getApplicationContext()));
		clearButton.setOnClickListener(new ClearNameClickListener(this));
		// The suggestions come from the share_slogans string array.
		showSlogans(getResources().getStringArray(R.array.share_slogans));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("mNetWorkInfo", netWorkInfo);
		super.onSaveInstanceState(outState);
	}

	// ====获取slogan start ====
	private void showSlogans(String[] sloganArray) {
		// Clearing first means a repeated call replaces the suggestions instead of adding a second
		// set.
		sloganLayout.removeAllViews();
		sloganLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < sloganArray.length; i++) {
			TextView sloganView = createSloganView(sloganArray[i]);
			sloganLayout.addView(sloganView);
		}
		Log.d(TAG, "slogans length:" + sloganArray.length);
	}

	private TextView createSloganView(String text) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflating with a null parent drops the layout params of the XML root, so they are set in
		// code below.
		TextView textView = (TextView) inflater.inflate(
				R.layout.item_slogan_word_tv, null);

		// Width wraps the text, height is fixed at 35 dp converted to pixels, and each side gets a
		// 5 dp margin.
		FlowLayout.LayoutParams param = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dipToPx(this, 35));

		int margin = CommonUtil.dipToPx(this, 5);
		param.setMargins(margin, margin, margin, margin);
		textView.setLayoutParams(param);
		textView.setText(text);
		textView.setTextColor(getResources().getColor(R.color.share_manager));
		// The listener is given the very TextView it is attached to.
		textView.setOnClickListener(new NameSuggestClickListener(this, textView));

		return textView;
	}

	final boolean isNameChanged() {
		// Only the typed text is trimmed. A stored SSID "home" and typed "home  " count as
		// unchanged, while typed "" against a null SSID counts as changed. netWorkInfo must be
		// non-null here.
		boolean changed = !TextUtils.equals(nameEdit.getText().toString()
				.trim(), netWorkInfo.getmSsid());
		return changed;
	}

	final void updateSaveButton() {
		if (isNameChanged()) {
			// Clickable and enabled are switched together, and the text colour shows the state.
			rightTitle.setClickable(true);
			rightTitle.setEnabled(true);
			rightTitle.setTextColor(getResources().getColor(R.color.black));
		} else {
			rightTitle.setClickable(false);
			rightTitle.setEnabled(false);
			rightTitle.setTextColor(getResources().getColor(
					R.color.actionbar_text_color));
		}
	}

}
