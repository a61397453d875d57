/*
 * Singleton that sends the play-subscription HTTP requests through xUtils HttpUtils and hands each
 * reply to a dedicated RequestCallBack class. Requests go either to the router base URL with plain
 * query parameters, or to the AppReqServlet endpoint with a single data parameter holding JSON
 * with an opcode and the device token. A new subscription calls the router first and then notifies
 * the servlet through notifyServer, while an unsubscription calls the servlet first and then the
 * router through unsubscribe. Auto-download runs showSubscribeSuccessDialog, then
 * pullOnlineVideos, then addVideo, then notifyServerDownload. The manager also holds a window
 * manager and a reusable popup view for a low-battery overlay.
 */
package com.bratenor.zhuiju.activity.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.callback.BaseResultCallback;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaySubscribeManager {
    /**
     * Tag used by the callback classes in this package, so that all their log lines share one
     * name.
     */
    static final String logTag = PlaySubscribeManager.class.getSimpleName();

    /**
     * Created lazily by getInstance. The private constructor makes that the only way to obtain it.
     */
    private static PlaySubscribeManager instance;

    private PlaySubscribeManager() {
    }


    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static PlaySubscribeManager getInstance() {
        if (instance == null) {
            synchronized (PlaySubscribeManager.class) {
                if (instance == null) {
                    instance = new PlaySubscribeManager();
                }
            }
        }
        return instance;
    }


    /**
     * Asks the router to add the given videos to a play, where videos is a JSON array text of ids
     * such as the one OnlineVideosCallback builds. SubscribeVideoCallback keeps the same text so
     * it can report those ids to the servlet on success.
     */
    public void addVideo(long playlistid, String videos, final BaseResultCallback<PlayBean> callback) {
        String url = MyApp.routerBaseUrl + "/index.php/video/video/video_add";
        HttpUtils utils = new HttpUtils();

        final RequestParams params = new RequestParams();

        params.addQueryStringParameter("playlistid", String.valueOf(playlistid));
        params.addQueryStringParameter("video", videos);

        Log.i(logTag, "pullDownload url:" + url + "?playlistid=" + playlistid + "&video=" + videos);

        utils.send(HttpMethod.GET, url, params, new SubscribeVideoCallback(this, callback, videos));
    }

    /**
     * Flips the bean's subscription. A bean marked subscribed is unsubscribed (type 2) and any
     * other bean is subscribed (type 1). The two directions use different hosts and reply formats.
     */
    public void subscribe(final PlayBean bean, final BaseResultCallback<PlayBean> callback) {
        final String url;
        // 订阅还是退订
        int type = 0;
        if (bean.isIssubscibe()) {
            // from subscribe to unsubscribe
            type = 2;
        } else {
            // from unsubscribe to subscribe
            type = 1;
        }

        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Type 1 calls the router with playlistid as a plain query parameter.
        if (type == 1) {
            url = MyApp.routerBaseUrl + "/index.php/video/video/play_subscribe";
            Log.i(logTag, "url:" + url + "?playlistid=" + bean.getPlayid());
            params.addQueryStringParameter("playlistid", String.valueOf(bean.getPlayid()));
        } else if (type == 2) {
            // Type 2 calls the servlet with opcode 100032 and flag 3, the same flag notifyServer
            // sends for a bean not marked subscribed.
            url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            array.put(bean.getPlayid());
            // If a put fails, the error is only printed and the request still goes out with
            // whatever fields were set.
            try {
                jsonObject.put("opcode", "100032");
                jsonObject.put("token", MyApp.uuid);
                jsonObject.put("ids", array);
                jsonObject.put("flag", 3);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            String datastr = jsonObject.toString();

            Log.i(logTag, "url:" + url + "?data=" + datastr);
            params.addQueryStringParameter("data", datastr);
        } else {
            // This branch is never taken because type is 1 or 2. It exists only so the final url
            // is assigned on every path.
            url = null;
        }
        // type is passed as the callback's flag, so SubscribeStatusCallback parses the router
        // format for 1 and the servlet format otherwise.
        utils.send(HttpMethod.GET, url, params, new SubscribeStatusCallback(this, callback, type, bean));
    }

    /**
     * Called by SubscribeStatusCallback only after the servlet has accepted an unsubscription. It
     * completes the change on the router side.
     */
    public void unsubscribe(PlayBean bean) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        String url = MyApp.routerBaseUrl + "/index.php/video/video/play_unsubscribe";
        Log.i(logTag, "url:" + url + "?playlistid=" + bean.getPlayid());
        params.addQueryStringParameter("playlistid", String.valueOf(bean.getPlayid()));
        utils.send(HttpMethod.GET, url, params, new NoticeUnsubscribeCallback(this));
    }

    /**
     * Sends flag 1 when the bean is marked subscribed and 3 otherwise. SubscribeStatusCallback
     * calls this right after callback.onSuccess(bean), so the flag reflects any change that
     * callback made to the bean.
     */
    public void notifyServer(PlayBean bean) {
        int flag = bean.isIssubscibe() ? 1 : 3;

        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(bean.getPlayid());
        try {
            jsonObject.put("opcode", "100032");
            jsonObject.put("token", MyApp.uuid);
            jsonObject.put("ids", array);
            jsonObject.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String datastr = jsonObject.toString();

        String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
        Log.d(logTag, "url:" + url + "?data=" + datastr);
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", datastr);

        utils.send(HttpMethod.GET, url, params, new NoticeServerCallback(this));
    }

    /**
     * 向服务端发送下载通知
     */
    public static void notifyServerDownload(int flag, String vid) {

        // Unlike notifyServer, ids here is the raw string passed in, such as [101,102], so it is
        // stored as a string field and not as a nested array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("opcode", "100032");
            jsonObject.put("token", MyApp.uuid);
            jsonObject.put("ids", vid);
            jsonObject.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String datastr = jsonObject.toString();

        String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
        Log.d(logTag, "url:" + url + "?data=" + datastr);
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", datastr);
        utils.send(HttpMethod.GET, url, params, new NoticeDownloadCallback());
    }


    /**
     * 按分类获取剧集列表
     */
    public void pullPlays(int category, int sort, int secondcate, String playyear, int pagenum, int pagecount, final BaseResultCallback<List<PlayBean>> callback) {
        // The sort argument is sent under the key type, and playyear under the key year.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("opcode", "100027");
            jsonObject.put("token", MyApp.uuid);
            jsonObject.put("category", category);
            jsonObject.put("type", sort);
            jsonObject.put("secondcate", secondcate);
            jsonObject.put("year", playyear);
            jsonObject.put("pagecount", pagecount);
            jsonObject.put("pagenum", pagenum);
        } catch (JSONException e) {
            // The caller hears onParamError, but the request below is still sent, so its callback
            // can fire afterwards as well.
            callback.onParamError();
            e.printStackTrace();
        }

        String datastr = jsonObject.toString();
        String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";

        // The category is appended to the log tag, so category 3 logs as PlaySubscribeManager3.
        LogUtil.info(logTag + category, "视频分类Url:" + url + "?data=" + datastr);
        HttpUtils utils = new HttpUtils();

        RequestParams params = new RequestParams();

        params.addQueryStringParameter("data", datastr);
        utils.send(HttpMethod.GET, url, params, new PullPlaysCallback(this, callback));
    }


    /**
     * 获取在线视频列表
     */
    public void pullOnlineVideos(PlayBean bean, final BaseResultCallback<PlayBean> callback) {
        // The opcode here is the integer 100002, whereas the other servlet requests send the
        // opcode as a string.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("opcode", 100002);
            jsonObject.put("token", MyApp.uuid);
            jsonObject.put("playlistid", bean.getPlayid());
        } catch (JSONException e) {
            // Only a toast is shown and the request is still sent, possibly missing fields.
            ToastUtil.showLong("数据解析失败，请退出重试");
            e.printStackTrace();
        }
        String datastr = jsonObject.toString();
        String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";

        LogUtil.info(logTag, "在线视频列表信息Url:" + url + "?data=" + datastr);
        HttpUtils utils = new HttpUtils();

        RequestParams params = new RequestParams();

        params.addQueryStringParameter("data", datastr);
        // OnlineVideosCallback keeps both the bean and the callback so it can call addVideo for
        // this play once the list arrives.
        utils.send(HttpMethod.GET, url, params, new OnlineVideosCallback(this, bean, callback));
    }


    /**
     * Returns without showing anything once the bean is marked subscribed, so it has an effect
     * only while the flag still reads unsubscribed.
     */
    public void showSubscribeSuccessDialog(Activity activity, PlayBean bean) {
        if (activity == null || bean.isIssubscibe()) {
            return;
        }
        int totalVideoCount = bean.getTotalcount();
        // With no videos there is nothing to download, so only an acknowledgement is shown.
        if (totalVideoCount == 0) {
            String tip_subscribe_success = activity.getResources().getString(R.string.tip_subscribe_success_empty);
            new CustomDialog.Builder(activity).setTitle("追剧成功").setMessage(String.format(tip_subscribe_success)).setPositiveButton("我知道了", null).show();
        } else {
            // Caps the count at twelve, the same limit OnlineVideosCallback applies: 5 videos
            // shows 5 and 30 shows 12.
            int rightNum = totalVideoCount <= 12 ? totalVideoCount : 12;
            String tip_subscribe_success = activity.getResources().getString(R.string.tip_subscribe_success);
            // The auto-download button starts the chain through DownloadConfirmListener, while the
            // manual button has no listener.
            new CustomDialog.Builder(activity)
                    .setTitle("追剧成功")
                    .setMessage(String.format(tip_subscribe_success, rightNum))
                    .setNeutralButton("自动下载", new DownloadConfirmListener(this, bean))
                    .setNegativeButton("手动下载", null).show();
        }
    }


    /**
     * Overlay state shared across calls. The window manager is fetched on first use, and the popup
     * view is inflated once and then reused.
     */
    WindowManager windowManager;
    View popupView;

    private void showLowBatteryWindow(int batteryLevel) {
        String tip_battery_not_enough = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.tip_battery_not_enough);

        // A view that is still attached is removed first, because the window manager rejects
        // adding a view that already has a parent. windowManager is set whenever popupView has a
        // parent, since the view is attached only through it.
        if (popupView != null && popupView.getParent() != null) {
            windowManager.removeView(popupView);
        }

        if (windowManager == null) {
            windowManager = (WindowManager) MyApp.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.OPAQUE;
        //窗口居中显示
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                //全屏显示
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //系统提示窗口，显示在应用窗口之上
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        // The holder is stored as the view's tag, so later calls reuse the child views already
        // looked up instead of searching again.
        DialogViewHolder holder;
        if (popupView == null) {
            holder = new DialogViewHolder();
            popupView = LayoutInflater.from(MyApp.getInstance().getApplicationContext()).inflate(R.layout.custom_dialog, null);
            holder.titleView = (TextView) popupView.findViewById(R.id.title);
            holder.messageView = (TextView) popupView.findViewById(R.id.message);
            holder.positiveButton = (TextView) popupView.findViewById(R.id.positiveButton);
            holder.dividerView = popupView.findViewById(R.id.vertical_line);
            holder.negativeButton = (TextView) popupView.findViewById(R.id.negativeButton);
            popupView.setTag(holder);
        } else {
            holder = (DialogViewHolder) popupView.getTag();
        }
        holder.titleView.setText("设备电量不足");
        // The resource is a format string that takes the level, so a level of 15 fills in 15.
        holder.messageView.setText(String.format(tip_battery_not_enough, batteryLevel));
        holder.positiveButton.setText("我知道了");
        holder.positiveButton.setBackgroundResource(R.drawable.customdialog_selector_btn);
        // Hides the second button and its divider so only one acknowledgement button remains.
        holder.dividerView.setVisibility(View.GONE);
        holder.negativeButton.setVisibility(View.GONE);
        // A new listener is set on every call, replacing the one from the previous call.
        holder.positiveButton.setOnClickListener(new RemoveViewClickListener(this));

        windowManager.addView(popupView, params);
    }

    /**
     * Child views of the popup, looked up once when it is inflated and kept in its tag.
     */
    class DialogViewHolder {
        TextView titleView;
        TextView messageView;
        TextView positiveButton;
        View dividerView;
        TextView negativeButton;
    }

}
