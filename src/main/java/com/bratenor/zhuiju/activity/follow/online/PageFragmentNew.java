/*
 * Shows one category of dramas as a pull-to-refresh list, with a header for the top play and a
 * banner pager with dot indicators. The root view is inflated and injected once and reused. Once
 * the fragment is both created and visible, it sends two GET requests to the shared servlet: one
 * for a page of plays and one for the banner. PageFragmentHandler runs on the UI thread and turns
 * messages into UI updates: refresh results, banner results, error pairs and a 5-second timer that
 * records the category in preferences. Row buttons subscribe through PlaySubscribeManager, and a
 * returning detail screen can flip a play's subscription flag.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.task.TaskHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.LazyBaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.StringPair;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.activity.newui.ContentChangeListener;
import com.bratenor.zhuiju.activity.newui.adapter.MyPagerAdapter;
import com.bratenor.zhuiju.bean.HotBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类剧集Fragment
 */
public class PageFragmentNew extends LazyBaseFragment {
	/**
	 * Argument key for the category set by newInstance; PLAY_CATEGORY_KEY carries the same value
	 * through saved instance state.
	 */
	private static final String CATEGORY_KEY = "category";
	public static final String PLAY_CATEGORY_KEY = "playCategory";
	private static final int MSG_ERROR_CODE_MINUS_2 = -2;// 错误码-2
	private static final int MSG_REFRESH_SUCCESS = 0;// 刷新数据成功
	/**
	 * Codes are offsets from MSG_REFRESH_SUCCESS: refresh failure is -1, done is 1, banner success
	 * and failure are 3 and 4, the error pair is 5 and the timer is 6. Any sender must use exactly
	 * these values, because the handler switches on them.
	 */
	private static final int MSG_REFRESH_FAILED = MSG_REFRESH_SUCCESS - 1;// 刷新数据失败
	private static final int MSG_REFRESH_DONE = MSG_REFRESH_SUCCESS + 1;// 刷新完毕
	private static final int MSG_UNUSED_2 = MSG_REFRESH_SUCCESS + 2;
	private static final int MSG_UNUSED_3 = MSG_REFRESH_SUCCESS + 3;// 加载轮播图数据成功
	private static final int MSG_UNUSED_4 = MSG_REFRESH_SUCCESS + 4;// 加载轮播图数据失败
	private static final int MSG_UNUSED_5 = MSG_REFRESH_SUCCESS + 5;// 加载数据错误
	/**
	 * Posted 5000 ms after each load; when it fires, the current category is appended to
	 * category_times.
	 */
	private static final int MSG_DELAYED_TIMEOUT = MSG_REFRESH_SUCCESS + 6;// 延时事件
	protected static final String TAG = PageFragmentNew.class.getSimpleName();
	/**
	 * onActivityResult acts on this request code only when the result is -1 (Activity.RESULT_OK).
	 */
	protected final static int REQUEST_CODE_PLAY = 100;

	int category;

	/**
	 * On page 1 the handler clears the list before adding results; pageNum also sets the selection
	 * position after a refresh.
	 */
	int pageNum = 1;// 当前页码
	/**
	 * Sent as the page count of each list request, and used by the handler as the length it trims
	 * the list to on non-first pages.
	 */
	int pageSize = 5;// 每页条数
	/**
	 * Selects the handler branch: fill the header and append, or trim and insert after the first
	 * item.
	 */
	private boolean firstPage = true;

	private RelativeLayout headerTitleLayout;
	private ViewPager bannerPager;
	private PlayListAdapter playAdapter;
	@ViewInject(R.id.online_ptrgv)
	private PullToRefreshListView refreshListView;
	@ViewInject(R.id.empty_drama)
	private LinearLayout emptyView;
	@ViewInject(R.id.bt_classify_search)
	private Button classifySearchButton;
	@ViewInject(R.id.ll_filter)
	private LinearLayout filterLayout;
	@ViewInject(R.id.tv_classify_search)
	private TextView classifySearchText;

