/*
 * Shows the download list screen: it loads download items into a shared list, shows each item's
 * progress and state in a pull-to-refresh list, and sends start, pause, toggle and delete commands
 * to a DownloadApi controller. Results come back through loadHandler (a DownloadMessageHandler),
 * and storage figures come back through storeHandler (a StoreInfoHandler). The activity has a
 * normal mode and an edit mode. In edit mode the header and storage bar are hidden, each row shows
 * a choose button, and the bottom delete button acts on the chosen items. videoList is the same
 * list object the adapter renders, so any change to it shows after notifyDataSetChanged.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.follow.bean.DownloadVideoBean;
import com.bratenor.zhuiju.activity.follow.online.PlaysClassifyActivity;
import com.bratenor.zhuiju.activity.global.ApiRequester;
import com.bratenor.zhuiju.activity.mine.StorageActivityNew;
import com.bratenor.zhuiju.activity.mine.storage.PlugStorageActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshListView;
import com.bratenor.zhuiju.http.StorageInfoRequest;
import com.bratenor.zhuiju.http.StoreInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中心
 */
public class DownloadActivityNewUE extends BaseFragmentActivityUmeng implements View.OnClickListener {

    final static String TAG = DownloadActivityNewUE.class.getSimpleName();

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout;//标题栏左侧布局 -> 返回/取消
    @ViewInject(R.id.action_back_iv)
    private ImageView backIcon;//返回按钮图标
    @ViewInject(R.id.action_left_title_tv)
    private TextView leftTitleView;//标题栏左栏 -> 当前为取消
    @ViewInject(R.id.action_center_title_tv)
    private TextView centerTitleView;//标题栏中栏 -> 当前为‘下载管理’
    @ViewInject(R.id.action_right_title_tv)
    private TextView rightTitleView;//标题栏右栏 -> 当前为‘编辑’
    @ViewInject(R.id.action_right_title_ll)
    private LinearLayout rightTitleLayout;//标题栏右侧布局


    /**
     * Created in onCreate with loadHandler, and used by every click handler to start, pause,
     * toggle or remove downloads.
     */
    DownloadApi controller;

    private View headerView;
    private Button startPauseAllButton;

    @ViewInject(R.id.all_start_or_pause_btn)
    Button allStartOrPauseBtn;//全部开始/全部暂停按钮

    /**
     * The same list object is handed to DownloadListAdapter, so rows and selection counts always
     * read this list.
     */
    List<DownloadVideoBean> videoList = new ArrayList<>();

    @ViewInject(R.id.ptr_lv)
    PullToRefreshListView pullListView;

    DownloadListAdapter adapter;
    DownloadVideoBean currentVideo;
    /**
     * Holder and position of the last row bound in the "active" state, recorded by getView;
     * PlayClickListener clears the holder.
     */
    ItemViewHolder currentHolder;

    ListView contentListView;
    LoadingDialog loadingDialog;

    @ViewInject(R.id.download_empty)
    RelativeLayout emptyLayout;

    /**
     * inEditMode controls swipe-to-delete and which action the title buttons take; editMode
     * controls whether rows show the choose button. The two are set together but cleared at
     * different points in exitEditMode.
     */
    private boolean inEditMode = false;

    public boolean editMode = false;

    /**
     * True when the header button currently offers "pause all"; set only by updateStartPauseButton
     * and read by both start/pause click paths.
     */
    boolean allStarted = false;

    boolean pending = false;

    /**
     * Tracks whether the right title currently reads "取消全选"; kept in step by toggleSelectAll and
     * refreshSelectAllState.
     */
    private boolean allChosen = false;

    int counter = 0;
    long timestamp = 0;

    @ViewInject(R.id.download_bottom_bar_delete)
    Button bottomDeleteButton;//删除按钮


    @ViewInject(R.id.store_info_rl)
    private RelativeLayout storeInfoLayout;//存储空间布局

    @ViewInject(R.id.store_info_des_tv)
    private TextView storeInfoDesView;
    @ViewInject(R.id.store_percent_pb)
    private ProgressBar storePercentBar;

