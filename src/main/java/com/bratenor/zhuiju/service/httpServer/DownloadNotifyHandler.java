/*
 * Receives download-finished messages over HTTP and shows each as a status-bar notification. For a
 * request with a body, RouterApi parses the UTF-8 text and its "name" field is kept in
 * downloadName. showDownloadComplete then posts a notification whose title carries a running count
 * held in a static field shared by every instance.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.WelcomeActivity;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.net.RouterApi;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** 接收下载完成消息并显示通知 */
public class DownloadNotifyHandler implements HttpRequestHandler {

	private NotificationManager notificationManager;
	private String TAG = DownloadNotifyHandler.class.getSimpleName();

	/**
	 * Shared by all instances and increased once per notification; after three reports the third
	 * title reads the name followed by "（3条下载更新）".
	 */
	public static int completedCount = 0;
	private Context context;
	/**
	 * Kept between requests: when a later body has no "name", parseDownloadName leaves the
	 * previous value in place and that name is shown again.
	 */
	private String downloadName;

	public DownloadNotifyHandler(String uri, Context context) {
		this.context = context;

		notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

	}

	/**
	 * Requests without an entity, such as GET, are left untouched, so no status is set here for
	 * them.
	 */
	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {

		if (request instanceof HttpEntityEnclosingRequest) {

			/** 接收客户端的消息 **/
			String body = EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity(), "UTF-8");

			if (body != null) {
				response.setStatusCode(HttpStatus.SC_OK);
				LogUtil.log(TAG, body + "body");
				JSONObject data = RouterApi.getInstance().parseData(body);
				parseDownloadName(data);
				if (downloadName != null) {
					showDownloadComplete(downloadName);
				}
			}
		}
	}

	private void parseDownloadName(JSONObject body) {
		try {
			downloadName = body.getString("name");
		} catch (JSONException e) {
			LogUtil.log(TAG, "jsonbody download异常");
		}

	}

	/**
	 * 下载完成后提醒通知栏
	 * 
	 * @param name
	 */
	private void showDownloadComplete(String name) {
		completedCount++;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(name + "（" + completedCount + "条下载更新）").setContentText("已完成下载").setTicker(name + " 已完成下载").setAutoCancel(true)
				.setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.logo1);

		Intent lastIntent = new Intent(context, WelcomeActivity.class);
		// Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);

		// The id is fixed at 300, so each new notification replaces the last one instead of
		// stacking. WebService's battery alerts use id 100 and stay separate.
		notificationManager.notify(100 + 200, builder.build());
	}

}
