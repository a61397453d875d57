/*
 * Shows a recommendation screen: a pull-to-refresh list of video groups under a cover-flow
 * carousel header with dot indicators. Once the view exists and the inherited visible flag is set,
 * initData builds the views once, replays cached JSON through the handler, then sends network
 * requests whose callback objects receive this fragment. HotHandler is the hub that merges
 * guessGroups, hotGroups and moreGroups into the shared listGroups, binds the adapter and
 * carousel, and opens play details. A Timer task restarts every three seconds while the carousel
 * has items, and HotHandler advances coverPosition when it handles MSG_OPEN_PLAY or MSG_PLAY_NOOP.
 */
package com.bratenor.zhuiju.activity.newui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.bratenor.zhuiju.activity.follow.FollowFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.activity.newui.adapter.CoverFlowAdapter;
import com.bratenor.zhuiju.activity.newui.adapter.HotRecommendAdapter;
import com.bratenor.zhuiju.activity.player2.util.PlayerCache;
import com.bratenor.zhuiju.activity.player2.util.TextUtil;
import com.bratenor.zhuiju.bean.HotBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.DisplayUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.coverflow.FeatureCoverFlow;
import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HotRecommendFragment extends LazyBaseFragment {


    /**
     * Sent as the type field of guess-list requests; being static, one value is shared by every
     * instance of this fragment.
     */
    private static int hotType = 0;

    /**
     * Message codes switched on in HotHandler.handleMessage; the package-private ones are also
     * reachable from the callback and listener classes in this package.
     */
    final static int MSG_REFRESH_DONE = 0x1;
    final static int MSG_HOT_LOADED = 0x2;
    static final int MSG_GUESS_LOADED = 0x3e9;
    private final static int MSG_TITLE_UPDATE = 0x5;
    final static int MSG_OPEN_PLAY = 0x6;
    private final static int MSG_PLAY_NOOP = 0x7;
    private final static int MSG_REMOVE_FOOTER = 0x9;
    final static int MSG_MORE_LOADED = 0xa;
    private final static int MSG_AUTO_REQUEST = 0xb;

    /***********
     * Views
     ***********/
    @ViewInject(R.id.plays_ptrlistview)
    PullToRefreshListView refreshListView;
    /**
     * Clicks on this view are handled by a FooterClickListener set in setupSearchClick.
     */
    @ViewInject(R.id.tv_search_hot)
    private TextView searchHotView;
    @ViewInject(R.id.rl_search)
    private RelativeLayout searchLayout;
    // bottom loading
    View footerView;
    /**
     * Set back to false when HotHandler removes the footer on MSG_REMOVE_FOOTER.
     */
    private boolean footerLoading = false;
    private TextView timeView;
    /**
     * Filled by updateCountdownText and copied into timeView when MSG_TITLE_REFRESH is handled.
     */
    String countdownText;
    int pendingIndex = 0;
    FeatureCoverFlow coverFlow;
    /**
     * Created in initBitmapUtils, shown by requestHotList when isAuto is false, and dismissed by
     * several handler cases.
     */
    LoadingDialog loadingDialog = null;

    /***********
     * Data
     ***********/
    int hotPageNum = 0;
    /**
     * Type used by the delayed MSG_AUTO_REQUEST, so each refresh also fetches type 1 about 500 ms
     * after the type 0 request.
     */
    int moreType = 1;
    String TAG = HotRecommendFragment.class.getSimpleName();
    /**
     * Used to find the first newly added row: (pageNum - 1) * 5, e.g. pageNum 3 selects row 10.
     */
    int pageNum = 1;
    boolean hasMore = false;
    private CoverFlowAdapter coverAdapter;
    LinearLayout dotLayout;
    /**
     * Has the same value, 5, as MSG_TITLE_UPDATE, so a message sent with either name lands in the
     * MSG_TITLE_REFRESH case.
     */
    private final static int MSG_TITLE_REFRESH = 0x005;
    private BitmapUtils bitmapUtils;
    private View rootView;

    /**
     * Set once the layout is inflated; loadData checks it together with the inherited visible
     * flag.
     */
    private boolean viewCreated;

    /**
     * Guards the one-time setup in initData so views and listeners are not rebuilt on later loads.
     */
    private boolean dataInitialized;
    private TimerTask autoScrollTask;
    /**
     * The host activity, cast in onAttach; attaching to an activity that does not implement
     * ContentChangeListener throws.
     */
    ContentChangeListener contentListener;
    /**
     * One Timer per fragment instance; each start of auto-scroll schedules a fresh task on it.
     */
    private Timer timer = new Timer();

    private FollowFragment followFragment;
    /**
     * 用于展示的分类列表
     */
    private List<HotBean> listGroups = new ArrayList<HotBean>();
    /** 热门列表，推荐列表 */
    List<HotBean> hotGroups;
    /**
     * 底部新增的分类
     */
    private List<HotBean> moreGroups;
    /**
     * 猜你喜欢
     */
    private List<HotBean> guessGroups;
    /**
     * The inner ListView taken from refreshListView in setupListView; it carries the carousel
     * header and the optional footer.
     */
    ListView listView;
    private HotRecommendAdapter listAdapter;
    private View headerView;
    /**
     * 标志是否已给ListView初始化列表适配器
     */
    private boolean listAdapterReady = false;

    /**
     * Play list of the first hot group; it feeds the carousel adapter, the dot count and
     * updateTitle.
     */
    ArrayList<PlayBean> playBeans;
    /**
     * Index of the dot that updateDots enables.
     */
    int dotIndex = 0;

    /**
     * Reuses one CoverFlowAdapter, rebinds it to the current playBeans, reattaches it and scrolls
     * back to the first cover. It needs initHeader to have run, since coverFlow and timeView are
     * found there.
     */
    private void setupCoverFlow() {
        if (coverAdapter == null) {
            coverAdapter = new CoverFlowAdapter(getActivity(), playBeans);
        }
        coverAdapter.setPlayList(playBeans);
        coverFlow.setAdapter(coverAdapter);// 设置适配器
        timeView.setVisibility(View.VISIBLE);
        coverFlow.setOnScrollPositionListener(new CoverFlowPageListener(this));
        coverFlow.scrollToPosition(0);
    }

    public static HotRecommendFragment newInstance() {
        HotRecommendFragment f = new HotRecommendFragment();
        return f;
    };

    /**
     * Cache
     */
    private LruCache<Integer, Bitmap> bitmapCache = new HotRecommendBitmapCache(this,
            (int) (Runtime.getRuntime().maxMemory() / 8));

    @Override
    public void onAttach(Activity activity) {
        // The ClassCastException from the cast is rethrown with a message naming the activity, so
        // a wrong host fails at attach time rather than at first use.
        super.onAttach(activity);
        try {
            contentListener = (ContentChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ContentChangeListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and injected only once; later calls reuse the cached rootView, so
        // loadData is triggered from here only on the first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hot_recommend, container, false);
            viewCreated = true;
            ViewUtils.inject(this, rootView);
            loadData();
        }

        // A cached view may still belong to the previous container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void loadData() {
        // Does nothing until both the view exists and the fragment is visible, so calling it early
        // is harmless.
        if (viewCreated && visible) {
            initData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {

        // bitmapUtils must exist before initViews, because setupListView passes it to the adapter
        // and to ScrollPauseListener; the loading dialog is created in the same step.
        if (!dataInitialized) {
            clearCache();
            initBitmapUtils();
            initViews();
            dataInitialized = true;
        }
        // Runs on every load, so each visible load replays the cache and sends fresh requests.
        loadLocalCache();

    }

    private void clearCache() {
        // Writes 0 under the integer keys 0 through 99 in PrefsHelper.
        for (int i=0;i<100;i++){
            PrefsHelper.putIntForKey(i, 0);
        }
    }

    private void loadLocalCache() {
        // sendMessage only queues the messages, so they are handled after this method returns,
        // guess first and then hot. Because the guess case runs first, the hot case finds
        // guessGroups set and rebuilds the list with them at the front. A missing cache entry
        // posts nothing.
        String guess = PlayerCache.get("hotPagerGuess", null);
        if (guess != null) {
            List<HotBean> groups = TextUtil.parseVideoList(guess);
            Message reMsg = handler.obtainMessage();
            reMsg.what = MSG_GUESS_LOADED;
            reMsg.obj = groups;
            handler.sendMessage(reMsg);
        }
        String hotData = PlayerCache.get("hotPager", null);
        if (hotData != null) {
            List<HotBean> groups = TextUtil.parseVideoList(hotData);
            Message reMsg = handler.obtainMessage();
            reMsg.what = MSG_HOT_LOADED;
            reMsg.obj = groups;
            handler.sendMessage(reMsg);
        }
        // Runs whether or not cached data existed, and shows the loading dialog.
        refreshHotList(false);
    }

    /**
     * 网络请求热门列表和推荐列表
     */
    void refreshHotList(boolean isAuto) {
        // Each call makes two requests: type hotPageNum now, then, via MSG_AUTO_REQUEST 500 ms
        // later, a silent request of type moreType.
        requestHotList(isAuto, hotPageNum);
        handler.sendEmptyMessageDelayed(MSG_AUTO_REQUEST, 500);
    }

    private void initBitmapUtils() {
        bitmapUtils = new BitmapUtils(getActivity());

        BitmapDisplayConfig config = new BitmapDisplayConfig();
        // Both the loading and the failure state use the same placeholder drawable.
        config.setBitmapMaxSize(new BitmapSize(0, 0));
        config.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.default_online_play_pic));
        config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.default_online_play_pic));
        bitmapUtils.configDefaultDisplayConfig(config);

        // Must run before any requestHotList(false), which calls loadingDialog.show.
        loadingDialog = new LoadingDialog(getActivity(), true);
    }

    final void updateTitle(int index) {
        // For names containing an underscore only the last segment is shown, in white:
        // "Show_Episode 3" gives "Episode 3"; String.split drops trailing empty parts, so "abc_"
        // shows "abc". Other names are shown whole and keep the current color. index must be a
        // valid position in playBeans.
        String name = playBeans.get(index).getName();
        if (name.indexOf("_") != -1) {
            String[] arr = name.split("_");
            timeView.setTextColor(Color.WHITE);
            timeView.setText(arr[arr.length - 1]);
        } else {
            timeView.setText(name);
        }
    }

    private void initViews() {
        // setupListView must run first because it assigns listView. The header is added here,
        // before any adapter is set in the handler, since older Android versions reject
        // addHeaderView after setAdapter.
        setupListView();
        setupSearchClick();
        initHeader();
        listView.addHeaderView(headerView);
        initFooter();
    }

    private void initFooter() {
        // Only inflated here; HotHandler attaches and removes it later.
        footerView = View.inflate(getActivity(), R.layout.footer_hot_recommend, null);
    }

    private void setupSearchClick() {
        searchHotView.setOnClickListener(new FooterClickListener(this));
    }

    private void setupListView() {
        // The adapter is built over listGroups but not attached here; HotHandler attaches it on
        // the first guess or hot data and sets listAdapterReady.
        listAdapter = new HotRecommendAdapter(getActivity(), bitmapUtils, listGroups);
        refreshListView.setOnRefreshListener(new PullToRefreshListener(this));
        listView = refreshListView.getRefreshableView();

        listView.setFadingEdgeLength(0);
        listView.setDivider(new ColorDrawable(Color.rgb(74, 74, 74)));
        listView.setDividerHeight(1);

        listView.setSelector(R.color.transparent);

        // Pauses bitmap loading in bitmapUtils while the list scrolls or flings.
        listView.setOnScrollListener(new ScrollPauseListener(bitmapUtils, true, true));

    }

    /**
     * Besides pausing image loads, it starts or stops the carousel timer depending on whether the
     * header is still on screen.
     */
    private class ScrollPauseListener extends PauseOnScrollListener {

        public ScrollPauseListener(TaskHandler handler, boolean pauseOnScroll, boolean pauseOnFling) {
            super(handler, pauseOnScroll, pauseOnFling);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            int lastVItem = firstVisibleItem + visibleItemCount;
            if (view.getCount() > 0) {

            }
            // 自动滚动
            if (listView == null || headerView == null)
                return;
            // The header is off screen once its top is at least its full height above the list
            // top: with height 400, top -400 stops the timer, while top -100 restarts it.
            // startAutoScroll cancels and reschedules, so each scroll event while the header shows
            // restarts the three-second delay.
            if (Math.abs(headerView.getTop()) >= headerView.getHeight()) {
                stopAutoScroll();
            } else {
                startAutoScroll();
            }

        }

    }

    private void updateCountdownText() {
        // 内容过期提示
        long todaystamp = CommonUtil.parseDateToMillis(CommonUtil.getTodayDateString(System.currentTimeMillis()));
        // Example: remain 9,000,000 ms gives days 0, hours 2 (7,200,000 ms) and minutes 30 (the
        // remaining 1,800,000 / 60,000), so the text reads two hours thirty minutes. Whole days
        // are left out of the text, and a negative remain gives negative figures, since long
        // division truncates toward zero.
        long remain = todaystamp - System.currentTimeMillis();

        long days = remain / 86400000L;
        long hours = (remain - 86400000L * days) / 3600000L;
        long minutes = (remain - 86400000L * days - 3600000L * hours) / 60000L;
        countdownText = "距离更新还有" + hours + "小时" + minutes + "分";
    }

    private void initHeader() {
        // Inflated with the application context and kept in headerView so initViews can add it to
        // the list.
        headerView = View.inflate(MyApp.getAppContext(), R.layout.header_coverflow, null);
        coverFlow = (FeatureCoverFlow) headerView.findViewById(R.id.coverflow);
        RelativeLayout rl_lunbotu = (RelativeLayout) headerView.findViewById(R.id.rl_lunbotu);
        dotLayout = (LinearLayout) headerView.findViewById(R.id.ll_dot_layout);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);

        setupCoverFlowListeners();
    }

    private void setupCoverFlowListeners() {
        // Item clicks and touch-edge events on the carousel go to AlbumItemClickListener and
        // CoverFlowEdgeListener, which receive this fragment.
        coverFlow.setOnItemClickListener(new AlbumItemClickListener(this));
        coverFlow.setOnTouchStateListener(new CoverFlowEdgeListener(this));
    }

    /**
     * 更新小圆点指示器
     * 
     * @param size
     */
    private void updateDots(int size) {
        // Matches the dot count to size without rebuilding: with 3 dots, size 5 adds 2 more, each
        // with a left margin; size 2 removes one dot starting at index 2. The dot at dotIndex is
        // then enabled if it exists.
        if (dotLayout.getChildCount() == 0) {
            // 首次添加全部小圆点
            addDots(size, true);
        } else if (size > dotLayout.getChildCount()) {
            addDots(size - dotLayout.getChildCount(), false);
        } else if (size < dotLayout.getChildCount()) {
            removeDots(size, dotLayout.getChildCount() - size);
        }
        if (dotLayout != null && dotLayout.getChildAt(dotIndex) != null) {
            dotLayout.getChildAt(dotIndex).setEnabled(true);
        }

    }

    private void removeDots(int position, int length) {
        dotLayout.removeViews(position, length);
    }

    private void addDots(int length, boolean isFirst) {
        // Each dot is a 3 dp square with a 5 dp left margin, except the very first dot of an empty
        // layout. Dots start disabled, so the selector background marks only the enabled one.
        for (int i = 0; i < length; i++) {
            View dotView = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dipToPx(getActivity(), 3.0F),
                    DisplayUtil.dipToPx(getActivity(), 3.0F));
            if (i != 0 || !isFirst) {
                params.leftMargin = DisplayUtil.dipToPx(getActivity(), 5.0F);
            }
            dotView.setBackgroundResource(R.drawable.selector_dot);
            dotView.setLayoutParams(params);
            dotView.setEnabled(false);
            dotLayout.addView(dotView);
        }
    }

    /**
     * 请求热门和推荐
     * 
     * @param isAuto
     *            为true时不显示加载框
     * @param type
     *            热门或推荐
     */
    public void requestHotList(final boolean isAuto, final int type) {

        // Only explicit refreshes show the dialog; the delayed automatic request runs silently.
        if (!isAuto) {
            loadingDialog.show(getActivity().getString(R.string.waiting_latter));
            loadingDialog.show();
        }

        JSONObject jsonObject = new JSONObject();
        // If a put fails, a toast is shown and the request still goes out with whatever fields
        // were set.
        try {
            jsonObject.put("opcode", 100023);
            jsonObject.put("token", MyApp.uuid);
            jsonObject.put("pagecount", 5);
            // The page number is fixed at 1 with five items per page; only type varies between
            // calls.
            jsonObject.put("pagenum", 1);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            ToastUtil.showLong("数据解析失败，请退出重试");
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
        HttpUtils httpUtils = new HttpUtils();
        // Three-second connect and socket timeouts with one retry, as in the other two requests.
        httpUtils.configSoTimeout(3000);
        httpUtils.configTimeout(3000);
        httpUtils.configRequestRetryCount(1);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", jsonStr);
        // The callback receives this fragment and the requested type, so type 0 and type 1
        // responses can be told apart.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new HotListCallback(this, type));

    }

    /**
     * Same opcode as requestHotList, but the caller chooses the page and the type comes from
     * hotType.
     */
    public void requestGuessList(int pagenum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("opcode", 100023);
            jsonObject.put("token", MyApp.uuid);
            jsonObject.put("type", hotType);
            jsonObject.put("pagecount", 5);
            jsonObject.put("pagenum", pagenum);
        } catch (JSONException e) {
            ToastUtil.showLong("数据解析失败，请退出重试");
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(3000);
        httpUtils.configTimeout(3000);
        httpUtils.configRequestRetryCount(1);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", jsonStr);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new GuessListCallback(this));

    }

    public void requestPlayDetail(final List<HotBean> mBeans, final int index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("opcode", 200005);
            jsonObject.put("token", MyApp.uuid);
            // mBeans must be non-empty and index valid in its first play list; otherwise the get
            // calls throw before any request is sent.
            jsonObject.put("playlistid", mBeans.get(0).getPlayList().get(index).getPlayid());
        } catch (JSONException e) {
            ToastUtil.showLong("数据解析失败，请退出重试");
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        String url = AppConstants.URL_HOST_A + "/vfs/servlet/WxbReqServlet";
        // Prints the full request URL with its data parameter to standard output.
        System.out.println("视频分类Url:" + url + "?data=" + jsonStr);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(3000);
        httpUtils.configTimeout(3000);
        httpUtils.configRequestRetryCount(1);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", jsonStr);
        // The callback keeps mBeans and index along with this fragment.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new PlayInfoCallback(this, mBeans, index));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes carousel rotation if carousel data is already loaded.
        startAutoScroll();
    }

    final void startAutoScroll() {

        // Nothing is scheduled until the carousel has items. A TimerTask cannot be scheduled
        // twice, so the old task is cancelled and a new one created, first firing after 3000 ms
        // and then every 3000 ms.
        if (coverAdapter != null && coverAdapter.getCount() > 0) {
            if (autoScrollTask != null) {
                autoScrollTask.cancel();
            }
            autoScrollTask = new RefreshTimerTask(this);
            timer.schedule(autoScrollTask, 3000, 3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer while the fragment is not in the foreground.
        stopAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases carousel and bitmap memory while stopped; the adapters stay attached.
        if (coverFlow != null) {
            coverFlow.releaseAllMemoryResources();
        }
        if (bitmapUtils != null) {
            bitmapUtils.clearMemoryCache();
        }
    }

    final void stopAutoScroll() {
        // Only cancels the task; the field keeps the cancelled task until startAutoScroll replaces
        // it.
        if (timer != null && autoScrollTask != null) {
            autoScrollTask.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAutoScroll();
        // Drops any queued messages, including a pending MSG_AUTO_REQUEST, so none run against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    HotHandler handler = new HotHandler(this);

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed fragment alive;
     * messages are ignored once the fragment is collected or no longer added.
     */
    static class HotHandler extends Handler {
        WeakReference<HotRecommendFragment> fragmentRef;

        public HotHandler(HotRecommendFragment fragment) {
            fragmentRef = new WeakReference<HotRecommendFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final HotRecommendFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            switch (msg.what) {
                case MSG_AUTO_REQUEST:
                    fragment.requestHotList(true, fragment.moreType);// 异步刷新
                    break;
                case MSG_GUESS_LOADED:
                    fragment.loadingDialog.dismiss();
                    // Hot handling keeps the earlier guess groups, so new ones replace them here.
                    if (fragment.guessGroups != null && ((List<HotBean>) msg.obj).size() > 0) {
                        // Old guess groups are removed only when the new list is non-empty; an
                        // empty list leaves them in listGroups while guessGroups becomes that
                        // empty list.
                        fragment.listGroups.removeAll(fragment.guessGroups);
                    }
                    fragment.guessGroups = (List<HotBean>) msg.obj;
                    if (fragment.guessGroups.size() > 0) {
                        // New guess groups go to the front: [H1, H2] with [G1] becomes [G1, H1,
                        // H2].
                        fragment.listGroups.addAll(0, fragment.guessGroups);
                        // Whichever of the guess or hot case arrives first attaches the adapter;
                        // later ones only refresh it.
                        if (fragment.listAdapterReady) {
                            fragment.listAdapter.setPlayLists(fragment.listGroups);
                            fragment.listAdapter.notifyDataSetChanged();
                        } else {
                            fragment.listAdapter = new HotRecommendAdapter(fragment.getActivity(),
                                    fragment.bitmapUtils, fragment.listGroups);
                            fragment.listView.setAdapter(fragment.listAdapter);
                            fragment.listAdapterReady = true;
                        }
                    }
                    break;
                case MSG_HOT_LOADED:
                    fragment.loadingDialog.dismiss();
                    fragment.hotGroups = (List<HotBean>) msg.obj;
                    // Null or empty data still stops the refresh spinner and restarts rotation
                    // before returning, keeping the previous list.
                    if (fragment.hotGroups == null || fragment.hotGroups.size() < 1) {
                        ToastUtil.showLong("数据加载失败，请检查网络是否正常");

                        fragment.startAutoScroll();
                        fragment.refreshListView.onRefreshComplete();

                        return;
                    }

                    // Rebuilds the list from the guess groups followed by the hot data, leaving out
                    // hot groups of type 1 and groups with no plays.
                    fragment.listGroups.clear();
                    if (fragment.guessGroups != null) {
                        fragment.listGroups.addAll(fragment.guessGroups);
                    }
                    // Example: hot groups A (type 1), B (type 2 with three plays) and C (type 0
                    // with no plays) add only B after the guess groups.
                    for (HotBean b : fragment.hotGroups) {
                        if (b.getType() != 1) {
                            if(b.getPlayList().size()!=0)
                                fragment.listGroups.add(b);
                        }

                    }
                    // The carousel always uses the first hot group, even when its type 1 keeps it
                    // out of the list.
                    fragment.playBeans = fragment.hotGroups.get(0).getPlayList();

                    // An empty first group leaves the previous dots and carousel unchanged.
                    if (fragment.playBeans.size() > 0) {
                        fragment.updateDots(fragment.playBeans.size());
                        fragment.setupCoverFlow();

                    }

                    if (!fragment.listAdapterReady) {
                        fragment.listAdapter = new HotRecommendAdapter(fragment.getActivity(),
                                fragment.bitmapUtils, fragment.listGroups);
                        fragment.listView.setAdapter(fragment.listAdapter);
                        fragment.listAdapterReady = true;
                    } else {
                        fragment.listAdapter.setPlayLists(fragment.listGroups);
                        fragment.listAdapter.notifyDataSetChanged();
                    }

                    fragment.startAutoScroll();
                    fragment.refreshListView.onRefreshComplete();

                    break;
                case MSG_TITLE_REFRESH:
                    // Shows countdownText; the jump and footer steps below only act once
                    // moreGroups has been loaded.
                    fragment.timeView.setVisibility(View.GONE);
                    fragment.timeView.setText(fragment.countdownText);
                    fragment.timeView.setVisibility(View.VISIBLE);

                    if (fragment.moreGroups != null) {
                        int lastItemPosition = (fragment.pageNum - 1) * 5;
                        fragment.listView.setSelection(lastItemPosition);// 移至第一个新增的item上
                        // The footer is added only when hasMore is already true, the last page
                        // added nothing and more than three pages were requested.
                        if (fragment.hasMore && fragment.moreGroups.size() == 0 && fragment.pageNum > 3) {
                            fragment.listView.addFooterView(fragment.footerView);
                            fragment.hasMore = true;
                        }
                    }
                    break;
                case MSG_OPEN_PLAY:
                    fragment.loadingDialog.dismiss();
                    PlayBean play = (PlayBean) msg.obj;
                    // A null play shows a toast; break leaves only the switch, so the carousel
                    // still advances below.
                    if (play == null) {
                        ToastUtil.showShort("剧集获取错误，请退出重试");
                        break;
                    } else {
                        Intent it = new Intent(fragment.getActivity(), PlayInfosActivity.class);
                        it.putExtra("play", play);
                        // The detail screen receives the play object and marks it as an online
                        // play.
                        it.putExtra("playType", "online");
                        ActivityNavigator.launchActivity(fragment.getActivity(), it);
                    }
                    break;
                case MSG_PLAY_NOOP:
                    // Has no work in the switch; it only triggers the carousel advance after it.
                    break;
                case MSG_REFRESH_DONE:
                    fragment.loadingDialog.dismiss();
                    fragment.startAutoScroll();
                    fragment.refreshListView.onRefreshComplete();
                    break;
                case MSG_REMOVE_FOOTER:
                    // Removes the footer and frees the flag so a later footer load can begin.
                    fragment.listView.removeFooterView(fragment.footerView);
                    fragment.footerLoading = false;
                    break;
                case MSG_MORE_LOADED:
                    fragment.moreGroups = (List<HotBean>) msg.obj;// 底部新增分类
                    if (fragment.moreGroups.size() > 0) {
                        // Groups without plays are removed in place; i-- re-checks the index that
                        // the next group shifts into: in [X(empty), Y] X is removed and Y, now at
                        // 0, is checked next.
                        for (int i = 0; i < fragment.moreGroups.size(); i++) {
                            if(fragment.moreGroups.get(i).getPlayList().size() ==0){
                                fragment.moreGroups.remove(fragment.moreGroups.get(i));
                                i--;
                            }
                        }

                        // New groups are appended after the existing rows, then the list jumps to
                        // the first of them.
                        fragment.listGroups.addAll(fragment.moreGroups);
                        fragment.listAdapter.notifyDataSetChanged();
                    }
                    if (fragment.moreGroups != null) {
                        int lastItemPosition = (fragment.pageNum - 1) * 5;
                        fragment.listView.setSelection(lastItemPosition);// 移至第一个新增的item上
                        if (fragment.hasMore && fragment.moreGroups.size() == 0 && fragment.pageNum > 3) {
                            fragment.listView.addFooterView(fragment.footerView);
                            fragment.hasMore = true;
                        }
                    }
                    fragment.refreshListView.onRefreshComplete();
                    break;

                default:
                    break;
            }
            // 轮播图翻到下一页
            if (msg.what == MSG_OPEN_PLAY || msg.what == MSG_PLAY_NOOP) {

                if (fragment.coverAdapter != null && fragment.coverAdapter.getCount() > 0) {
                    // Wraps past the end: with 4 covers, position 3 becomes 4, and 4 % 4 gives 0.
                    if (++fragment.coverPosition < fragment.coverAdapter.getCount()) {
                    } else {
                        fragment.coverPosition = fragment.coverPosition % fragment.coverAdapter.getCount();
                    }
                    try {
                        // If the carousel rejects the scroll with an IllegalStateException,
                        // rotation stops instead of retrying every tick.
                        fragment.coverFlow.scrollToPosition(fragment.coverPosition);
                    } catch (IllegalStateException e) {
                        fragment.stopAutoScroll();
                    }
                }
            }
        }
    }

    /**
     * Current carousel index, advanced and wrapped by HotHandler.
     */
    int coverPosition = 0;

    /**
     * Estimates the list's scroll offset as first visible position times the first child's height
     * plus the hidden part of that child: position 2, height 200 and top -50 give 450. This holds
     * only when rows share a height; with no children it returns 0.
     */
    private int getScrollOffset() {
        View firstVisibleChild = listView.getChildAt(0);
        int firstItemPosition = 0, itemHeight = 0, top = 0;
        if (firstVisibleChild != null) {
            firstItemPosition = listView.getFirstVisiblePosition();
            top = -firstVisibleChild.getTop();
            itemHeight = firstVisibleChild.getHeight();
        }
        return firstItemPosition * itemHeight + top;
    }
}