    @ViewInject(R.id.nv_toggle_to_online)
    private ImageView toggleToOnlineView;


    Handler loadHandler = new DownloadMessageHandler(this);

    Handler storeHandler = new StoreInfoHandler(this);

    /**
     * Set in onStop and cleared in onResume; readable by the handlers and listeners that hold this
     * activity.
     */
    boolean stopped = false;

    private SwipeLayout swipeLayout;

    /**
     * Position of the row most recently bound as "active", or -1 before any such row is bound.
     */
    int activeIndex = -1;

    int rowOffset = 0;

    private PlayClickListener playClickListener = new PlayClickListener();

    private DeleteClickListener deleteClickListener = new DeleteClickListener();

    private void initTitleBar() {
        centerTitleView.setText("下载管理");
        // The right title stays inert until updateRightClickable finds at least one video.
        rightTitleLayout.setClickable(false);

        //监听两边的的事件
        backTitleLayout.setOnClickListener(this);
        rightTitleLayout.setOnClickListener(this);
    }

    private void initHeader() {
        // headerView must exist before initListView adds it to the list, so onCreate calls this
        // first.
        headerView = View.inflate(this, R.layout.activit_download_list_head, null);
        startPauseAllButton = (Button) headerView.findViewById(R.id.all_start_or_pause_btn);
        startPauseAllButton.setOnClickListener(new StartPauseAllListener(this));
    }

    protected  void showStoreInfo(StoreInfoBean bean){
        // Size and available space arrive in MB and are turned into bytes; the 1024L factors keep
        // the product in long, e.g. 2048 MB gives 2147483648 bytes.
        long totalSpace = bean.getSize()*1024L*1024L;
        String sizeStr = CommonUtil.formatSize(totalSpace, "###.0");

        long availableSpace = bean.getAvailable()*1024L*1024L;
        String availStr = CommonUtil.formatSize(availableSpace, "###.0");

        // Every "x" and "y" character in the template is replaced, so the template string may
        // contain those letters only as the two placeholders.
        String tmpInfo = getResources().getString(R.string.store_info_des).replace("x", sizeStr).replace("y", availStr);
        storeInfoDesView.setText(tmpInfo);
        storePercentBar.setProgress(bean.getUsepercent());

        // The layout is hidden at the end of onCreate and becomes visible only once storage data
        // has been shown here.
        storeInfoLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_downloads_new_ue);

        ViewUtils.inject(this);

        loadingDialog = new LoadingDialog(this, true);

        // The controller reports back through loadHandler, so the handler has to exist before the
        // controller is built; the field initializer creates it.
        controller = new DownloadApi(loadHandler, this);



        try {
            initHeader();

            initTitleBar();

            // Must run after initHeader, because it attaches headerView to the list.
            initListView();

            emptyLayout.setVisibility(View.GONE);

            loadingDialog.setMessage("下载列表获取中...");
            // The dialog stays open until something else dismisses it; nothing in this method
            // closes it.
            loadingDialog.show();

            loadHandler.sendEmptyMessage(0);

            // Sends message 0 at once and message 200 after 200 ms to loadHandler;
            // DownloadMessageHandler decides what each one does.
            loadHandler.sendEmptyMessageDelayed(200, 200);
        } catch (Exception e) {
            e.printStackTrace();

            Log.d(TAG, "下载出点了故障");
        }

        // The answer arrives later through storeHandler, which can call showStoreInfo to reveal
        // the storage bar hidden just below.
        StorageInfoRequest.queryStorageInfo(storeHandler, getApplicationContext());

        storeInfoLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
    }

    //当activity被启动，用户按下Home时，调用此方法
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * A null or empty list makes the right title ignore taps, so edit mode cannot be entered with
     * nothing to edit.
     */
    final void updateRightClickable() {

        //视频列表为空
        if( videoList == null || videoList.size() < 1 ){
            //右侧不可点击
            rightTitleLayout.setClickable(false);
        }
        //视频列表不为空
        else {
            //右侧可点击
            rightTitleLayout.setClickable(true);
        }
    }


    /**
     * Does nothing in edit mode, which leaves allStarted and the button as they were until a later
     * call after exitEditMode. all=true switches the button to "pause all" and all=false switches
     * it to "start all". setCompoundDrawables draws nothing unless bounds are set, hence the fixed
     * 60x60 rectangle.
     */
    void updateStartPauseButton(boolean all) {
        if (! inEditMode) {
            startPauseAllButton.setClickable(true);
            startPauseAllButton.setVisibility(View.VISIBLE);

            if (all) {
                allStarted = true;
                Drawable pauseDrawable = getResources().getDrawable(R.drawable.download_all_pause_selector);
                pauseDrawable.setBounds(0, 0, 60, 60);
                startPauseAllButton.setCompoundDrawables(pauseDrawable, null, null, null);
                startPauseAllButton.setText("全部暂停");
            } else {
                allStarted = false;
                Drawable pauseDrawable = getResources().getDrawable(R.drawable.download_all_start_selector);
                pauseDrawable.setBounds(0, 0, 60, 60);
                startPauseAllButton.setCompoundDrawables(pauseDrawable, null, null, null);
                startPauseAllButton.setText("全部开始");
            }
        }
    }

    /**
     * The label shows the chosen count, for example 3 chosen items give an enabled "删除(3)". With
     * none chosen, the button is disabled and reads just "删除".
     */
    final void updateDeleteButton() {
        int chosen = countChosen();
        if ( chosen > 0) {
            bottomDeleteButton.setEnabled(true);
            bottomDeleteButton.setText("删除" + "(" + chosen + ")");
        } else {
            bottomDeleteButton.setEnabled(false);
            bottomDeleteButton.setText("删除");
        }
    }

    private int countChosen() {
        int chosenCount = 0;
        for (DownloadVideoBean video : videoList) {
            if (video.isChoosed()) {
                chosenCount++;
            }
        }
        return chosenCount;
    }

    /**
     * The header must be added before setAdapter, because older ListView versions do not accept
     * header views once an adapter is set.
     */
    private void initListView() {
        allStartOrPauseBtn.setOnClickListener(this);
        bottomDeleteButton.setOnClickListener(this);
        toggleToOnlineView.setOnClickListener(this);
        storeInfoLayout.setOnClickListener(this);

        adapter = new DownloadListAdapter(videoList, this);
        contentListView = pullListView.getRefreshableView();
        // emptyLayout is shown in place of the list whenever the adapter reports no items.
        contentListView.setEmptyView(emptyLayout);

        contentListView.addHeaderView(headerView);
        contentListView.setAdapter(adapter);

        pullListView.setOnRefreshListener(new PullRefreshListener(this));

        //监听视频列表的滚动
        contentListView.setOnScrollListener(new DownloadScrollListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Returns true for an empty list, because there is no unchosen item to find.
     */
    protected boolean isAllChosen(List<DownloadVideoBean> videos) {
        for (DownloadVideoBean video : videos) {
            if (!video.isChoosed()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 编辑状态
     */
    private void enterEditMode() {

        // Set before notifyDataSetChanged so that getView disables swiping on every rebound row.
        inEditMode = true;

        bottomDeleteButton.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
        rightTitleView.setText("全选");
        leftTitleView.setVisibility(View.VISIBLE);
        allStartOrPauseBtn.setVisibility(View.GONE);

        if (contentListView != null) {
            // Removing the header hides the start/pause-all button while editing; exitEditMode
            // adds it back.
            contentListView.removeHeaderView(headerView);
        }

        storeInfoLayout.setVisibility(View.GONE);
        toggleToOnlineView.setVisibility(View.GONE);

        editMode = true;

        adapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑状态
     */
    final void exitEditMode() {
        bottomDeleteButton.setVisibility(View.GONE);
        rightTitleView.setText("编辑");
        backIcon.setVisibility(View.VISIBLE);
        leftTitleView.setVisibility(View.GONE);

        storeInfoLayout.setVisibility(View.VISIBLE);
        toggleToOnlineView.setVisibility(View.VISIBLE);

        // Adds the header back only if none is present, so repeated exits do not stack duplicate
        // headers.
        if (contentListView != null && contentListView.getHeaderViewsCount() == 0) {
            contentListView.addHeaderView(headerView);
        }

        if (videoList != null && videoList.size() > 0) {
            allStartOrPauseBtn.setVisibility(View.GONE);
        }

        allChosen = false;
        editMode = false;
        // Choices are cleared so that a new edit session starts with nothing selected and the
        // delete button disabled.
        for (int i=0; i<videoList.size(); ++i) {
            DownloadVideoBean video = videoList.get(i);
            video.setChoosed(false);
        }
        updateDeleteButton();
        adapter.notifyDataSetChanged();

        updateRightClickable();

        inEditMode = false;
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {

        if (allChosen) {
            for (int i = 0; i < videoList.size(); ++i) {
                DownloadVideoBean video = videoList.get(i);
                video.setChoosed(false);
            }
            adapter.notifyDataSetChanged();
            allChosen = false;
            updateDeleteButton();
            rightTitleView.setText("全选");
        } else {
            for (int i=0; i<videoList.size(); ++i) {
                DownloadVideoBean video = videoList.get(i);
                video.setChoosed(true);
            }
            adapter.notifyDataSetChanged();
            allChosen = true;
            updateDeleteButton();
            rightTitleView.setText("取消全选");
        }
    }

    /**
     * Syncs allChosen and the title text with the items after individual choices change, so the
     * next tap on the right title does the correct thing.
     */
    final void refreshSelectAllState(){

        if( allChosenNow() ){
            allChosen = true;
            rightTitleView.setText("取消全选");
        }else {
            allChosen = false;
            rightTitleView.setText("全选");
        }
    }

    /**
     * Also returns true for an empty list, which would set the title to "取消全选".
     */
    private boolean allChosenNow() {
        for (int i=0; i<videoList.size(); ++i) {
            DownloadVideoBean video = videoList.get(i);
            if (! video.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View p1) {

        // Routes clicks from the title bar, the injected start/pause button, the online toggle,
        // the storage bar and the delete button; rows and the header button use their own
        // listeners.
        switch (p1.getId()) {

            //标题栏左按钮 返回/取消
            case R.id.action_back_title_ll:

                //编辑状态下
                if (inEditMode) {
                    exitEditMode();
                }

                //非编辑状态下 -> 关闭页面
                else {
                    finish();
                }

                break;

            //标题栏右按钮 编辑/全选
            case R.id.action_right_title_ll:

                //视频列表为空
                if( videoList == null || videoList.size() < 1 ){
                    //提示视频列表为空
                    ToastUtil.showShort(getResources().getString(R.string.tip_download_empty));
                    break;
                }

                else {

                    //非编辑状态下 -> 进入编辑模式
                    if (!inEditMode) {
                        enterEditMode();
                    }

                    else {
                        toggleSelectAll();
                    }

                    // This break sits inside the else branch; the if branch leaves the switch
                    // through its own break.
                    break;
                }


            case R.id.all_start_or_pause_btn:

                // Same logic as StartPauseAllListener, applied to the button injected from the
                // layout rather than the one in headerView.
                if (allStarted) {

                    if( videoList == null || videoList.size() < 1 ){
                        //提示视频列表为空
                        ToastUtil.showShort(getResources().getString(R.string.tip_download_empty));
                        break;
                    }

                    controller.pauseAll();

                    loadingDialog.setMessage("暂停中...");
                    loadingDialog.show();
                } else {
                    if( videoList == null || videoList.size() < 1 ){
                        //提示视频列表为空
                        ToastUtil.showShort(getResources().getString(R.string.tip_download_empty));
                        break;
                    }
                    controller.resumeAll();

                    loadingDialog.setMessage("开始中...");
                    loadingDialog.show();
                }
                break;


            case R.id.nv_toggle_to_online:
                ActivityNavigator.launchActivity(this, new Intent(this, PlaysClassifyActivity.class));
                break;

            case R.id.store_info_rl:
                loadStoreInfo();
                break;

            case R.id.download_bottom_bar_delete:

            if( videoList == null || videoList.size() < 1 ){
                //提示视频列表为空
                ToastUtil.showShort(getResources().getString(R.string.tip_download_empty));
                break;
            }
                // Collects the chosen beans in list order before handing them to the controller;
                // an empty selection stops here with a prompt.
                List<DownloadVideoBean> choosed = new ArrayList<DownloadVideoBean>();
                for (int i=0; i<videoList.size(); ++i) {
                    if (videoList.get(i).isChoosed()) {
                        choosed.add(videoList.get(i));
                    }
                }
                //请选择视频
                if ( choosed.size() == 0 ) {
                    ToastUtil.showLong("请选择视频");
                    break;
                }
                controller.removeVideos(choosed);
                loadingDialog.setMessage("删除中...");
                loadingDialog.show();
                break;
        }
    }

    private void loadStoreInfo() {
        // SysInfoCallback receives the result of this request and can pass a model string to
        // openStorageActivity.
        ApiRequester requester = new ApiRequester(this, new SysInfoCallback(this));
        requester.requestApi("请稍等..", "/index.php/config/sys/sys_get_sysinfo");
    }

    void openStorageActivity(String model) {
        // A model equal to "Z1", ignoring case, opens PlugStorageActivity; any other value,
        // including null, opens StorageActivityNew.
        if ("Z1".equalsIgnoreCase(model)) {
            ActivityNavigator.launchActivity(this, new Intent(this, PlugStorageActivity.class));
        } else {
            ActivityNavigator.launchActivity(this, new Intent(this, StorageActivityNew.class));
        }
    }

    /**
     * Caches one row's views in the row's tag, so recycled rows skip findViewById.
     */
    public class ItemViewHolder{
        ImageView videoImage;
        TextView nameText;
        TextView sizeText;
        TextView speedText;
        ImageView stateImage;
        ImageView stateCoverImage;
        ProgressBar progressBar;
        Button chooseButton;
        SwipeLayout swipeLayout;
        LinearLayout deleteLayout;
        Button deleteButton;
    }

    public class DownloadListAdapter extends BaseAdapter {

        final DownloadActivityNewUE activity = DownloadActivityNewUE.this;

        /**
         * Holds the activity's videoList object itself (or a new empty list for null), not a copy.
         */
        List<DownloadVideoBean> videos;

        protected final String TAG = DownloadListAdapter.class.getSimpleName();

        private BitmapUtils bitmapUtils;

        private Context context;

        /**
         * Filled with false for each position at construction; getView reads choices from
         * DownloadVideoBean.isChoosed instead.
         */
        private SparseBooleanArray checkedStates;

        public DownloadListAdapter(List<DownloadVideoBean> videoList, Context context) {
            this.context = context;

            bitmapUtils = new BitmapUtils(context);
            BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
            bitmapDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_download_pic));
            bitmapDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_download_pic));
            bitmapDisplayConfig.setBitmapMaxSize(new BitmapSize(0, 0));
            bitmapUtils.configDefaultDisplayConfig(bitmapDisplayConfig);

            setVideos(videoList);

            checkedStates = new SparseBooleanArray();
            // Runs after setVideos, so it sizes the states from the list stored there.
            initCheckStates();
        }

        public void setVideos(List<DownloadVideoBean> videoList) {
            if (videoList != null) this.videos = videoList;
            else this.videos = new ArrayList<>();
            notifyDataSetChanged();
        }

        private void initCheckStates() {
            for (int i = 0; i < videos.size(); i++) {
                getCheckedStates().put(i, false);
            }
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int p1) {
            return videos.get(p1);
        }

        @Override
        public long getItemId(int p1) {
            return p1;
        }


        /**
         * Binds one row: it reuses or builds the holder, fills image, name, size and progress,
         * styles the row by the download state string, and then applies edit-mode and choice
         * visuals. Listeners are set again on every call, because a recycled view may still carry
         * them from another position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder = null;
            //复用ListView
            if(convertView == null){
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_download_video_new_ue, null);
                //获取控件
                holder.videoImage = (ImageView) convertView.findViewById(R.id.video_iv);
                holder.sizeText = (TextView) convertView.findViewById(R.id.size_tv);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                holder.speedText = (TextView) convertView.findViewById(R.id.speed_tv);
                holder.stateImage = (ImageView) convertView.findViewById(R.id.state_iv);
                holder.stateCoverImage = (ImageView) convertView.findViewById(R.id.state_iv_cover);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_pb);
                holder.chooseButton = (Button) convertView.findViewById(R.id.choose_cb);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.download_item_option_sl);
                holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.download_delete_item);
                holder.deleteButton = (Button) convertView.findViewById(R.id.download_item_delete_btn);
                convertView.setTag(holder);
            }
            else{
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Runs on every bind, including for recycled views that already had the drag edge
            // added.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.deleteLayout);

            // The delete and state views carry the bean as their tag, so the shared listeners know
            // which video was tapped.
            holder.deleteButton.setTag(videos.get(position));
            holder.deleteButton.setOnClickListener(deleteClickListener);


            //编辑状态下
            if (inEditMode) {
                holder.swipeLayout.setSwipeEnabled(false);
            } else {
                holder.swipeLayout.setSwipeEnabled(true);
            }

            holder.chooseButton.setOnClickListener(new ItemCheckClickListener(this, position));

            //每次获得item 获取一次item数据对象 -> 用于更新页面显示
            DownloadVideoBean video  = videos.get(position);
            bitmapUtils.display(holder.videoImage, video.getPic());

            holder.nameText.setText(video.getVideoname());

            int downloadPercent = Math.abs(video.getDownloadpercent());
            // The downloaded size is estimated from the percentage, e.g. 25% of 200000000 bytes
            // gives 25*200000000/100 = 50000000. Multiplying first keeps precision, and a percent
            // of 0 shows "0" with no formatting.
            String downloadSizeStr = downloadPercent > 0 ? CommonUtil.formatSize(downloadPercent*video.getFilesize()/100L, "###.00") : "0";
            String totalSizeStr = CommonUtil.formatSize(video.getFilesize(), "###.00");
            holder.sizeText.setText(downloadSizeStr + "/" + totalSizeStr);

            holder.progressBar.setProgress(Math.abs(video.getDownloadpercent()));

            String state = video.getState();

            holder.videoImage.setTag(video);
            // Cleared first because a recycled view may still carry the play listener from an
            // "active" row; only the "active" branch sets it again.
            holder.videoImage.setOnClickListener(null);
            holder.videoImage.setClickable(false);

            if( "waiting".equals(state)){
                holder.speedText.setText("等待中...");
                holder.speedText.setTextColor(getResources().getColor(R.color.play_name_color));
                holder.sizeText.setTextColor(getResources().getColor(R.color.actionbar_text_color));
                holder.stateImage.setVisibility(View.VISIBLE);
                holder.stateCoverImage.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.download_waiting);
                holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_layer_list));
            }else if("paused".equals(state)){
                holder.speedText.setText("下载暂停");
                holder.speedText.setTextColor(getResources().getColor(R.color.play_name_color));
                holder.sizeText.setTextColor(getResources().getColor(R.color.actionbar_text_color));
                holder.stateImage.setVisibility(View.VISIBLE);
                holder.stateCoverImage.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.download_pauseed);
                holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_layer_list_default));
            }else if ("stopped".equals(state)) {
                holder.speedText.setText("下载暂停");
                holder.speedText.setTextColor(getResources().getColor(R.color.play_name_color));
                holder.sizeText.setTextColor(getResources().getColor(R.color.actionbar_text_color));
                holder.stateImage.setVisibility(View.VISIBLE);
                holder.stateCoverImage.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.download_pauseed);
                holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_layer_list_default));
            }else if("complete".equals(state)){
                holder.speedText.setText("");
                holder.speedText.setTextColor(getResources().getColor(R.color.blue_text_color));
                holder.sizeText.setTextColor(getResources().getColor(R.color.actionbar_text_color));
                holder.stateCoverImage.setVisibility(View.GONE);
                holder.stateImage.setBackgroundResource(0);
                holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_layer_list));
            }else if ("active".equals(state)) {

                holder.speedText.setTextColor(getResources().getColor(R.color.blue_text_color));
                holder.sizeText.setTextColor(getResources().getColor(R.color.actionbar_text_color));
                holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_layer_list));
                holder.stateCoverImage.setVisibility(View.GONE);
                holder.stateImage.setVisibility(View.INVISIBLE);
                holder.videoImage.setOnClickListener(playClickListener);

                // Only the active branch records the holder and position, so these fields track
                // the last active row bound, not a specific download.
                currentHolder = holder;
                activeIndex = position;

            }else if("error".equals(state)){
                holder.speedText.setText("下载失败");
                holder.speedText.setTextColor(getResources().getColor(R.color.discovery_lightred));
                holder.sizeText.setTextColor(getResources().getColor(R.color.discovery_lightred));
                holder.stateImage.setVisibility(View.VISIBLE);
                holder.stateCoverImage.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.download_fail);
                holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_layer_list_failed));
            }else {
                holder.speedText.setText("下载失败");
                holder.speedText.setTextColor(getResources().getColor(R.color.discovery_lightred));
                holder.sizeText.setTextColor(getResources().getColor(R.color.discovery_lightred));
                holder.stateImage.setVisibility(View.VISIBLE);
                holder.stateCoverImage.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.download_fail);
                holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_layer_list_failed));
            }

            //展现编辑模式/非编辑模式
            if (editMode) {
                holder.chooseButton.setVisibility(View.VISIBLE);
                holder.progressBar.setClickable(false);
                holder.progressBar.setEnabled(false);
            } else {
                holder.chooseButton.setVisibility(View.GONE);
                holder.progressBar.setClickable(true);
                holder.progressBar.setEnabled(true);
            }

            if (video.isChoosed()) {
                holder.chooseButton.setBackgroundResource(R.drawable.download_item_checked);
            } else {
                holder.chooseButton.setBackgroundResource(R.drawable.download_item_unchecked);
            }

            // Runs after the state chain; for "active" rows this is the only place the speed text
            // is set, e.g. as a formatted size followed by "/s".
            if ("active".equals(state)) {
                holder.speedText.setText(CommonUtil.formatSize(video.getSpeed(), "###.0") + "/s");
            }

            holder.stateImage.setTag(video);
            // Every row's state icon toggles its own video through playClickListener, whatever the
            // state.
            holder.stateImage.setOnClickListener(playClickListener);

            return convertView;
        }

        public SparseBooleanArray getCheckedStates() {
            return this.checkedStates;
        }

        public void setCheckedStates(SparseBooleanArray checkedStates) {
            DownloadActivityNewUE.this.adapter.checkedStates = checkedStates;
        }

    }

    class PlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View p1) {


            Log.d(TAG, "progress_rpb onClick");

            // The holder is dropped before the toggle, because the tapped row's state and its view
            // binding are about to change.
            currentHolder = null;
            DownloadVideoBean video = (DownloadVideoBean) p1.getTag();
            // The bean comes from the tag set in getView; the controller decides whether this
            // starts or pauses the download.
            controller.toggleVideoState(video);

        }


    }

    class DeleteClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // Wraps the single swiped row's bean in a list so it uses the same removeVideos path
            // as the bulk delete.
            List<DownloadVideoBean> videos = new ArrayList<DownloadVideoBean>(1);
            videos.add((DownloadVideoBean)v.getTag());
            controller.removeVideos(videos);
            loadingDialog.setMessage("删除中...");
            loadingDialog.show();
        }
    }
}
