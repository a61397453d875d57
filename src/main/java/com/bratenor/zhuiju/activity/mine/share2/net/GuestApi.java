/*
 * Client for the router's guest-network endpoints. Each request method creates a fresh HttpUtils
 * with a 5000 ms connection timeout and adds the common params through DlnaRequestHelper. It then
 * sends to MyApp.routerBaseUrl plus a path and hands the reply to a callback in this package.
 * Those callbacks post integer codes to the caller's Handler, and the same number means different
 * things depending on which callback sent it: 2 is blacklist success from AddBlacklistCallback but
 * config failure from SetNetConfigCallback. Parse helpers turn reply JSON into NetWorkInfo and
 * GuestListInfo. Body builders turn them back into request JSON.
 */
package com.bratenor.zhuiju.activity.mine.share2.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;
import com.bratenor.zhuiju.activity.mine.share2.bean.NetWorkInfo;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuestApi
{
    /**
     * Package-visible so the callbacks in this package log under the same tag.
     */
    protected static final String TAG = GuestApi.class.getSimpleName();
    private static final String SET_NET_STATUS_PATH = "/index.php/app/guest/set_guestnet_state";
    /**
     * The type=all query is part of the path string itself, not a RequestParams entry.
     */
    private static final String GUEST_LIST_PATH = "/index.php/app/guest/get_guest_list?type=all";
    private static final String GET_NET_CONFIG_PATH = "/index.php/app/guest/get_guestnet_config";
    /**
     * Shared by addToBlacklist, submitGuestAccess and sendGuestAccess, which differ only in body
     * and callback.
     */
    private final String SET_GUEST_ACCESS_PATH = "/index.php/app/guest/set_guest_access";

    /** 网络是否启用 */
    public void setNetStatus(Handler handler, final NetWorkInfo netinfo, String status)
    {
        // Unlike the other requests, only the connection timeout is set here. Read timeout, cache
        // expiry and retry count stay at the library's defaults.
        HttpUtils httpUtils = new HttpUtils();
        // 设置连接超时时间
        httpUtils.configTimeout(5000);
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        // The status string travels as a query parameter. The reply goes to SetNetStatusCallback,
        // which posts 7 or 8.
        params.addQueryStringParameter("status", status);

        Log.d(TAG, "setShareNetStatues params " + params.getQueryStringParams().toString() + status);
        httpUtils.send(HttpMethod.GET, MyApp.routerBaseUrl
                + SET_NET_STATUS_PATH, params, new SetNetStatusCallback(this, handler));
    }

    public void getNetConfig(final Handler handler)
    {
        HttpUtils httpUtils = new HttpUtils();
        // 设置连接超时时间
        httpUtils.configTimeout(5000);
        // 设置缓存有效期
        httpUtils.configCurrentHttpCacheExpiry(100);
        httpUtils.configSoTimeout(5000);
        // With zero retries, a timed-out or failed request reaches the callback's onFailure at
        // once instead of being resent.
        httpUtils.configRequestRetryCount(0);

        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        httpUtils.send(HttpMethod.GET, MyApp.routerBaseUrl
                + GET_NET_CONFIG_PATH, params, new GetNetConfigCallback(this, handler));
    }

    /**
     * Reads data.status with getString, so a reply lacking it throws, is caught, and returns a
     * NetWorkInfo with nothing set. The other six fields use optString and become empty strings
     * when absent. For example, a data object holding only status yields an info whose ssid and ip
     * are empty.
     */
    NetWorkInfo parseNetConfig(String result)
    {
        NetWorkInfo info = new NetWorkInfo();

        try
        {
            JSONObject jsonObject = new JSONObject(result);
            String state = jsonObject.getJSONObject("data").getString("status");
            Log.d(TAG, "paseNetStatus NetWorkInfo state=" + state);
            if (state != null)
            {
                info.setmNetWorkStatus(state);
                info.setmSsid(jsonObject.getJSONObject("data").optString("ssid"));
                info.setmIP(jsonObject.getJSONObject("data").optString("ip"));
                info.setmNeedapprove(jsonObject.getJSONObject("data").optString("needapprove"));
                info.setmStorage(jsonObject.getJSONObject("data").optString("storage"));
                info.setmWelcome(jsonObject.getJSONObject("data").optString("welcome"));
                info.setmNetWork(jsonObject.getJSONObject("data").optString("network"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return info;
    }

    public void getGuestList(final Handler handler)
    {
        HttpUtils httpUtils = new HttpUtils();
        // 设置连接超时时间
        httpUtils.configTimeout(5000);
        // 设置缓存有效期
        httpUtils.configCurrentHttpCacheExpiry(100);
        httpUtils.configSoTimeout(5000);
        httpUtils.configRequestRetryCount(0);

        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

        httpUtils.send(HttpMethod.GET, MyApp.routerBaseUrl
                + GUEST_LIST_PATH, params, new GetGuestListCallback(this, handler));
    }

    /**
     * Returns an empty list on a JSON error or when errorcode is not exactly OK. data.guests is
     * read before the errorcode, so an error reply without that array also ends in the catch. Each
     * guest's storage and network come from its access object. name, ip, mac, state and online
     * default to empty strings when missing.
     */
    final ArrayList<GuestListInfo> parseGuestList(String result)
    {
        ArrayList<GuestListInfo> guests = new ArrayList<GuestListInfo>();
        try
        {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("guests");
            String state = jsonObject.getJSONObject("status").optString("errorcode");

            Log.d(TAG, "getGuestListAll paseGuestList state==" + state);
            if (state != null && state.equals("OK"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject guetsObject = (JSONObject) jsonArray.opt(i);
                    GuestListInfo info = new GuestListInfo();
                    info.setmGuestIP(guetsObject.optString("ip"));
                    info.setmGuestMac(guetsObject.optString("mac"));
                    info.setmGuestName(guetsObject.optString("name"));
                    info.setmGuestState(guetsObject.optString("state"));
                    info.setmGuestStorage(guetsObject.optJSONObject("access").optString("storage"));
                    info.setmGuestNetWork(guetsObject.optJSONObject("access").optString("network"));
                    info.setmGuestOnline(guetsObject.optString("online"));
                    guests.add(info);
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return guests;
    }

    /**
     * Sends the config as a UTF-8 JSON body built by buildNetConfigBody, using POST.
     * SetNetConfigCallback turns the reply into 1 or 2. If the encoding is rejected, the exception
     * is only printed and the handler receives nothing.
     */
    public void setNetConfig(Handler handler, final NetWorkInfo netinfo)
    {
        HttpUtils httpUtils = null;
        try
        {
            httpUtils = new HttpUtils();
            // 设置连接超时时间
            httpUtils.configTimeout(5000);
            // 设置缓存有效期
            httpUtils.configCurrentHttpCacheExpiry(100);
            httpUtils.configSoTimeout(5000);
            httpUtils.configRequestRetryCount(0);
            RequestParams params = new RequestParams();
            String body = buildNetConfigBody(netinfo);
            Log.d(TAG, "setGuestNetConfig body==" + body);

            params.setBodyEntity(new StringEntity(body, "UTF-8"));
            DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

            httpUtils.send(HttpMethod.POST, MyApp.routerBaseUrl
                    + "/index.php/app/guest/set_guestnet_config", params, new SetNetConfigCallback(this, handler));
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
    }

    /**
     * Builds a flat object holding ssid, needapprove, welcome, network, storage and ip. A getter
     * that returns null leaves its key out, because JSONObject.put with a null value removes the
     * name. Returns an empty string if building fails.
     */
    private String buildNetConfigBody(final NetWorkInfo netinfo)
    {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("ssid", netinfo.getmSsid());
            jsonObject.put("needapprove", netinfo.getmNeedapprove());
            jsonObject.put("welcome", netinfo.getmWelcome());
            jsonObject.put("network", netinfo.getmNetWork());
            jsonObject.put("storage", netinfo.getmStorage());

            jsonObject.put("ip", netinfo.getmIP());
            body = jsonObject.toString();

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * titleId and messageId are string resource ids. The agree button sends the given body through
     * AgreeClickListener and then submitGuestAccess. The ignore button has no listener, so it
     * sends nothing.
     */
    public void showAgreeDialog(Context context, int titleId, int messageId, String body, Handler handler)
    {
        new CustomDialog.Builder(context).setTitle(titleId).setMessage(messageId).setPositiveButton(R.string.agree,
                new AgreeClickListener(this, body, handler)).setNegativeButton(R.string.ignore, null).show();
    }

    /** 加入黑名单 **/
    public void addToBlacklist(final GuestListInfo info, final Handler handler)
    {
        try
        {
            HttpUtils httpUtils = new HttpUtils();
            // 设置连接超时时间
            httpUtils.configTimeout(5000);
            // 设置缓存有效期
            httpUtils.configCurrentHttpCacheExpiry(100);
            httpUtils.configSoTimeout(5000);
            httpUtils.configRequestRetryCount(0);
            RequestParams params = new RequestParams();
            String body = buildGuestAccessBody(info, "black", "");

            Log.d(TAG, "add black one" + body);

            params.setBodyEntity(new StringEntity(body, "UTF-8"));
            DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
            httpUtils.send(HttpMethod.GET, MyApp.routerBaseUrl
                    + SET_GUEST_ACCESS_PATH, params, new AddBlacklistCallback(this, handler));
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
    }

    /**
     * Wraps one guest as {"data":{"guests":[{mac, state, online, access:{storage,
     * network}}],"clean":clean}}. The second argument is written as the guest's state, for example
     * black or allow. The guest's name and ip are not sent. Returns an empty string if a put
     * fails.
     */
    public String buildGuestAccessBody(GuestListInfo info, String blacklist, String clean)
    {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try
        {
            JSONObject guestsObject = new JSONObject();
            JSONObject accessObject = new JSONObject();
            accessObject.put("storage", info.getmGuestStorage());
            accessObject.put("network", info.getmGuestNetWork());

            guestsObject.put("mac", info.getmGuestMac());
            guestsObject.put("state", blacklist); // 加入黑名单black /allow批准
            guestsObject.put("online", info.getmGuestOnline());
            guestsObject.put("access", accessObject);

            jsonArray.put(guestsObject);
            jsonObject.put("guests", jsonArray);
            jsonObject.put("clean", clean);
            dataObject.put("data", jsonObject);
            body = dataObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return body;

    }

    /** 清空所有的黑名单 */
    public String buildCleanBody(String cleanBLacklist)
    {
        String body = "";
        try
        {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            dataObject.put("clean", cleanBLacklist); // 清空所有
            dataObject.put("guests", new JSONArray()); // 清空所有
            jsonObject.put("data", dataObject);
            body = jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return body;
    }

    /** 提交来宾网络信息 **/
    public void submitGuestAccess(final String body, final Handler handler, final DialogInterface dialog)
    {
        HttpUtils httpUtils = null;
        try
        {
            httpUtils = new HttpUtils();
            // 设置连接超时时间
            httpUtils.configTimeout(5000);
            // 设置缓存有效期
            httpUtils.configCurrentHttpCacheExpiry(100);
            httpUtils.configSoTimeout(5000);
            httpUtils.configRequestRetryCount(0);

            RequestParams params = new RequestParams();
            DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
            params.setBodyEntity(new StringEntity(body, "UTF-8"));
            httpUtils.send(HttpMethod.GET, MyApp.routerBaseUrl
                    + SET_GUEST_ACCESS_PATH, params, new DismissRequestCallback(this, handler, dialog));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    /** 提交来宾网络信息 **/
    public void sendGuestAccess(final String body, final Handler handler)
    {
        HttpUtils httpUtils = null;
        try
        {
            httpUtils = new HttpUtils();
            // 设置连接超时时间
            httpUtils.configTimeout(5000);
            // 设置缓存有效期
            httpUtils.configCurrentHttpCacheExpiry(100);
            httpUtils.configSoTimeout(5000);
            httpUtils.configRequestRetryCount(0);

            RequestParams params = new RequestParams();
            DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
            params.setBodyEntity(new StringEntity(body, "UTF-8"));
            httpUtils.send(HttpMethod.GET, MyApp.routerBaseUrl
                    + SET_GUEST_ACCESS_PATH, params, new HandlerRequestCallback(this, handler));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

}
