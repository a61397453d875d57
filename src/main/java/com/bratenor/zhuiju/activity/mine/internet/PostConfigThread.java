/*
 * Background thread that sends the WAN settings built by SubmitClickListener to the router and
 * reports back through the activity's handler. It logs a JSON copy of the parameters, makes the
 * blocking setWanConfig call off the main thread and parses status.errorcode from the reply. It
 * posts 100 for OK and 200 for anything else, including a reply that cannot be parsed.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.util.Log;

import com.bratenor.zhuiju.net.RouterApi;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class PostConfigThread extends Thread {

    final SubmitClickListener clickListener;
    /**
     * This is a raw Map, and the loop below treats its entries as String to String, as
     * SubmitClickListener supplies them.
     */
    final Map params;

    PostConfigThread(SubmitClickListener listener, Map params) {
        this.clickListener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // the password is masked so it never reaches the log
                json.put(entry.getKey(), "password".equals(entry.getKey()) ? "***" : entry.getValue());
            }
            Log.d(LineConfigActivity.TAG, "post body:" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = RouterApi.getInstance().setWanConfig(params);
        Log.d(LineConfigActivity.TAG, "result:" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject status = jsonObject.getJSONObject("status");
            String errorCode = status.getString("errorcode");
            if ("OK".equals(errorCode)) {
                clickListener.activity.handler.sendEmptyMessage(100);
            } else {
                clickListener.activity.handler.sendEmptyMessage(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing status object or errorcode lands here as well, so every outcome other than
            // OK reaches the handler as 200.
            clickListener.activity.handler.sendEmptyMessage(200);
        }
    }
}
