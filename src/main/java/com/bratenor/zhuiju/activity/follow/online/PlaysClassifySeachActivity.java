/*
 * Shows a list of plays for one category, handed over in the launching intent, beneath a header of
 * three horizontal label rows for type, genre and year. Each row shows a picture, name, update
 * text, a new badge and a subscribe button. Tapping the picture opens the play details for a
 * result, and the subscription flag of the returned play is copied onto the play that was opened.
 * The subscribe button checks the play's alias and the stored serial before asking
 * PlaySubscribeManager to subscribe. Paged reloads go through requestPlays, which passes the
 * category, filters and page, together with a callback object, to the manager.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nineoldandroids.animation.ValueAnimator;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.activity.newui.ContentChangeListener;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;
import com.bratenor.zhuiju.customview.HorizontalScrollLabelNew;
import com.bratenor.zhuiju.customview.LabelAdapter;
import com.bratenor.zhuiju.customview.LabelItem;
import com.bratenor.zhuiju.customview.cropimageview.ImageViewTopCrop;
import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlaysClassifySeachActivity extends BaseFragmentActivity {
    protected static final String TAG3 = PlaysClassifySeachActivity.class
            .getSimpleName();
    /**
     * Request code for the details screen; onActivityResult acts only on OK results that carry it.
     */
    protected static final int REQUEST_CODE_PLAY = 100;

    /**
     * The clicked view's tag must be the row position set in bindView and indexes plays;
     * selectedPlay keeps that same object so a returned result can update it in place.
     */
    class PlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(),
                    PlayInfosActivity.class);
            PlayBean play = plays.get((Integer) v.getTag());
            intent.putExtra("play", play);
            intent.putExtra("playType", "online");
            startActivityForResult(intent, REQUEST_CODE_PLAY);
            selectedPlay = play;
        }
    }

    private BitmapUtils bitmapUtils;
    private ImageViewTopCrop topImage;
    PullToRefreshListView refreshList;
    /**
     * Inner list of refreshList; the header is added at position 0 before the adapter, so the
     * click listeners rely on tags, not list positions.
     */
    ListView listView;
    PlayListAdapter adapter;
    /**
     * Shared by the click listeners and, as the same reference, by the adapter; rows are looked up
     * here by their tag position.
     */
    List<PlayBean> plays;
    private PlayBean selectedPlay;
    private List<LabelItem> typeItems = new ArrayList<LabelItem>();
    private List<LabelItem> categoryItems = new ArrayList<LabelItem>();
    View headerView;
    private LabelAdapter typeAdapter;
    private LabelAdapter categoryAdapter;
    private LabelAdapter yearAdapter;
    List<LabelItem> yearItems = new ArrayList<LabelItem>();
    /**
     * Header height recorded by showHeader and used by hideHeader as the height to animate back
     * to.
     */
    private float headerHeight;
    private ContentChangeListener listener;
    /**
     * Category id from the intent; it chooses the title and goes into every page request.
     */
    int categoryNum;

    private TextView titleView;

    LoadingDialog loader;
    int page = 1;
    int sortOrder = 0;
    String keyword = ""; // 关键词
    int pageSize = 20;
    /**
     * Last page loaded: a non-reset request asks for currentPage + 1, and a reset request asks for
     * page 1 with pageSize rows.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plays_classify_search);
        // initViews must run first, because loadPlaysFromIntent sets the title view and list
        // adapter that it creates.
        initViews();
        loadPlaysFromIntent();
        loader = new LoadingDialog(this, false);
    }

    private void initViews() {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.action_back_title_ll);
        LinearLayout searchButton = (LinearLayout) findViewById(R.id.action_right_title_ll);
        titleView = (TextView) findViewById(R.id.tv_title_classify_search);
        backButton.setOnClickListener(new PlaysSearchBackClickListener(this));
        searchButton.setOnClickListener(new SearchOpenClickListener(this));

        // Load pic
        bitmapUtils = new BitmapUtils(this);
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setBitmapMaxSize(new BitmapSize(0, 0));
        // The same placeholder shows while loading and after a failure; the config becomes the
        // default for every display call on bitmapUtils.
        config.setLoadingDrawable(getResources().getDrawable(
                R.drawable.default_online_class_pic));
        config.setLoadFailedDrawable(getResources().getDrawable(
                R.drawable.default_online_class_pic));
        bitmapUtils.configDefaultDisplayConfig(config);

        // The header has to exist before addHeaderView, and it is added before setAdapter runs in
        // loadPlaysFromIntent, which older ListView versions require.
        initHeader();
        refreshList = (PullToRefreshListView) findViewById(R.id.pull_lv_search);
        listView = refreshList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.addHeaderView(headerView);
        // The two true flags pause image loading while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
        refreshList.setOnRefreshListener(new PlaysSearchRefreshListener(this));
    }

    /**
     * showHeader, which shrinks the header, sets this to false; hideHeader, which grows the header
     * back, sets it to true.
     */
    private boolean headerVisible = true;

    /**
     * Records the header's layout height, then animates a value from that height down to 0 over
     * one second, feeding each frame to PlaysSearchHeightUpdateListener.
     */
    private void showHeader() {
        headerVisible = false;
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) params;
        headerHeight = lParams.height;
        ValueAnimator animator = ValueAnimator.ofFloat(headerHeight, 0);
        animator.addUpdateListener(new PlaysSearchHeightUpdateListener(this));
        animator.setDuration(1000).start();
    }

    /**
     * Animates from 0 up to the height recorded by showHeader; before showHeader has run,
     * headerHeight is still 0 and the animation runs from 0 to 0.
     */
    private void hideHeader() {
        headerVisible = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, headerHeight);
        animator.addUpdateListener(new PlaysSearchHeightUpdateListener2(this));
        animator.setDuration(1000).start();
    }

    private int offset = 0;
    /**
     * Estimates the scroll offset as rows above the first visible one times that row's height,
     * plus how far it is pushed past the top; for example, first visible 3, height 100 and top -40
     * give 340, assuming equal row heights. Returns 0 for an empty list.
     */
    private int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }


    /**
     * initFilterData runs first because the three adapters it builds are attached to the label
     * rows here; each row gets its own select listener.
     */
    private void initHeader() {
        initFilterData();
        headerView = LayoutInflater.from(this).inflate(
                R.layout.gridview_search_header, null);
        HorizontalScrollLabelNew typeLabel = (HorizontalScrollLabelNew) (headerView
                .findViewById(R.id.label_type));
        HorizontalScrollLabelNew categoryLabel = (HorizontalScrollLabelNew) (headerView
                .findViewById(R.id.label_category));
        HorizontalScrollLabelNew yearLabel = (HorizontalScrollLabelNew) (headerView
                .findViewById(R.id.label_year));
        typeLabel.setAdapter(typeAdapter);
        typeLabel.setSelectListener(new PlaysSearchTypeLabelListener(this));
        categoryLabel.setAdapter(categoryAdapter);
        categoryLabel.setSelectListener(new PlaysSearchAreaLabelListener(this));
        yearLabel.setAdapter(yearAdapter);
        yearLabel.setSelectListener(new PlaysSearchYearLabelListener(this));
    }

    /**
     * Label ids are the array indexes, so a label's place in its row is also its id; the second
     * field is 0 in these two rows.
     */
    private void initFilterData() {
        String[] typeTemp = {"推荐", "热搜", "最新"};
        String[] categoryTemp = {"全部", "偶像", "言情", "都市", "喜剧", "家庭", "悬疑", "武侠",
                "古装", "历史", "军旅", "谍战", "刑侦", "宫廷"};

        for (int i = 0; i < typeTemp.length; i++) {
            typeItems.add(new LabelItem(i, 0, typeTemp[i]));
        }
        for (int i = 0; i < categoryTemp.length; i++) {
            categoryItems.add(new LabelItem(i, 0, categoryTemp[i]));
        }

        initYears();

        typeAdapter = new LabelAdapter(getApplicationContext(), typeItems);
        categoryAdapter = new LabelAdapter(getApplicationContext(), categoryItems);
        yearAdapter = new LabelAdapter(getApplicationContext(), yearItems);
    }

    /**
     * Builds "全部", then the years from the current one down to 2007, then "其他", using the index as
     * both label fields. For a current year of 2007 + n, endidx is n + 1 and len is n + 3; for
     * example, n = 3 gives six labels, with slots 1 to 4 holding the current year down to 2007.
     */
    private void initYears() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int beginyear = 2007;
        int beginidx = 0;
        int endidx = currentYear - beginyear + 1;
        int len = endidx - beginidx + 1 + 1;
        String[] years = new String[len];
        years[0] = "全部";
        // Both loop limits are reached together: slot len - 2 holds 2007, which leaves the last
        // slot for "其他".
        for (int i = currentYear, k = 1; i >= beginyear && k < len - 1; i--, k++) {
            years[k] = "" + i;
        }
        years[len - 1] = "其他";
        for (int i = 0; i < len; i++) {
            yearItems.add(new LabelItem(i, i, years[i]));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Expects a serialized Object array under "searchplays" and an Integer under "categoryNum"; if
     * either is missing, the cast, loop or unboxing throws. The adapter receives this same list.
     */
    private void loadPlaysFromIntent() {//数据传递
        plays = new ArrayList<PlayBean>();
        Object[] temp = (Object[]) getIntent()
                .getSerializableExtra("searchplays");
        for (int i = 0; i < temp.length; i++) {
            plays.add((PlayBean) temp[i]);
        }
        categoryNum = (Integer) getIntent().getSerializableExtra("categoryNum");
        setTitleByCategory(categoryNum);
        adapter = new PlayListAdapter(plays, getApplicationContext());
        listView.setAdapter(adapter);
    }

    /**
     * Copies the returned subscription flag onto selectedPlay, the object held in the list, and
     * redraws only when the flag changed; a null on either side does nothing.
     */
    private void updateSubscribeState(PlayBean play) {
        if (play == null || selectedPlay == null) {
            return;
        }
        if (play.isIssubscibe() != selectedPlay.isIssubscibe()) {
            selectedPlay.setIssubscibe(play.isIssubscibe());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_PLAY:
                    // On an OK result, data is read under the same "play" key that was used to
                    // launch the details screen.
                    PlayBean play = (PlayBean) data.getSerializableExtra("play");
                    updateSubscribeState(play);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With reset, currentPage is set back to 1 and page 1 is requested; otherwise currentPage + 1
     * is requested, e.g. 3 after page 2. currentPage is not advanced here, and the page field is
     * passed separately from targetPage.
     */
    void requestPlays(boolean reset) {
        int targetPage;
        if (reset) {
            targetPage = 1;
            currentPage = 1;
        } else {
            targetPage = currentPage + 1;
        }
        PlaySubscribeManager
                .getInstance().pullPlays(categoryNum, page,
                sortOrder, keyword, targetPage, pageSize,
                new PlaysSearchListCallback(this, reset));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler3 = new PlaysSearchHandler(this);
    private final int MODE_NONE = 0;
    private final int MODE_FAILED = -1;
    private final int MODE_SUCCESS = 1;
    class PlayListScrollListener implements AbsListView.OnScrollListener {
        private int lastFirstVisibleItem;
        private int lastFirstVisibleItemCopy = 0;
        private int lastItemY = 0;
        private boolean upScroll = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (listView.getChildCount() > 0) {
                View selectView = listView.getChildAt(firstVisibleItem);
                int[] location = new int[2];
                selectView.getLocationOnScreen(location);

                Log.d("onScroll", "firstVisibleItem= " + firstVisibleItem
                        + " , y=" + location[1]);
                boolean upScrollNew = false;
                if (firstVisibleItem != lastFirstVisibleItemCopy) {
                    if (firstVisibleItem > lastFirstVisibleItemCopy) {
                        Log.e("--->", "向上滑动");
                        upScrollNew = true;
                    } else {
                        Log.e("--->", "向下滑动");
                    }
                    lastFirstVisibleItemCopy = firstVisibleItem;
                    lastItemY = location[1];
                } else {
                    if (lastItemY > location[1]) {
                        Log.i("--->", "->向上滑动");
                        upScrollNew = true;
                    } else if (lastItemY < location[1]) {
                        Log.i("--->", "->向下滑动");
                    }
                    lastItemY = location[1];
                }

                if (upScroll != upScrollNew) {
                    onScrollDirectionChanged(upScroll);
                }
            }
        }

        private void onScrollDirectionChanged(boolean upScroll2) {
        }
    }




    /**
     * Asks PlaySubscribeManager to subscribe the play at this position; the callback receives the
     * activity and the row position.
     */
    private void loadPlayInfo(int position) {
        PlaySubscribeManager.getInstance().subscribe(plays.get(position),
                new PlaysSubscribeCallback(this, position));
    }

    class SubscribeClickListener implements View.OnClickListener {

        /**
         * The tag is the row position. The click is refused with a short toast when CommonUtil
         * reports no config key for the play's alias, and with a long toast when the stored serial
         * equals the fixed value compared here.
         */
        @Override
        public void onClick(View v) {
            if (!CommonUtil.isConfigKeyPresent(plays.get(
                    (Integer) v.getTag()).getAlias())) {
                ToastUtil.showShort(R.string.can_not_use_tips);
                return;
            }
            if (PrefsHelper.getSn().equals("22012344321")) {
                ToastUtil.showLong("您还没有绑定过盒子，暂时无法追剧");
                return;
            }

            loadPlayInfo((Integer) v.getTag());

        }
    }

    /**
     * Redraws the list, and does nothing before the adapter has been created.
     */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An id without a case leaves the title as the layout set it.
     */
    private void setTitleByCategory(int c) {

        switch(c){
            case 1:
                titleView.setText("热门分类");
                break;
            case 2:
                titleView.setText("美剧分类");
                break;
            case 3:
                titleView.setText("韩剧分类");
                break;
            case 4:
                titleView.setText("内地分类");
                break;
            case 5:
                titleView.setText("综艺分类");
                break;
            case 6:
                titleView.setText("动漫分类");
                break;


            case 11:
                titleView.setText("日剧分类");
                break;
            case 12:
                titleView.setText("港台分类");
                break;
            case 13:
                titleView.setText("泰剧分类");
                break;
            case 14:
                titleView.setText("欧洲分类");
                break;
            case 80:
                titleView.setText("电影分类");
                break;
        }

    }

    /**
     * Keeps the list it is given as the same reference, so it shares the activity's plays, and
     * turns a null list into an empty one; rows are reused through convertView and ViewHolderUtil
     * lookups.
     */
    class PlayListAdapter extends BaseAdapter {
        protected final String tag = PlayListAdapter.class.getSimpleName();
        private List<PlayBean> plays;

        private Context context;
        private LayoutInflater inflater;
        private SubscribeClickListener subscribeListener;
        private PlayClickListener playClickListener;
        public PlayListAdapter(List<PlayBean> plays, Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            setPlays(plays);
            subscribeListener = new SubscribeClickListener();
            playClickListener = new PlayClickListener();
        }

        public void setPlays(List<PlayBean> plays) {
            if (plays != null) {
                this.plays = plays;
            } else {
                this.plays = new ArrayList<PlayBean>();
            }
            notifyDataSetChanged();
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
            // The item id is just the position, because rows have no stable ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindView(position, convertView);
        }

        /**
         * Every part of a reused row is set again, including the badge visibility and the button
         * background, so nothing is left over from the play it showed before; the position goes
         * into the tags that the click listeners read.
         */
        private View bindView(int position, View convertView) {
            PlayBean play = plays.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_online_play_new_ue_for_search, null);
            }
            ImageView pic = (ImageView) ViewHolderUtil.get(
                    convertView, R.id.play_pic_iv);
            final TextView name = (TextView) ViewHolderUtil.get(
                    convertView, R.id.play_name_tv);
            final TextView updatecount = (TextView) ViewHolderUtil
                    .get(convertView, R.id.play_updatecount_tv);
            final ImageView newiv = (ImageView) ViewHolderUtil.get(convertView,
                    R.id.play_new_iv);
            final ImageView subscribe = (ImageView) ViewHolderUtil
                    .get(convertView, R.id.subscribe_ib);

            bitmapUtils.display(pic, play.getPic());

            name.setText(play.getName());
            updatecount.setText(play.getUpdateDescription());
            if (!play.isNewed()) {
                newiv.setVisibility(ImageView.GONE);
            } else {
                newiv.setVisibility(ImageView.VISIBLE);
            }
            subscribe.setTag(position);
            subscribe.setOnClickListener(subscribeListener);
            // A subscribed play gets the unsubscribe style, and any other play gets the subscribe
            // style.
            if (play.issubscibe()) {
                subscribe
                        .setBackgroundResource(R.drawable.selector_btn_unsubscribe);
            } else {
                subscribe
                        .setBackgroundResource(R.drawable.selector_btn_subscribe);
            }
            pic.setTag(position);
            pic.setOnClickListener(playClickListener);
            return convertView;
        }
    }

}
