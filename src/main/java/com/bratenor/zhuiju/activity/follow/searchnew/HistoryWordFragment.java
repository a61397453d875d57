/*
 * Shows the user's recent search words and the server's hot words as tappable chips in two flow
 * layouts. When the activity is created, history loads on a background thread and hot words are
 * requested over HTTP. Those workers report through HistoryWordHandler using the MSG_ codes. The
 * host activity must implement SearchHistoryStore: onWordClick forwards a word to it, and
 * refreshHistory starts the clearing thread only while attached.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.KeyWordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.SearchWordBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryWordFragment extends Fragment {

	static final String TAG = HistoryWordFragment.class.getSimpleName();

	@ViewInject(R.id.search_history_ll)
	LinearLayout historyLayout;
	@ViewInject(R.id.search_history_fl)
	FlowLayout historyFlow;
	@ViewInject(R.id.search_hotword_ll)
	LinearLayout hotLayout;
	@ViewInject(R.id.search_hotword_fl)
	FlowLayout hotFlow;
	@ViewInject(R.id.iv_clear_histor)
	ImageView clearButton;
	SearchHistoryStore listener;
	/**
	 * Message codes for HistoryWordHandler; MSG_ERROR is sent from requestHotWords when the
	 * request body cannot be built.
	 */
	public final static int MSG_INIT = 0;
	public final static int MSG_HISTORY = 1;
	public final static int MSG_HOT = 2;
	public final static int MSG_ERROR = 3;
	public final static int MSG_REFRESH = 4;
	Handler handler = new HistoryWordHandler(this);

	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 *
	 * @return A new instance of fragment HistoryWordFragment.
	 */
	public static HistoryWordFragment newInstance() {


		HistoryWordFragment fragment = new HistoryWordFragment();


		return fragment;
	}

	public HistoryWordFragment() {

		//Required empty public constructor
	}

	/**
	 * Builds one chip: 35dp high with a 5dp margin on every side, converted to pixels for this
	 * device, and a click listener bound to its word.
	 */
	private TextView createWordView(int resId, final String word) {
		//从布局文件装载词条TextView
		TextView wordText = (TextView) LayoutInflater.from(getActivity())
				.inflate(resId,
				null);

		//添加Margin
		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				CommonUtil.dipToPx(getActivity(), 35));
		int px = CommonUtil.dipToPx(getActivity(), 5);
		lp.setMargins(px, px, px, px);
		wordText.setLayoutParams(lp);
		wordText.setOnClickListener(new HistoryWordClickListener(this, word));

		wordText.setText(word);
		return wordText;
	}

	/**
	 * Makes the history section visible and appends one chip per word; existing chips are not
	 * removed, so a second call adds duplicates. Any exception, such as a null list or views not
	 * yet injected, is printed and swallowed.
	 */
	void showHistoryWords(final List<SearchWordBean> words) {
		try {
			this.historyLayout.setVisibility(View.VISIBLE);
			if (words.size() > 0) {
			}
			for (SearchWordBean bean : words) {

				this.historyFlow.addView(this.createWordView(
						R.layout.item_history_word_tv,
						bean.getWord()));
			}
			Log.d(TAG, "historyWord_count:" + words.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as showHistoryWords for the hot-word section; chips accumulate across calls and
	 * exceptions are swallowed.
	 */
	final void showHotWords(final List<KeyWordBean> hotwords) {
		try {
			this.hotLayout.setVisibility(View.VISIBLE);
			for (KeyWordBean bean : hotwords) {
				this.hotFlow.addView(this.createWordView(
						R.layout.item_hot_word_tv,
						bean.getKeyword()));
			}
			Log.d(TAG, "hotword_count:" + hotwords.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement SearchHistoryStore fails at attach time with a
			// ClassCastException naming the activity.
			this.listener = (SearchHistoryStore) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_history_word,
				container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are injected before the loads start, because their results fill historyFlow and
		// hotFlow.
		ViewUtils.inject(this, this.getView());
		Log.d(TAG, "onActivityCreated");
		// Both loads run once per activity creation and finish asynchronously, in either order.
		this.loadHistory();
		this.requestHotWords();
		this.clearButton.setOnClickListener(new ClearHistoryClickListener(
				this));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}

	private void startHistoryTask() {
		// Each call starts a new thread, so HistoryClearRunnable does its work off the UI thread.
		new Thread(new HistoryClearRunnable(this)).start();
	}

	private void loadHistory() {

		new Thread(new HistoryLoadRunnable(this)).start();
	}

	public void requestHotWords() {
		JSONObject json = new JSONObject();
		try {
			// Asks for the first page of 20 hot words, sending the session token.
			json.put("opcode", 100015);
			json.put("token", MyApp.uuid);
			json.put("pagecount", 20);
			json.put("pagenum", 1);
		} catch (JSONException e) {
			// If the body cannot be built, the user gets a toast, MSG_ERROR is posted and no
			// request is sent.
			ToastUtil.showLong("数据解析失败，请退出重试");
			e.printStackTrace();
			this.handler.sendEmptyMessage(MSG_ERROR);
			return;
		}
		String data = json.toString();
		String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
		Log.i(TAG, "keywords url:" + url + "?data=" + data);
		//开启线程来发起网络请求
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// The whole JSON body travels as one query parameter named data on a GET.
		params.addQueryStringParameter("data", data);
		// HttpUtils sends asynchronously and HotWordCallback receives the result with this
		// fragment.
		http.send(HttpRequest.HttpMethod.GET, url, params, new HotWordCallback(this));
	}

	public void onWordClick(String word) {
		if (this.listener != null) {
			this.listener.saveWord(word);
		}
	}

	public void refreshHistory() {
		// The listener is null before onAttach and after onDetach; in that window nothing is
		// cleared.
		if (this.listener != null) {
			this.startHistoryTask();
		}
	}

	public void hideHotWords() {
		// hotLayout is null until onActivityCreated injects views, so this does nothing before
		// then.
		if (this.hotLayout != null) {
			this.hotLayout.setVisibility(View.GONE);
		}

	}
}
