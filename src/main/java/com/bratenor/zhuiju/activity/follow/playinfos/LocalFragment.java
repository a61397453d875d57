/*
 * Shows a play's locally stored episodes in a pull-to-refresh list, with an edit mode for
 * selecting and deleting them. Setup is lazy: onCreateView inflates and injects once, and loadData
 * runs initUtils only when the view exists, the inherited visible flag is set and nothing has been
 * loaded yet. initUtils builds the record database and image helpers, then the list, footer,
 * adapter and listeners. Each resume merges stored play progress into the shared videoList, sorts
 * it, redraws, and asks LocalVideoLoader to fetch videos through the handler. Deletion sends the
 * selected ids to the router and passes the outcome to RemoveVideosCallback.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.LazyBaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.bean.db.PlayRecordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;
import com.bratenor.zhuiju.customview.pulltorefreshlistview.PullToRefreshListView;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalFragment extends LazyBaseFragment {
	public static final int MODE_NORMAL = 0;//正常模式
	public final static int MODE_EDIT = 1;//编辑模式
	static final String TAG=LocalFragment.class.getSimpleName();
	@ViewInject(R.id.pull_lv)
	PullToRefreshListView videoListView;
	@ViewInject(R.id.control_ll)
	LinearLayout controlLayout;
	@ViewInject(R.id.local_editor)
	LinearLayout editorLayout;
	@ViewInject(R.id.local_delete)
	LinearLayout deleteLayout;
	@ViewInject(R.id.local_cancle)
	LinearLayout cancelLayout;
	@ViewInject(R.id.select_all)
	ImageView selectAllIcon;
	@ViewInject(R.id.select_all_ll)
	LinearLayout selectAllLayout;
	private View rootView;
	ListView listView;
	LocalVideoAdapter adapter;
	PlayBean playBean;
	private BitmapUtils bitmapUtils;
	private RecordDbUtil recordDbUtil;
	PlayInfosActivity.PlayInfosCallback callback;
	/**
	 * Set once the layout is inflated and injected; loadData needs it because the visible flag can
	 * be set before any view exists.
	 */
	private boolean viewCreated;
	/**
	 * Keeps initUtils to a single run, so the adapter and listeners are not built twice when
	 * loadData is called again.
	 */
	private boolean dataLoaded;
	View footerView;
	/**
	 * Read by the adapter on every getView, so changing it takes effect only after
	 * notifyDataSetChanged.
	 */
	public boolean editMode=false;//编辑模式标记
	/**
	 * The adapter is given this same list object, so sorting or filling it shows in the list after
	 * the next notifyDataSetChanged.
	 */
	ArrayList<VideoBean> videoList = new ArrayList<VideoBean>();
	boolean allSelected = false;//是否全选
	/**
	 * LocalHandler holds this fragment; LocalVideoLoader is given this handler to report its
	 * results.
	 */
	Handler handler=new LocalHandler(this);
	/**
	 * The play goes in the arguments, so a fragment that the system recreates still has it and
	 * loads its episodes again on resume; the callback and the list are set on fields. An empty or
	 * null list keeps the fragment's own empty list.
	 */
	public static Fragment newInstance(PlayBean playBean, ArrayList<VideoBean> videos, PlayInfosActivity.PlayInfosCallback callback) {
		LocalFragment fragment = new LocalFragment();
		fragment.callback = callback;
		Bundle args = new Bundle();
		args.putSerializable("play", playBean);
		fragment.setArguments(args);
		if (videos != null && videos.size() > 0) {
			fragment.videoList = videos;
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			playBean = (PlayBean) getArguments().getSerializable("play");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView survives view destruction, so inflation, injection and the first loadData
		// happen once per fragment instance; later calls return the same view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_local_videos, container, false);
			ViewUtils.inject(this, rootView);
			viewCreated = true;
			loadData();
		}
		return rootView;
	}

	@Override
	protected void loadData() {
		// All three conditions must hold. For example, a page created offscreen has viewCreated
		// true but is not visible, so it waits until a later loadData call.
		if (viewCreated && visible && !dataLoaded) {
			initUtils();
			dataLoaded = true;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initUtils() {
		recordDbUtil = new RecordDbUtil(getActivity());
		bitmapUtils = new BitmapUtils(getActivity());
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setBitmapMaxSize(new BitmapSize(0, 0));
		config.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.default_download_pic));
		config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.default_download_pic));
		bitmapUtils.configDefaultDisplayConfig(config);
		initListView();

	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is null until initUtils has run, and so is recordDbUtil; this guard keeps
		// progress merging and sorting from running before either exists.
		if(adapter!=null){
			applyPlayProgress(videoList);
			sortVideos(videoList);
			adapter.notifyDataSetChanged();
		}

		// Runs on every resume, even before the list is built; any failure is logged and reported
		// with a toast instead of ending the screen.
		try{
			loadLocalVideos();
		}catch(Exception e){
			e.printStackTrace();
			ToastUtil.showLong("获取本地视频失败，请重试");
			Log.d(TAG,"What happen?");
		}

	}

	final void sortVideos(List<VideoBean> views) {
		try{
			// A failing sort is only logged, and the list keeps its current order.
			Collections.sort(views, new VideoSeqComparator(this));
		}catch(Exception e){
			e.printStackTrace();
			Log.d(TAG,"本地视频排序失败");
		}
	}

	/**
	 * 应用播放进度
	 * @param views
	 */
	final void applyPlayProgress(List<VideoBean> views) {
		// Each video takes the progress of the first record with the same videoid. For example,
		// videos 5 and 7 with records [(7, 40)] give video 7 progress 40, and video 5 keeps its
		// value. A null or empty list skips the database query, and any exception, including a
		// missing play, is only logged.
		try{
			if (views != null && views.size() > 0) {
				List<PlayRecordBean> records = recordDbUtil.findPlayRecords(playBean.getPlayid());
				for (VideoBean video : views) {
					long videoid = video.getVideoid();
					for (int i = 0; i < records.size(); i++) {
						if (videoid == records.get(i).getVideoid()) {
							video.setProgress(records.get(i).getProgress());
							break;
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.d(TAG,"获取播放记录失败");
		}

	}


	/**
	 * 设置列表和按钮监听器
	 */
	private void setListeners() {
		listView.setOnItemClickListener(new LocalItemClickListener(this));//item点击监听
		selectAllLayout.setOnClickListener(new SelectAllClickListener(this));//全选点击监听
		deleteLayout.setOnClickListener(new DeleteClickListener(this));
		cancelLayout.setOnClickListener(new CancelEditClickListener(this));
		editorLayout.setOnClickListener(new EnterEditClickListener(this));
	}

	/**
	 * 是否所有视频都已经选中
	 * @param videos
	 * @return
	 */
	protected boolean allChecked(List<VideoBean> videos) {
		// An empty list counts as all checked.
		for (VideoBean video : videos) {
			if (!video.isChecked()) {
				return false;
			}
		}
		return true;
	}

	private void initListView() {
		videoListView.setOnRefreshListener(new RefreshListener(this));
		// The footer is added before setAdapter, which older ListView versions require.
		listView = videoListView.getRefreshableView();
		addFooter(listView);
		adapter = new LocalVideoAdapter(videoList, getActivity());
		listView.setAdapter(adapter);
		setListeners();
	}

	/**
	 * 加载本地视频
	 */
	final void loadLocalVideos() {
		LocalVideoLoader.loadLocalVideos(handler, playBean);
	}

	private void addFooter(ListView listView2) {
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent. Its empty-state image gets its own click listener.
		footerView = mInflater.inflate(R.layout.item_local_video_foot, null, false);
		ImageView actionIv = (ImageView) footerView.findViewById(R.id.local_empty_iv);
		actionIv.setOnClickListener(new ActionClickListener(this));
		listView2.addFooterView(footerView); // 设置列表底部视图
	}

	class LocalVideoAdapter extends BaseAdapter {

		private Context context;
		private List<VideoBean> videos;

		public void setData(List<VideoBean> videos) {
			// A null list becomes an empty one, so getCount never fails; a non-null list is used
			// as given, not copied.
			if (videos != null)
				this.videos = videos;
			else
				this.videos = new ArrayList<VideoBean>();
			this.notifyDataSetChanged();
		}

		public LocalVideoAdapter(List<VideoBean> videos, Context context) {
			this.context = context;
			this.videos = videos;
		}

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, so ids shift when the list is re-sorted or items are
			// removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VideoBean video = videos.get(position);

			int newBgColor, newTxtColor;
			// The stored last-played video for this play is read again for each row. The matching
			// row gets the blue text color over whichever color the progress check chose.
			long playedId = CommonUtil.getLocalPlayedVideo(getActivity(), playBean.getPlayid()+"");
			// Progress strictly above 95 uses the finished colors; exactly 95 still counts as
			// unfinished.
			if (video.getProgress() > 95) {
				newBgColor = getResources().getColor(R.color.localvideo_bg_over);
				newTxtColor = getResources().getColor(R.color.localvideo_text_over);
			} else {
				newBgColor = getResources().getColor(R.color.localvideo_bg_no_over);
				newTxtColor = getResources().getColor(R.color.localvideo_text_no_over);
			}
			if(video.getVideoid()==playedId){
				Log.d(TAG,"getLocalPlayedVideo2:"+playedId);
				newTxtColor=getResources().getColor(R.color.blue_text_color);
			}
			//如果对应的位置有缓存可以直接复用，否则定义新视图。
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_local_video, null);
			}

			// Every view below is set for each row, so a recycled convertView keeps nothing from
			// the item it showed before.
			RelativeLayout itemL = ViewHolderUtil.findView(convertView, R.id.localvideo_item_rl);
			ImageView videoIv = ViewHolderUtil.findView(convertView, R.id.video_iv);
			ImageView newIv = ViewHolderUtil.findView(convertView, R.id.new_iv);
			TextView nameTv = ViewHolderUtil.findView(convertView, R.id.name_tv);
			TextView sizeTv = ViewHolderUtil.findView(convertView, R.id.size_tv);
			TextView durationTv = ViewHolderUtil.findView(convertView, R.id.duration_tv);
			ImageView chooseIv = ViewHolderUtil.findView(convertView, R.id.choose_cb);
			bitmapUtils.display(videoIv, video.getPic());
			nameTv.setText(video.getName());
			sizeTv.setText(CommonUtil.formatSize(video.getSize(), "###"));
			// The duration is split into minutes and seconds. For example, 125 gives minute 2 and
			// second 5, shown as "2:5".
			long minute = video.getDuration();
			long second = minute % 60;
			minute = minute / 60;
			durationTv.setText(minute + ":" + second);

			//编辑模式显示选择按钮
			if (editMode) {
				chooseIv.setVisibility(View.VISIBLE);
			} else {
				chooseIv.setVisibility(View.GONE);
			}
			// The selection drawable is set even when the choose icon is hidden, so it is already
			// correct when edit mode turns on.
			if (video.isChecked()) {
				chooseIv.setBackgroundResource(R.drawable.download_delete_selected);
			} else {
				chooseIv.setBackgroundResource(R.drawable.download_delete_unselected);
			}

			if (video.isWatched()) {
				newIv.setVisibility(View.GONE);
			} else {
				newIv.setVisibility(View.VISIBLE);
			}

			itemL.setBackgroundColor(newBgColor);
			nameTv.setTextColor(newTxtColor);
			sizeTv.setTextColor(newTxtColor);
			durationTv.setTextColor(newTxtColor);
			return convertView;
		}

	}

	/**
	 * Builds the videoids parameter from List.toString. For example, ids 3 and 8 give "[3, 8]",
	 * and an empty list gives "[]". The request is a GET with 3000 ms timeouts and one retry.
	 * deleteList is handed to RemoveVideosCallback.
	 */
	final void removeVideos(PlayBean play, List<VideoBean> deleteList) {
		List<Long> videoIds = new ArrayList<Long>();
		for (int i = 0; i < deleteList.size(); i++) {
			videoIds.add(deleteList.get(i).getVideoid());
		}
		String ids = videoIds.toString();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(3000);
		httpUtils.configTimeout(3000);
		httpUtils.configRequestRetryCount(1);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("playid", String.valueOf(play.getPlayid()));
		params.addQueryStringParameter("videoids", ids);
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(),params);
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + "/index.php/video/video/video_remove", params,
				new RemoveVideosCallback(this,deleteList));
	}
}
