/*
 * Shows storage usage of the device at MyApp.routerBaseUrl and lets the user clear all videos on
 * it. onCreate injects views, sets up the action bar, and then calls initViews, which opens a
 * loading dialog and sends the free-space request. Both HTTP requests give their callbacks
 * messageHandler, a StorageHandler, which fills the views and, after a clear, asks for free space
 * again. A clear goes from the action text click, through the confirm dialog and
 * StorageClearDialogListener, to requestClearAll.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.customview.RoundProgressBar;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import io.vov.vitamio.utils.Log;

public class StorageActivityNew extends BaseFragmentActivityUmeng {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CLEARING = 4;

    /**
     * Path appended to MyApp.routerBaseUrl for the free-space GET.
     */
    private static final String FREE_SPACE_PATH = "/index.php/config/sys/get_video_free_space";
    /**
     * Action-bar views bound by ViewUtils.inject in onCreate; they stay null until that call.
     */
    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout;
    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout btn2Layout;
    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout btn1Layout;
    @ViewInject(R.id.action_title_tv)
    private TextView titleView;
    @ViewInject(R.id.action_back_iv)
    private ImageView backIcon;
    @ViewInject(R.id.action_text_tv)
    private TextView actionText;

    @ViewInject(R.id.action_btn1_iv)
    private ImageView btn1Icon;
    @ViewInject(R.id.action_btn2_iv)
    private ImageView btn2Icon;

    public static final String TAG = StorageActivityNew.class.getSimpleName();

    /**
     * Plain fields filled by findViewById in initViews and written later by StorageHandler.
     */
    RoundProgressBar usageProgress;
    TextView usedFlowText;
    TextView usedFlowSignText;
    TextView usedText;
    TextView remainVideoText;

    /**
     * Last use_count value, stored as a percentage by StorageHandler.
     */
    int usagePercent;
    /**
     * Created in initViews and shared with StorageClearDialogListener and StorageHandler, which
     * show and dismiss it.
     */
    LoadingDialog loadingDialog;
    private final String clearAllPath = "/index.php/video/video/play_remove_all";
    /**
     * Built at field initialization, so it exists before onCreate; it is tied to the thread that
     * creates the activity.
     */
    Handler messageHandler = new StorageHandler(this);

    private void initActionBar() {
        btn1Icon.setVisibility(View.VISIBLE);
        btn2Layout.setVisibility(View.GONE);
        btn1Layout.setVisibility(View.GONE);
        actionText.setText("清空");
        actionText.setTextColor(getResources().getColor(R.color.black));
        // Clicking the text only opens the confirm dialog; nothing is cleared until its positive
        // button is pressed.
        actionText.setOnClickListener(new StorageClearClickListener(this));

        titleView.setText("存储");
        backTitleLayout.setOnClickListener(new StorageBackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_storage);
        // Injection must follow setContentView because the annotated ids are looked up in the
        // inflated layout, and initActionBar must follow injection because it uses those fields.
        ViewUtils.inject(this);
        this.initActionBar();
        this.initViews();
    }

    private void initViews() {
        this.usageProgress = (RoundProgressBar) this.findViewById(R.id.round);
        this.usedFlowText = (TextView) this.findViewById(R.id.used_flow);
        this.usedFlowSignText = (TextView) this.findViewById(R.id.used_flow_sign);
        this.usedText = (TextView) this.findViewById(R.id.used);
        this.remainVideoText = (TextView) this.findViewById(R.id.tv_remain_video);

        // The dialog is shown before the request is sent; StorageHandler dismisses it when it
        // receives code 0 or 1.
        this.loadingDialog = new LoadingDialog(this, true);
        this.loadingDialog.show();

        requestFreeSpace(this.messageHandler);
    }

    /**
     * Called from StorageClearClickListener; the continue button starts the clear and the cancel
     * button is given no listener.
     */
    final void showClearConfirmDialog() {
        new CustomDialog.Builder(this).setTitle("清空所有数据").setMessage("将清除盒子中所有视频数据,是否确认继续?").
                setPositiveButton("继续", new StorageClearDialogListener(this)).setNegativeButton("取消", null)
                .show();
    }

    /**
     * Sends a GET with DlnaRequestHelper's common parameters and passes h to StorageInfoCallback.
     * Connect and socket timeouts are 5000 ms with no retries. The 100 ms cache expiry matters for
     * the refresh after a clear: it comes 3000 ms later, well past the expiry, so it is not
     * answered from the GET cache.
     */
    public void requestFreeSpace(Handler h) {
        HttpUtils send = new HttpUtils();
        send.configTimeout(5000);
        send.configCurrentHttpCacheExpiry(100);
        send.configSoTimeout(5000);
        send.configRequestRetryCount(0);
        RequestParams para = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), para);
        Log.d(TAG, "URL:" + MyApp.routerBaseUrl + FREE_SPACE_PATH);
        send.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + FREE_SPACE_PATH, para,
                new StorageInfoCallback(this, h));
    }

    /**
     * Uses the same client settings as requestFreeSpace but targets the clear-all path, and
     * StorageOperationCallback receives the reply.
     */
    public void requestClearAll(Handler h) {
        HttpUtils send = new HttpUtils();
        send.configTimeout(5000);
        send.configCurrentHttpCacheExpiry(100);
        send.configSoTimeout(5000);
        send.configRequestRetryCount(0);
        RequestParams para = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), para);
        send.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + clearAllPath, para,
                new StorageOperationCallback(this, h));
    }
}
