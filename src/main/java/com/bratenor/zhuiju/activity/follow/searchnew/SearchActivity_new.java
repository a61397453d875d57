/*
 * Hosts the search screen: a text box plus one content area, R.id.fg_fl, that shows history and
 * hot words, suggestions or results. Fragments are placed by replacement and tagged with their
 * class's simple name. isFragmentShown checks that tag to decide whether a swap or a back-stack
 * pop is needed. requestFuzzyWords sends the typed keyword to the server with FuzzyWordCallback as
 * its callback. Choosing a word through saveWord opens SearchReasultActivity, and stored words are
 * read or deleted through RecordDbUtil.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.follow.bean.FuzzyWordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.activity.follow.bean.db.SearchWordBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索类。主要负责搜索
 * 搜索主框架界面，包含搜索框等，在其中显示HistoryWordFragment和FuzzyWordFragment。
 * HistoryWordFragment显示搜索历史和搜索热词
 * FuzzyWordFragment显示搜索模糊联想词
 * 搜索结果在SearchReasultActivity中显示。
 */
public class SearchActivity_new extends BaseFragmentActivityUmeng
		implements SearchHistoryStore {

	public final static int TYPE_HISTORY = 0;
	public final static int TYPE_FUZZY = 1;
	protected static final String TAG = SearchActivity_new.class.getSimpleName();
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backLayout;
	@ViewInject(R.id.search_input)
	EditText searchInput;
	@ViewInject(R.id.search_text)
	TextView searchText;
	@ViewInject(R.id.action_right_ll)
	LinearLayout rightLayout;
	@ViewInject(R.id.layout_clear_search_text)
	LinearLayout clearLayout;
	@ViewInject(R.id.btn_clear_search_text)
	private Button clearButton;
	@ViewInject(R.id.et_search)
	LinearLayout searchLayout;
	HistoryWordFragment historyFragment;
	//搜索热词，搜索归历史
	FuzzyWordFragment fuzzyFragment;
	//搜索模糊联想词
	SearchResultFragment_new resultFragment;
	//准备好的搜索结果页面
	private FragmentManager fragmentManager;
	String keyword;
	boolean resumed;//标记当前页面是否已经Resume了
	/**
	 * Receives message 1 from requestFuzzyWords when the request body cannot be built.
	 */
	Handler handler = new SearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_searchnew);
		ViewUtils.inject(this);
		//启动时隐藏输入法
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.fragmentManager = this.getSupportFragmentManager();

		// All three fragments are created once here and reused; bindListeners shows only
		// historyFragment at start.
		this.historyFragment = HistoryWordFragment.newInstance();
		this.fuzzyFragment = FuzzyWordFragment.newInstance();
		this.resultFragment = SearchResultFragment_new.newInstance(
				this);
		this.bindBackButton();
		this.bindListeners();
	}

	private void bindBackButton() {
		this.backLayout.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.resumed = false;
	}

	private void bindListeners() {
		// History goes in with a plain replace and no back-stack entry, so it is the base state
		// that later pops return to.
		this.switchFragment(this.historyFragment);
		this.rightLayout.setClickable(false);
		this.rightLayout.setOnClickListener(new SearchClickListener(
				this));
		this.searchInput
				.setOnClickListener(new FocusSearchListener(this));
		this.searchInput.addTextChangedListener(new SearchTextWatcher(
				this));
		this.searchInput
				.setOnEditorActionListener(new SearchActionListener(this));
		this.clearButton
				.setOnClickListener(new ClearTextClickListener(this));
	}

	public void openResultActivity(String word) {
		// 跳转到结果activity
		Intent searchintent = new Intent(SearchActivity_new.this,
				SearchReasultActivity.class);
		Bundle bl = new Bundle();
		// The word reaches the results activity as the "content" extra.
		bl.putString("content", word);
		searchintent.putExtras(bl);
		this.startActivity(searchintent);

	}

	/**
	 * When suggestions are already on screen, the fragment's list is replaced and redrawn.
	 * Otherwise the words are copied in first and the fragment is pushed, so it binds them when
	 * its views are created.
	 */
	void showFuzzyWords(final List<FuzzyWordBean> words) {

		//保证Fuzzy是最上面的内容
		if (this.fuzzyFragment != null && this.isFragmentShown(this.fuzzyFragment)) {
			this.fuzzyFragment.setWords(words);
		} else {
			this.fuzzyFragment.appendWords(words);
			this.pushFragment(this.fuzzyFragment);
		}
	}

	/**
	 * Swaps the content area without a back-stack entry, and does nothing if a fragment with the
	 * same tag is already present.
	 */
	public void switchFragment(Fragment f) {

		if (!this.isFragmentShown(f)) {
			Log.d(TAG, "change to:" + f.getClass()
					.getSimpleName());
			FragmentTransaction transaction = this.fragmentManager
					.beginTransaction();
			transaction.replace(
					R.id.fg_fl,
					f,
					f.getClass()
							.getSimpleName());
			transaction.commit();
		}
	}

	/**
	 * Shows f with a back-stack entry so Back returns to the previous content. Results and
	 * suggestions replace each other instead of stacking: pushing one while the other is present
	 * pops the top entry first. Example: history, then suggestions pushed (depth 1), then results
	 * pushed pops suggestions and adds results, leaving depth 1 with history beneath.
	 */
	private void pushFragment(final Fragment f) {
		if (f instanceof SearchResultFragment_new && this.isFragmentShown(this.fuzzyFragment)) {
			this.fragmentManager.popBackStack();
		}
		if (f instanceof FuzzyWordFragment && this.isFragmentShown(
				this.resultFragment)) {
			this.fragmentManager.popBackStack();
		}
		if (!this.isFragmentShown(f)) {
			Log.d(TAG, "change to:" + f.getClass()
					.getSimpleName());
			FragmentTransaction transaction = this.fragmentManager
					.beginTransaction();
			transaction.replace(
					R.id.fg_fl,
					f,
					f.getClass()
							.getSimpleName());
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	/**
	 * Presence is judged by the tag that switchFragment and pushFragment set, which is the class's
	 * simple name, so one instance per fragment class is assumed.
	 */
	boolean isFragmentShown(Fragment f) {
		return this.fragmentManager.findFragmentByTag(f.getClass()
				.getSimpleName()) != null;
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Hiding needs the focused view's window token; with nothing focused, the keyboard is
			// left alone.
			View v = this.getCurrentFocus();
			if (v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.searchInput,
				InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void saveWord(String word) {
		// Serves the store's save callback by opening the results page; this method writes nothing
		// to the database.
		this.openResultActivity(word);
	}

	@Override
	public void removeWord(String word) {
		// Each call opens a fresh RecordDbUtil on this activity.
		RecordDbUtil dbUtil = new RecordDbUtil(this);
		dbUtil.deleteSearchWord(word);
	}

	@Override
	public void clearWords() {
		RecordDbUtil dbUtil = new RecordDbUtil(this);
		dbUtil.clearSearchWords();
	}

	@Override
	public List<SearchWordBean> loadWords() {
		RecordDbUtil dbUtil = new RecordDbUtil(this);
		//按时间排序，取前10条目
		return dbUtil.findSearchWords("lastTime", 10);
	}

	public void requestFuzzyWords(String keyword) {
		JSONObject json = new JSONObject();
		try {
			// Sends the typed keyword with the session token, to the same endpoint and in the same
			// GET data-parameter form as the hot-word request.
			json.put("opcode", 100020);
			json.put("token", MyApp.uuid);
			json.put("keyword", keyword);
		} catch (JSONException e) {
			ToastUtil.showLong("数据解析失败，请退出重试");
			e.printStackTrace();
			// Message 1 reports the failure to SearchHandler, and no request is sent.
			this.handler.sendEmptyMessage(1);
			return;
		}
		String data = json.toString();
		String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
		Log.i(TAG, "pullFuzzyWords url:" + url + "?data=" + data);
		//开启线程来发起网络请求
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", data);
		http.send(HttpRequest.HttpMethod.GET, url, params, new FuzzyWordCallback(this));
	}

	public SearchResultFragment_new getResultFragment() {
		// Returns the results fragment only while it is registered under its tag; otherwise it
		// returns null, even though resultFragment itself exists.
		return (SearchResultFragment_new) this.fragmentManager.findFragmentByTag(
				this.resultFragment.getClass()
						.getSimpleName());
	}
}
