/*
 * Shows one play's episodes as a paged grid, lets the user choose episodes and queue them for
 * download, and marks episodes that were played, last played or already downloaded. Each resume
 * sends the playlist request; the handler's MSG_LOAD_VIDEOS message stores the episode list and
 * starts fetchVideoList. MSG_PLAYLIST_LOADED then stores the downloaded ids and calls onDataReady,
 * which sets the marks, sorts the list and binds the grid. Play records are read from the local
 * database in onActivityCreated, and they must be there before onDataReady runs for the played
 * marks to show. The handler, the click listeners and the adapter all share allVideos,
 * displayedVideos, the selection flags and one loading dialog.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.LazyBaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.OnlineVideoBean;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.SplitBean;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.bean.db.PlayRecordBean;
import com.bratenor.zhuiju.activity.global.VideoPlayUtils;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideosFragment extends LazyBaseFragment implements View.OnClickListener {
    /**
     * Message codes sent to the handler and dispatched on msg.what in handleMessage, so each value
     * must stay distinct.
     */
    private static final int MSG_LOAD_VIDEOS = 0;
    private static final int MSG_LOAD_FAILED = 1;
    private static final int MSG_PLAY_URL = 2;
    private static final int MSG_PLAY_URL_FAILED = 3;
    private static final int MSG_DOWNLOAD_ADDED = 4;
    private static final int MSG_DOWNLOAD_FAILED = 5;
    private static final int MSG_PLAYLIST_LOADED = 6;
    private static final int MSG_REFRESH = 7;
    /**
     * Bundle key for the play, used both in the fragment arguments and in saved instance state.
     */
    private static final String PLAY_KEY = "play";
    /**
     * Router path that fetchVideoList appends to MyApp.routerBaseUrl.
     */
    public static final String VIDEO_LIST_PATH = "/index.php/video/video/videoid_list";
    static final String TAG = PlayVideosFragment.class.getSimpleName();
    @ViewInject(R.id.videos_gv)
    GridView videosGrid;
    @ViewInject(R.id.to_choose_ll)
    LinearLayout toChooseLayout;
    @ViewInject(R.id.choose_rl)
    RelativeLayout chooseLayout;
    @ViewInject(R.id.download_ll)
    LinearLayout downloadLayout;
    @ViewInject(R.id.choose_all_ll)
    LinearLayout chooseAllLayout;
    @ViewInject(R.id.choose_all_iv)//全选按钮图片
    ImageView chooseAllImage;
    @ViewInject(R.id.cancel_ll)
    LinearLayout cancelLayout;

    @ViewInject(R.id.tv_update_videos)//更新
    TextView updateTextView;
    @ViewInject(R.id.rg_title)
    RadioGroup titleRadioGroup;

    private View rootView;

    PlayBean playBean;
    EpisodeAdapter adapter;
    private boolean viewCreated;
    private DbUtils dbUtils;
    private LoadingDialog loadingDialog;
    /**
     * 当前的视频,用于全选
     */
    List<OnlineVideoBean> displayedVideos;
    /**
     * 是否进入选择
     */
    private boolean selectMode = false;
    /**
     * 是否全选
     */
    boolean allChosen = false;
    /**
     * 当前页号
     */
    int currentPage = 0;

    /**
     * Shrunk to the list size in setupViews when fewer episodes exist, so subList never runs past
     * the end; each call starts again from 25 before shrinking.
     */
    private int pageSize = 25;

    /**
     * The full episode list, replaced as a whole by MSG_LOAD_VIDEOS. displayedVideos is a subList
     * view of it, so it must not be structurally changed while that view is in use.
     */
    List<OnlineVideoBean> allVideos = new ArrayList<OnlineVideoBean>();
    /**
     * 已经下载的视频
     */
    private List<Long> downloadedIds = new ArrayList<Long>();
    /**
     * Local play records for this play id. Every failure path in onActivityCreated falls back to
     * an empty list, so later loops can read it without a null check.
     */
    private List<PlayRecordBean> playedRecords = new ArrayList<PlayRecordBean>();
    /**
     * Makes loadData create the loading dialog only once, however often it is called.
     */
    private boolean loaderCreated;
    /**
     * Passed to PlayInfosActivity in onActivityCreated so the activity can call back into this
     * fragment.
     */
    private PlayInfosActivity.RefreshCallback playInfosListener = new ClickTriggerListener(this);

    /**
     * Receives the network results on the main thread and moves the load from one step to the
     * next.
     */
    Handler handler = new WeakFragmentHandler(this);


    /**
     * One listener shared by every grid cell; it reads the episode from the cell's tag, which
     * getView sets.
     */
    private ChooseClickListener clickListener = new ChooseClickListener();

    private class ChooseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            OnlineVideoBean video = (OnlineVideoBean) v.getTag();
            LogUtils.d("alias=" + playBean.getAlias());
            // If the play's alias has no config key, the user only sees a toast and no choice
            // changes.
            if (!CommonUtil.isConfigKeyPresent(playBean.getAlias())) {
                ToastUtil.showShort(R.string.can_not_use_tips);
                return;
            }
            if (selectMode) {
                // Downloaded episodes can't be toggled, which keeps them out of any download
                // request.
                if (video.isDownloaded()) {
                    return;
                }
                video.setChoosed(!video.isChoosed());
                adapter.notifyDataSetChanged();
                // The select-all state is checked over allVideos, not just the current page, and
                // downloaded episodes count as selected. For example, 3 episodes with 1 downloaded
                // and 2 chosen give allChosen true.
                if (allSelected(allVideos)) {
                    allChosen = true;
                    chooseAllImage.setBackgroundResource(R.drawable.download_selectall_checked);
                } else {
                    allChosen = false;
                    chooseAllImage.setBackgroundResource(R.drawable.download_selectall_unchecked);
                }
                return;
            } else {
                // Outside select mode a tap only shows a toast; this listener never starts
                // playback.
                ToastUtil.showShort(R.string.can_not_online_play);
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Stores the play in the arguments bundle so the system can recreate the fragment with the
     * same play.
     */
    public static PlayVideosFragment newInstance(PlayBean play) {
        PlayVideosFragment fragment = new PlayVideosFragment();
        Bundle args = new Bundle();
        args.putSerializable(PLAY_KEY, play);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read after saved state, so when both exist the play from the arguments
        // wins.
        if (savedInstanceState != null) {
            playBean = (PlayBean) savedInstanceState.getSerializable(PLAY_KEY);
        }
        Bundle arg = getArguments();
        if (arg != null) {
            playBean = (PlayBean) arg.getSerializable(PLAY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and injected once, then reused when the view is recreated, so
        // the injected fields keep pointing at the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_online_videos_new, container, false);
            ViewUtils.inject(this, rootView);
            viewCreated = true;
            // First chance to create the dialog; it is created here only if the fragment is
            // already visible.
            loadData();
        }
        return rootView;
    }

    @Override
    protected void loadData() {
        // Runs only once the view exists and the fragment is visible; loaderCreated stops later
        // calls from replacing the dialog that the handler and click code use.
        if (viewCreated && visible && !loaderCreated) {
            loadingDialog = new LoadingDialog(getActivity(), true);
            loaderCreated = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            if (savedInstanceState != null) {
                playBean = (PlayBean) savedInstanceState.getSerializable(PLAY_KEY);
            }
            if (playBean != null) {

                try {
                    dbUtils = DbUtils.create(getActivity(), "record_db");
                    // Loads only the records whose playid matches this play;
                    // markPlayedAndDownloaded matches their video ids against the episodes.
                    playedRecords = dbUtils.findAll(Selector.from(PlayRecordBean.class).where("playid", "=", playBean.getPlayid()));
                    if (playedRecords == null) {
                        playedRecords = new ArrayList<PlayRecordBean>();
                    }
                    Log.d(TAG, "played videos:" + playedRecords.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    playedRecords = new ArrayList<PlayRecordBean>();
                }
                // The cast throws if the host activity is not PlayInfosActivity. The exception is
                // caught, so the fragment still works, just without the callback registered.
                try {
                    ((PlayInfosActivity) getActivity()).setListener(playInfosListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the cells so marks that changed while the fragment was away show before the new
        // list arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        try {
            if (playBean != null) {

                // Starts the whole load chain again on every resume, so the list, the downloaded
                // ids and the marks are refreshed each time the fragment returns.
                requestVideoList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the play across recreation; onCreate and onActivityCreated read it back.
        outState.putSerializable(PLAY_KEY, playBean);
        super.onSaveInstanceState(outState);
    }


    /**
     * Asks the router which videos of this play are already downloaded. The reply goes to
     * VideoIdListCallback, together with the handler it reports to.
     */
    public void fetchVideoList(final Handler handler, PlayBean playBean) {
        Log.i(TAG, "下载过的视频" + MyApp.routerBaseUrl
                + VIDEO_LIST_PATH + "?playid=" + playBean.getPlayid());
        HttpUtils httpUtils = new HttpUtils();
        // Three-second socket and connection timeouts with a single retry stop an unreachable
        // router from holding up the load for long.
        httpUtils.configSoTimeout(3 * 1000);
        httpUtils.configTimeout(3 * 1000);
        httpUtils.configRequestRetryCount(1);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("playid", playBean.getPlayid() + "");
        // Adds the shared request parameters on top of the playid query parameter.
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + VIDEO_LIST_PATH,
                params,
                new VideoIdListCallback(this, handler));

    }

    private void setupViews() {
        toChooseLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        chooseAllLayout.setOnClickListener(this);
        // If the loaded count equals the play's update count, the play's own description is shown;
        // otherwise the label gives the number of episodes loaded.
        if (playBean.getUpdatecount() == allVideos.size()) {
            updateTextView.setText(playBean.getUpdateDescription());
        } else {
            updateTextView.setText(getString(R.string.update_to, allVideos.size()));
        }
        // Reset before clamping, so a longer list on a later call gets the full page again. For
        // example, 60 episodes give 25, 10 give 10 and none give 0.
        pageSize = 25;
        if (pageSize > allVideos.size()) {
            pageSize = allVideos.size();
        }
        // A view over the first page of allVideos, not a copy, so choices made through it change
        // the same episode objects.
        displayedVideos = allVideos.subList(0, pageSize);
        adapter = new EpisodeAdapter(getActivity(), displayedVideos);
        // Number of 25-episode pages, rounded up: 60 episodes give 59 / 25 + 1 = 3. An empty list
        // gives -1 / 25 + 1 = 1, because Java integer division truncates toward zero, so one page
        // button always appears.
        int count = (allVideos.size() - 1) / 25 + 1;
        // Old page buttons are removed first because every onDataReady call runs setupViews again.
        if (titleRadioGroup.getChildCount() > 0) {
            titleRadioGroup.removeViews(0, titleRadioGroup.getChildCount());
        }

        for (int i = 0; i < count; i++) {
            addPageButton(i + 1);
        }
        // Category 402 uses a single column, which matches the single-line cell layout that
        // getView picks for it.
        if(playBean.getCategoryId()==402){
            videosGrid.setNumColumns(1);
        }
        videosGrid.setAdapter(adapter);
        // 全选
        chooseAllLayout.setOnClickListener(new SelectAllClickListener2(this));
        // Each rebuild leaves select mode and clears the choices on the new first page. The
        // adapter must already exist at this point, and the lines above create it.
        exitSelectMode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_choose_ll:
                // Choosing is refused with a toast while the stored serial number equals this
                // fixed value.
                if (PrefsHelper.getSn().equals("22012344321")) {
                    ToastUtil.showLong("您还没有绑定过盒子，暂时无法下载。");
                    return;
                }
                // Select mode needs at least one episode on the current page.
                if (displayedVideos.size() != 0 && displayedVideos != null) {
                    enterSelectMode();
                }
                break;
            case R.id.cancel_ll:
                exitSelectMode();
                break;
            case R.id.download_ll:
                // Collects the chosen episodes from the current page list only.
                List<OnlineVideoBean> videos = new ArrayList<OnlineVideoBean>();
                for (int i = 0; i < displayedVideos.size(); i++) {
                    if (displayedVideos.get(i).isChoosed()) {
                        videos.add(displayedVideos.get(i));
                    }
                }
                // An empty selection sends no request and only prompts the user to choose.
                if (!videos.isEmpty()) {
                    loadingDialog.setMessage("请稍等");
                    loadingDialog.show();
                    downloadVideos(playBean, videos);
                } else {
                    ToastUtil.showShort("请选择剧集进行下载!");
                }
                break;
            default:
                break;
        }
    }

    private void enterSelectMode() {
        selectMode = true;
        toChooseLayout.setVisibility(View.GONE);
        chooseLayout.setVisibility(View.VISIBLE);
        // Rebinds the adapter to the current page and switches cells to select-mode drawing.
        adapter.updateSelection(selectMode, displayedVideos);
    }

    final void exitSelectMode() {
        // Clears choices only on the current page list before the adapter redraws in normal mode.
        for (int i = 0; i < displayedVideos.size(); i++) {
            displayedVideos.get(i).setChoosed(false);
        }
        selectMode = false;
        chooseAllImage.setBackgroundResource(R.drawable.download_selectall_unchecked);
        allChosen = false;
        chooseLayout.setVisibility(View.GONE);
        toChooseLayout.setVisibility(View.VISIBLE);
        adapter.updateSelection(selectMode, displayedVideos);
    }

    private void onDataReady() {
        // Results can arrive after the fragment is detached or before a play is known; in either
        // case nothing is bound.
        if (getActivity() != null && playBean != null) {
            // The marks are set before sorting and binding so the first render shows them; sorting
            // moves the episode objects and the marks move with them.
            markLastPlayed();
            markPlayedAndDownloaded();
            // 对视频进行排序
            sortVideos(allVideos);
            setupViews();
        } else {
            Log.d(TAG, "退出了..");
            return;
        }

    }

    private void sortVideos(List<OnlineVideoBean> list) {
        // Sorts in place with VideoSeqComparator2. Because displayedVideos is a view of allVideos,
        // onDataReady sorts before setupViews takes the subList.
        Collections.sort(list, new VideoSeqComparator2(this));
    }

    /**
     * Compares each episode with every play record and every downloaded id, stopping at the first
     * match in each list. The cost is episodes × (records + ids).
     */
    private void markPlayedAndDownloaded() {
        for (int i = 0; i < allVideos.size(); i++) {
            OnlineVideoBean tmpVideo = allVideos.get(i);
            for (int j = 0; j < playedRecords.size(); j++) {
                if (tmpVideo.getVideoid() == playedRecords.get(j).getVideoid()) {
                    tmpVideo.setPlay(true);
                    Log.d(TAG, "播放过:" + tmpVideo.toString());
                    break;
                }
            }
            for (int j = 0; j < downloadedIds.size(); j++) {
                if (tmpVideo.getVideoid() == downloadedIds.get(j)) {
                    tmpVideo.setDownloaded(true);
                    Log.d(TAG, "下载过:" + tmpVideo.toString());
                    break;
                }
            }
        }
    }

    /**
     * 添加分页按钮
     *
     * @param page
     */
    private void addPageButton(int page) {
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setBackgroundResource(R.drawable.selector_rb_click);
        radioButton.setTextColor(getActivity().getResources().getColorStateList(
                R.color.selector_radiobtn_text_color));
        // The page number is used as the button id, and the tag set below holds the first episode
        // number of that page.
        radioButton.setId(page);
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setPadding(20, 0, 20, 0);
        // Labels follow fixed 25-episode pages, so page 3 reads 51-75 even when only 60 episodes
        // exist. Page 1 gets a leading zero: "01-25".
        int beginNum = (page - 1) * 25 + 1;
        int endNum = page * 25;
        if (beginNum == 1) {
            radioButton.setText("0" + beginNum + "-" + endNum);
        } else {
            radioButton.setText("" + beginNum + "-" + endNum);
        }

        // The first button starts checked, matching the first page that setupViews shows.
        if (page == 1) {
            radioButton.setChecked(true);
        }
        radioButton.setTag(beginNum);
        radioButton.setOnClickListener(new PageClickListener(this));
        titleRadioGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * 查询上次播放
     */
    private void markLastPlayed() {
        // The last played video id is stored per play id. Only the first matching episode is
        // flagged, and none is flagged if the id is not in the list.
        long lastPlay = CommonUtil.getOnlinePlayedVideo(MyApp.getInstance(), playBean.getPlayid() + "");
        Log.d(TAG, "last videoid:" + lastPlay);
        for (int i = 0; i < allVideos.size(); i++) {
            OnlineVideoBean tmpVideo = allVideos.get(i);
            if (tmpVideo.getVideoid() == lastPlay) {
                tmpVideo.setLastPlayed(true);
                break;
            }
        }
    }

    /**
     * An episode counts as done when it is chosen or already downloaded; an empty list returns
     * true.
     */
    protected boolean allSelected(List<OnlineVideoBean> allVideos) {
        for (OnlineVideoBean video : allVideos) {
            if (!video.isChoosed() && !video.isDownloaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when every episode is downloaded; an empty list also returns true.
     */
    protected boolean allDownloaded(List<OnlineVideoBean> allVideos) {
        for (OnlineVideoBean video : allVideos) {
            if (!video.isDownloaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Grid adapter over one page of episodes. Its own selectMode copy is set through
     * updateSelection and decides how each cell is drawn.
     */
    class EpisodeAdapter extends BaseAdapter {
        private List<OnlineVideoBean> items;
        private FragmentActivity activity;
        private boolean selectMode;

        public EpisodeAdapter(FragmentActivity activity, List<OnlineVideoBean> items) {
            this.activity = activity;
            this.items = items;
        }

        /**
         * Swaps in the list and the mode together, then redraws. A null list becomes an empty one,
         * so getCount never fails.
         */
        public void updateSelection(boolean selectMode, List<OnlineVideoBean> videos) {
            if (videos != null) {
                items = videos;
            } else {
                items = new ArrayList<OnlineVideoBean>();
            }
            this.selectMode = selectMode;
            this.notifyDataSetChanged();
        }

        /**
         * Works like updateSelection but keeps the current drawing mode.
         */
        public void updateList(List<OnlineVideoBean> list) {
            if (list != null) {
                items = list;
            } else {
                items = new ArrayList<OnlineVideoBean>();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OnlineVideoBean item = items.get(position);
            if (convertView == null) {
                // The layout is picked only when a cell is first created. Recycled cells keep
                // theirs, and the category does not change within one play.
                if (playBean.getCategoryId() == 402) {
                    convertView = View.inflate(activity, R.layout.item_play_video1, null);
                } else {
                    convertView = View.inflate(activity, R.layout.item_play_video, null);
                }
                convertView.setClickable(false);
            }
            // Both item layouts are cast straight to TextView, so the root of each must be a
            // TextView.
            final TextView textView = (TextView) convertView;
            if(playBean.getCategoryId() == 402) {
                textView.setText(item.getVideoseq() + item.getName());
            }else{
                textView.setText(item.getVideoseq()+"");
            }
            // Color and background are reset on every bind because a recycled cell still carries
            // the previous episode's look.
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.episode_item);
            // Outside select mode, last played wins over played gray, which wins over plain.
            // Inside select mode, chosen wins over downloaded gray, which wins over plain.
            if (!selectMode) {
                if (item.isPlay()) {
                    textView.setBackgroundResource(R.drawable.episode_item_gray_down);
                } else {
                    textView.setBackgroundResource(R.drawable.episode_item);
                }

                if (item.isLastPlayed()) {
                    textView.setBackgroundResource(R.drawable.islastplay_variety);
                }
            } else {
                if (item.isChoosed()) {
                    textView.setBackgroundResource(R.drawable.episode_item_isclick_variety);
                    textView.setTextColor(Color.BLACK);
                } else {
                    if (item.isDownloaded()) {
                        textView.setBackgroundResource(R.drawable.episode_item_gray_down);
                    } else {
                        textView.setBackgroundResource(R.drawable.episode_item);
                    }
                    textView.setTextColor(Color.BLACK);
                }
            }
            // The tag carries the episode to ChooseClickListener.
            textView.setTag(item);
            textView.setOnClickListener(clickListener);
            return convertView;
        }

    }

    /**
     * Requests the play's episode list by sending opcode, token and playlist id as one JSON string
     * in the data query parameter. VideoListCallback2 handles the reply.
     */
    final void requestVideoList() {
        JSONObject params = new JSONObject();
        try {
            params.put("opcode", 100002);
            params.put("token", MyApp.uuid);
            params.put("playlistid", playBean.getPlayid());
        } catch (JSONException e1) {
            ToastUtil.showLong("数据解析失败，请退出重试");
            e1.printStackTrace();
        }
        String dataStr = params.toString();
        String videoListUrl = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";

        LogUtil.log(TAG, "在线视频列表信息Url:" + videoListUrl + "?data=" + dataStr);
        HttpUtils http = new HttpUtils();
        @SuppressWarnings("deprecation")
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("data", dataStr);
        http.send(HttpRequest.HttpMethod.GET, videoListUrl, requestParams, new VideoListCallback2(this));

    }

    private void downloadVideos(PlayBean playBean, List<OnlineVideoBean> videos) {
        // The chosen episodes are sorted first, so the id array follows the same order as the
        // grid.
        sortVideos(videos);
        final List<Long> videoids = new ArrayList<Long>();
        for (int i = 0; i < videos.size(); i++) {
            videoids.add(videos.get(i).getVideoid());
        }
        final HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        JSONArray videosjson = new JSONArray();
        for (int i = 0; i < videoids.size(); i++) {
            videosjson.put(videoids.get(i));
        }

        // Queues the download on the router; the ids are sent as a JSON array string in the video
        // parameter.
        String url = MyApp.routerBaseUrl + "/index.php/video/video/video_add";
        params.addQueryStringParameter("playlistid", String.valueOf(playBean.getPlayid()));
        params.addQueryStringParameter("video", videosjson.toString());
        Log.i(TAG, "pullDownload url:" + url + "?playlistid=" + playBean.getPlayid() + "&video=" + videosjson.toString());

        // The callback gets the chosen episode objects, so MSG_DOWNLOAD_ADDED can mark those same
        // objects as downloaded.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new EpisodeListCallback(this, videos, videosjson));
    }

    private void playVideo(OnlineVideoBean video, View view) {
        // Plays whose name starts with either prefix are refused before any state changes.
        if (playBean.getName().startsWith("51区_") || playBean.getName().startsWith("电影_")) {
            ToastUtil.showLong("暂不支持在线播放，请下载后观看");
            return;
        }
        // The cell turns gray before the file check, so it stays gray even when playback then
        // fails.
        view.setBackgroundResource(R.drawable.episode_item_gray_down);
        if (TextUtils.isEmpty(video.getFile()) || getActivity() == null) {
            ToastUtil.showLong("播放失败：视频地址格式不正确");
            return;
        }
        video.setPlay(true);
        // Only one episode may carry the last-played mark, so every mark is cleared before this
        // one is set.
        for (OnlineVideoBean ovb : allVideos) {//清除标记上次播放
            ovb.setLastPlayed(false);
        }
        video.setLastPlayed(true);//标记上次点击播放
        adapter.notifyDataSetChanged();
        Log.d(TAG, "播放：" + video.toString());
        // The player gets the whole list and a start index. For example, tapping the third episode
        // of the sorted list passes index 2.
        int playIndex = allVideos.indexOf(video);
        ArrayList<VideoBean> list = new ArrayList<>();
        for (int i = 0; i < allVideos.size(); i++) {
            OnlineVideoBean ovb = allVideos.get(i);
            list.add(new VideoBean(playBean.getPlayid(), ovb.getVideoid(), ovb.getName(), ovb.getFile(), false));
            if (i == 0) {
                Log.d(TAG, "palyid=" + playBean.getPlayid() + ";videoid=" + ovb.getVideoid() + ";name=" + ovb.getName() + "file=" + ovb.getFile());
            }
        }

        VideoPlayUtils.startPlayer(getActivity(), 1, playIndex, list);
    }

    private void deleteVideo(OnlineVideoBean video) {
        // The request is sent first and the dialog shown after; VideoDetailCallback receives the
        // video with the reply.
        requestDelete(video);
        loadingDialog.setMessage("");
        loadingDialog.show();
    }

    private void requestDelete(OnlineVideoBean video) {
        JSONObject params = new JSONObject();
        try {
            params.put("opcode", 100003);
            params.put("token", MyApp.uuid);
            params.put("videoid", video.getVideoid());
        } catch (JSONException e1) {
            ToastUtil.showLong("数据解析失败，请退出重试");
            e1.printStackTrace();
        }
        String dataStr = params.toString();
        String detailUrl = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
        LogUtil.log(TAG, "视频明细Url:" + detailUrl + "?data=" + dataStr);
        HttpUtils http = new HttpUtils();
        @SuppressWarnings("deprecation")
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("data", dataStr);
        http.send(HttpRequest.HttpMethod.GET, detailUrl, requestParams, new VideoDetailCallback(this, video));
    }

    /**
     * Holds the fragment through a weak reference so queued messages do not keep a destroyed
     * fragment in memory.
     */
    static class WeakFragmentHandler extends Handler {
        private WeakReference<PlayVideosFragment> fragmentRef;


        public WeakFragmentHandler(PlayVideosFragment fragment) {
            this.fragmentRef = new WeakReference<PlayVideosFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayVideosFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is collected or detached are dropped.
            if (fragment != null && fragment.isAdded()) {
                switch (msg.what) {
                    case MSG_LOAD_VIDEOS:
                        fragment.allVideos = (List<OnlineVideoBean>) msg.obj;
                        int version = msg.arg1;
                        // Once the episode list is stored, the downloaded-id request follows, and
                        // binding waits for that answer.
                        fragment.fetchVideoList(fragment.handler, fragment.playBean);
                        break;
                    case MSG_LOAD_FAILED:
                        Log.d(TAG, "获取在线视频失败,请重试");
                        break;
                    case MSG_PLAY_URL:
                        fragment.loadingDialog.dismiss();
                        OnlineVideoBean video = (OnlineVideoBean) msg.obj;
                        SplitBean split = video.getSplits().get(0);
                        String url = split.getRealurl();
                        break;
                    case MSG_PLAY_URL_FAILED:
                        fragment.loadingDialog.showResult(false, "获取播放地址失败");
                        Log.d(TAG, "获取播放地址失败");
                        break;
                    case MSG_DOWNLOAD_ADDED:
                        fragment.loadingDialog.dismiss();
                        ToastUtil.showLong("下载任务添加成功!");
                        List<OnlineVideoBean> videos = (List<OnlineVideoBean>) msg.obj;
                        // Marks exactly the episodes that were sent as downloaded and clears their
                        // choice, so they show gray and can't be chosen again.
                        for (int i = 0; i < videos.size(); i++) {
                            videos.get(i).setDownloaded(true);
                            videos.get(i).setChoosed(false);
                        }
                        fragment.adapter.notifyDataSetChanged();
                        break;
                    case MSG_DOWNLOAD_FAILED:
                        fragment.loadingDialog.showResult(false, "下载失败,请重试");
                        break;
                    case MSG_PLAYLIST_LOADED:
                        // Replaces the downloaded ids, then rebuilds the whole view with the new
                        // marks.
                        fragment.downloadedIds = (List<Long>) msg.obj;
                        fragment.onDataReady();
                        break;
                    case MSG_REFRESH:
                        // Rebuilds from the current lists without sending new requests.
                        fragment.onDataReady();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static interface PlayStateListener {
        void onStateChanged(boolean ready);
    }

}