	PlayBean currentPlay;
	LoadingDialog loadingDialog = null;
	private ListView listView;
	private ImageView headPicView;
	private TextView headNameView;
	private TextView headUpdateCountView;
	private ImageView headNewView;
	private BitmapUtils bitmapUtils;
	private View rootView;
	private View headerView;
	/**
	 * The adapter, openSearch, the subscribe click and the handler all share this one instance.
	 * Copy-on-write lets readers iterate while the handler replaces its contents.
	 */
	private List<PlayBean> playList = new CopyOnWriteArrayList<PlayBean>();
	private List<PlayBean> cachedPlays = new CopyOnWriteArrayList<PlayBean>();
	ContentChangeListener contentChangeListener;
	PlayBean headPlay;

	/**
	 * viewCreated is set after the first inflate and dataInitialized after one-time setup.
	 * bannerLoaded and listLoaded are set only by the handler on success, so loadData keeps
	 * retrying while either is still false.
	 */
	private boolean viewCreated, bannerLoaded, listLoaded, dataInitialized;

	/**
	 * Messages can still be queued after this fragment is gone; the handler reaches it through a
	 * weak reference.
	 */
	PageFragmentHandler handler = new PageFragmentHandler(this);
	/**
	 * One dot view per banner play; rebuilt each time the indicator is initialised.
	 */
	List<View> pointViews = new ArrayList<View>();
	int currentIndicator = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG + category, "onCreate");
	}

	/**
	 * 直接创建Fragment使用
	 * 
	 * @param category
	 *            ，剧集类型
	 */
	public static PageFragmentNew newInstance(Context context, int category) {
		// The category travels in the arguments Bundle, so it survives re-creation. Log tags
		// elsewhere use the category field, which stays 0 until onCreateView reads it back from
		// here.
		Bundle bundle = new Bundle();
		bundle.putInt(CATEGORY_KEY, category);
		PageFragmentNew fragment = new PageFragmentNew();
		fragment.setArguments(bundle);
		Log.d(TAG + category, "getInstance:" + category);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG + category, "onCreateView");
		// Inflate, inject and the first loadData run only once per instance; later calls return
		// the same view.
		if (null == rootView) {
			rootView = inflater.inflate(
					R.layout.fragment_video_online_page_for_new_ue, container,
					false);
			Bundle args = getArguments();
			if (args != null) {
				category = args.getInt(CATEGORY_KEY);
			}
			ViewUtils.inject(this, rootView);
			viewCreated = true;
			// This request goes out only if the inherited visible flag is already set; otherwise a
			// later loadData call does the work.
			loadData();
		}
		// A reused root view may still be attached to its old container; detaching it avoids the
		// "child already has a parent" error when the framework adds it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		return rootView;
	}

	@Override
	protected void loadData() {
		// Both requests are repeated even if only one of them is missing. For example, banner
		// loaded but list not yet: loadData2 still sends both.
		if (viewCreated && visible && (!bannerLoaded || !listLoaded)) {
			loadData2();
		}
	}

	private void loadData2() {
		// bitmapUtils must exist before initHeader, because the scroll listener built there takes
		// it as its task handler.
		if (!dataInitialized) {
			initBitmapUtils();
			initHeader();
			dataInitialized = true;
		}
		// Every load schedules a new timer, and onHidden cancels them, so a category is recorded
		// only when the page stays shown for five seconds.
		handler.sendEmptyMessageDelayed(MSG_DELAYED_TIMEOUT, 5000);
		requestPlayList(pageSize, pageNum);
		this.requestBanner(category);
	}

	@Override
	protected void onHidden() {
		// The null argument clears every pending message, not only the timer. Queued load results
		// are dropped, their loaded flags stay false, and the next loadData asks again.
		handler.removeMessages(MSG_DELAYED_TIMEOUT);
		handler.removeCallbacksAndMessages(null);
	}

	private void saveCategoryTimes() {
		// Builds a comma-separated list, one entry per timer firing. For example, stored "3,5"
		// with category 7 becomes "3,5,7", and an empty store becomes "7". Duplicates are kept.
		StringBuilder sb = new StringBuilder(
				PrefsHelper.getCountText("category_times"));
		if (sb.length() > 0) {
			sb.append("," + category);
		} else
			sb.append(category);
		PrefsHelper.setCountText("category_times", sb.toString());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so a saved category overrides the one read from the arguments.
		if (savedInstanceState != null) {
			category = savedInstanceState.getInt(PLAY_CATEGORY_KEY);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG + category, "onResume");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(PLAY_CATEGORY_KEY, category);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ContentChangeListener; otherwise attaching fails with a
		// ClassCastException naming the activity.
		try {
			contentChangeListener = (ContentChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ContentChangeListener");
		}
	}

	private void initHeader() {
		// The header stays INVISIBLE until the handler receives the first non-empty page and fills
		// it from the top play.
		headerView = LayoutInflater.from(getActivity().getApplicationContext())
				.inflate(R.layout.item_online_play_new_ue_for_head, null);

		headPicView = (ImageView) headerView.findViewById(R.id.play_pic_iv);
		headNameView = (TextView) headerView.findViewById(R.id.play_name_tv);
		headUpdateCountView = (TextView) headerView
				.findViewById(R.id.play_updatecount_tv);
		headNewView = (ImageView) headerView.findViewById(R.id.play_new_iv);
		headerTitleLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_classify_title);
		bannerPager = (ViewPager) headerView
				.findViewById(R.id.classify_title_viewpager);

		// These views come from ViewUtils injection in onCreateView, which always runs before
		// initHeader.
		classifySearchButton.setOnClickListener(new ReloadClickListener(this));
		classifySearchText.setOnClickListener(new FilterClickListener(this));

		headerView.setVisibility(View.INVISIBLE);

		// 下拉刷新
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));

		// The header view is added to the inner ListView before setAdapter, because ListView wraps
		// the adapter to account for headers.
		listView = refreshListView.getRefreshableView();

		// 添加头部布局
		listView.addHeaderView(headerView);
		// 设置ListView的分隔线
		listView.setDivider(new ColorDrawable(Color.rgb(59, 59, 59)));
		// The divider is one pixel in the solid gray set just above.
		listView.setDividerHeight(1);
		listView.setSelector(R.color.transparent);

		// OnScrollListener
		listView.setOnScrollListener(new VideoScrollListener(bitmapUtils, true,
				true));

		// The adapter holds the same playList instance, so the handler's changes appear after
		// notifyDataSetChanged.
		playAdapter = new PlayListAdapter(playList, getActivity());

		listView.setAdapter(playAdapter);

		listView.setOnItemClickListener(new PlayItemClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (-1 == resultCode) {
			switch (requestCode) {
			/** 单部剧集 */
			case REQUEST_CODE_PLAY:
				// The detail screen returns the play it showed under the "play" extra.
				PlayBean play = (PlayBean) data
						.getSerializableExtra("play");
				/** 修改订阅状态 */
				updatePlaySubscribe(play);
				Log.d(TAG + category, "onActivityResult:" + 100);
				break;
			}
		}
	}

	private void initBitmapUtils() {
		bitmapUtils = new BitmapUtils(getActivity());
		BitmapDisplayConfig bitmapConfig = new BitmapDisplayConfig();
		bitmapConfig.setBitmapMaxSize(new BitmapSize(0, 0));
		bitmapConfig.setLoadingDrawable(getActivity().getResources()
				.getDrawable(R.drawable.default_online_play_pic));
		bitmapConfig.setLoadFailedDrawable(getActivity().getResources()
				.getDrawable(R.drawable.default_online_play_pic));
		loadingDialog = new LoadingDialog(getActivity(), false);

		bitmapUtils.configDefaultDisplayConfig(bitmapConfig);
	}

	private void updatePlaySubscribe(PlayBean play) {
		// Both plays must be non-null. Only the subscription flag is copied onto currentPlay, and
		// the list redraws only when that flag actually changed.
		if (null != play && null != currentPlay) {
			boolean isSubscribe = play.isIssubscibe();
			if (isSubscribe != currentPlay.isIssubscibe()) {
				currentPlay.setIssubscibe(isSubscribe);
				// 刷新listview数据
				playAdapter.notifyDataSetChanged();
				Log.d(TAG + category, "updatePlaySubscribeState:"
						+ currentPlay.toString());
			}
		}
	}

	/**
	 * 获取剧集列表
	 * 
	 * @param pagecount
	 *            ，每页条数
	 * @param pagenum
	 *            ，页码
	 */
	public void requestPlayList(int pagecount, int pagenum) {
		// The whole request is this JSON, sent as the single "data" query parameter. A failed put
		// is only printed, and the request still goes out with the keys that were added.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("opcode", 100001);
			jsonObject.put("token", MyApp.uuid);
			jsonObject.put("category", category);
			jsonObject.put("pagecount", pagecount);
			jsonObject.put("pagenum", pagenum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = jsonObject.toString();

		String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
		Log.d(TAG + category, "视频分类Url:" + url + "?data=" + data);

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", data);
		// The callback gets this fragment and the requested page count.
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new PlaysPageLoadCallback(this, pagecount));
	}

	/*****************************************************************/
	/********************* 搜索/过滤按钮的点击事件监听 **********************/
	/*****************************************************************/
	final void openSearch() {
		// Passes the category and an Object[] snapshot of the plays currently in the list.
		Intent intent = new Intent(getActivity(), PlaysClassifySeachActivity.class);
		intent.putExtra("categoryNum", category);
		intent.putExtra("searchplays", playList.toArray());
		startActivity(intent);
	}

	/**
	 * 初始化加载点，个数与轮播图数量一致
	 * */
	private void initPointIndicator(List<PlayBean> plays) {
		// Each dot is 3 dp square with 6 dp right and bottom margins; the row of dots is centred
		// at the bottom of the header title.
		int margin = 6; // margin为每个小圆点左右的距离
		int point_size = 3;// point_size为小圆点的大小
		LinearLayout pointLayout = new LinearLayout(getActivity());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL);// 将LinearLayout对其到中间
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// A new dot layout is added on every call; removeAllViews below acts on this fresh layout.
		// pointViews is reset so it holds only this call's dots.
		headerTitleLayout.addView(pointLayout, param);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppUtils.dipToPx(point_size), AppUtils.dipToPx(point_size));
		params.setMargins(0, 0, AppUtils.dipToPx(margin),
				AppUtils.dipToPx(margin));
		pointLayout.removeAllViews();
		pointViews.clear();
		// One dot per play, with only index 0 red. For example, 4 plays give 4 dots with the first
		// highlighted.
		for (int i = 0; i < plays.size(); i++) {
			View childView = new View(AppUtils.getContext());
			if (i == 0) {
				childView.setBackgroundResource(R.drawable.hot_indecate_point_red);
			} else {
				childView.setBackgroundResource(R.drawable.hot_indecate_point_white);
			}
			pointLayout.addView(childView, params);
			pointViews.add(childView);
		}
		bannerPager.setOnPageChangeListener(new PlaysPageIndicatorListener(this));

		
	}

	@Override
	public void onStop() {
		super.onStop();
		// The memory cache is dropped when stopped; images load again when rows are shown later.
		if (null != bitmapUtils) {
			bitmapUtils.clearMemoryCache();
		}
	}

	private void subscribePlay(PlayBean play) {
		// The result of the subscription goes to PlayBeanSubscribeCallback together with the play.
		PlaySubscribeManager.getInstance().subscribe(play,
				new PlayBeanSubscribeCallback(this, play));
	}

	final void notifyPlaysChanged() {
		// The adapter exists only after initHeader has run, so calls arriving earlier do nothing.
		if (null != playAdapter) {
			playAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Both flags true, so image loading pauses while the list scrolls and while it flings.
	 */
	private class VideoScrollListener extends PauseOnScrollListener {
		public VideoScrollListener(TaskHandler handler,
				boolean pauseOnScroll, boolean pauseOnFling) {
			super(handler, pauseOnScroll, pauseOnFling);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
			int lastItem = firstVisibleItem + visibleItemCount;
			if (view.getCount() > 0) {
			}
		}

	}

	/*****************************************************************/
	/******************** ListView的Adapter实现 **********************/
	/*****************************************************************/
	class PlayListAdapter extends BaseAdapter {
		protected final String TAG = PlayListAdapter.class.getSimpleName();
		private List<PlayBean> plays;
		private LayoutInflater inflater;
		/**
		 * One listener serves every row; the row position is read from the view tag.
		 */
		private SubscribeClickListener subscribeClickListener = new SubscribeClickListener();

		private Context context;

		public PlayListAdapter(List<PlayBean> plays, Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			setPlays(plays);
		}

		public void setPlays(List<PlayBean> plays) {
			// A null list is replaced with an empty one, so getCount returns 0 instead of failing.
			if (null != plays)
				this.plays = plays;
			else
				this.plays = new ArrayList<PlayBean>();
			notifyDataSetChanged();
		}

		/**
		 * 返回剧集列表数量
		 * 
		 * @return 剧集列表数量
		 */
		public int getCount() {
			return plays.size();
		}

		@Override
		public Object getItem(int position) {
			return plays.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return bindItem(position, convertView);
		}

		private View bindItem(int position, View convertView) {
			// convertView is inflated only when the ListView has no recycled row to offer.
			PlayBean play = plays.get(position);
			if (null == convertView) {
				convertView = inflater.inflate(
						R.layout.item_online_play_new_ue, null);
			}
			View topColorView = ViewHolderUtil.get(convertView, R.id.top_view);

			ImageView picView = (ImageView) ViewHolderUtil.get(convertView,
					R.id.play_pic_iv);
			TextView nameView = (TextView) ViewHolderUtil.get(convertView,
					R.id.play_name_tv);
			TextView updateCountView = (TextView) ViewHolderUtil.get(
					convertView, R.id.play_updatecount_tv);
			ImageView playNewIv = (ImageView) ViewHolderUtil.get(convertView,
					R.id.play_new_iv);
			// The row's top overlay is transparent when the user's counts contain this play's
			// alias; otherwise it is alpha_black_cc.
			if ((null != MyApp.userInfo)
					&& (MyApp.userInfo.getExtras().getCounts().containsKey(play.getAlias()))) {
				topColorView
						.setBackgroundColor(context.getResources().getColor(
								R.color.transparent));
			} else {
				topColorView.setBackgroundColor(context.getResources()
						.getColor(R.color.alpha_black_cc));
			}

			ImageView subscribeViewImg = (ImageView) ViewHolderUtil.get(
					convertView, R.id.iv_isfollow);
			// The position tag indexes plays, which is the same list as playList, so the click
			// handler looks up the right play.
			subscribeViewImg.setTag(position);
			if (play.isIssubscibe()) {
				subscribeViewImg
						.setBackgroundResource(R.drawable.selector_btn_unsubscribe);
			} else {
				subscribeViewImg
						.setBackgroundResource(R.drawable.selector_btn_subscribe);
			}
			subscribeViewImg.setOnClickListener(subscribeClickListener);

			bitmapUtils.display(picView, play.getPic());
			nameView.setText(play.getName());
			updateCountView.setText(play.getUpdateDescription());
			if (!play.isNewed()) {
				playNewIv.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	class SubscribeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Subscribing requires the alias to pass isConfigKeyPresent. When the stored serial
			// number equals the fixed value below, only a toast is shown and nothing is sent.
			int pos = (Integer)v.getTag();
			if(CommonUtil.isConfigKeyPresent(playList.get(pos).getAlias())){
				if(PrefsHelper.getSn().equals("22012344321")){
					ToastUtil.showLong("您还没有绑定过盒子，暂时无法追剧");
					return;
				}
				subscribePlay(playList.get(pos));
			}else{
				ToastUtil.showShort(R.string.can_not_use_tips);
			}
		}
	}

	/**
	 * 请求轮播图
	 * 
	 * @param category
	 *            ，剧集类型
	 */
	public void requestBanner(int category) {
		// The banner request always asks for the first page of 10 items of this category. A JSON
		// error shows a toast, but the request is still sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("opcode", 100023);
			jsonObject.put("token", MyApp.uuid);
			jsonObject.put("type", category);
			jsonObject.put("pagecount", 10);
			jsonObject.put("pagenum", 1);
		} catch (JSONException e) {
			ToastUtil.showLong("数据解析失败，请退出重试");
			e.printStackTrace();
		}
		String data = jsonObject.toString();

		String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
		System.out.println("分类剧集轮播图Url:" + url + "?data=" + data);

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", data);
		// The callback gets this fragment.
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new PlaysSearchLoadCallback(this));
	}

	/*********************************************************************/
	/********************** 接收子线程handler消息，修改UI**********************/
	/*********************************************************************/
	static class PageFragmentHandler extends Handler {

		WeakReference<PageFragmentNew> pageRef;

		public PageFragmentHandler(PageFragmentNew pageFragment) {
			this.pageRef = new WeakReference<PageFragmentNew>(pageFragment);
		}

		public void handleMessage(Message msg) {

			PageFragmentNew media = pageRef.get();
			// Messages are ignored once the fragment has been collected or is no longer added, so
			// nothing touches detached views.
			if (null != media && media.isAdded()) {
				switch (msg.what) {
				case MSG_REFRESH_SUCCESS:// 刷新数据成功
					media.listLoaded = true;
					// On page 1 the old list is cleared before the result is checked, so an empty
					// result leaves the list cleared and shows the empty view.
					if (media.pageNum == 1) {
						if (media.playList != null && media.playList.size() > 0) {
							media.playList.clear();// 刷新后移除原始数据
						}
					}
					List<PlayBean> plays = (List<PlayBean>) msg.obj;
					// On an empty result the empty view is shown and the pull spinner is stopped,
					// then the method returns without the adapter update below.
					if (plays == null || plays.size() < 1) {
						media.emptyView.setVisibility(View.VISIBLE);
						media.refreshListView.onRefreshComplete();
						return;
					}
					media.emptyView.setVisibility(View.GONE);
					synchronized (media.playList) {
						// First-page branch: the header shows plays[0], and all plays, including
						// that first one, are appended. For example, 5 results on a cleared list
						// give 5 rows.
						if (media.firstPage) {
							if (media.playList.size() > media.pageSize) {
								media.playList.subList(0, media.pageSize);
							}

							media.headPlay = plays.get(0);
							media.bitmapUtils.display(media.headPicView,
									media.headPlay.getPic());
							media.headNameView.setText(media.headPlay.getName());
							media.headUpdateCountView.setText(media.headPlay
									.getUpdateDescription());
							if (!media.headPlay.isNewed()) {
								media.headNewView.setVisibility(View.GONE);
							}
							media.headerView.setVisibility(View.VISIBLE);
							boolean success = media.playList.addAll(plays);
							Log.d(TAG + media.category, "up addEnd playsSize:"
									+ success + ":" + media.playList.size());
						} else {
							// Other pages: the list is trimmed to its first pageSize items, then
							// the new plays are inserted at index 1. For example, 8 items with
							// pageSize 5 become 5 items, and 5 new plays make 10.
							if (media.playList.size() > media.pageSize) {
								List<PlayBean> sublist = media.playList
										.subList(media.pageSize,
												media.playList.size());
								media.playList.removeAll(sublist);
							}

							boolean success = media.playList.addAll(1, plays);
							Log.d(TAG + media.category, "up addEnd playsSize:"
									+ success + ":" + media.playList.size());
						}
					}
					media.playAdapter.notifyDataSetChanged();
					/** 将选中项置为当前页 */
					media.listView
							.setSelection(media.pageSize * (media.pageNum - 1));
					media.refreshListView.onRefreshComplete();
					break;
				case MSG_REFRESH_FAILED:// 刷新数据失败
					ToastUtil.showLong("刷新数据失败,请重试");
					media.refreshListView.onRefreshComplete();
					break;
				case MSG_REFRESH_DONE:// 刷新完毕
					media.refreshListView.onRefreshComplete();
					break;
				// The pager adapter is set even for a null or empty list. The dot count follows
				// the first HotBean's inner play list.
				case MSG_UNUSED_3:// 加载轮播图数据成功
					media.bannerLoaded = true;
					List<HotBean> plays1 = (List<HotBean>) msg.obj;
					MyPagerAdapter adapter = new MyPagerAdapter(media.getActivity(), plays1,
							-2, media.bitmapUtils);
					media.bannerPager.setAdapter(adapter);
					if (plays1 != null && plays1.size() > 0) {
						media.initPointIndicator(plays1.get(0).getPlayList());
					}
					break;
				case MSG_UNUSED_4:// 加载轮播图数据失败
					ToastUtil.showLong("轮播图获取失败请重试");
					break;
				case MSG_UNUSED_5:// 加載數據錯誤
					StringPair sp = (StringPair) msg.obj;
					if (sp != null) {
						// Each part is added only when non-empty. For example, first "12" with an
						// empty second gives "错误码:12"; if both are empty, the toast text is empty.
						ToastUtil.showLong(((sp.getFirst() != null && sp
								.getFirst().length() > 0) ? "错误码:"
								+ sp.getFirst() : "")
								+ ((sp.getSecond() != null && sp.getSecond()
										.length() > 0) ? "\n错误信息:"
										+ sp.getSecond() : ""));
					}
					break;
				case MSG_DELAYED_TIMEOUT:// 计时
					// The timer only records the category; it changes no UI.
					media.saveCategoryTimes();
					break;
				default:
					break;
				}
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the queue so no message is handled after destroy.
		handler.removeCallbacksAndMessages(null);
	}

}
