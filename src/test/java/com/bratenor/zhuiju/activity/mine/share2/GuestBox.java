/*
 * Copies the box server's guest configuration, guest records, and group QR name and image when
 * constructed, and writes them back with restore, so a test can change them freely. Every read and
 * write holds the lock on Servers.box, the same monitor the tests here take when touching its
 * fields. Construct it in setUp, which also runs Servers.start, and call restore in tearDown.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import com.bratenor.zhuiju.host.Servers;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the stand-in box's guest network as the data file has it, around each test. */
class GuestBox {

    private JsonObject config;
    private final List<JsonObject> guests = new ArrayList<JsonObject>();
    private String qrName;
    private byte[] qrImage;

    GuestBox() throws Exception {
        Servers.start();
        synchronized (Servers.box) {
            // These are deep copies because the screens change these JSON objects in place, as
            // setConfig does. A shared reference would see the same changes, and restore would put
            // nothing back.
            config = Servers.box.guestConfig.deepCopy();
            for (JsonObject guest : Servers.box.guests) {
                guests.add(guest.deepCopy());
            }
            qrName = Servers.box.qrName;
            qrImage = Servers.box.qrImage;
        }
    }

    void restore() {
        synchronized (Servers.box) {
            // Only keys present in the copy are written back, so a key added during a test stays
            // in guestConfig.
            for (String key : config.keySet()) {
                Servers.box.guestConfig.add(key, config.get(key));
            }
            // The guest list is replaced whole, so guests a test added or removed are undone.
            Servers.box.guests.clear();
            Servers.box.guests.addAll(guests);
            Servers.box.qrName = qrName;
            Servers.box.qrImage = qrImage;
        }
    }

    /**
     * Returns the state of the first guest whose name matches, or null when no guest has that
     * name. The tests use null to detect removal. name must not be null.
     */
    static String guestState(String name) {
        synchronized (Servers.box) {
            for (JsonObject guest : Servers.box.guests) {
                if (name.equals(guest.get("name").getAsString())) {
                    return guest.get("state").getAsString();
                }
            }
        }
        return null;
    }

    static String config(String key) {
        synchronized (Servers.box) {
            // Throws NullPointerException when key is absent, because Gson's get returns null for
            // it.
            return Servers.box.guestConfig.get(key).getAsString();
        }
    }

    static void setConfig(String key, String value) {
        synchronized (Servers.box) {
            Servers.box.guestConfig.addProperty(key, value);
        }
    }
}
