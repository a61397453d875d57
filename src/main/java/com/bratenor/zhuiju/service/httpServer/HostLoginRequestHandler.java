/*
 * Handles an HTTP request whose body is a JSON login notice. When status.errorcode is exactly
 * "OK", it reads mac, ip and name from data and may open HostLoginActivity with them. The reply is
 * a JSON body whose status.errorcode is "OK" or "Error". A request without a body, a non-OK
 * errorcode, or malformed JSON gets "Error". The activity starts only when MyApp reports a
 * logged-in user and CommonUtil.getAppStartMode returns false.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.HostLoginActivity;
import com.bratenor.zhuiju.bean.HostBean;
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

public class HostLoginRequestHandler implements HttpRequestHandler {

	public static final String TAG = HostLoginRequestHandler.class.getSimpleName();

	/**
	 * Android context used to start the activity and to read the app start mode; the docRoot
	 * constructor argument is not stored.
	 */
	private Context context;
	
	public HostLoginRequestHandler(final String docRoot, Context context) {
		super();
		this.context = context;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
		if(request instanceof HttpEntityEnclosingRequest){
			Log.d(TAG, "line:" + request.getRequestLine());
			HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
			String body = EntityUtils.toString(entity, "UTF-8");
			Log.d(TAG, "body:" + body);
			
			try {
				JSONObject jsonObj = new JSONObject(body);
				JSONObject status = jsonObj.getJSONObject("status");
				String errorcode = status.getString("errorcode");
				// The comparison is case-sensitive, so "ok" counts as an error here.
				if("OK".equals(errorcode)){
					sendResponse(response, "OK");
					JSONObject data = jsonObj.getJSONObject("data");
					// If data or any of its three strings is missing, a JSONException is thrown.
					// The catch then calls sendResponse with "Error", which replaces the "OK"
					// reply set just above.
					HostBean host = new HostBean(data.getString("mac"), data.getString("ip"), data.getString("name"));
					startHostLogin(host);
					sendResponse(response, "OK");
				}else{
					sendResponse(response, "Error");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				sendResponse(response, "Error");
			}
		}else{
			Log.d(TAG, "what's fu*king?");
			sendResponse(response, "Error");
		}
	}

	private void startHostLogin(HostBean host){
		if(MyApp.getInstance().getLoggedIn() && (!CommonUtil.getAppStartMode(context))){
			Intent intent = new Intent(context, HostLoginActivity.class);
			// Starting an activity from a context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("mac", host.getMac());
			intent.putExtra("ip", host.getIp());
			intent.putExtra("name", host.getName());
			context.startActivity(intent);
		}else{
			Log.d(TAG, "App 当前还未登陆 或者不是host登陆");
		}
	}
	
	/**
	 * Always sets status 200, whatever the state, with a body like
	 * {"status":{"errorcode":"Error"}} and Connection: close. setHeader and setEntity replace
	 * earlier values, so when this is called more than once the last call decides the reply.
	 */
	private void sendResponse(final HttpResponse response, final String state) throws UnsupportedEncodingException{
		response.setStatusCode(HttpStatus.SC_OK);
		JSONObject result = new JSONObject();
		 try {
			JSONObject status = new JSONObject();
			status.put("errorcode", state);
			result.put("status", status);
			Log.d(TAG, "set result:" + result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity entity = new StringEntity(result.toString(), "UTF-8");
		response.setHeader("Content-Type", "application/json");
		response.setHeader("Connection", "close");
		response.setEntity(entity);
	}
	
}
