/*
 * Receives guest-access requests over HTTP and turns them into Android notifications whose buttons
 * drive router access commands. handle reads the JSON body and stores mac, name, network and
 * approval flag in shared fields via parseGuestInfo. handleGuestRequest then either queues the
 * guest and shows an approval notification, or shows a plain connected notice. Button presses come
 * back as broadcasts to the inner receiver, registered in the constructor. The receiver checks
 * this instance's token, sends an access command on a separate thread and schedules
 * NextGuestRunnable two seconds later.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.bean.GuestAccessToConfirmInfo;
import com.bratenor.zhuiju.net.RouterApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

/** 处理访客接入确认请求 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GuestConfirmHandler implements HttpRequestHandler {

	private Context context;
	private String actionName;
	private GuestButtonReceiver receiver;

	private static final String ACTION_GUEST_CONFIRM = "com.bratenor.zhuiju.service";

	private static final String EXTRA_BUTTON_ID = "ButtonId";
	private static final String EXTRA_CONFIRM_TOKEN = "ConfirmToken";
	/**
	 * Random per instance and attached to every button intent; the receiver ignores broadcasts
	 * that do not carry this exact value.
	 */
	private final String confirmToken = UUID.randomUUID().toString();
	private static final int BUTTON_REFUSE = 0;
	private static final int BUTTON_APPROVE = 1;
	private static final int BUTTON_IGNORE = 2;

	private final String accessKey = "YOUR_ACCESS_KEY";
	private NotificationManager notificationManager;

	private String network;
	private String needApprove;
	static final String TAG = GuestConfirmHandler.class.getSimpleName();

	/**
	 * Guests waiting for a decision; the approval notification always shows the name at index 0.
	 */
	List<GuestAccessToConfirmInfo> pendingGuests;
	private String stateOn = "ON";
	private String stateOff = "OFF";
	Map<String, Object> requestParams = new HashMap<String, Object>();

	/**
	 * mac, guestName, network and needApprove are overwritten by each parsed request, so the
	 * receiver reads network from the latest request at click time.
	 */
	String mac;
	private String guestName;

	/**
	 * Registers the broadcast receiver against the given context as soon as the handler is built,
	 * so button clicks work from the first notification on.
	 */
	public GuestConfirmHandler(String uri, Context context) {
		guestName = accessKey;
		this.actionName = uri;
		this.context = context;
		requestParams = new HashMap<String, Object>();
		pendingGuests = new ArrayList<GuestAccessToConfirmInfo>();

		notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		registerButtonReceiver();// 注册广播

	}

	/**
	 * Non-entity requests such as GET fall through without setting a status.
	 */
	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {

		if (request instanceof HttpEntityEnclosingRequest) {
			Log.d(TAG, "guest confirm");

			/** 接收客户端的消息 **/
			String body = EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity(), "UTF-8");

			Log.d(TAG, "body:" + body);
			// The 200 status is set before parsing, so a body that fails to parse still gets 200.
			if (body != null) {
				response.setStatusCode(HttpStatus.SC_OK);
				JSONObject jsonbody = RouterApi.getInstance().parseData(body);
				parseGuestInfo(jsonbody);
				handleGuestRequest();
			}
		}
	}

	/**
	 * With needapprove "1" and an empty queue, the guest is queued and notified; with a non-empty
	 * queue, a new MAC is only appended, with no new notification, and a MAC already queued is
	 * dropped. Any other value shows the connected notice instead.
	 */
	private void handleGuestRequest() {
		if ("1".equals(needApprove)) {
			if (pendingGuests.size() == 0) {
				pendingGuests.add(new GuestAccessToConfirmInfo(mac, guestName, network));
				showApprovalNotification();
			} else {
				boolean found = false;
				for (int i = 0; i < pendingGuests.size(); i++) {
					GuestAccessToConfirmInfo item = pendingGuests.get(i);
					if (item.mac.equals(mac)) {
						found = true;
					}
				}
				if (!found) {
					pendingGuests.add(new GuestAccessToConfirmInfo(mac, guestName, network));
				}
			}
		} else {
			showConnectedNotification();
		}
	}

	/**
	 * If a key is missing, fields read before it keep their new values and later ones keep the
	 * previous request's. A null parse result ends in the NullPointerException branch.
	 */
	private void parseGuestInfo(JSONObject jsonbody) {
		try {
			mac = jsonbody.getString("mac");
			guestName = jsonbody.getString("name");
			network = jsonbody.getString("network");
			needApprove = jsonbody.getString("needapprove");
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * AccessCommandThread takes its arguments in the order storage, network, operation, unlike
	 * this method's parameters.
	 */
	private void sendAccessCommand(String operation, String storage, String network) {
		new AccessCommandThread(this, storage, network, operation).start();
	}

	public void registerButtonReceiver() {
		receiver = new GuestButtonReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_GUEST_CONFIRM);
		context.registerReceiver(receiver, intentFilter);
	}

	class GuestButtonReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Extra 3 is the default when no button id is present, and it reaches the empty
			// default branch.
			if (ACTION_GUEST_CONFIRM.equals(action) && confirmToken.equals(intent.getStringExtra(EXTRA_CONFIRM_TOKEN))) {
				int id = intent.getIntExtra(EXTRA_BUTTON_ID, 3);
				switch (id) {
				case BUTTON_REFUSE:
					// 200 is the id used by showApprovalNotification, so this removes the approval
					// prompt.
					notificationManager.cancel(200);
					sendAccessCommand("black", stateOff, stateOff);
					Log.d(TAG, "NO");
					// The next pending guest is handled via NextGuestRunnable after a 2000 ms
					// delay.
					new Handler().postDelayed(new NextGuestRunnable(GuestConfirmHandler.this), 2000);
					break;
				case BUTTON_APPROVE:
					Log.d(TAG, "OK");
					notificationManager.cancel(200);
					// network "1" turns both storage and network on; any other value enables
					// storage only.
					if ("1".equals(network)) {
						sendAccessCommand("", stateOn, stateOn);
					} else {
						sendAccessCommand("", stateOn, stateOff);
					}

					/* 发送扫描网络与设备广播 */
					Intent mIntent = new Intent("guestlistinfo");
					mIntent.putExtra("scan", "scan");
					context.sendBroadcast(mIntent);

					new Handler().postDelayed(new NextGuestRunnable(GuestConfirmHandler.this), 2000);

					break;
				case BUTTON_IGNORE:
					// Reached through the delete intent when the notification is dismissed, so no
					// cancel call is needed.
					sendAccessCommand("", stateOff, stateOff);
					Log.d(TAG, "IG");
					new Handler().postDelayed(new NextGuestRunnable(GuestConfirmHandler.this), 2000);
					break;

				default:
					break;
				}
			}
		}

	}

	public void showApprovalNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		RemoteViews newView = new RemoteViews(context.getPackageName(), R.layout.notification_guest);

		/* Icon */
		newView.setImageViewResource(R.id.guest_icon, R.drawable.notify_logo);
		/* Title */
		newView.setTextViewText(R.id.tv_guest_name, pendingGuests.get(0).name);
		newView.setTextViewText(R.id.tv_guest_insert, "请求接入...");

		/* 是否同意 */
		Intent intentApprove = new Intent(ACTION_GUEST_CONFIRM);
		intentApprove.setPackage(context.getPackageName());
		intentApprove.putExtra(EXTRA_CONFIRM_TOKEN, confirmToken);
		intentApprove.putExtra(EXTRA_BUTTON_ID, 1);
		newView.setOnClickPendingIntent(R.id.btn_approve,
				PendingIntent.getBroadcast(context, 1, intentApprove, PendingIntent.FLAG_UPDATE_CURRENT));

		intentApprove.putExtra(EXTRA_BUTTON_ID, 0);
		newView.setOnClickPendingIntent(R.id.btn_refuse,
				PendingIntent.getBroadcast(context, 2, intentApprove, PendingIntent.FLAG_UPDATE_CURRENT));

		builder.setContent(newView)
				.setContentIntent(PendingIntent.getActivity(context, 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
				.setWhen(System.currentTimeMillis()).setTicker("请求接入").setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.notify_logo);
		Notification notification = builder.build();
		// Dismissing the notification sends button id 2, which the receiver treats as ignore.
		intentApprove.putExtra(EXTRA_BUTTON_ID, 2);
		notification.deleteIntent = PendingIntent.getBroadcast(context, 3, intentApprove, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		// 100 + 100 gives id 200, the same id the receiver cancels.
		notificationManager.notify(100 + 100, notification);
	}

	private void showConnectedNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(guestName).setContentText("已接入设备").setTicker(guestName + "已接入设备")
				.setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
				.setSmallIcon(R.drawable.logo1);

		// Uses id 100, so a connected notice never replaces a pending approval prompt.
		notificationManager.notify(100, builder.build());

	}
}
