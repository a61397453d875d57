/*
 * Form for configuring the router's wired connection, opened with two int extras. EXTRA_PATTERN 0
 * is manual mode, showing the protocol radio group with the PPPoE and static-IP sections hidden.
 * EXTRA_PATTERN 1 is smart mode, which hides the group and, through applyConnectType, shows the
 * explanatory text and the one section for EXTRA_TYPE. Radio changes and the OK button are handled
 * by separate listener classes that receive this activity. isValidIp checks a dotted IPv4 string,
 * and finish always reports RESULT_OK.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.customview.EditTextPwd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 有线连接配置.
 */
public class LineConfigActivity extends BaseFragmentActivityUmeng {

    /**
     * REQUEST_PATTERN and REQUEST_TYPE are public request codes; EXTRA_PATTERN and EXTRA_TYPE are
     * the intent keys read in initViews.
     */
    public static final int REQUEST_PATTERN = 100;
    public static final int REQUEST_TYPE = 200;

    public static final String EXTRA_PATTERN = "pattern";
    public static final String EXTRA_TYPE = "type";

    static final String TAG = LineConfigActivity.class.getSimpleName();

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout actionBackTitleLl;


    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout actionBtn1Ll;


    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout actionBtn2Ll;


    @ViewInject(R.id.action_title_tv)
    private TextView actionTitleTv;


    @ViewInject(R.id.action_back_iv)
    private ImageView actionBackIv;


    @ViewInject(R.id.action_text_tv)
    private TextView actionTextTv;


    @ViewInject(R.id.action_btn1_iv)
    private ImageView actionBtn1Iv;


    @ViewInject(R.id.action_btn2_iv)
    private ImageView actionBtn2Iv;


    /**
     * 智能设置提示信息.
     */
    @ViewInject(R.id.smart_type_tv)
    private TextView smartTypeTv;



    /**
     * 手动模式布局
     */
    @ViewInject(R.id.pattern_manual_rl)
    private RelativeLayout manualPatternRl;



    @ViewInject(R.id.proto_type_rg)
    private RadioGroup protoTypeRg;


    /**
     * 自动获取单选框
     */
    @ViewInject(R.id.auto_acquire_rb)
    private RadioButton autoAcquireRb;

    /**
     * PPPoE 单选框.
     */
    @ViewInject(R.id.ppope_rb)
    private RadioButton ppopeRb;


    @ViewInject(R.id.static_ip_rb)
    private RadioButton staticIpRb;

    /**
     * 分割线
     */
    @ViewInject(R.id.divide_line)
    private TextView divideLine;

    /**
     * 自动获取布局
     */
    @ViewInject(R.id.auto_acquire_rl)
    private RelativeLayout autoAcquireRl;



    /** PPPoE布局 */
    @ViewInject(R.id.ppope_rl)
    private RelativeLayout ppopeRl;



    /**
     * The input fields are package-private, unlike most views here, so classes in this package can
     * read their contents.
     */
    @ViewInject(R.id.ppope_account_et)
    EditText ppopeAccountEt;

    @ViewInject(R.id.ppope_pwd_et)
    EditTextPwd ppopePwdEt;

    @ViewInject(R.id.static_ip_rl)
    private RelativeLayout staticIpRl;

    @ViewInject(R.id.static_ip_address_et)
    EditText staticIpAddressEt;

    @ViewInject(R.id.static_subnet_mask_et)
    EditText staticSubnetMaskEt;

    @ViewInject(R.id.static_gateway_address_et)
    EditText staticGatewayAddressEt;

    @ViewInject(R.id.static_dns_address_et)
    EditText staticDnsAddressEt;

    @ViewInject(R.id.static_dns_standby_address_et)
    EditText staticDnsStandbyAddressEt;

    @ViewInject(R.id.ok_btn_tv)
    private TextView okBtnTv;

    LoadingDialog loadingDialog;


    /** 配置类型，是手动模式，还是智能模式 */
    int pattern = 0;

    /** 连接类型 */
    int connectType = 0;

    /**
     * The handler is created with a reference to this activity.
     */
    Handler handler = new LineConfigHandler(this);

