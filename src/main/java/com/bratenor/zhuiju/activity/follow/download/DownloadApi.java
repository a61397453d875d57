/*
 * Sends HTTP requests to the router at MyApp.routerBaseUrl to read the download list and the
 * active task's progress, and to remove, pause or resume tasks one at a time or all together. Each
 * method adds DlnaRequestHelper's common parameters and passes a callback that holds this object.
 * The callbacks reach the shared handler and report back to it with the MSG_ codes below. All
 * requests share one HttpUtils instance, so a cache setting made by one call stays in force for
 * the calls after it.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.follow.bean.DownloadVideoBean;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.util.Arrays;
import java.util.List;

public class DownloadApi {

	/**
	 * Result codes come in pairs: success is positive and failure is the same number negated, for
	 * example MSG_REMOVE_OK 3 and MSG_REMOVE_FAILED -3.
	 */
	public static final int MSG_DOWNLOAD_LIST_OK = 1;
	public static final int MSG_DOWNLOAD_LIST_FAILED = -1;

	public static final int MSG_PROGRESS_OK = 2;
	public static final int MSG_PROGRESS_FAILED = -2;

	public static final int MSG_REMOVE_OK = 3;
	public static final int MSG_REMOVE_FAILED = -3;

	public static final int MSG_TOGGLE_OK = 6;
	public static final int MSG_TOGGLE_FAILED = -6;

	public static final int MSG_PAUSE_ALL_OK = 4;
	public static final int MSG_PAUSE_ALL_FAILED = -4;

	public static final int MSG_RESUME_ALL_OK = 5;
	public static final int MSG_RESUME_ALL_FAILED = -5;

	/**
	 * DownloadMessageHandler posts these three codes to itself. MSG_STOP_POLLING runs another
	 * fetchActiveStatus unless activity.stopped is set, so despite its name it keeps polling
	 * going.
	 */
	public static final int MSG_CLEAR_LIST = 100;
	public static final int MSG_STOP_POLLING = 200;
	public static final int MSG_REFRESH_LIST = 0;
	public static final int MSG_RESERVED_21 = 21;


	/**
	 * Each path is appended to MyApp.routerBaseUrl when the request is sent.
	 */
	private static final String ALL_STATUS_URL = "/index.php/video/video/all_download_status";
	private static final String ACTIVE_STATUS_URL = "/index.php/video/video/active_task_status";

	private static final String REMOVE_URL = "/index.php/video/video/download_remove";
	private static final String PAUSE_URL = "/index.php/video/video/download_pause";
	private static final String UNPAUSE_URL = "/index.php/video/video/download_unpause";
	private static final String PAUSE_ALL_URL = "/index.php/video/video/download_pause_all";
	private static final String UNPAUSE_ALL_URL = "/index.php/video/video/download_unpause_all";

	private static final String POWER_OFF_STATUS_URL = "/index.php/video/video/download_poweroff_status";
	private static final String POWER_OFF_URL = "/index.php/video/video/download_poweroff";

	protected static final String TAG = DownloadApi.class.getSimpleName();

	/**
	 * The callbacks read this field as api.handler, and every result of a request arrives here as
	 * a Message.
	 */
	Handler handler;
	HttpUtils http;

	/**
	 * The instance starts with a one-second cache expiry, one retry, and five-second socket and
	 * connect timeouts.
	 */
	public DownloadApi(Handler handler, Context context) {
		this.handler = handler;
		http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000);
		http.configRequestRetryCount(1); // 请求重试次数
		http.configSoTimeout(5 * 1000);
		http.configTimeout(5 * 1000);
	}

	public void fetchAllStatus() {
		String url = MyApp.routerBaseUrl + ALL_STATUS_URL;
		// The shared static HttpUtils cache is cleared so this GET fetches a fresh list instead of
		// a stored one. The expiry is set back to 1000 ms because fetchActiveStatus lowers it.
		HttpUtils.sHttpCache.clear();
		http.configCurrentHttpCacheExpiry(1000);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		http.send(HttpMethod.GET, url, params,
				new DownloadListCallback(this));
	}

	public void fetchActiveStatus() {
		String url = MyApp.routerBaseUrl + ACTIVE_STATUS_URL;
		// The expiry is shortened to 100 ms because progress is polled every one to four seconds.
		// The setting stays on the shared instance until fetchAllStatus resets it.
		http.configCurrentHttpCacheExpiry(100);
		HttpUtils.sHttpCache.clear();
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		http.send(HttpMethod.GET, url, params, new DownloadProgressCallback(
				this));
	}

	/**
	 * Each bean becomes a [playid, videoid] pair. An empty list produces "[]".
	 */
	public void removeVideos(List<DownloadVideoBean> currentList) {
		long[][] videos = new long[currentList.size()][2];
		for (int i = 0; i < currentList.size(); i++) {
			DownloadVideoBean item = currentList.get(i);
			long[] video = new long[] { item.getPlayid(), item.getVideoid() };
			videos[i] = video;
		}

		String videosArg = toVideosParam(videos);
		String uri = REMOVE_URL;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("videos", videosArg);
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

		Log.d(TAG, "pushRemoveVideos url:\n" + MyApp.routerBaseUrl + uri
				+ "?videos=" + videosArg);
		// currentList goes to the callback unchanged, so MSG_REMOVE_OK carries the same bean
		// objects that the handler must drop from its own list.
		http.send(HttpMethod.GET, MyApp.routerBaseUrl + uri, params,
				new RemoveVideosCallback(this, currentList));
	}

	/**
	 * No videos parameter is sent; the router applies the pause to every task.
	 */
	public void pauseAll() {
		String uri = PAUSE_ALL_URL;
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		http.send(HttpMethod.GET, MyApp.routerBaseUrl + uri, params,
				new PushRemoveVideosCallback(this));
	}

	public void resumeAll() {
		String uri = UNPAUSE_ALL_URL;
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		http.send(HttpMethod.GET, MyApp.routerBaseUrl + uri, params,
				new PushRemoveVideosRetryCallback(this));
	}

	/**
	 * Example: {{5,12},{5,13}} becomes "[5, 12]" and "[5, 13]" through Arrays.toString, is joined
	 * as "[[5, 12],[5, 13]]", and ends as "[[5,12],[5,13]]" once spaces are removed.
	 */
	private static String toVideosParam(long[][] videos) {
		String list = "[";
		for (int i = 0; i < videos.length; i++) {
			list += Arrays.toString(videos[i]);
			if (i < videos.length - 1) {
				list += ",";
			}
		}
		list += "]";
		list = list.replace(" ", "");
		return list;
	}

	public void toggleVideoState(DownloadVideoBean vo) {
		final String uri;
		long[][] videos = new long[1][2];
		videos[0] = new long[] { vo.getPlayid(), vo.getVideoid() };

		String videosArg = toVideosParam(videos);

		// "active" is matched exactly and "waiting" ignoring case. Either state sends a pause; any
		// other state, including null, sends an unpause.
		boolean activeState = ("active".equals(vo.getState()) || "waiting"
				.equalsIgnoreCase(vo.getState())) ? true : false;
		if (activeState) {
			uri = PAUSE_URL;
		} else {
			uri = UNPAUSE_URL;
		}
		Log.d(TAG, "pushChangeVideoState  url:" + uri + ";videos:" + videosArg);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("videos", videosArg);
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		// This request is a POST, but videos still travels as a query-string parameter, as in
		// removeVideos.
		http.send(HttpMethod.POST, MyApp.routerBaseUrl + uri, params,
				new PushChangeVideoStateCallback(this, vo));
	}

}
