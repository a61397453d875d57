/*
 * Handles the reply to a retried code upload the same way UploadRqCodeCallback handles the first
 * one, but with its own codes: 6 for an OK errorcode and 7 with a text otherwise. The separate
 * codes let the activity tell a retry's outcome from the first upload's, which uses 4 and 5.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import org.json.JSONObject;

class UploadRqCodeRetryCallback extends RequestCallBack<String>
{
    
    final UploadRqCodeActivity activity;
    
    UploadRqCodeRetryCallback(UploadRqCodeActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public void onFailure(HttpException ex, String errorInfo)
    {
        Log.wtf(UploadRqCodeActivity.TAG, errorInfo, ex);
        UmengUtil.reportError(this.activity.getApplicationContext(), ex, errorInfo);
        // The error text rides in msg.obj so the handler can show why the retry failed.
        Message msg = this.activity.handler.obtainMessage(7, errorInfo);
        this.activity.handler.sendMessage(msg);
        
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        try
        {
            String result = responseInfo.result;
            Log.d(UploadRqCodeActivity.TAG, "onSuccess:" + result);
            JSONObject jsonObject = new JSONObject(result);
            // The match ignores case, so "ok" counts as success. A missing status or errorcode
            // throws and is caught below.
            if ("OK".equalsIgnoreCase(jsonObject.getJSONObject("status").getString("errorcode")))
            {
                this.activity.handler.sendEmptyMessage(6);
            }
            else
            {
                String error = jsonObject.getJSONObject("status").getString("errorinfo");
                Message msg = this.activity.handler.obtainMessage(7, error);
                this.activity.handler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            UmengUtil.reportError(this.activity.getApplicationContext(), e, e.toString());
            // A parsing failure reports the exception text as message 7, the same way a
            // server-side error is reported.
            Message msg = this.activity.handler.obtainMessage(7, e.toString());
            this.activity.handler.sendMessage(msg);
        }
    }
    
}
