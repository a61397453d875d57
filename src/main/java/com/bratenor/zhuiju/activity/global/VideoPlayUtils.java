/*
 * Play-related helpers that talk to the router and the analytics tools. pushVideoWatched marks a
 * video as watched using its playid and videoid. pullRelayStatus queries the relay status and lets
 * RelayStatusCallback call reportPlayEvent, which builds a play-scene name from the play type and
 * relay state and sends it to UmengUtil with the current hour. startPlayer opens Player2Activity
 * with a list of videos. Both requests fall back to a fixed router address when
 * MyApp.routerBaseUrl is empty, and they store that fallback back into it.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.player2.Player2Activity;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.UmengUtil;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.util.ArrayList;

public class VideoPlayUtils {
	protected static final String TAG = VideoPlayUtils.class.getSimpleName();

	public static final String WATCHED_PATH = "/index.php/video/video/video_watched";
	
	public static final int RELAY_ON = 0;
	public static final int RELAY_OFF = 1;
	private static final int PRIVATE_STATE_ON = 0;
	private static final int PRIVATE_STATE_OFF = 1;

	public static void pushVideoWatched(VideoBean video){
		HttpUtils httpClient = new HttpUtils();
		httpClient.configSoTimeout(5000);
		httpClient.configTimeout(5000);
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("playid", video.getPlayid()+"");
		params.addQueryStringParameter("videoid", video.getVideoid()+"");
		
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		// The fallback is written into the shared static field, so later requests made anywhere
		// also use it until something else sets the field.
		if (TextUtils.isEmpty(MyApp.routerBaseUrl)) {
			Log.d(TAG, "MyApp.curDeviceAddress is empty");
			MyApp.routerBaseUrl = "http://192.168.144.1:80/";
		}
		String url = MyApp.routerBaseUrl+ WATCHED_PATH;
		Log.d(TAG, "uri:"+url+"?"+params.getQueryStringParams().toString());
		httpClient.send(HttpRequest.HttpMethod.GET, url, params, new VideoWatchedCallback(video));
	}

	public static void pullRelayStatus(VideoBean video, int playType) {
		HttpUtils httpClient = new HttpUtils();
		httpClient.configSoTimeout(5000);
		httpClient.configTimeout(5000);
		// Only the relay status query allows a retry; pushVideoWatched keeps the client's default
		// retry setting.
		httpClient.configRequestRetryCount(1);
		
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

		if (TextUtils.isEmpty(MyApp.routerBaseUrl)) {
			Log.d(TAG, "MyApp.curDeviceAddress is empty");
			MyApp.routerBaseUrl = "http://192.168.144.1:80/";
		}
		String url = MyApp.routerBaseUrl+"/index.php/config/wan/get_sta_status";
		httpClient.send(HttpRequest.HttpMethod.GET, url, params, new RelayStatusCallback(video, playType));
	}

	/**
	 * privateState 1 (PRIVATE_STATE_OFF) gives an _off scene, and any other value gives _on. For
	 * example, playType 0 with state 1 gives "local_off", and playType 3 with state 0 gives
	 * "online_on".
	 */
	protected static void reportPlayEvent(VideoBean video, int playType,
			int privateState) {
		String playPath ;
		// play type 0 is local playback
		if(playType == 0){
			playPath = (privateState == PRIVATE_STATE_OFF)?"local_off":"local_on";
		}else{
			playPath = (privateState == PRIVATE_STATE_OFF)?"online_off":"online_on";
		}
		// The hour of day goes with the scene so that plays can be grouped by time.
		int hour = CommonUtil.getCurrentHour(); 
		UmengUtil.reportVideoPlayScene(MyApp.getInstance(), playPath, video.getName(), hour);
	}

	/**
	 * playIndex must be a valid index into videos, because get(playIndex) below throws otherwise.
	 * The list goes into the intent as a Serializable extra.
	 */
	public static void startPlayer(Context context, int playType, int playIndex, ArrayList<VideoBean> videos) {
		Intent intent = new Intent(context, Player2Activity.class);
		// Needed so that callers can pass a non-Activity context, such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("EXTRA_PLAY_TYPE", playType);
		intent.putExtra("EXTRA_PLAY_INDEX", playIndex);
		intent.putExtra("EXTRA_VIDEOS", videos);

		context.startActivity(intent);
		
		// Runs after the activity is requested, for the selected video only.
		CommonUtil.startPlayer(context, videos.get(playIndex));
	}
}
