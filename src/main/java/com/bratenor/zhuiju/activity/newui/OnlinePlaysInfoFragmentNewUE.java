/*
 * Shows one play category as a paged, pull-to-refresh grid with filter labels, and lets the user
 * toggle a play's subscription. onActivityCreated injects the views, reads the category resources,
 * builds the type, category and year labels and the grid, then requests the first page. loadPlays
 * moves pageNum and sends a GET whose data parameter holds a JSON request; OnlinePlaysListCallback
 * receives the reply. The grid adapter reads the same plays list the fragment holds. The subscribe
 * state returned by the detail screen is copied back onto selectedPlay.
 */
package com.bratenor.zhuiju.activity.newui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.searchnew.SearchActivity_new;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;
import com.bratenor.zhuiju.customview.FilterAdapter;
import com.bratenor.zhuiju.customview.HorizontalScrollLabelNew;
import com.bratenor.zhuiju.customview.LabelItem;
import com.bratenor.zhuiju.customview.cropimageview.ImageViewTopCrop;
import com.bratenor.zhuiju.customview.gridview.GridViewWithHeaderAndFooter;
import com.bratenor.zhuiju.customview.pulltorefreshlistview.PullToRefreshBase;
import com.bratenor.zhuiju.customview.pulltorefreshlistview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePlaysInfoFragmentNewUE extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = OnlinePlaysInfoFragmentNewUE.class
			.getSimpleName();
	/**
	 * Bundle key under which onSaveInstanceState stores playCategory and onActivityCreated reads
	 * it back.
	 */
	public static final String PLAY_CATEGORY_KEY = "playCategory";
	/**
	 * Request code that onActivityResult matches before applying the detail screen's subscribe
	 * state.
	 */
	protected static final int REQUEST_PLAY_DETAIL = 100;

	private Context context;
	private String[] categoryNames;
	/**
	 * Parallel to categoryNames by index; setupFilterLabels searches it for playCategory to pick
	 * the title and selectedCategoryIndex.
	 */
	private int[] categoryIds;

	@ViewInject(R.id.ll_filter)
	private LinearLayout filterLayout;
	@ViewInject(R.id.label_type)
	private HorizontalScrollLabelNew typeLabel;
	@ViewInject(R.id.label_category)
	private HorizontalScrollLabelNew categoryLabel;
	@ViewInject(R.id.label_year)
	private HorizontalScrollLabelNew yearLabel;
	List<LabelItem> typeItems;
	List<LabelItem> categoryItems;
	List<LabelItem> yearItems;

	private ArrayList<Fragment> fragments;

	/**
	 * Index into categoryIds for playCategory. It stays 0 when no id matches, so
	 * setupCategoryFilter then reads the first id.
	 */
	private int selectedCategoryIndex;
	@ViewInject(R.id.img_header_view_back_key)
	private ImageView backKey;
	@ViewInject(R.id.tv_titlename_fragmenthead)
	private TextView titleView;
	@ViewInject(R.id.header_view_search)
	private ImageView searchView;
	@ViewInject(R.id.online_ptrgv)
	PullToRefreshGridView pullRefreshGrid;
	@ViewInject(R.id.empty_drama)
	LinearLayout emptyView;
	GridViewWithHeaderAndFooter gridView;
	PlayListAdapter adapter;

	View headView;
	ImageViewTopCrop headPicView;
	TextView headNameView;
	TextView headUpdateCountView;
	ImageView headNewView;

	BitmapUtils bitmapUtils;

	/**
	 * Category id sent as the category field of each list request; set by newInstance and restored
	 * from saved state.
	 */
	int playCategory;

	/**
	 * Page last requested. It starts at 0, so the first upward load asks for page 1, and downward
	 * loads never leave it below 1.
	 */
	int pageNum = 0;
	/**
	 * Sent as pagecount, the number of plays requested per page.
	 */
	int pageSize = 21;
	/**
	 * Direction of the latest loadPlays call: true for up, false for down.
	 */
	boolean loadingUp = true;

	/**
	 * Copy-on-write list that the grid adapter reads directly, so changes stored here show after
	 * notifyDataSetChanged.
	 */
	List<PlayBean> plays = new CopyOnWriteArrayList<PlayBean>();

	private List<PlayBean> subscribedPlays = new CopyOnWriteArrayList<PlayBean>();
	int selectedYearIndex = 0;

	private final int STATE_NONE = 0;
	private final int STATE_DOWN = -1;
	private final int STATE_UP = 1;
	/**
	 * Play whose subscribe flag updateSubscribeState overwrites when the detail screen returns.
	 */
	PlayBean selectedPlay;
	// Token refreshes already tried after a known auth error; one is allowed.
	int retryCount = 0;

	@SuppressLint("HandlerLeak")
	Handler handler = new OnlinePlaysHandler(this);

	/**
	 * Sets fields directly rather than through arguments. playCategory survives re-creation
	 * through onSaveInstanceState, and onActivityCreated replaces context with the activity.
	 */
	public static OnlinePlaysInfoFragmentNewUE newInstance(Context ctx, int playCategory) {
		OnlinePlaysInfoFragmentNewUE f = new OnlinePlaysInfoFragmentNewUE();
		f.playCategory = playCategory;
		f.context = ctx;
		Log.d(TAG + playCategory, "getInstance:" + playCategory);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG + playCategory, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(TAG + playCategory, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_video_online_page, null);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.d(TAG + playCategory, "onActivityCreated");

		// Injection must come first, because every @ViewInject field used by the setup steps below
		// is null until it runs.
		ViewUtils.inject(this, getView());

		// Restores the category saved by onSaveInstanceState, since a re-created fragment lacks
		// the value that newInstance set.
		if (savedInstanceState != null) {
			int category = savedInstanceState.getInt(PLAY_CATEGORY_KEY);
			Log.d(TAG, "category: " + category);
			playCategory = category;
		}

		context = getActivity();
		bitmapUtils = new BitmapUtils(getActivity());

		// Loading and failed images both use the default picture, and this becomes the default
		// config for every display call, including the grid cells.
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setBitmapMaxSize(new BitmapSize(0, 0));
		config.setLoadingDrawable(getActivity().getResources().getDrawable(
				R.drawable.default_download_pic));
		config.setLoadFailedDrawable(getActivity().getResources().getDrawable(
				R.drawable.default_download_pic));
		bitmapUtils.configDefaultDisplayConfig(config);

		// Both arrays must be read before setupFilterLabels and setupCategoryFilter, which index
		// into them.
		categoryNames = getResources().getStringArray(
				R.array.play_category_names);
		categoryIds = getResources().getIntArray(R.array.play_category_ids);

		// Order matters here. setupFilterLabels sets selectedCategoryIndex, which
		// setupCategoryFilter reads. setupListView creates the grid and adapter before loadPlays
		// asks for the first page.
		setupFilterLabels();
		setupTypeFilter();
		setupCategoryFilter();

		setupListView();
		loadPlays(true);

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG + playCategory, "onResume");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(PLAY_CATEGORY_KEY, playCategory);
	}

	/**
	 * Shows the filter toggle button, titles the page from the category whose id equals
	 * playCategory, and wires both header buttons to onClick.
	 */
	private void setupFilterLabels() {
		backKey.setVisibility(View.VISIBLE);
		for (int i = 0; i < categoryIds.length; i++) {
			if (categoryIds[i] == playCategory) {
				selectedCategoryIndex = i;
				titleView.setText(categoryNames[i]);
			}
		}
		backKey.setOnClickListener(this);
		searchView.setOnClickListener(this);
	}

	private void setupListView() {
		// The header is inflated and added to the grid hidden; the grid itself comes from the
		// pull-to-refresh wrapper.
		headView = LayoutInflater.from(getActivity().getApplicationContext())
				.inflate(R.layout.item_online_play_new_ue_for_head, null);
		headPicView = (ImageViewTopCrop) headView
				.findViewById(R.id.play_pic_iv);
		headNameView = (TextView) headView.findViewById(R.id.play_name_tv);
		headUpdateCountView = (TextView) headView
				.findViewById(R.id.play_updatecount_tv);
		headNewView = (ImageView) headView.findViewById(R.id.play_new_iv);
		headView.setVisibility(View.INVISIBLE);

		gridView = pullRefreshGrid.getRefreshableView();
		gridView.addHeaderView(headView);

		// Pauses bitmapUtils loading while the grid scrolls or flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(bitmapUtils,
				true, true);

		gridView.setOnScrollListener(listener);
		// BOTH allows pulling from either end; OnlinePlaysRefreshListener handles the pulls.
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshGrid.setRefreshing(true);
		pullRefreshGrid.setOnRefreshListener(new OnlinePlaysRefreshListener(
				this));
		// The adapter is handed the plays list itself, so it shows whatever the fragment stores
		// there.
		adapter = new PlayListAdapter(plays, getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnlinePlayItemClickListener(this));
	}

	private void setupTypeFilter() {
		String[] items = getResources().getStringArray(
				R.array.play_category_type);
		typeItems = new ArrayList<LabelItem>(items.length);
		for (int i = 0; i < items.length; i++) {
			// Each label item uses its array index for both numbers; OnlineLabelListenerOne
			// receives type selections.
			typeItems.add(new LabelItem(i, i, items[i]));
		}
		typeLabel.setSelectListener(new OnlineLabelListenerOne(this));
		FilterAdapter filterAdapter = new FilterAdapter(this.context, typeItems);
		typeLabel.setAdapter(filterAdapter);
	}

	private void setupCategoryFilter() {
		// Only category id 2 gets the category and year labels. Any other id leaves those two
		// labels without an adapter or a listener.
		switch (categoryIds[selectedCategoryIndex]) {
		case 2: {
			String[] items = getResources().getStringArray(
					R.array.play_category_names_usa_tv);
			categoryItems = new ArrayList<LabelItem>(items.length);
			for (int i = 0; i < items.length; i++) {
				categoryItems.add(new LabelItem(i, i, items[i]));
			}
			categoryLabel.setSelectListener(new OnlineLabelListenerTwo(this));
			FilterAdapter filterAdapter = new FilterAdapter(this.context,
					categoryItems);
			categoryLabel.setAdapter(filterAdapter);

			setupYearFilter();
		}
			break;
		default:
			break;
		}
	}

	// Labels: "all", each year from the current one down to 2007, then "other"
	private void setupYearFilter() {
		int endYear = Calendar.getInstance().get(Calendar.YEAR);
		int startYear = 2007;
		// The count is the inclusive year span plus two slots. For example, if the current year is
		// 2009, itemCount = 2009 - 2007 + 1 + 2 = 5: all, 2009, 2008, 2007, other.
		int itemCount = endYear - startYear + 1 + 2;
		String[] years = new String[itemCount];
		int index = 0;
		years[index++] = "全部";
		while (endYear >= startYear) {
			years[index++] = endYear + "";
			endYear--;
		}
		// The last slot is filled after the loop, which stops at index itemCount - 2.
		years[itemCount - 1] = "其他";

		yearItems = new ArrayList<LabelItem>(itemCount);
		for (int i = 0; i < itemCount; i++) {
			yearItems.add(new LabelItem(i, i, years[i]));
		}

		yearLabel.setSelectListener(new OnlineLabelListenerThree(this));
		FilterAdapter filterAdapter = new FilterAdapter(this.context, yearItems);
		yearLabel.setAdapter(filterAdapter);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; any other result code leaves the grid unchanged.
		if (android.app.Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_PLAY_DETAIL:
				PlayBean play = (PlayBean) data.getSerializableExtra("play");
				updateSubscribeState(play);
				Log.d(TAG + playCategory, "onActivityResult:100");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Copies the returned subscribe flag onto selectedPlay and redraws only when the flag differs.
	 * Nothing happens if either play is null.
	 */
	private void updateSubscribeState(PlayBean play) {
		if (play != null && selectedPlay != null) {
			if (play.isIssubscibe() != selectedPlay.isIssubscibe()) {
				selectedPlay.setIssubscibe(play.isIssubscibe());
				adapter.notifyDataSetChanged();
				Log.d(TAG + playCategory, "updatePlaySubscribeState:"
						+ selectedPlay.toString());
			}
		}
	}

	/**
	 * Up pulls advance pageNum and down pulls step it back. The request then asks for that page of
	 * playCategory with the current token.
	 */
	public void loadPlays(boolean loadUp) {
		String pullFlag = (loadUp == true) ? "up" : "down";
		LogUtil.d(TAG + playCategory, pullFlag + ",cur pageNum" + pageNum);
		if (this.loadingUp != loadUp) {
		}
		loadingUp = loadUp;

		if (loadUp) {
			pageNum++;
		} else {
			// Example: at page 1, a down pull gives 0, which is reset to 1 with a toast and
			// message 1 to the handler, and no request is sent.
			--pageNum;
			if (pageNum < 1) {
				ToastUtil.showLong("已经是最新");
				pageNum = 1;

				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				return;
			}
		}
		LogUtil.d(TAG + playCategory, pullFlag + ",new pageNum" + pageNum);

		// Request body with opcode 100001; it is sent as the data query parameter of a GET.
		JSONObject json = new JSONObject();
		try {
			json.put("opcode", 100001);
			json.put("token", MyApp.uuid);
			json.put("category", playCategory);
			json.put("pagecount", pageSize);
			json.put("pagenum", pageNum);
		} catch (JSONException e) {
			ToastUtil.showLong("数据解析失败，请退出重试");
			e.printStackTrace();
		}

		String data = json.toString();
		String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
		LogUtil.i(TAG + playCategory, "视频分类Url:" + url + "?data=" + data);

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", data);

		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new OnlinePlaysListCallback(this));
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.img_header_view_back_key:
			if (filterExpanded) {
				filterLayout.setVisibility(View.GONE);
				backKey.setImageResource(R.drawable.selector_playlist_filter);
				filterExpanded = false;
			} else {
				filterLayout.setVisibility(View.VISIBLE);
				backKey.setImageResource(R.drawable.arrow_up);
				filterExpanded = true;
			}
			break;
		case R.id.header_view_search:
			intent = new Intent(getActivity(), SearchActivity_new.class);
			ActivityNavigator.launchActivity(getActivity(), intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Whether filterLayout is currently shown; it starts false, matching a hidden panel.
	 */
	private boolean filterExpanded = false;

	/**
	 * Grid adapter over the fragment's plays; images load through the fragment's bitmapUtils.
	 */
	class PlayListAdapter extends BaseAdapter {
		protected final String TAG = PlayListAdapter.class.getSimpleName();
		private List<PlayBean> playList;
		private Context context;

		private LayoutInflater inflater;

		public PlayListAdapter(List<PlayBean> playList, Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);

			setPlayList(playList);
		}

		public void setPlayList(List<PlayBean> playList) {
			// A null list is replaced with an empty one, so getCount never reads null.
			if (playList != null) {
				this.playList = playList;
			} else {
				this.playList = new ArrayList<PlayBean>();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return playList.size();
		}

		@Override
		public Object getItem(int position) {
			return playList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids follow list order rather than the play.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return bindView(position, convertView);
		}

		private View bindView(int position, View convertView) {
			PlayBean play = playList.get(position);
			View view;
			// Reuses the recycled cell when one is given; ViewHolderUtil looks up each child view
			// by id.
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_online_play_new_ue, null);
			} else {
				view = convertView;
			}
			ImageView picView = ViewHolderUtil.get(view, R.id.play_pic_iv);
			TextView nameView = ViewHolderUtil.get(view, R.id.play_name_tv);
			TextView updateView = ViewHolderUtil.get(view,
					R.id.play_updatecount_tv);
			ImageView newView = ViewHolderUtil.get(view, R.id.play_new_iv);

			bitmapUtils.display(picView, play.getPic());

			nameView.setText(play.getName());
			updateView.setText(play.getUpdateDescription());
			// The new badge is hidden unless the play is flagged as new; setting it both ways also
			// resets recycled cells.
			if (!play.isNewed()) {
				newView.setVisibility(View.GONE);
			} else {
				newView.setVisibility(View.VISIBLE);
			}

			return view;
		}
	}

	/**
	 * Asks the server to flip the play's subscription, sending flag 2 when it is currently
	 * subscribed and 1 when not. PlaySubscribeCallback gets the reply together with the play.
	 */
	protected void toggleSubscribe(PlayBean play) {
		int flag;
		if (play.isIssubscibe()) {
			flag = 2;
		} else {
			flag = 1;
		}

		JSONObject json = new JSONObject();
		try {
			json.put("opcode", 100005);
			json.put("token", MyApp.uuid);
			json.put("playlistid", play.getPlayid());
			json.put("flag", flag);
		} catch (JSONException e) {
			ToastUtil.showLong("数据解析失败，请退出重试");
			e.printStackTrace();
		}

		String data = json.toString();
		String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
		Log.d(TAG + playCategory, "url:" + url + "?data=" + data);

		HttpUtils httpUtils = new HttpUtils();
		// Cache expiry is set to 100 and retries to zero, so a failed toggle is not sent again
		// automatically.
		httpUtils.configDefaultHttpCacheExpiry(100L);
		httpUtils.configRequestRetryCount(0);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", data);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new PlaySubscribeCallback(
				this, play));
	}
}
