/*
 * Screen for one saved relay network, received as a serialized WifiBean under the "wifiBean"
 * extra. onCreate inflates the layout, injects the views, sets up the action bar and then reads
 * the bean. When the bean is present, its SSID becomes the title, the ignore row gets a
 * DisconnectPromptListener, and the router's WAN status is requested for PullWanStatusCallBack.
 * deleteSavedWifi posts the network's ssid and charset to the router's sta_rm_db path, and
 * PushStaCallBack handles the reply. returnToWifiConnect opens WifiConnectActivity and finishes
 * this screen. The listeners, callbacks and uiHandler all receive this activity.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.activity.mine.internet.bean.RelayInfoBean;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class RelayIgnoreActivity extends BaseFragmentActivityUmeng{

    /**
     * Message codes for uiHandler. Within this class only STATUS_FAILED is sent, when the delete
     * request body cannot be built.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_FAILED = 3;

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout;

    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout btn1Layout;

    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout btn2Layout;

    @ViewInject(R.id.action_title_tv)
    private TextView titleView;

    @ViewInject(R.id.action_back_iv)
    private ImageView backIcon;

    @ViewInject(R.id.action_text_tv)
    private TextView actionTextView;

    @ViewInject(R.id.action_btn1_iv)
    private ImageView btn1Icon;

    @ViewInject(R.id.action_btn2_iv)
    private ImageView btn2Icon;

    @ViewInject(R.id.ignore_relay_rl)
    private RelativeLayout ignoreRelayLayout;
    @ViewInject(R.id.relay_ip_addr_tv)
    private TextView ipAddrView;
    @ViewInject(R.id.relay_subnet_mask_tv)
    private TextView subnetMaskView;
    @ViewInject(R.id.relay_gateway_tv)
    private TextView gatewayView;
    @ViewInject(R.id.relay_dns1_tv)
    private TextView dns1View;
    @ViewInject(R.id.relay_dns2_tv)
    private TextView dns2View;

    LoadingDialog loadingDialog = null;
    WifiBean targetWifi = null;

    /**
     * Created during field initialization, so it already exists before onCreate runs.
     */
    Handler uiHandler = new RelayIgnoreHandler(this);

    /**
     * Both action buttons are hidden, and back is handled by RelayIgnoreBackListener. The "忽略"
     * title is replaced by the SSID later in onCreate when a bean arrives.
     */
    private void initActionBar() {
        btn1Layout.setVisibility(View.GONE);
        btn2Layout.setVisibility(View.GONE);
        titleView.setText("忽略");
        backTitleLayout.setOnClickListener(new RelayIgnoreBackListener(this));
    }

    /**
     * Copies the five address fields of a RelayInfoBean into their text views. relayInfo must not
     * be null, and the views must already be injected.
     */
    protected void showRelayInfo(RelayInfoBean relayInfo) {
        ipAddrView.setText(relayInfo.getIpAddres());
        subnetMaskView.setText(relayInfo.getSubnetMask());
        gatewayView.setText(relayInfo.getGateway());
        dns1View.setText(relayInfo.getDns1());
        dns2View.setText(relayInfo.getDns2());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject must come after setContentView, because the @ViewInject fields are looked up in
        // this layout. It must also come before initActionBar, which uses those fields.
        setContentView(R.layout.activity_relay_ignore);
        ViewUtils.inject(this);
        initActionBar();
        loadingDialog = new LoadingDialog(this, false);
        // Runs last because it sets the title and a click listener on the injected views.
        loadWifiFromIntent();
    }

    private void loadWifiFromIntent() {
        Intent intent = getIntent();
        // A missing extra gives null. The screen then only shows a toast, with no click listener
        // on the ignore row and no request sent.
        targetWifi = (WifiBean)intent.getSerializableExtra(EXTRA_WIFI_BEAN);
        if(targetWifi==null){
            ToastUtil.showLong("配置信息不能为空");
        }else{
            titleView.setText(targetWifi.getSsid());
            ignoreRelayLayout.setOnClickListener(new DisconnectPromptListener(this));
            requestWanStatus();
        }
    }


    /**
     * finish() runs after the launch, so this screen is not left under WifiConnectActivity.
     */
    final void returnToWifiConnect(){
        ActivityNavigator.launchActivity(this, new Intent(this, WifiConnectActivity.class));
        finish();
    }


    static final String TAG = RelayIgnoreActivity.class.getSimpleName();

    public static final String EXTRA_WIFI_BEAN = "wifiBean";

    /**
     * Appended to MyApp.routerBaseUrl to form the delete request's URL.
     */
    public static final String STA_RM_DB_PATH = "/index.php/config/wan/sta_rm_db";

    private void requestWanStatus() {
        // 10 s connect and socket timeouts, a 100 ms cache expiry so a cached reply goes stale
        // almost at once, and one retry.
        HttpUtils httpUtils = new HttpUtils(10 * 1000);
        httpUtils.configSoTimeout(10 * 1000);
        httpUtils.configTimeout(10 * 1000);
        httpUtils.configCurrentHttpCacheExpiry(100L);
        httpUtils.configRequestRetryCount(1);
        RequestParams reqParams = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), reqParams);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                MyApp.routerBaseUrl + "/index.php/config/wan/get_wan_status",
                reqParams,
                new PullWanStatusCallBack(this));
    }

    private static final int REQUEST_CODE = 100;


    /**
     * Sends a UTF-8 JSON POST body such as {"ssid":"Home","charset":"UTF-8"} with 5 s timeouts. If
     * building the body throws, STATUS_FAILED goes to uiHandler and no request is sent.
     */
    void deleteSavedWifi(WifiBean wifibean){
        HttpUtils httpUtils = new HttpUtils();
        //设置超时时间
        httpUtils.configSoTimeout(5 * 1000);
        httpUtils.configTimeout(5 * 1000);
        RequestParams reqParams = new RequestParams();
        DlnaRequestHelper.addCommonParams(
                MyApp.getInstance(),
                reqParams);

        JSONObject jsontObjcet = new JSONObject();
        try {
            jsontObjcet.put("ssid", wifibean.getSsid());
            jsontObjcet.put("charset", wifibean.getCharset());
            StringEntity entity = new StringEntity(jsontObjcet.toString(),
                    "utf-8");
            reqParams.setBodyEntity(entity);
            Log.d(TAG, "body:" + jsontObjcet.toString());
        } catch (Exception e) {
            e.printStackTrace();
            uiHandler.sendEmptyMessage(STATUS_FAILED);
            return;
        }
        // Uses routerBaseUrl at call time, so it follows any update made after a reconnect.
        String url = MyApp.routerBaseUrl + STA_RM_DB_PATH;
        httpUtils.send(HttpRequest.HttpMethod.POST,
                url,
                reqParams,
                new PushStaCallBack(this));
    }

}
