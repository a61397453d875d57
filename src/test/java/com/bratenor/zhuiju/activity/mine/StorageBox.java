package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.host.BoxPlay;
import com.bratenor.zhuiju.host.BoxStorage;
import com.bratenor.zhuiju.host.BoxTask;
import com.bratenor.zhuiju.host.BoxVideo;
import com.bratenor.zhuiju.host.Servers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in box's plays, videos, tasks, reloads and first storage, saved so that a storage test can put them back. */
public class StorageBox {

    private final Map<Long, BoxPlay> plays = new LinkedHashMap<Long, BoxPlay>();
    private final List<BoxVideo> videos = new ArrayList<BoxVideo>();
    private final List<BoxTask> tasks = new ArrayList<BoxTask>();
    /** The reloads the box had been asked for before the test. */
    public final List<String> reloads = new ArrayList<String>();
    /** The box's first storage, the one the storage screens show. */
    public final BoxStorage sd;
    private final String state;
    private final long size;
    private final long used;

    /**
     * This must run before a test changes the box. Everything is copied under the box's lock so
     * the snapshot is taken in one piece.
     */
    public StorageBox() {
        synchronized (Servers.box) {
            plays.putAll(Servers.box.plays);
            videos.addAll(Servers.box.videos);
            tasks.addAll(Servers.box.tasks);
            reloads.addAll(Servers.box.wlanReloads);
            // sd is the live storage object, not a copy, so its state, size and used values are
            // kept in separate fields.
            sd = Servers.box.storages.get(0);
            state = sd.state;
            size = sd.size;
            used = sd.used;
        }
    }

    /**
     * The box's own collections are cleared and refilled in place. Their entries are the same
     * objects that were saved, not copies.
     */
    public void restore() {
        synchronized (Servers.box) {
            Servers.box.plays.clear();
            Servers.box.plays.putAll(plays);
            Servers.box.videos.clear();
            Servers.box.videos.addAll(videos);
            Servers.box.tasks.clear();
            Servers.box.tasks.addAll(tasks);
            Servers.box.wlanReloads.clear();
            Servers.box.wlanReloads.addAll(reloads);
            sd.state = state;
            sd.size = size;
            sd.used = used;
        }
    }
}
