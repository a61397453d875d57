/*
 * Turns the relay's Wi-Fi scan response into WifiBean lists for GuideThirdIndexFragment. On an
 * "OK" status, each entry of the "data" array becomes one bean, flagged as saved and as encrypted
 * from its key and encryption fields. The beans are sent to scanResultHandler as MSG_SCAN_LIST,
 * while a separate copy of each is kept in the fragment's cachedWifiList. Failures and parse
 * errors post MSG_SCAN_EMPTY instead.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.WifiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PullRelayWifisCallback extends RequestCallBack<String>
{

    @Override
    public void onFailure(HttpException arg0, String arg1)
    {
        Log.i(GuideThirdIndexFragment.TAG, arg1 + "**");
        // Network failure and a non-OK errorcode both send MSG_SCAN_EMPTY, so the handler sees one
        // failure path.
        fragment.scanResultHandler.sendEmptyMessage(GuideThirdIndexFragment.MSG_SCAN_EMPTY);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0)
    {
        String strResult = arg0.result;
        Log.i(GuideThirdIndexFragment.TAG, "pullRelayWifis onsuccess");
        JSONObject jsonObj;
        try
        {
            jsonObj = new JSONObject(strResult);
            // A missing "status" object throws JSONException and becomes MSG_SCAN_EMPTY; a missing
            // errorcode gives "" and fails the exact "OK" check.
            String status = jsonObj.getJSONObject("status").optString("errorcode");
            if (!"OK".equals(status))
            {
                fragment.scanResultHandler.sendEmptyMessage(GuideThirdIndexFragment.MSG_SCAN_EMPTY);
            }
            else
            {
                List<WifiBean> dataList = new ArrayList<WifiBean>();
                JSONArray jsonArr = jsonObj.getJSONArray("data");
                // The cache is cleared before parsing, so a JSONException part-way through the
                // array leaves cachedWifiList holding only the entries before the bad one while
                // MSG_SCAN_EMPTY is sent.
                fragment.cachedWifiList.clear();
                for (int i = 0; i < jsonArr.length(); ++i)
                {
                    JSONObject temp = jsonArr.getJSONObject(i);
                    String ssid = temp.optString("ssid");
                    String charset = temp.optString("charset");
                    String encryption = temp.optString("encryption");
                    int signal = temp.optInt("signal");
                    int channel = temp.optInt("channel");
                    String key = temp.optString("key");
                    // Relay state is fixed at 0 for scan entries, unlike the config callback,
                    // which reads it from the response.
                    WifiBean wifiBean = new WifiBean(ssid, key, encryption, signal,
                            channel, 0, charset);

                    // A key of "none" in any case, or an empty or missing key, marks the network
                    // as not saved; any other key, such as "12345678", marks it saved.
                    if ("none".equalsIgnoreCase(key)
                            || "".equalsIgnoreCase(key))
                    {
                        wifiBean.setSaved(false);
                    }
                    else
                    {
                        wifiBean.setSaved(true);
                    }

                    // Only an encryption value equal to "none", ignoring case, marks the network
                    // as open.
                    if (!wifiBean.getEncryption().equalsIgnoreCase("NONE"))
                    {
                        wifiBean.setHasEncryption(true);
                    }
                    else
                    {
                        wifiBean.setHasEncryption(false);
                    }

                    dataList.add(wifiBean);

                    // A separate bean with the same values and flags goes to the cache, so later
                    // changes to beans in the sent list, such as setting a password, do not reach
                    // cachedWifiList.
                    WifiBean temp0 = new WifiBean(ssid, key, encryption, signal, channel, 0, charset);
                    temp0.setSaved(wifiBean.isSaved());
                    temp0.setHasEncryption(wifiBean.isHasEncryption());
                    fragment.cachedWifiList.add(temp0);
                }
                // MSG_SCAN_LIST carries the parsed list, which is empty when "data" is an empty
                // array.
                Message msg = fragment.scanResultHandler.obtainMessage();
                msg.what = GuideThirdIndexFragment.MSG_SCAN_LIST;
                msg.obj = dataList;
                fragment.scanResultHandler.sendMessage(msg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            fragment.scanResultHandler.sendEmptyMessage(GuideThirdIndexFragment.MSG_SCAN_EMPTY);

        }
    }

    PullRelayWifisCallback(GuideThirdIndexFragment context) {
        this.fragment = context;
    }

    final GuideThirdIndexFragment fragment;
}
