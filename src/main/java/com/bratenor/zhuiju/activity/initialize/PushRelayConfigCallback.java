/*
 * Handles the response to sending a Wi-Fi configuration to the relay on behalf of
 * GuideThirdIndexFragment. A JSON status.errorcode of "OK" posts MSG_RELAY_CONFIG_OK to
 * relayConfigHandler, carrying an optional retime value from "data". Network failures, other
 * status values and any exception while parsing post MSG_RELAY_CONFIG_FAIL. On success, and only
 * when the pushed WifiBean has relay state 0, its SSID is also stored in the fragment's
 * cachedSsid.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import org.json.JSONObject;

class PushRelayConfigCallback extends RequestCallBack<String>
{

    @Override
    public void onFailure(HttpException arg0, String arg1)
    {
        Log.i(GuideThirdIndexFragment.TAG, arg1 + "**");
        // Failure and non-OK status both send MSG_RELAY_CONFIG_FAIL.
        fragment.relayConfigHandler.sendEmptyMessage(GuideThirdIndexFragment.MSG_RELAY_CONFIG_FAIL);
        // The timestamp is taken just after the failure message is queued.
        Log.d(GuideThirdIndexFragment.TAG, "push fail miss:"+System.currentTimeMillis());

    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0)
    {
        String strResult = arg0.result;
        Log.i(GuideThirdIndexFragment.TAG, "pushRelayConfig onsuccess:" + "\n" + strResult);
        JSONObject jsonObj;
        try
        {
            jsonObj = new JSONObject(strResult);
            String status = jsonObj.getJSONObject("status").optString("errorcode");
            if (!"OK".equals(status))
            {
                fragment.relayConfigHandler.sendEmptyMessage(GuideThirdIndexFragment.MSG_RELAY_CONFIG_FAIL);
            }
            else
            {
                int retime = 0;
                try
                {
                    // A data object without "retime", or with a value optInt cannot read as a
                    // number, also gives 0 through optInt's default.
                    JSONObject temp = jsonObj.getJSONObject("data");
                    retime = temp.optInt("retime", 0);
                }
                catch (Exception e)
                {
                    // retime stays 0 when no data is returned
                }
                // MSG_RELAY_CONFIG_OK carries retime as a boxed Integer in obj.
                Message msg = fragment.relayConfigHandler.obtainMessage(GuideThirdIndexFragment.MSG_RELAY_CONFIG_OK, retime);
                fragment.relayConfigHandler.sendMessage(msg);
                // cachedSsid is set only after the OK message is queued and only for relay state
                // 0; with any other state the previous cachedSsid stays.
                if(bean.getRelay_state() == 0){
                	fragment.cachedSsid = bean.getSsid();
                	Log.d(GuideThirdIndexFragment.TAG, "lastWifiConfigName:"+fragment.cachedSsid);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fragment.relayConfigHandler.sendEmptyMessage(GuideThirdIndexFragment.MSG_RELAY_CONFIG_FAIL);
        }
    }

    PushRelayConfigCallback(GuideThirdIndexFragment context, WifiBean bean) {
        this.fragment = context;
        this.bean = bean;
    }

    final GuideThirdIndexFragment fragment;
    final WifiBean bean;
}
