/*
 * Shows the settings screen as six rows, each backed by an ItemBean in mineItems that supplies the
 * row's label and the work object run when the row is tapped. onCreate injects the views, sets the
 * title and builds the item list, and only then binds the rows, because binding reads the list by
 * index. The order in initItems fixes the indexes used by bindViews and onClick: 0 switch device,
 * 1 factory reset, 2 help, 3 feedback, 4 about, 5 log upload. Log upload and factory reset send
 * GET requests to the router base URL with shared parameters and hand the replies to callback
 * objects built with this activity.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.bratenor.zhuiju.activity.apps.HelpActivity;
import com.bratenor.zhuiju.activity.mine.setting.AboutActivity;
import com.bratenor.zhuiju.activity.mine.setting.FeedBackActivity;
import com.bratenor.zhuiju.activity.mine.bean.ItemBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面
 * */
public class SettingActivityNew extends BaseFragmentActivityUmeng implements View.OnClickListener{
    
	// 子项绘制模式
	private static final int MODE_PLAIN = 0;
	/**
	 * Drawing modes stored in each ItemBean; initItems uses MODE_PLAIN, MODE_LINK and MODE_ACTION.
	 */
	private static final int MODE_SWITCH = 1;
	private static final int MODE_ACTION = 2;
	private static final int MODE_LINK = 3;
	
	/**
	 * Paths appended to MyApp.routerBaseUrl to form the request URLs.
	 */
	private static final String FACTORY_RESET_PATH = "/index.php/config/sys/sys_factory_reset";
	private static final String UPLOAD_LOG_PATH = "/index.php/config/sys/sys_upload_log";
	
	static final String TAG = SettingActivityNew.class.getSimpleName();
	
	// 切换设备
	@ViewInject(R.id.switch_equipment)
	RelativeLayout switchEquipmentLayout;
	// 恢复出厂
	@ViewInject(R.id.factory_reset)
	RelativeLayout factoryResetLayout;
	// 使用帮助
	@ViewInject(R.id.use_help)
	RelativeLayout useHelpLayout;
	// 反馈
	@ViewInject(R.id.feedback)
	RelativeLayout feedbackLayout;
	// 关于
	@ViewInject(R.id.about)
	RelativeLayout aboutLayout;
	//上报日志
	@ViewInject(R.id.log_upload_rl)
	RelativeLayout logUploadLayout;

	
	// 标题栏
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout actionBackLayout;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout actionBtn1Layout;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout actionBtn2Layout;
	@ViewInject(R.id.action_title_tv)
	private TextView actionTitleText;
	@ViewInject(R.id.action_back_iv)
	private ImageView actionBackImage;
	@ViewInject(R.id.action_text_tv)
	private TextView actionText;
	@ViewInject(R.id.action_btn1_iv)
	private ImageView actionBtn1Image;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView actionBtn2Image;

	
	/**
	 * Filled once in initItems; its order is the index contract for bindViews and onClick.
	 */
	private  final List<ItemBean> mineItems = new ArrayList<ItemBean>();  
	
	@ViewInject(R.id.tv_about)
	TextView aboutText;
	@ViewInject(R.id.tv_switchequipment)
	TextView switchEquipmentText;
	@ViewInject(R.id.tv_factoryreset)
	TextView factoryResetText;
	@ViewInject(R.id.tv_feedback)
	TextView feedbackText;
	@ViewInject(R.id.tv_usehelp)
	TextView useHelpText;
	//日志上报
	@ViewInject(R.id.log_upload_tv)
	TextView logUploadText;
	@ViewInject(R.id.log_upload_pgb)
	ProgressBar logUploadProgress;

	/**
	 * Reads mineItems directly rather than holding a copy of it.
	 */
	private SettingItemAdapter adapter;

	LoadingDialog loadingDialog;
	
	WifiFunction wifiFunction;
	
	/**
	 * 初始化标题栏
	 * */
	private void initTitleBar()
	{
		// 设置按钮显示
		actionBtn1Image.setVisibility(View.GONE);
		actionBtn2Layout.setVisibility(View.GONE);
		
		// 标题文字设置
		actionTitleText.setText(getResources().getString(R.string.action_mine_set));
		
		// 返回按钮
		actionBackLayout.setOnClickListener(new SettingClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_settingnew);
		ViewUtils.inject(this);
		initTitleBar();
		
		// LoadingDialog receives false here, where the other two screens pass true.
		loadingDialog = new LoadingDialog(this, false);
		
		wifiFunction = WifiFunction.getInstance();
		
		// Must run before bindViews, which calls mineItems.get(0) through get(5); with an empty
		// list those calls throw IndexOutOfBoundsException.
		initItems();
		
		bindViews();
	}

