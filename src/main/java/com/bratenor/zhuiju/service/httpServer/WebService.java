/*
 * Background Android service that hosts the local HTTP server on port 7766 along with several
 * app-wide listeners. onCreate builds the server thread and registers two receivers: an in-process
 * one that turns download-intercept broadcasts into APK downloads and rebroadcasts their progress,
 * and one for player events that records watched videos and forwards page start and end to
 * MobclickAgent. onStartCommand starts the server once. When the battery module flag is set, it
 * also begins a self-rescheduling loop: handler message 0 fetches the router's battery summary,
 * raises low-battery alerts and takes the next delay from getBatteryDelay.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.global.VideoPlayUtils;
import com.bratenor.zhuiju.activity.mine.battery.BatteryTipsActivity;
import com.bratenor.zhuiju.activity.mine.bean.BatterySummaryBean;
import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;
import com.bratenor.zhuiju.service.ApkDownloadManager;
import com.bratenor.zhuiju.service.DownloadService;

import java.io.File;

/**
 * @package com.bratenor.zhuiju.service.httpServer
 * @filename WebService.java
 * @description http server service，监听7766端口
 */
public class WebService extends Service {

	static final String TAG = WebService.class.getSimpleName();

	private PlayerStateReceiver playerStateReceiver;

	/**
	 * Created in onCreate but started in onStartCommand, and only while its state is still NEW,
	 * because a Java thread can be started once.
	 */
	private HttpServerThread server;
	public static final int SERVER_PORT = 7766;

	public static final String ROOT_PATH = "/";

	private static final int BUTTON_REFUSE = 0;
	private static final int BUTTON_APPROVE = 1;
	private static final int BUTTON_IGNORE = 2;

	/**
	 * Button ids read from the "ButtonId" extra by ButtonReceiver; only BUTTON_CANCEL does more
	 * than log.
	 */
	private static final int BUTTON_SHARING = 1;
	private static final int BUTTON_BATTERY = 2;
	private static final int BUTTON_STORAGE = 3;
	private static final int BUTTON_CANCEL = 4;

	private NotificationManager notificationManager;

	public SharedPreferences preferences;

	/**
	 * Actions handled by PlayerStateReceiver; EXTRA_CONTEXT carries the page name passed to
	 * MobclickAgent.
	 */
	public static final String ACTION_PLAYER_RECORD = "com.bratenor.zhuiju.player.state.record";
	public static final String ACTION_UMENG_RESUME = "com.bratenor.zhuiju.player.state.umeng.onresume";
	public static final String ACTION_UMENG_STOP = "com.bratenor.zhuiju.player.state.umeng.onstop";
	public static final String EXTRA_CONTEXT = "extra_context";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Below 10% a tap opens BatteryTipsActivity with the summary; otherwise the PendingIntent
	 * wraps an empty Intent. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same
	 * request code, so the extras hold the latest bean.
	 */
	protected void showBatteryNotification(BatterySummaryBean bean) {
		PendingIntent contentIntent;
		if (bean.getPercent() < 10) {
			contentIntent = PendingIntent.getActivity(this, 1, createBatteryTipsIntent(bean),
					PendingIntent.FLAG_CANCEL_CURRENT);
		} else {
			contentIntent = PendingIntent.getActivity(this, 2, new Intent(),
					PendingIntent.FLAG_CANCEL_CURRENT);
		}
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentText("当前电量 " + bean.getPercent() + "%").setContentTitle(MyApp.appName)
				.setContentIntent(contentIntent).setTicker("盒子电量").setWhen(System.currentTimeMillis()).setOngoing(false)
				.setDefaults(Notification.DEFAULT_LIGHTS).setSmallIcon(R.drawable.logo1);
		Notification notification = builder.build();
		// Assignment replaces every flag the builder set rather than adding FLAG_SHOW_LIGHTS to
		// them.
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		notificationManager.notify(100, notification);
	}

	private Intent createBatteryTipsIntent(BatterySummaryBean bean) {
		Intent intent = new Intent(this, BatteryTipsActivity.class);
		intent.putExtra("batterySummary", bean);
		// Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, since a
		// Service has no task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	protected void openBatteryTips(BatterySummaryBean bean) {
		startActivity(createBatteryTipsIntent(bean));
	}

	/**
	 * 计算下次查询电池状态的延时。 每10%分为一个区间，不同区间按电量乘以不同的分钟数；为空或超出范围时为1小时
	 * 
	 * @param batterySummary
	 * @return 延时 毫秒
	 */
	protected long getBatteryDelay(BatterySummaryBean batterySummary) {
		// Example: 80% gives 80 × 3 min = 14,400,000 ms (4 h), 30% gives 60 min, and 5% gives 5
		// min. 0% gives 0, so the next poll runs at once. At 110% or more the default branch keeps
		// one hour. The product is computed in int and then widened to long.
		long delay = 3600000L;
		if (batterySummary != null) {
			int percent = batterySummary.getPercent();
			switch (percent / 10) {
			case 10:
			case 9:
			case 8:
			case 7:
			case 6:
			case 5:
				delay = percent * 60 * 1000 * 3;
				break;
			case 4:
			case 3:
			case 2:
				delay = percent * 60 * 1000 * 2;
				break;
			case 1:
			case 0:
				delay = percent * 60 * 1000 * 1;
				break;
			default:
				break;
			}
		}
		return delay;
	}

