/*
 * Shows the user's followed plays, fetched from the box at MyApp.routerBaseUrl, as a
 * pull-to-refresh list where each play can be opened, deleted or resumed. onResume picks either
 * the no-device state or showPlaysState, which calls requestPlays. Results reach UiHandler as
 * messages, and UiHandler rebuilds the shared plays list that PlayListAdapter reads: the locally
 * last played play goes first and the rest are sorted. Each row takes its cache text from
 * cacheStatusTexts or starts requestVideoList, and videosByPlayId holds per-play episode lists
 * that openPlayInfos forwards and onActivityResult trims. onActivityCreated must run before the
 * rest, because it injects the views and builds loadingHelper, bitmapUtils and downloadHelper,
 * which later code uses without null checks.
 */
package com.bratenor.zhuiju.activity.follow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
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

import com.daimajia.swipe.SwipeLayout;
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
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.bean.db.PlayRecordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.activity.follow.download.DownloadActivityNewUE;
import com.bratenor.zhuiju.activity.follow.download.DownloadApi;
import com.bratenor.zhuiju.activity.follow.playinfos.LocalVideoLoader;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.activity.global.VideoPlayUtils;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.UmengUtil;
import com.bratenor.zhuiju.commonutil.UserInfoRequest;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FollowFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * UiHandler switches on the literal values 0, 2 and 3, not on these names.
	 */
	private static final int MSG_PLAYS_LOADED = 0;
	/**
	 * onActivityResult acts only when this request code comes back together with RESULT_OK.
	 */
	private static final int REQUEST_PLAY_INFOS = 101;
	private static final int MSG_DELETE_OK = 2;
	private static final int MSG_DELETE_FAILED = 3;
	private static final int DELAY_MS = 1000;
	private static final int REQUEST_DELETE_VIDEOS = 101;

	/**
	 * Both paths are appended to MyApp.routerBaseUrl, and both requests also carry
	 * DlnaRequestHelper's common parameters.
	 */
	private static final String PLAY_LIST_PATH = "/index.php/video/video/play_list";
	private static final String PLAY_REMOVE_PATH = "/index.php/video/video/play_remove";

	/**
	 * stripRegionPrefix removes this prefix when it copies a play's name into tempName.
	 */
	private static final String REGION_PREFIX = "51区_";

	static final String TAG = FollowFragment.class.getSimpleName();

	@ViewInject(R.id.action_left_ll)
	private LinearLayout actionLeftLl;
	@ViewInject(R.id.head_view_title_tv)
	private TextView headViewTitleTv;
	@ViewInject(R.id.head_view_left_iv)
	private ImageView headViewLeftIv;
	@ViewInject(R.id.action_right_rl)
	private RelativeLayout actionRightRl;
	@ViewInject(R.id.header_view_right_iv)
	private ImageView headerViewRightIv;
	@ViewInject(R.id.top_red_point)
	private ImageView topRedPointIv;
	@ViewInject(R.id.plays_ptrlistview)
	private PullToRefreshListView playsListView;
	@ViewInject(R.id.empty_rl)
	private RelativeLayout emptyRl;
	@ViewInject(R.id.no_device_notice_bar)
	private TextView noDeviceNoticeBar;
	@ViewInject(R.id.empty_iv)
	private ImageView emptyIv;
	@ViewInject(R.id.empty_tv)
	private TextView emptyTv;

	private TextView emptyCountTv;
	/**
	 * onResume reads this flag: while it is false and the wifi check fails, the no-device state is
	 * shown instead of fetching plays.
	 */
	public boolean isPlaysLoaded = false;

	/**
	 * Reloaded from CommonUtil on every successful play-list message, and playFromVideos starts at
	 * the episode with this id when it is among the complete ones.
	 */
	private long lastVideoId;

	private View rootView;
	private ListView listView;
	private PlayListAdapter adapter;
	private BitmapUtils bitmapUtils;
	private WifiFunction wifiFunction;

	/**
	 * Set in onAttach from the host activity; the header buttons and the notice bar forward their
	 * clicks to it.
	 */
	private FollowFragmentCallback callback;

	/**
	 * Backing data of the adapter. It is only changed in place (clear, addAll, remove) and never
	 * reassigned, so the adapter keeps reading the same list.
	 */
	private List<PlayBean> plays = new ArrayList<>();

	/**
	 * Created in onActivityCreated; UiHandler calls it without a null check.
	 */
	private LoadingDialog loadingHelper = null;

	private boolean hasLoadedOnce = false;

	/**
	 * refreshDownloads asks it for all download states each time the fragment is shown again or
	 * the plays state is entered.
	 */
	private DownloadApi downloadHelper;

	/**
	 * Play pinned at the top of the list. After a non-empty load it is the locally last played
	 * play when that play is present, otherwise the first sorted play. launchPlayer,
	 * playFromVideos and applyPlayProgress all read it.
	 */
	private PlayBean currentPlay = null;

	/**
	 * 列表项单击、长按监听
	 */
	public void bindItemListeners() {
		listView.setOnItemClickListener(new PlayItemClickListener(this));// 单击打开列表
		listView.setOnItemLongClickListener(new PlayItemLongClickListener(this));// 长按时删除
	}

	/**
	 * 显示剧集缓存状态，没有缓存文案时请求视频列表
	 */
	private void bindLastVideo(TextView updateCountTv, final long playId, int position, LinearLayout playLl, ImageView newIv) {
		// 首项有记录时显示播放按钮
		if (position == 0 && PrefsHelper.getIdValue(playId) > 0) {
			// Rows are recycled, so both branches set visibility. Only row 0 can show the resume
			// control, and only when PrefsHelper holds a value above 0 for the play id.
			playLl.setVisibility(View.VISIBLE);
		} else {
			playLl.setVisibility(View.GONE);
		}

		// 从动态缓存中获取或者请求更新
		if (cacheStatusTexts.containsKey(playId)) {
			// On a miss, requestVideoList runs each time the row is bound, until a text is stored
			// for this play id.
			updateCountTv.setText(cacheStatusTexts.get(playId));
		} else {
			requestVideoList(uiHandler, updateCountTv, playId, position, playLl, newIv);
		}
	}

	/**
	 * 处理界面消息
	 */
	Handler uiHandler = new UiHandler(this);

	/**
	 * Holds the fragment through a weak reference so that queued messages do not keep it alive. A
	 * message that arrives after the fragment is collected or detached is dropped before any view
	 * is touched.
	 */
	static class UiHandler extends Handler {
		private WeakReference<FollowFragment> fragmentRef;

		public UiHandler(FollowFragment fragment) {
			super();
			fragmentRef = new WeakReference<FollowFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final FollowFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) {
				return;
			}

			Log.d(TAG, "msg:" + msg.what);
			switch (msg.what) {
			case -1:// 隐藏红点
				fragment.topRedPointIv.setVisibility(View.GONE);
				break;
			case -100:// 播放缓存视频
				// Episodes loaded through launchPlayer arrive here; the dialog opened there is
				// closed before playback starts.
				if (fragment.loadingHelper.isShowing()) {
					fragment.loadingHelper.dismiss();
				}
				fragment.playFromVideos((List<VideoBean>) msg.obj);
				break;
			// 获取播放记录失败
			case -101:
				if (fragment.loadingHelper.isShowing()) {
					fragment.loadingHelper.dismiss();
				}
				fragment.loadingHelper.showMessage(false, "获取播放记录失败，请重试");
				break;
			// msg.obj must be an ArrayList of PlayBean. It is copied so that removing the pinned
			// play leaves the message object untouched, and because stripRegionPrefix takes this
			// list type.
			case 0:
				fragment.loadingHelper.dismiss();
				fragment.playsListView.onRefreshComplete();

				CopyOnWriteArrayList<PlayBean> remotePlays = new CopyOnWriteArrayList<PlayBean>((ArrayList<PlayBean>) msg.obj);
				// An empty result clears the rows and shows the empty state. The refresh indicator
				// has already been stopped above.
				if (remotePlays.size() <= 0) {
					fragment.showEmptyState();
					fragment.plays.clear();
					fragment.adapter.notifyDataSetChanged();
					break;
				}
				// 置顶当前播放
				List<PlayBean> allIncludeFirst = new ArrayList<PlayBean>();
				fragment.currentPlay = null;
				long localLastPlayedId = CommonUtil.getLocalLastPlayedId(MyApp.getInstance().getApplicationContext());
				fragment.lastVideoId = CommonUtil.getLocalLastVideoId(MyApp.getInstance().getApplicationContext());
				// -1 means no local record. Example: remote ids [7, 3, 9] with last played id 3
				// takes 3 out and puts it first, then appends the sorted rest of [7, 9].
				if (remotePlays.size() > 0 && localLastPlayedId != -1) {
					for (int i = 0; i < remotePlays.size(); i++) {
						if (remotePlays.get(i).getPlayid() == localLastPlayedId) {
							fragment.currentPlay = remotePlays.get(i);
							remotePlays.remove(i);
							break;
						}
					}
					if (fragment.currentPlay != null) {
						allIncludeFirst.add(0, fragment.currentPlay);
					}
				}
				// stripRegionPrefix fills tempName in place and returns the same list; the copy is
				// then sorted in place by sortPlays.
				List<PlayBean> tempRemotePlays = fragment.stripRegionPrefix(remotePlays);
				List<PlayBean> sortedRemotePlays = new ArrayList<PlayBean>(tempRemotePlays.size());
				sortedRemotePlays.addAll(tempRemotePlays);
				allIncludeFirst.addAll(fragment.sortPlays(sortedRemotePlays));

				// With no match for the local last played id, the first sorted play becomes
				// currentPlay.
				if (fragment.currentPlay == null && allIncludeFirst.size() > 0) {
					fragment.currentPlay = allIncludeFirst.get(0);
				}

				if (!fragment.hasLoadedOnce) {
					fragment.hasLoadedOnce = true;
				}
				// Contents are replaced in place so the adapter, which shares this list, sees the
				// new rows after notifyDataSetChanged.
				fragment.plays.clear();
				fragment.plays.addAll(allIncludeFirst);
				fragment.adapter.notifyDataSetChanged();
				break;
			case 1:// 更新红点
				// The red point shows when at least one play comes in msg.obj; a null or empty
				// list hides it.
				List<PlayBean> newedMainPlays = (List<PlayBean>) msg.obj;
				if (newedMainPlays == null || newedMainPlays.size() <= 0) {
					fragment.topRedPointIv.setVisibility(View.GONE);
				} else {
					fragment.topRedPointIv.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				// Deletion confirmed: the stored flags and both caches for the play are cleared
				// before its row is removed. The empty state appears once the last row is gone.
				PlayBean deletePlay = (PlayBean) msg.obj;
				fragment.clearPlayCache(deletePlay.getPlayid());
				fragment.plays.remove(deletePlay);
				fragment.adapter.notifyDataSetChanged();
				if (fragment.plays.size() <= 0) {
					fragment.showEmptyState();
				}
				Log.d(TAG, "删除成功:" + deletePlay.toString());
				fragment.loadingHelper.dismiss();
				ToastUtil.showLong("删除成功");
				break;
			case 3:
				Log.d(TAG, "删除失败:");
				// On failure the list stays as it was and only a message is shown.
				fragment.loadingHelper.showMessage(false, "删除失败,请重试");
				break;
			case 101:// 联网超时
				// On a network timeout the rows are cleared and the refresh indicator is stopped
				// before the message is shown.
				fragment.plays.clear();
				fragment.adapter.notifyDataSetChanged();
				fragment.playsListView.onRefreshComplete();
				fragment.loadingHelper.showMessage(false, "联网超时，请重试...");
				break;
			}
		}
	}

	/**
	 * 从播放记录恢复视频播放进度
	 */
	private void applyPlayProgress(List<VideoBean> videos) {
		// For each episode, copies the progress of the first play record with the same video id;
		// the cost is episodes times records. It needs currentPlay; any failure, such as a null
		// currentPlay or a database error, is only logged and leaves progress unchanged.
		try {
			if (videos != null && videos.size() > 0) {
				List<PlayRecordBean> records = new RecordDbUtil(getActivity()).findPlayRecords(currentPlay.getPlayid());
				for (VideoBean video : videos) {
					long videoId = video.getVideoid();
					for (int i = 0; i < records.size(); i++) {
						if (videoId == records.get(i).getVideoid()) {
							video.setProgress(records.get(i).getProgress());
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "获取播放记录失败");
		}
	}

	/**
	 * Only episodes in the "complete" state are playable, and each one gets currentPlay's id. The
	 * first of them whose id equals lastVideoId is chosen; otherwise the first one after sorting
	 * is used. Example: complete episodes with seq 3, 1, 2 and no match are sorted to 1, 2, 3, and
	 * episode 1 plays at index 0.
	 */
	private void playFromVideos(List<VideoBean> videos) {
		VideoBean selectedVideo = null;
		boolean first = true;
		List<VideoBean> completedVideos = new ArrayList<VideoBean>();
		for (VideoBean v : videos) {
			if ("complete".equals(v.getState())) {
				completedVideos.add(v);
				v.setPlayid(currentPlay.getPlayid());
				if (v.getVideoid() == lastVideoId && first) {
					selectedVideo = v;
					first = false;
				}
			}
		}
		// 视频排序
		sortLocalVideos(completedVideos);
		if (selectedVideo == null && completedVideos.size() > 0) {
			selectedVideo = completedVideos.get(0);
		}

		// With no playable episode the method stops here with a message. The indexOf check makes
		// sure the index handed to the player is inside the list.
		if (selectedVideo == null || completedVideos.indexOf(selectedVideo) == -1) {
			loadingHelper.showMessage(false, "获取播放记录失败，请点击海报进入播放");
			return;
		}

		// The new-episode flag is cleared before the player starts with the full sorted list and
		// the index of the chosen episode.
		setPlayNotify(selectedVideo.getPlayid(), false);
		VideoPlayUtils.startPlayer(getActivity(), 0, completedVideos.indexOf(selectedVideo), (ArrayList<VideoBean>) completedVideos);
	}

	/**
	 * 缓存视频列表
	 */
	Map<Long, List<VideoBean>> videosByPlayId = new HashMap<Long, List<VideoBean>>();

	// 记录缓存状态显示文案
	Map<Long, String> cacheStatusTexts = new HashMap<Long, String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 获取ACTIVITY
		try {
			// The host must implement FollowFragmentCallback; otherwise attaching fails with a
			// ClassCastException that names the activity.
			callback = (FollowFragmentCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement FollowFragmentCallBack");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_video_follow, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection must come first: every @ViewInject field is null until this call, and
		// initViews uses them.
		ViewUtils.inject(this, getView());
		wifiFunction = WifiFunction.getInstance();
		bitmapUtils = new BitmapUtils(getActivity());
		BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
		bitmapDisplayConfig.setBitmapMaxSize(new BitmapSize(0, 0));
		bitmapDisplayConfig.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.default_location_follow_pic));
		bitmapDisplayConfig.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.default_location_follow_pic));
		bitmapUtils.configDefaultDisplayConfig(bitmapDisplayConfig);
		loadingHelper = new LoadingDialog(getActivity(), true);
		downloadHelper = new DownloadApi(uiHandler, getActivity());
		initViews();
		initCategoryNames();
	}

	private void initCategoryNames() {
		// Ids and names are paired by index, so the names array must be at least as long as the
		// ids array.
		int[] cIds = getResources().getIntArray(R.array.play_category_ids_all);
		String[] cNames = getResources().getStringArray(R.array.play_category_names_all);
		for (int i = 0; i < cIds.length; i++) {
			categoryNames.put(cIds[i], cNames[i]);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding the rows re-reads the PrefsHelper values behind the resume control and the
		// cached texts.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// When the wifi check passes, or plays are already loaded, every resume fetches the list
		// again.
		if (!isNetworkReady() && !isPlaysLoaded) {
			showNoDeviceState(1);
		} else {
			showPlaysState(1);
		}
		UserInfoRequest.requestUserInfo();
	}

	private boolean isNetworkReady() {
		return CommonUtil.isCurrentWifiOpenForApp(wifiFunction, getActivity());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Download status is refreshed only when the fragment becomes visible, not when it is
		// hidden.
		if (!hidden) {
			refreshDownloads();
		}
	}

	private void refreshDownloads() {
		downloadHelper.fetchAllStatus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		headViewTitleTv.setText(R.string.mine_play);
		actionRightRl.setOnClickListener(this);
		// The list shows emptyRl by itself whenever the adapter has no rows.
		playsListView.setEmptyView(emptyRl);
		playsListView.setOnRefreshListener(new RefreshListener(this));

		// The inner ListView gets the divider, the transparent selector, scroll-aware image
		// loading and the adapter backed by the shared plays list.
		listView = playsListView.getRefreshableView();
		listView.setDivider(new ColorDrawable(Color.rgb(59, 59, 59)));
		listView.setDividerHeight(1);
		listView.setSelector(R.color.transparent);
		// bitmapUtils pauses image loading while the list scrolls or flings.
		listView.setOnScrollListener(new ScrollPauseListener(bitmapUtils, true, true));
		adapter = new PlayListAdapter(plays, getActivity());
		listView.setAdapter(adapter);

		actionLeftLl.setOnClickListener(this);
		noDeviceNoticeBar.setOnClickListener(this);
	}

	private class ScrollPauseListener extends PauseOnScrollListener {

		public ScrollPauseListener(TaskHandler handler, boolean pauseOnScroll, boolean pauseOnFling) {
			super(handler, pauseOnScroll, pauseOnFling);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			int lastItem = firstVisibleItem + visibleItemCount;
			if (view.getCount() > 0) {

			}
		}
	}

	/**
	 * The loading dialog appears only when there are no rows, so refreshing over rows already
	 * shown stays quiet. Plays and download status are always fetched again, and the right header
	 * action becomes clickable.
	 */
	public void showPlaysState(int reasonCode) {
		headViewTitleTv.setText(R.string.mine_play);
		emptyRl.setVisibility(View.INVISIBLE);
		if (plays.size() <= 0) {
			loadingHelper.show("加载中...");
			loadingHelper.show();
		}
		requestPlays(true);
		refreshDownloads();
		actionRightRl.setClickable(true);
	}

	/**
	 * Hides the no-device bar and shows the empty image and text in emptyRl.
	 */
	public void showEmptyState() {
		noDeviceNoticeBar.setVisibility(View.GONE);
		emptyIv.setImageResource(R.drawable.nothing_icon);
		emptyTv.setText(getResources().getString(R.string.follow_empty_notice));
		emptyRl.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches the title and empty view to the no-device notice, drops any loaded rows, disables
	 * the right header action and hides the red point.
	 */
	public void showNoDeviceState(int reasonCode) {
		headViewTitleTv.setText(R.string.follow_no_device_title);
		noDeviceNoticeBar.setVisibility(View.VISIBLE);
		emptyIv.setImageResource(R.drawable.disconnect_notice_icon);
		emptyTv.setText(getResources().getString(R.string.follow_no_device_notice));
		emptyRl.setVisibility(View.VISIBLE);
		if (plays.size() > 0) {// 清空已加载内容
			plays.clear();
			adapter.notifyDataSetChanged();
		}
		actionRightRl.setClickable(false);
		topRedPointIv.setVisibility(View.INVISIBLE);
	}

	/**
	 * 分类ID与分类名称
	 */
	Map<Integer, String> categoryNames = new HashMap<Integer, String>();

	/**
	 * getCount, getItem and getView read the fragment's plays field directly.
	 */
	class PlayListAdapter extends BaseAdapter {
		final FollowFragment fragment = FollowFragment.this;
		private Context context;

		public PlayListAdapter(List<PlayBean> plays, Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return plays.size();
		}

		@Override
		public Object getItem(int position) {
			return plays.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled view is reused, so every child below is set again on each bind to avoid
			// showing a previous row's state.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_subscribe_plays, null);
			}

			ImageView picIv = (ImageView) ViewHolderUtil.findView(convertView, R.id.play_pic_iv);
			TextView playNameTv = (TextView) ViewHolderUtil.findView(convertView, R.id.play_name_tv);
			TextView updateCountTv = (TextView) ViewHolderUtil.findView(convertView, R.id.play_updatecount_tv);
			ImageView playNewIv = (ImageView) ViewHolderUtil.findView(convertView, R.id.play_new_iv);
			Button localLastVideoPlayBtn = (Button) ViewHolderUtil.findView(convertView, R.id.local_last_video_play);
			LinearLayout localLastVideoPlayLl = (LinearLayout) ViewHolderUtil.findView(convertView, R.id.local_last_video_play_ll);
			SwipeLayout swipeLayout = (SwipeLayout) ViewHolderUtil.findView(convertView, R.id.play_item_option_sl);
			RelativeLayout optionRl = (RelativeLayout) ViewHolderUtil.findView(convertView, R.id.play_item_option_rl);
			ImageView optionIv = (ImageView) ViewHolderUtil.findView(convertView, R.id.play_item_option_delete_iv);

			// Only row 0 gets the listener for its resume button.
			if (position == 0) {
				localLastVideoPlayBtn.setOnClickListener(new ReloadClickListener(this));
			}
			// Hidden first; bindLastVideo shows it again only for row 0 when conditions hold.
			localLastVideoPlayLl.setVisibility(View.GONE);

			final PlayBean play = plays.get(position);

			String picUrl = play.getPic();
			// A null or empty picture url falls back to a fixed drawable uri.
			if (picUrl != null && !"".equals(picUrl)) {
				bitmapUtils.display(picIv, picUrl);
			} else {
				bitmapUtils.display(picIv, "drawable://2130837567");
			}
			playNameTv.setText(play.getName());
			bindLastVideo(updateCountTv, play.getPlayid(), position, localLastVideoPlayLl, playNewIv);
			if (play.isNewed()) {
				playNewIv.setVisibility(View.VISIBLE);
			} else {
				playNewIv.setVisibility(View.GONE);
			}

			// Dragging from the right edge reveals the delete option layout.
			swipeLayout.addDrag(SwipeLayout.DragEdge.Right, optionRl);

			// Tapping the row surface opens the play, and the delete icon inside the revealed
			// layout acts on the same play.
			swipeLayout.getSurfaceView().setOnClickListener(new OpenPlayListener(this, play));
			optionIv.setOnClickListener(new SwipeDeleteListener(this, swipeLayout, play));
			return convertView;
		}
	}

	/**
	 * 订阅影视列表排序
	 * 
	 * @param plays
	 * @return
	 */
	private List<PlayBean> sortPlays(List<PlayBean> plays) {
		// Sorts the given list in place with PlayNameComparator and returns that same list.
		Collections.sort(plays, new PlayNameComparator(this));
		return plays;
	}

	/**
	 * 视频排序
	 * 
	 * @param videos
	 */
	final void sortLocalVideos(List<VideoBean> videos) {
		try {
			// A failing comparison is only logged, and the list keeps whatever order it had
			// reached.
			Collections.sort(videos, new VideoSeqComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "本地视频排序失败");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Deleted episodes arrive as an Object array of VideoBean under "delete_videos". Each is
		// removed from its play's cached list by video id, and the text is rebuilt from the larger
		// seq of the first and last remaining episodes; for example, remaining seqs 5 to 2 give
		// "已缓存到5集".
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PLAY_INFOS) {
			Log.d(TAG, "onActivityResult");
			Object[] deleteVideos = (Object[]) data.getSerializableExtra("delete_videos");
			if (deleteVideos != null && deleteVideos.length > 0) {
				for (int i = 0; i < deleteVideos.length; i++) {
					VideoBean deleteVideo = (VideoBean) deleteVideos[i];
					List<VideoBean> cacheVideos = videosByPlayId.get(deleteVideo.getPlayid());
					if (cacheVideos != null && cacheVideos.size() > 0) {
						for (int j = 0; j < cacheVideos.size(); j++) {
							if (deleteVideo.getVideoid() == cacheVideos.get(j).getVideoid()) {
								cacheVideos.remove(j);
								if (cacheVideos.size() > 0) {
									int first = cacheVideos.get(0).getVideoseq();
									int last = cacheVideos.get(cacheVideos.size() - 1).getVideoseq();
									String cacheText = "已缓存到" + (first > last ? first : last) + "集";
									cacheStatusTexts.put(deleteVideo.getPlayid(), cacheText);
								} else {
									cacheStatusTexts.put(deleteVideo.getPlayid(), "未缓存");
								}
								break;
							}
						}
						// When a play's cached list becomes empty, both of its cache entries are
						// removed and the method returns at once.
						if (videosByPlayId.get(deleteVideo.getPlayid()).size() <= 0) {
							videosByPlayId.remove(deleteVideo.getPlayid());
							cacheStatusTexts.remove(deleteVideo.getPlayid());
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * 打开影视详情，同时清除新剧集标志
	 */
	void openPlayInfos(PlayBean play) {
		// The click is reported before the detail page opens. The cached episode list is passed as
		// an array when present, and the new flag is cleared after launch. Any exception becomes a
		// toast.
		UmengUtil.reportLocalPlayClick(getActivity(), play.getPlayid(), play.getName());
		try {
			Intent i = new Intent(getActivity(), PlayInfosActivity.class);
			i.putExtra("play", play);
			List<VideoBean> videos = videosByPlayId.get(play.getPlayid());
			if (videos != null && videos.size() > 0) {
				i.putExtra("videolist", videos.toArray());
			}
			i.putExtra("playType", "local");
			startActivityForResult(i, REQUEST_PLAY_INFOS);
			setPlayNotify(play.getPlayid(), false);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "单击item出错");
			ToastUtil.showLong("出错了,请重试");
		}
	}

	/**
	 * 提醒删除
	 */
	void confirmDelete(final PlayBean play) {
		// Vibrates for 100 ms, then puts the play name in place of "name" in the tip. The positive
		// button hands the play to PlayDeleteListener.
		Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);

		String name = play.getName();
		String tip = getResources().getString(R.string.tip_delete_subscribe_play).replace("name", name);
		if (getActivity() != null) {
			CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(getActivity());
			dialogBuilder.setTitle("提示").setMessage(tip).setPositiveButton("继续", new PlayDeleteListener(this, play))
					.setNegativeButton("取消", null).create().show();
		}
	}

	@Override
	public void onClick(View v) {
		// Header and notice-bar clicks go to the host callback, and the download entry opens
		// DownloadActivityNewUE.
		switch (v.getId()) {
		case R.id.action_left_ll:
			callback.onBackClick();
			break;
		case R.id.action_right_rl:
			callback.onActionRight();
			break;
		case R.id.action_btn2_ll:
			UmengUtil.reportGoDownload(getActivity());
			ActivityNavigator.launchActivity(getActivity(), new Intent(getActivity(), DownloadActivityNewUE.class));
			break;
		case R.id.no_device_notice_bar:
			callback.onNoDeviceClick();
			break;
		}
	}

	/**
	 * Contract the host activity must implement; onAttach enforces it.
	 */
	public interface FollowFragmentCallback {
		public void onActionRight();

		public void onSettingsClick();

		public void onNoDeviceClick();

		public void onBackClick();
	}

	/**
	 * 拉取订阅影视列表
	 */
	public void requestPlays(final boolean isResetUrl) {
		// Uses a 10 second timeout and a 3 second cache expiry, and clears the shared HTTP cache,
		// so the list comes from the box rather than an earlier response. PlaylistCallback handles
		// the reply.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configTimeout(10 * 1000);
		httpUtils.configCurrentHttpCacheExpiry(3 * 1000);
		HttpUtils.sHttpCache.clear();
		RequestParams playsParam = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), playsParam);
		Log.d(TAG, "pullPlays url:" + MyApp.routerBaseUrl + PLAY_LIST_PATH + "?" + playsParam.getQueryStringParams().toString());
		System.out.println("pullPlays url:" + MyApp.routerBaseUrl + PLAY_LIST_PATH + "?" + playsParam.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + PLAY_LIST_PATH, playsParam, new PlaylistCallback(this));
	}

	/**
	 * 从远程服务器删除
	 * 
	 * @param play
	 */
	void deletePlay(final PlayBean play) {
		// Shows the busy dialog and sends the play id to the remove path. FollowRequestCallback
		// receives the same PlayBean, and UiHandler case 2 expects that PlayBean as msg.obj.
		loadingHelper.show("删除中");
		loadingHelper.show();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams deleteParam = new RequestParams();
		deleteParam.addQueryStringParameter("playid", String.valueOf(play.getPlayid()));
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), deleteParam);
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + PLAY_REMOVE_PATH, deleteParam, new FollowRequestCallback(this, play));
	}

	final void launchPlayer() {
		// The episodes are read again from the box; uiHandler gets them as -100 (or -101), closes
		// the dialog and starts the player.
		loadingHelper.show("正在启动播放器...");
		LocalVideoLoader.loadLocalVideos(uiHandler, currentPlay);
	}

	/**
	 * 清除影视的标志和缓存
	 * 
	 * @param playId
	 */
	private void clearPlayCache(long playId) {
		// Clears both stored entries for the play and both in-memory caches, so a re-added play
		// starts with no flags or cached episodes.
		PrefsHelper.removeIdValue(playId);
		PrefsHelper.removePlayIdFlag(playId);
		videosByPlayId.remove(playId);
		cacheStatusTexts.remove(playId);
	}

	private void setPlayNotify(long playId, boolean newAdd) {
		// Passing false clears the play's new flag, which openPlayInfos and playFromVideos do when
		// a play is opened.
		PrefsHelper.setPlayIdFlag(playId, newAdd);
	}

	/**
	 * 去除播放列表名称区域前缀
	 * 
	 * @param remotePlays
	 * @return
	 */
	private CopyOnWriteArrayList<PlayBean> stripRegionPrefix(CopyOnWriteArrayList<PlayBean> remotePlays) {
		// Works in place and returns the same list. replace removes every occurrence of the prefix
		// in the name, not only the leading one; a name without the prefix is copied unchanged
		// into tempName.
		for (PlayBean play : remotePlays) {
			if (play.getName().startsWith(REGION_PREFIX)) {
				play.setTempName(play.getName().replace(REGION_PREFIX, ""));
			} else {
				play.setTempName(play.getName());
			}
		}
		return remotePlays;
	}

	public void requestVideoList(Handler handler, TextView updateCountTv, long playId, int position, LinearLayout playLl, ImageView playNewIv) {
		// Uses 3 second connect and socket timeouts with one retry. VideoCacheCallback gets the
		// row's text view, play id, position and resume layout, so it can fill that row when the
		// reply arrives.
		System.out.println("追剧页面list URL:" + MyApp.routerBaseUrl + "/index.php/video/video/video_list?playid=" + playId);
		HttpUtils videosUtils = new HttpUtils();
		videosUtils.configSoTimeout(3000);
		videosUtils.configTimeout(3000);
		videosUtils.configRequestRetryCount(1);// 配置请求重试次数
		RequestParams videosParam = new RequestParams();
		videosParam.addQueryStringParameter("playid", playId + "");
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), videosParam);
		videosUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + "/index.php/video/video/video_list", videosParam, new VideoCacheCallback(this, updateCountTv, playId, position, playLl));
	}
}