    /**
     * The reset listener goes on actionBtn1Iv itself, and applyPattern makes that icon visible
     * only in smart mode.
     */
    private void initActionBar() {
        actionBtn2Ll.setVisibility(View.GONE);
        actionTitleTv.setText("有线配置");
        actionBackTitleLl.setOnClickListener(new LineConfigBackListener(this));
        actionBtn1Iv.setOnClickListener(new LineConfigResetListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before bindListeners, because the listeners attach to views that only
        // exist after injection.
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    /**
     * 初始化界面
     */
    protected void initViews() {
        // The layout is set here rather than in onCreate, so an override of initViews must still
        // set it before injecting.
        setContentView(R.layout.activity_line_config);
        ViewUtils.inject(this);
        initActionBar();
        // Both detailed sections start hidden; manual mode leaves them hidden here, and smart mode
        // may reveal one in applyConnectType.
        ppopeRl.setVisibility(View.GONE);
        staticIpRl.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this, true);

        // 手动模式还是智能模式
        pattern = getIntent().getIntExtra(EXTRA_PATTERN, 0);
        // A missing extra defaults to 0, which means manual mode for the pattern and DHCP for the
        // type.
        connectType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        applyPattern();
    }

    @Override
    public void finish() {

            // Sets RESULT_OK on every exit, including the back button, so InternetStateActivity
            // reloads whenever it started this screen with its config request code.
            setResult(RESULT_OK);
            Log.d(TAG, "set result:" + RESULT_OK);
            super.finish();
    }

    /**
     * 按不同的配置来设定界面(手动模式还是智能模式).
     */
    final void applyPattern() {
        // A pattern other than 0 or 1 changes nothing, so the layout stays as inflated apart from
        // the two sections hidden in initViews.
        switch (pattern) {
            /** 手动模式 */
            case 0:
                Log.d(TAG, "手动模式");
                actionBtn1Iv.setVisibility(View.GONE);
                smartTypeTv.setVisibility(View.GONE);
                manualPatternRl.setVisibility(View.VISIBLE);
                protoTypeRg.setVisibility(View.VISIBLE);
                divideLine.setVisibility(View.VISIBLE);
                break;

            /** 智能模式 */
            case 1:
                actionBtn1Iv.setVisibility(View.VISIBLE);
                smartTypeTv.setVisibility(View.VISIBLE);// 以下界面都不可见
                manualPatternRl.setVisibility(View.GONE);
                protoTypeRg.setVisibility(View.GONE);
                divideLine.setVisibility(View.GONE);
                // Only smart mode applies connectType; manual mode ignores the passed type.
                applyConnectType();
                break;
        }
    }

    /**
     * 应用连接方式.
     */
    protected void applyConnectType() {
        // A type outside 0 to 2 leaves the hint text and all three sections unchanged from before.
        switch (connectType) {
            /** DHCP，自动获取 */
            case 0:
                smartTypeTv.setText("●经过智能检测,您的网络需要自动获取,点击确定");
                autoAcquireRl.setVisibility(View.VISIBLE);
                ppopeRl.setVisibility(View.GONE);
                staticIpRl.setVisibility(View.GONE);
                break;

            /** PPPoE */
            case 1:
                smartTypeTv.setText("●经过智能检测,您的网络需要拨号,请输入账号和密码");
                autoAcquireRl.setVisibility(View.GONE);
                ppopeRl.setVisibility(View.VISIBLE);
                staticIpRl.setVisibility(View.GONE);
                break;

            /** 静态IP */
            case 2:
                smartTypeTv.setText("●经过智能检测,您的网络需要静态输入,请输入");
                autoAcquireRl.setVisibility(View.GONE);
                ppopeRl.setVisibility(View.GONE);
                staticIpRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 绑定界面事件
     */
    protected void bindListeners() {
        // The radio-group and submit behaviour live in separate listener classes that receive this
        // activity.
        protoTypeRg.setOnCheckedChangeListener(new ConnectionTypeListener(this));
        okBtnTv.setOnClickListener(new SubmitClickListener(this));
    }

    final boolean isValidIp(String ip) {
        String ipPattern = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$";
        Pattern p = Pattern.compile(ipPattern);
        Matcher m = p.matcher(ip);
        return m.matches();
    }

}
