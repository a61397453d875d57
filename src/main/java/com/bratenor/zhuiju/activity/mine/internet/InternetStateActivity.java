/*
 * Shows the router's wired ("line") and relay connection states and lets the user open each one's
 * configuration. onCreate injects the views, builds the title bar and the style tables, then shows
 * a loading dialog and sends a GET to INTERNET_STATUS_PATH on MyApp.routerBaseUrl, with
 * InternetStatusCallback as the response handler. updateCurStates turns lineInfo, relayInfo and
 * the router state into per-channel states. refreshViews maps those states (0 to 2) onto the
 * lineStates and relayStates styles and caches the overall state for getStateIndex.
 * retryDetection, and a RESULT_OK return for REQUEST_CODE_CONFIG, run the same load again.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.mine.detection.DetectionHost;
import com.bratenor.zhuiju.activity.mine.internet.bean.InternetStatusBean;
import com.bratenor.zhuiju.activity.mine.internet.bean.LineInfoBean;
import com.bratenor.zhuiju.activity.mine.internet.bean.RelayInfoBean;
import com.bratenor.zhuiju.activity.mine.internet.bean.StateStyleBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

/**
 * 互联网状态激活类.
 *
 */
public class InternetStateActivity extends BaseFragmentActivityUmeng implements View.OnClickListener, DetectionHost {
    /**
     * Router API paths, each appended to MyApp.routerBaseUrl. This class requests
     * INTERNET_STATUS_PATH and WAN_STATUS_PATH, and ManualRelayConfigActivity uses STA_STATUS_PATH
     * and SET_STA_CONFIG_PATH.
     */
    public static final String INTERNET_STATUS_PATH = "/index.php/config/wan/get_internet_status";

    public static final String WAN_STATUS_PATH = "/index.php/config/wan/get_wan_status";

    public static final String WAN_CONFIG_PATH = "/index.php/config/wan/get_wan_config";
    
    public static final String SET_WAN_CONFIG_PATH = "/index.php/config/wan/set_wan_config";

    public static final String WAN_TYPE_PATH = "/index.php/config/wan/get_wan_type";

    public static final String STA_STATUS_PATH = "/index.php/config/wan/get_sta_status";

    public static final String STA_CONFIG_PATH = "/index.php/config/wan/get_sta_config";
    
    public static final String SET_STA_CONFIG_PATH = "/index.php/config/wan/set_sta_config";
    
    public static final String STA_LIST_PATH = "/index.php/config/wan/get_sta_list";
    
    /**
     * 未知的状态
     */
    public static final int STATE_UNKNOWN = -1;
    
    /**
     * 断开
     */
    public static final int STATE_DISCONNECTED = 0;
    
    /**
     * 连接
     */
    public static final int STATE_CONNECTED = 1;    

    static final String TAG = InternetStateActivity.class.getSimpleName();

    /**
     * onActivityResult reloads the status only when this request code comes back with RESULT_OK.
     */
    protected static final int REQUEST_CODE_CONFIG = 100;

    /** 有线配置显示。  */
    @ViewInject(R.id.line_rl)
    private RelativeLayout lineRl;
    
    /** 有线配置图标显示 */
    @ViewInject(R.id.line_state_go_iv)
    private ImageView lineStateGoIv;

    /** 有线配置状态显示  */
    @ViewInject(R.id.line_state_tv)
    private TextView lineStateTv;
    
    /** 中继配置显示 */
    @ViewInject(R.id.relay_rl)
    private RelativeLayout relayRl;

    /** 中继配置图标 */
    @ViewInject(R.id.relay_state_go_iv)
    private ImageView relayStateGoIv;

    /** 中继配置状态显示 */
    @ViewInject(R.id.relay_state_tv)
    private TextView relayStateTv;

    /** 标题行左按钮布局 */
    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout actionBackTitleLl;

    /** 标题行左一按钮布局。 */
    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout actionBtn1Ll;

    /** 标题行左二按钮布局 */
    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout actionBtn2Ll;

   /** 标题行中间显示 */
    @ViewInject(R.id.action_title_tv)
    private TextView actionTitleTv;

    /** 标题行左按钮图标 */
    @ViewInject(R.id.action_back_iv)
    private ImageView actionBackIv;

    /** 标题行左按钮文字显示 */
    @ViewInject(R.id.action_text_tv)
    private TextView actionTextTv;

    /** 标题行左一按钮图标 */
    @ViewInject(R.id.action_btn1_iv)
    private ImageView actionBtn1Iv;

    /** 标题行左二按钮图标 */
    @ViewInject(R.id.action_btn2_iv)
    private ImageView actionBtn2Iv;

    /** 有线状态显示样式 */
    private StateStyleBean[] lineStates = new StateStyleBean[3];

