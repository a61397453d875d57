/*
 * Adapts ApiRequester's untyped ResultCallback to WifiBean-shaped hooks. parse goes through
 * parseWifi, and onSuccess casts the result before calling onWifiSuccess, so the typed methods are
 * the ones to override.
 */
package com.bratenor.zhuiju.activity.global;

import com.bratenor.zhuiju.bean.WifiBean;

import java.io.Serializable;

import org.json.JSONObject;

class WifiResponseCallback extends ApiRequester.ResultCallback {
        final ApiRequester owner;

        WifiResponseCallback(ApiRequester owner) {
            this.owner = owner;
        }

        @Override
        public Serializable parse(JSONObject dataJson) {
            return parseWifi(dataJson);
        }

        public WifiBean parseWifi(JSONObject dataJson) {
            return null;
        }

        @Override
        public void onSuccess(Serializable wifi) {
            // A null result passes the cast unchanged.
            onWifiSuccess((WifiBean) wifi);
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
        }

        public void onWifiSuccess(WifiBean wifiNameBean) {
            super.onSuccess(wifiNameBean);
        }
    }
