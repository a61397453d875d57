package com.bratenor.zhuiju.activity.mine.internet;

import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The stand-in box's relay (sta) and its saved networks' keys, saved so that a relay test can put them back. */
class RelayBox {

    private final JsonObject sta;
    private final Map<String, String> keys;

    RelayBox() {
        synchronized (Servers.box) {
            // Copies sta and staSaved, so later changes the test makes on the box do not reach the
            // snapshot.
            sta = Servers.box.sta == null ? null : Servers.box.sta.deepCopy();
            keys = new LinkedHashMap<String, String>(Servers.box.staSaved);
        }
    }

    void restore() {
        synchronized (Servers.box) {
            Servers.box.sta = sta;
            // Cleared first, so networks saved during the test are dropped rather than kept.
            Servers.box.staSaved.clear();
            Servers.box.staSaved.putAll(keys);
        }
    }
}