    /** 中继状态显示样式 */
    private StateStyleBean[] relayStates = new StateStyleBean[3];

    /**
     * Package-private, like relayInfo and internetStatus, so other classes in this package can
     * reach them; updateCurStates and refreshViews read all three.
     */
    LineInfoBean lineInfo = new LineInfoBean();

    RelayInfoBean relayInfo = new RelayInfoBean();

    InternetStatusBean internetStatus = new InternetStatusBean();

    /**
     * Stays 0 until refreshViews copies internetStatus.getWholeState() into it, so getStateIndex
     * reports 0 before the first refresh.
     */
    private int wholeState = 0;

    LoadingDialog loadingDialog = null;

    /**
     * The handler is built with a reference to this activity.
     */
    Handler handler = new InternetStateHandler(this);

    /** 有线配置点击事件处理 */
    private View.OnClickListener lineClickListener = new LineConfigClickListener(this);

    /** 中继点击监听事件 */
    private View.OnClickListener relayClickListener = new RelayConfigClickListener2(this);

    /**
     * Shows the first action button with the help icon and hides the second; the back area and the
     * first button each get their own listener object.
     */
    private void initTitleBar() {
        actionBtn1Ll.setVisibility(View.VISIBLE);
        actionBtn2Ll.setVisibility(View.GONE);
        actionTitleTv.setText("互联网");

        actionBtn1Iv.setImageResource(R.drawable.selector_help_detail_btn);
        actionBackTitleLl.setOnClickListener(new InternetStateClickListener(this));
        actionBtn1Ll.setOnClickListener(new ProblemHelpListener(this));
    }

    /**
     * 更新当前状态.
     */
    final void updateCurStates() {
        // The line calculation receives true when the router state is 0, and the relay calculation
        // receives true when it is 1. So state 0 gives (line true, relay false), state 1 gives
        // (line false, relay true), and any other value gives false to both.
        boolean disabled = internetStatus.getCurRouterState() == 0;
        internetStatus.setCurLineState(internetStatus.calculateCurState(disabled, lineInfo.isPhysicsState(),lineInfo.isNetState()));

        boolean connected = (internetStatus.getCurRouterState() == 1);
        internetStatus.setCurRelayState(internetStatus.calculateCurState(connected, relayInfo.isPhysicsState(), relayInfo.isNetState()));

        // The pattern is set to 1 only when the line state is positive; otherwise the previous
        // pattern value is kept, not reset to 0.
        if (internetStatus.getCurLineState() > 0) {
            internetStatus.setCurPattern(1);
        }

        // Copies the wired protocol code from lineInfo so internetStatus holds it alongside the
        // states.
        internetStatus.setCurProtoType(lineInfo.getProtoInt());
    }


