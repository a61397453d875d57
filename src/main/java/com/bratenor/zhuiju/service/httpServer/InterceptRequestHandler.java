/*
 * Handles posted JSON describing an app. It parses the body into an AppInfoEntity and answers
 * "pass" at once when interception is off. Otherwise it broadcasts the entity, opens
 * InterceptActivity and holds the connection thread until the user's choice arrives through a
 * local broadcast, then answers "drop" for download or "pass" for cancel. The receiver registered
 * in the constructor writes userAction and actionReceived, and handle spins on those fields, so
 * the two threads share state only through volatile fields. One instance is registered for the
 * "*intercept" pattern, so appInfo and the flags belong to that instance, not to a single request.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bratenor.zhuiju.activity.global.InterceptActivity;
import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.commonutil.CommonUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InterceptRequestHandler implements HttpRequestHandler {

    // volatile: the connection thread waits on these while the main thread's receiver sets them
    private volatile boolean waiting = true;
    private volatile boolean actionReceived = false;
    /**
     * Set by the receiver before actionReceived, so a reader that sees actionReceived true also
     * sees the matching action.
     */
    private volatile String userAction;
    private Context context;

    public static final String TAG = InterceptRequestHandler.class.getSimpleName();
    public static final String DOWNLOAD_ACTION = "download";
    public static final String CANCEL_ACTION = "cancel";

    /**
     * Holds the entity from the latest parsed request; sendInterceptBroadcast reads it from here.
     */
    private AppInfoEntity appInfo;


    /**
     * The receiver is an inner class, so its callbacks write straight into this handler's fields.
     */
    public InterceptRequestHandler(final String docRoot, Context context) {
        super();
        this.context = context;
        UserActionReceiver br = new UserActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zhixiang.broadcast.useraction");
        // In-app only, so no other app can answer an intercept for the user.
        LocalBroadcastManager.getInstance(context).registerReceiver(br, intentFilter);
    }

    @Override
    public void handle(final HttpRequest request, final HttpResponse response, final HttpContext context)
            throws HttpException, IOException {
        // A request without a body skips all handling, and the response keeps the status
        // HttpService gave it.
        if (request instanceof HttpEntityEnclosingRequest) {
            Log.d(TAG, "intercep success");
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            String body = EntityUtils.toString(entity, "UTF-8");
            Log.d(TAG, "response body:" + body);
            appInfo = parseAppInfo(body);
            // A body that is not JSON, lacks any required key or has a non-numeric versioncode or
            // size gets a 400 with no entity.
            if (appInfo == null) {
                response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
                return;
            }
            Log.d(TAG, "Intercept appInfo:" + appInfo.toString());

            if(CommonUtil.isInterceptEnabled(this.context)){ //需要拦截
                // Announces the intercepted app with action value 0 and the parsed entity before
                // the confirmation screen opens.
                sendInterceptBroadcast(0);
                Intent intent = new Intent(this.context, InterceptActivity.class);
                // Needed because this.context need not be an Activity, and starting an activity
                // from such a context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("name", appInfo);
                this.context.startActivity(intent);
                // Polls without sleeping until the receiver reports a choice; an action_int other
                // than 0 or 1 sets nothing, so the loop keeps waiting.
                while (waiting) {
                    if (actionReceived) {
                        if (userAction.equals(DOWNLOAD_ACTION)) {
                            Log.d(TAG, "拦截：用户确定");
                            sendResponse(response, "drop");
                            waiting = false;
                            // Cleared so that the next intercepted request waits for a fresh
                            // choice rather than reusing this one.
                            actionReceived = false;
                        } else if (userAction.equals(CANCEL_ACTION)) {
                            Log.d(TAG, "拦截：用户取消了");
                            sendResponse(response, "pass");
                            waiting = false;
                            actionReceived = false;
                        }
                    }
                }
                // Restored after the loop so the next intercepted request enters the wait again.
                waiting = true;
            }else{ //不需要拦截
                Log.d(TAG, "拦截：用户不拦截");
                sendResponse(response, "pass");
            }
        }

    }

    private void sendResponse(final HttpResponse response, final String action) throws UnsupportedEncodingException {
        response.setStatusCode(HttpStatus.SC_OK);
        // For action "drop" the body is {"status":{"errorcode":"OK"},"data":{"action":"drop"}},
        // sent with a text/html content type.
        HttpEntity entity = new StringEntity(buildResultJson("OK", action), "UTF-8");
        response.setHeader("Content-Type", "text/html");
        response.setEntity(entity);
    }

    /**
     * Each of the seven keys is required; getInt also accepts numeric strings, so "size":"1024"
     * parses as 1024. The two trailing constructor arguments are always 0.
     */
    private AppInfoEntity parseAppInfo(String jsonString){
        AppInfoEntity entity;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String namex = jsonObject.getString("name");
            String versionname = jsonObject.getString("versionname");
            int versioncode = jsonObject.getInt("versioncode");
            int size = jsonObject.getInt("size");
            String downurl = jsonObject.getString("downurl");
            String icon = jsonObject.getString("icon");
            String pkg = jsonObject.getString("pkg");
            entity = new AppInfoEntity(namex, versionname, versioncode, size, downurl, icon, 0, 0, pkg);
        } catch (JSONException e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }

    /**
     * The result stays null only if a put throws, in which case the response entity is built from
     * a null string.
     */
    private String buildResultJson(String errorCode, final String action){
        String result = null;
        JSONObject resultObj = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            JSONObject status = new JSONObject();
            status.put("errorcode", errorCode);
            resultObj.put("status", status);
            JSONObject dataObj = new JSONObject();
            dataObj.put("action", action);
            resultObj.put("data", dataObj);
            result = resultObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app see the value and
     * current appInfo.
     */
    public void sendInterceptBroadcast(int value){
        Intent intent = new Intent();
        intent.setAction("com.zhixiang.broadcast.intercept_download");
        intent.putExtra("action", value);
        intent.putExtra("name", appInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    class UserActionReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "BR action:" + action);
            if ("com.zhixiang.broadcast.useraction".equals(action)){
                // A missing extra defaults to 1, so a broadcast without "action_int" counts as
                // cancel.
                int action_int = intent.getIntExtra("action_int", 1);
                Log.d(TAG, "action_int:" + action_int);
                switch (action_int){
                    case 0:
                        userAction = DOWNLOAD_ACTION;
                        actionReceived = true;
                        break;
                    case 1:
                        userAction = CANCEL_ACTION;
                        actionReceived = true;
                        break;
                }
            }
        }
    }

}