	/**
	 * Receivers registered here are unregistered in onDestroy. downloadReceiver goes through
	 * LocalBroadcastManager, so it hears only broadcasts sent within this process;
	 * playerStateReceiver goes through the Context.
	 */
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		super.onCreate();

		preferences = getSharedPreferences("sharedpreferences_startwxb", Context.MODE_PRIVATE);

		server = new HttpServerThread(SERVER_PORT, ROOT_PATH, this);

		downloadReceiver = new DownloadInterceptReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zhixiang.broadcast.intercept_download");
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, intentFilter);

		playerStateReceiver = new PlayerStateReceiver();
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(ACTION_PLAYER_RECORD);
		intentFilter2.addAction(ACTION_UMENG_RESUME);
		intentFilter2.addAction(ACTION_UMENG_STOP);
		registerReceiver(playerStateReceiver, intentFilter2);// 注册播放状态广播

		downloadManager = DownloadService.getDownloadManager(this);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");
		// onStartCommand can run many times; the NEW check keeps a second start from throwing, and
		// setDaemon must come before start.
		if (server.getState() == Thread.State.NEW) {
			Log.d(TAG, "onStartCommand a new" + System.currentTimeMillis());
			server.setDaemon(true);
			server.start();
		}

		/* 电量监测 */
		if (getResources().getBoolean(R.bool.has_battery_module)) {
			Log.d(TAG, "has_battery_module");
			// Clearing message 0 first leaves a single pending poll, so repeated start commands do
			// not stack polling loops; the first poll runs after 1 s.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 1000);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		if (downloadReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
		}
		if (playerStateReceiver != null) {
			unregisterReceiver(playerStateReceiver);
		}
		handler.removeMessages(0);
		super.onDestroy();
	}

	private ApkDownloadManager downloadManager;
	private DownloadInterceptReceiver downloadReceiver;

	/**
	 * urlStr, cacheStr and id are not used: the source URL, name and target path all come from
	 * entity, and the path is the download directory plus the package name and ".apk". The toast
	 * appears only when no DbException is thrown.
	 */
	public void startDownload(String urlStr, String cacheStr, int id, AppInfoEntity entity) {
		try {
			String targetUrlString = AppConstants.DIR_WXB_DOWNLOAD + entity.getPkgString() + ".apk";
			downloadManager.startDownload(entity.getUrl(), entity.getName(), targetUrlString, true, false,
					new DownloadCallback(), entity, handler, AppConstants.apkDownloadOption);
			ToastUtil.showShort("开始下载");
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}

	}

	class DownloadInterceptReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.zhixiang.broadcast.intercept_download".equals(action)) {
				Log.d(TAG, "BR action:" + action);
				String sdState = Environment.getExternalStorageState();
				// Without mounted external storage the broadcast is ignored; otherwise the
				// download directory is created if missing before the download starts.
				if (sdState.equals(Environment.MEDIA_MOUNTED)) {
					File cacheDir = new File(AppConstants.DIR_WXB_DOWNLOAD);
					if (!cacheDir.exists()) {
						cacheDir.mkdirs();
					}
					// The "name" extra holds the whole AppInfoEntity, not a name string.
					AppInfoEntity data = (AppInfoEntity) intent.getSerializableExtra("name");
					startDownload(data.getUrl(), AppConstants.DIR_WXB_DOWNLOAD + data.getPkgString() + ".apk", -1, data);
				}
			}
		}

	}

	/**
	 * Sent in-process under the "process_int" key; listeners see values up to 99 while loading and
	 * 100 at the end.
	 */
	public void sendDownloadProgress(int progressInt) {
		Intent intent2 = new Intent();
		intent2.setAction("com.zhixiang.broadcast.intercept_download_PROCESS");
		intent2.putExtra("process_int", progressInt);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
	}

	class DownloadCallback extends RequestCallBack<File> {

		@Override
		public void onStart() {
			Log.d(TAG, "onStart");
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Subtracting 1 keeps loading values below 100 while current does not exceed total,
			// leaving 100 to the final callbacks. For example, 512 of 1024 bytes gives 49, and
			// 1024 of 1024 gives 99.
			int progressInt = (int) ((current * 100) / total - 1);
			Log.d(TAG, "download process:" + progressInt);
			sendDownloadProgress(progressInt);
		};

		@Override
		public void onSuccess(ResponseInfo<File> fileBaseInfoResponseInfo) {
			sendDownloadProgress(100);

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Failure also reports 100, so listeners cannot tell it from success by this value.
			sendDownloadProgress(100);
		}
	}

	/**
	 * Acts on the startwxb action only. A missing ButtonId defaults to 0 and falls to the default
	 * branch, and BUTTON_CANCEL removes notification 166.
	 */
	class ButtonReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.bratenor.zhuiju.service.httpServer.startwxb".equals(action)) {
				int id = intent.getIntExtra("ButtonId", 0);
				switch (id) {
				case BUTTON_SHARING:
					LogUtil.log(TAG, "wxb_sharing");
					break;
				case BUTTON_BATTERY:
					LogUtil.log(TAG, "wxb_battery");
					break;
				case BUTTON_STORAGE:
					LogUtil.log(TAG, "wxb_stotage");
					break;
				case BUTTON_CANCEL:
					notificationManager.cancel(166);
					break;

				default:
					break;
				}
			}
		}

	}

	/**
	 * Every message, whatever its what value, triggers one battery poll; the callbacks below
	 * re-post message 0, which keeps the loop going.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			requestBatterySummary();
		};
	};

	/** 获取电池状态 */
	final void requestBatterySummary() {
		// Short timeouts and one retry bound each poll, and the 100 ms cache expiry keeps a
		// repeated GET from being served an earlier cached reply.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(5000);
		httpUtils.configTimeout(5000);
		httpUtils.configRequestRetryCount(1);
		httpUtils.configCurrentHttpCacheExpiry(100);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + "/index.php/config/sys/get_battery_summary_info",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stays null if the response cannot be parsed, which makes the next delay
						// fall back to one hour.
						BatterySummaryBean batterySummary = null;
						try {
							// 盒子的电量在 data 里
							batterySummary = new Gson().fromJson(
									JsonParser.parseString(responseInfo.result).getAsJsonObject().get("data"),
									BatterySummaryBean.class);
							if (batterySummary != null) {
								Log.d(TAG, batterySummary.toString());
								// Alerts only when chargeFlag is not 1 and charge is under 35%;
								// under 10% the tips activity is also opened directly.
								if (batterySummary.getChargeFlag() != 1 && batterySummary.getPercent() < 35) {
									// All three calls post under id 100, so one notification is
									// left, posted three times.
									for (int i = 0; i < 3; i++) {
										showBatteryNotification(batterySummary);
									}
									if (batterySummary.getPercent() < 10) {
										openBatteryTips(batterySummary);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Rescheduling runs after both success and parse failure, replacing any
						// queued poll so that only one stays pending.
						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, getBatteryDelay(batterySummary));
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtil.log(TAG + getBatteryDelay(null), msg + "onFailure" + error.toString());

						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, getBatteryDelay(null));
					}
				});
	}

	class PlayerStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onreceive context class name:" + context.getClass().getName());
			String action = intent.getAction();
			Log.d(TAG, "PlayerStateReceiver action:" + action);
			switch (action) {
			case ACTION_PLAYER_RECORD:
				// Play type 0, or a missing extra, is handled as local playback and 1 as online.
				// Other values record nothing locally but still reach VideoPlayUtils.
				int playType = intent.getIntExtra("EXTRA_PLAY_TYPE", 0);
				VideoBean mVideo = (VideoBean) intent.getSerializableExtra("EXTRA_VIDEO");
				if (mVideo != null) {
					switch (playType) {
					case 0:
						// Local plays also save the play id and video id as the last played;
						// online plays do not.
						CommonUtil.setLocalPlayedVideo(context, mVideo.getPlayid() + "", mVideo.getVideoid());
						CommonUtil.setLocalLastPlayedId(context, mVideo.getPlayid());
						CommonUtil.setLocalLastVideoId(context, mVideo.getVideoid());
						break;
					case 1:
						CommonUtil.setOnlinePlayedVideo(context, mVideo.getPlayid() + "", mVideo.getVideoid());
						break;
					default:
						break;
					}
					VideoPlayUtils.pullRelayStatus(mVideo, playType);
					VideoPlayUtils.pushVideoWatched(mVideo);
				}
				break;
			case ACTION_UMENG_RESUME:
				// The page name comes back as a Serializable and is cast to String; resume and
				// stop map to onPageStart and onPageEnd.
				String onResumeContext = (String) intent.getSerializableExtra(EXTRA_CONTEXT);
				MobclickAgent.onPageStart(onResumeContext);
				break;
			case ACTION_UMENG_STOP:
				String onStopContext = (String) intent.getSerializableExtra(EXTRA_CONTEXT);
				MobclickAgent.onPageEnd(onStopContext);
				break;
			default:
				break;
			}
		}
	}
}