    /**
     * Sets 10-second connect, socket and request timeouts, a 100 ms cache expiry so repeated loads
     * do not reuse an old response, and one retry. The common parameters are added before sending.
     */
    private void requestInternetStatus() {
        HttpUtils utils = new HttpUtils(10 * 1000);
        utils.configSoTimeout(10 * 1000);
        utils.configTimeout(10 * 1000);
        utils.configCurrentHttpCacheExpiry(100l);
        utils.configRequestRetryCount(1);

        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        utils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + INTERNET_STATUS_PATH, params, new InternetStatusCallback(this));
    }
    
    /**
     * 获取有线网络状态.
     */
    final void requestWanStatus(){
        // Uses the same timeout, cache and retry settings as requestInternetStatus, but targets
        // WAN_STATUS_PATH with WanStatusCallback.
        HttpUtils utils = new HttpUtils(10 * 1000);
        utils.configSoTimeout(10 * 1000);
        utils.configTimeout(10 * 1000);
        utils.configCurrentHttpCacheExpiry(100l);
        utils.configRequestRetryCount(1);

        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        utils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + WAN_STATUS_PATH, params, new WanStatusCallback(this));        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ViewUtils.inject can find the annotated
        // views. initTitleBar and initStateDisplays use the injected fields and style arrays.
        // loadingDialog must exist before loadInternetStatus calls it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_state);
        ViewUtils.inject(this);
        initTitleBar();
        initStateDisplays();
        loadingDialog = new LoadingDialog(this, true);
        loadInternetStatus();

    }

    /**
     * Shows the dialog, then sends the request; retryDetection reuses this path, and nothing here
     * dismisses the dialog.
     */
    private void loadInternetStatus() {
        loadingDialog.setLoadingText("获取互联网状态");
        loadingDialog.showLoading();
        requestInternetStatus();

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 刷新状态显示.
     */
    protected void refreshViews() {
        /** 物理线当前状态 */
        int curLineState = internetStatus.getCurLineState();

        /** 中继当前状态 */
        int curRelayState = internetStatus.getCurRelayState();

        // The row listeners are set again on every refresh, so they hold even if the rows were not
        // clickable before the first response.
        lineRl.setOnClickListener(lineClickListener);
        relayRl.setOnClickListener(relayClickListener);

        // 有线展示状态
        switch (curLineState) {
            // There is no default case, so a value outside 0 to 2, such as STATE_UNKNOWN (-1),
            // leaves the line row showing whatever style it had before.
            case 0:
                showLineState(0);
                break;
            case 1:
                showLineState(1);
                break;
            case 2:
                showLineState(2);
                break;
        }

        // 中继展示状态
        switch (curRelayState) {
            // Same mapping for the relay row; values outside 0 to 2 fall to default and keep the
            // previous display.
            case 0:
                showRelayState(0);
                break;
            case 1:
                showRelayState(1);
                break;
            case 2:
                showRelayState(2);
                break;
            default:
                break;
        }
         
        // The wired row is hidden when lineInfo reports it does not exist, while the relay row
        // below is always made visible.
        if (!lineInfo.isExist()) {
            lineRl.setVisibility(View.GONE);
            Log.i(TAG, "未检测到有线连接方式");
        } else {
            lineRl.setVisibility(View.VISIBLE);
        }

        relayRl.setVisibility(View.VISIBLE);

        Log.d(TAG, internetStatus.toString());
        Log.d(TAG, lineInfo.toString());
        Log.d(TAG, relayInfo.toString());
        
        // Caches the overall state that getStateIndex returns to detection fragments.
        wholeState=internetStatus.getWholeState();
       

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化状态显示样式.
     */
    private void initStateDisplays() {
        // Index equals the state value: 0 uses the off icon, text and colour, 1 the no_connect
        // set, and 2 the has_connect set with blue text. The relay table follows the same layout.
        lineStates[0] = new StateStyleBean(R.drawable.go_off, R.string.line_state_off, R.color.internet_state_off);
        lineStates[1] = new StateStyleBean(R.drawable.go_no_connect, R.string.line_state_no_connect,
                R.color.internet_state_no_connect);
        lineStates[2] = new StateStyleBean(R.drawable.go_has_connect, R.string.line_state_has_connect,
                R.color.blue_text_color);

        relayStates[0] = new StateStyleBean(R.drawable.go_off, R.string.relay_state_off, R.color.internet_state_off);
        relayStates[1] = new StateStyleBean(R.drawable.go_no_connect, R.string.relay_state_no_connect,
                R.color.internet_state_no_connect);
        relayStates[2] = new StateStyleBean(R.drawable.go_has_connect, R.string.relay_state_has_connect,
                R.color.blue_text_color);


    }

    /**
     * 有线状态显示.
     *
     * @param state
     */
    public void showLineState(int state) {
        // The state is used directly as an array index, so a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException; refreshViews only passes 0, 1 or 2.
        StateStyleBean styleBean = lineStates[state];
        lineStateGoIv.setImageResource(styleBean.getStateIconRes());
        lineStateTv.setText(styleBean.getStateTextRes());
        lineStateTv.setTextColor(getResources().getColor(styleBean.getStateTextColor()));
    }

    /**
     * 中继状态显示.
     */
    public void showRelayState(int state) {

        StateStyleBean styleBean = relayStates[state];
        relayStateGoIv.setImageResource(styleBean.getStateIconRes());
        relayStateTv.setText(styleBean.getStateTextRes());
        relayStateTv.setTextColor(getResources().getColor(styleBean.getStateTextColor()));

        // 非关闭状态时显示 SSID
        if (state > 0) {
            // For states 1 and 2 the style's text is replaced by the relay SSID, while the icon
            // and text colour from the style stay in place.
            relayStateTv.setText(relayInfo.getSsid());
        }
    }

    /**
     * DetectionHost callback: puts the given fragment into bottom_fg_fl in place of whatever is
     * shown there.
     */
    @Override
    public void showFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    /**
     * Runs the full status load again, with its loading dialog.
     */
    @Override
    public void retryDetection() {
        loadInternetStatus();
    }

    private void replaceFragment(Fragment fragment) {
        // commit() schedules the replace on the main thread instead of performing it immediately.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.bottom_fg_fl, fragment);
        tx.commit();
    }


    /**
     * Returns the value cached by the last refreshViews, or 0 before any refresh.
     */
    @Override
    public int getStateIndex() {
        return wholeState;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so no reload happens then.
        if (RESULT_OK == resultCode) {
            Log.d(TAG, "onActivityResult requestcode:" + requestCode);
            switch (requestCode) {
                /** 配置页返回后重新获取数据 */
                case REQUEST_CODE_CONFIG:
                    retryDetection();
                    Log.d(TAG, "onActivityResult requestcode:" + requestCode);
                    break;
                default:
                    break;
            }
        }

    }


}