	/**
	 * Handler built with this activity; field initializers run at construction, before onCreate.
	 */
	Handler handler = new FactoryResetHandler(this);

	/**
	 * 初始化"切换设备"，"恢复出厂"等事件
	 * */
	private void initItems() {
		// Each item pairs a drawing mode and a label with the object run on tap. The three link
		// rows share SettingScreenOpener, each with a different target screen.
		mineItems.add(new ItemBean(MODE_PLAIN, "切换设备", new WifiConnectNavigator(this)));
		mineItems.add(new ItemBean(MODE_PLAIN, "恢复出厂设置", new RestoreFactoryConfirmListener(this)));
		mineItems.add(new ItemBean(MODE_LINK, "使用帮助", new SettingScreenOpener(this, HelpActivity.class)));
		mineItems.add(new ItemBean(MODE_LINK, "意见反馈", new SettingScreenOpener(this, FeedBackActivity.class)));
		mineItems.add(new ItemBean(MODE_LINK, "关于", new SettingScreenOpener(this, AboutActivity.class)));
		// The log row's work object is a SettingLogUploader, the same type that uploadLog passes
		// as the HTTP callback.
		mineItems.add(new ItemBean(MODE_ACTION, "上传日志", new SettingLogUploader(this)));
	}

	/**
	 * 上报日志，结果经 handler 的 2/3 返回
	 * */
	final void uploadLog() {
		// 5000 ms timeout with one retry. The progress bar is shown before send, which returns
		// without waiting for the reply.
		HttpUtils client = new HttpUtils(5000);
		client.configRequestRetryCount(1);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		logUploadProgress.setVisibility(View.VISIBLE);
		client.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + UPLOAD_LOG_PATH, params,
				new SettingLogUploader(this));
	}

	/**
	 * 将事件句柄绑定到各设置项
	 * */
	private void bindViews() {
		// The adapter wraps mineItems, while the rows themselves are fixed layout views wired to
		// this activity's onClick.
		adapter = new SettingItemAdapter(this);
		switchEquipmentLayout.setOnClickListener(this);
		factoryResetLayout.setOnClickListener(this);
		useHelpLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		logUploadLayout.setOnClickListener(this);
		// Row labels come from the list by index, so renaming an item in initItems renames its
		// row.
		switchEquipmentText.setText(mineItems.get(0).getName());
		factoryResetText.setText(mineItems.get(1).getName());
		useHelpText.setText(mineItems.get(2).getName());
		feedbackText.setText(mineItems.get(3).getName());
		aboutText.setText(mineItems.get(4).getName());
		logUploadText.setText(mineItems.get(5).getName());
	}

	/**
	 * 请求恢复出厂设置
	 * */
	final void factoryReset() {
		System.out.println("出厂化6666");
		HttpUtils utils = new HttpUtils(5000);
		// No retries, so the reset request goes out at most once. The method is package-visible so
		// other classes in this package can call it.
		utils.configRequestRetryCount(0);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

		String url = MyApp.routerBaseUrl + FACTORY_RESET_PATH;
		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new SettingPushCallback(this));
	}

	/*
	 * 切换设备 上报日志 使用帮助 意见反馈 关于
	 */
	@Override
	public void onClick(View v) {
		// Each case maps a row id to its list index. The log row maps to index 5 even though it is
		// listed fourth, so any reorder in initItems must be mirrored here and in bindViews.
		switch (v.getId()) {
		case R.id.switch_equipment:
			mineItems.get(0).getWork().execute();
			break;
		case R.id.factory_reset:
			mineItems.get(1).getWork().execute();
			break;
		case R.id.use_help:
			mineItems.get(2).getWork().execute();
			break;
		case R.id.log_upload_rl:
			mineItems.get(5).getWork().execute();
			break;
		case R.id.feedback:
			mineItems.get(3).getWork().execute();
			break;
		case R.id.about:
			mineItems.get(4).getWork().execute();
			break;
		// Taps on views other than the six rows do nothing.
		default:
			break;
		}
	}

	/**
	 * Adapter over mineItems; getItemId returns the position itself as the id.
	 */
	class SettingItemAdapter extends BaseAdapter {
		private Context context;

		public SettingItemAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return mineItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mineItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemBean item = mineItems.get(position);
			// A recycled view is reused and only a missing one is inflated, so the name is set on
			// every call to overwrite the old row's text.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_setting, null);
			}

			TextView nameText = (TextView) ViewHolderUtil.get(convertView,
					R.id.setting_item_name_tv);
			nameText.setText(item.getName());

			return convertView;
		}
	}
}
