/*
 * Handles the HTTP response that reports the relay's current Wi-Fi configuration for
 * GuideThirdIndexFragment. The body is parsed as JSON with a status object and a data object; when
 * status.errorcode is "OK", the data fields become one WifiBean posted to the fragment's
 * internetCheckHandler as MSG_RELAY_CONNECTED. Every other outcome posts MSG_RELAY_STATE_CHECK to
 * the same handler, so the fragment learns the result only through that handler's messages.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import org.json.JSONException;
import org.json.JSONObject;

class PullRelayConfigCallback extends RequestCallBack<String>
{

    PullRelayConfigCallback(GuideThirdIndexFragment context) {
        this.fragment = context;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1)
    {
        Log.i(GuideThirdIndexFragment.TAG, "onFailure="+arg0 +";exceptionCode = " + arg0.getExceptionCode());
        // HTTP failure, non-OK status and any parse error all send MSG_RELAY_STATE_CHECK.
        fragment.internetCheckHandler.sendEmptyMessage(GuideThirdIndexFragment.MSG_RELAY_STATE_CHECK);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0)
    {

        String strResult = arg0.result;
        Log.i(GuideThirdIndexFragment.TAG, "pullRelayConfig onsuccess");
        JSONObject jsonObj;
        try
        {
            // A body that is not a JSON object, or lacks a "status" object, throws JSONException
            // here and ends in the first catch.
            jsonObj = new JSONObject(strResult);
            String status = jsonObj.getJSONObject("status").optString(
                    "errorcode");
            // The comparison is exact and case-sensitive: "ok" or a missing errorcode (optString
            // gives "") counts as failure.
            if (!"OK".equals(status))
            {
                Log.i(GuideThirdIndexFragment.TAG, "status:" + status);
                fragment.internetCheckHandler
                        .sendEmptyMessage(GuideThirdIndexFragment.MSG_RELAY_STATE_CHECK);
            }
            else
            {
                // getJSONObject throws when "data" is missing, so a success status without data
                // still ends as MSG_RELAY_STATE_CHECK.
                JSONObject temp = jsonObj.getJSONObject("data");
                String ssid = temp.optString("ssid");
                String encryption = temp.optString("encryption");
                int state = temp.optInt("state");
                temp.optString("state_info");
                String charset = temp.optString("charset");
                int signal = temp.optInt("signal");
                int channel = temp.optInt("channel");
                String key = temp.optString("key");
                // Argument order differs from the order of the field reads: key is the second
                // argument and state the sixth.
                WifiBean wifiBean = new WifiBean(ssid, key, encryption,
                        signal, channel, state, charset);
                // MSG_RELAY_CONNECTED carries one WifiBean built from "data"; optInt and optString
                // default missing fields to 0 or empty.
                Message msg = fragment.internetCheckHandler
                        .obtainMessage(GuideThirdIndexFragment.MSG_RELAY_CONNECTED);
                msg.obj = wifiBean;
                fragment.internetCheckHandler.sendMessage(msg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            fragment.internetCheckHandler
                    .sendEmptyMessage(GuideThirdIndexFragment.MSG_RELAY_STATE_CHECK);
        }
        catch (Exception e){
        	// Non-JSON exceptions take the same fallback as parse errors.
        	e.printStackTrace();
        	fragment.internetCheckHandler
        	.sendEmptyMessage(GuideThirdIndexFragment.MSG_RELAY_STATE_CHECK);
        }
    }

    final GuideThirdIndexFragment fragment;
	

}
