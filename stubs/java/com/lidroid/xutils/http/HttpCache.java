// Replaces xUtils 2 for this app: the in-memory cache of GET replies behind HttpUtils.sHttpCache.
// A reply is kept only for the expiry its HttpUtils was configured with (0 by default: nothing kept).
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpCache {

    private static final class Entry {
        final String text;
        final long expiresAt;

        Entry(String text, long expiresAt) {
            this.text = text;
            this.expiresAt = expiresAt;
        }
    }

    private int maxEntries = 100;

    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
            return size() > maxEntries;
        }
    };

    public synchronized void setCacheSize(int maxEntries) {
        this.maxEntries = maxEntries;
        if (maxEntries <= 0) {
            entries.clear();
        }
    }

    public synchronized void put(String url, String text, long expiry) {
        if (expiry > 0 && maxEntries > 0) {
            entries.put(url, new Entry(text, System.currentTimeMillis() + expiry));
        }
    }

    /** The cached reply of this URL, or null when there is none or it has expired. */
    public synchronized String get(String url) {
        Entry e = entries.get(url);
        if (e == null) {
            return null;
        }
        if (e.expiresAt < System.currentTimeMillis()) {
            entries.remove(url);
            return null;
        }
        return e.text;
    }

    public synchronized void clear() {
        entries.clear();
    }
}
