/*
 * Passes the raw body of an incoming request to the rest of the app as a broadcast with action
 * "com.zhixiang.broadcast.httpupgradeinfo" and extra "httpupgradeinfo". It then replies 200 with
 * {"status":{"errorcode":"OK"}} as JSON and closes the connection. The body is not parsed here, so
 * the reply is OK whatever the body holds, and any receiver must check the content itself. A
 * request without a body sends no broadcast and gets no response set by this handler.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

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

public class UpgradeInfoRequestHandler implements HttpRequestHandler {

    public static final String TAG = UpgradeInfoRequestHandler.class.getSimpleName();
    /**
     * Context used to send the broadcast. handle has its own parameter named context, so
     * this.context is needed to reach this field.
     */
    private Context context;

    public UpgradeInfoRequestHandler(final String docRoot, Context context) {
        super();
        this.context = context;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        if(request instanceof HttpEntityEnclosingRequest){

            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            String body = EntityUtils.toString(entity, "UTF-8");
            Log.d(TAG, "body:" + body);

            Intent intent = new Intent();
            intent.setAction("com.zhixiang.broadcast.httpupgradeinfo");
            intent.putExtra("httpupgradeinfo",body);
            // sendBroadcast returns without waiting for receivers, so the reply never depends on
            // how they handle the body.
            this.context.sendBroadcast(intent);

            JSONObject result = new JSONObject();
            try {
                JSONObject status = new JSONObject();
                status.put("errorcode", "OK");
                result.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResponse(response, result.toString());

        }
    }


    private void sendResponse(final HttpResponse response, final String result) throws UnsupportedEncodingException{
        response.setStatusCode(HttpStatus.SC_OK);
        StringEntity entity = new StringEntity(result, "UTF-8");
        response.setHeader("Content-Type", "application/json");
        // With Connection: close, HttpService closes the connection after this reply, which ends a
        // ConnectionThread loop serving it.
        response.setHeader("Connection", "close");
        response.setEntity(entity);
    }

}
