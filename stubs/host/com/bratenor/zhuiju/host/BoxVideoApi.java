package com.bratenor.zhuiju.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Wi-Fi box: index.php/video/video/... (play list, follows, downloaded episodes
 * and the download queue). Called with the BoxServer lock held.
 */
class BoxVideoApi {
    private static final String PREFIX = "video/video/";

    private final BoxServer box;

    BoxVideoApi(BoxServer box) {
        this.box = box;
    }

    /** The reply body, or null when the route is not a video route. */
    String handle(BoxRequest request) {
        if (!request.route.startsWith(PREFIX)) {
            return null;
        }
        String name = request.route.substring(PREFIX.length());
        if ("play_list".equals(name)) {
            return playList();
        } else if ("play_subscribe".equals(name)) {
            long playid = BoxServer.parseLong(request.param("playlistid"));
            if (playid <= 0) {
                return BoxServer.fail("Error", "playlistid error");
            }
            playFor(playid).istake = 1;
            return BoxServer.ok();
        } else if ("play_unsubscribe".equals(name)) {
            BoxPlay play = box.plays.get(BoxServer.parseLong(request.param("playlistid")));
            if (play != null) {
                play.istake = 0;
                dropIfEmpty(play.playid);
            }
            return BoxServer.ok();
        } else if ("play_remove".equals(name)) {
            removePlay(BoxServer.parseLong(request.param("playid")));
            return BoxServer.ok();
        } else if ("play_remove_all".equals(name)) {
            box.plays.clear();
            box.videos.clear();
            box.tasks.clear();
            return BoxServer.ok();
        } else if ("video_list".equals(name)) {
            return videoList(BoxServer.parseLong(request.param("playid")));
        } else if ("videoid_list".equals(name)) {
            long playid = BoxServer.parseLong(request.param("playid"));
            JsonArray ids = new JsonArray();
            for (BoxVideo video : box.videos) {
                if (video.playid == playid) {
                    ids.add(String.valueOf(video.videoid));
                }
            }
            JsonObject data = new JsonObject();
            data.add("videoidlist", ids);
            return BoxServer.ok(data);
        } else if ("video_add".equals(name)) {
            return videoAdd(BoxServer.parseLong(request.param("playlistid")), request.param("video"));
        } else if ("video_remove".equals(name)) {
            long playid = BoxServer.parseLong(request.param("playid"));
            List<Long> ids = idList(request.param("videoids"));
            for (Iterator<BoxVideo> it = box.videos.iterator(); it.hasNext(); ) {
                BoxVideo video = it.next();
                if (video.playid == playid && ids.contains(video.videoid)) {
                    it.remove();
                }
            }
            return BoxServer.ok();
        } else if ("video_watched".equals(name)) {
            BoxVideo video = findVideo(BoxServer.parseLong(request.param("playid")),
                    BoxServer.parseLong(request.param("videoid")));
            if (video == null) {
                return BoxServer.fail("Error", "video not exist");
            }
            video.watched = true;
            return BoxServer.ok();
        } else if ("all_download_status".equals(name)) {
            advanceDownloads();
            JsonArray list = new JsonArray();
            for (BoxTask task : box.tasks) {
                list.add(taskStatus(task));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return BoxServer.ok(data);
        } else if ("active_task_status".equals(name)) {
            advanceDownloads();
            BoxTask active = activeTask();
            JsonObject data = new JsonObject();
            if (active == null) {
                data.add("list", new JsonArray());
            } else {
                data.add("video", videoRef(active));
                data.add("progress", progress(active));
                data.addProperty("speed", active.speed);
            }
            return BoxServer.ok(data);
        } else if ("download_remove".equals(name)) {
            for (long[] ref : videoRefs(request.param("videos"))) {
                BoxTask task = findTask(ref[0], ref[1]);
                if (task != null) {
                    box.tasks.remove(task);
                    dropIfEmpty(task.playid);
                }
            }
            schedule();
            return BoxServer.ok();
        } else if ("download_pause".equals(name)) {
            for (long[] ref : videoRefs(request.param("videos"))) {
                pause(findTask(ref[0], ref[1]));
            }
            schedule();
            return BoxServer.ok();
        } else if ("download_unpause".equals(name)) {
            for (long[] ref : videoRefs(request.param("videos"))) {
                unpause(findTask(ref[0], ref[1]));
            }
            schedule();
            return BoxServer.ok();
        } else if ("download_pause_all".equals(name)) {
            for (BoxTask task : box.tasks) {
                pause(task);
            }
            return BoxServer.ok();
        } else if ("download_unpause_all".equals(name)) {
            for (BoxTask task : box.tasks) {
                unpause(task);
            }
            schedule();
            return BoxServer.ok();
        }
        return null;
    }

    // ------------------------------------------------------------------ plays

    /** The box's play entry for playid, taken from the catalogue when it is not listed yet. */
    BoxPlay playFor(long playid) {
        BoxPlay play = box.plays.get(playid);
        if (play == null) {
            BoxPlay known = box.catalog.get(playid);
            if (known != null) {
                play = known.copy();
            } else {
                play = new BoxPlay();
                play.playid = playid;
            }
            box.plays.put(playid, play);
        }
        return play;
    }

    private void removePlay(long playid) {
        box.plays.remove(playid);
        for (Iterator<BoxVideo> it = box.videos.iterator(); it.hasNext(); ) {
            if (it.next().playid == playid) {
                it.remove();
            }
        }
        for (Iterator<BoxTask> it = box.tasks.iterator(); it.hasNext(); ) {
            if (it.next().playid == playid) {
                it.remove();
            }
        }
        schedule();
    }

    /** An unfollowed play stays listed only while it has episodes or downloads on the box. */
    private void dropIfEmpty(long playid) {
        BoxPlay play = box.plays.get(playid);
        if (play == null || play.istake == 1) {
            return;
        }
        for (BoxVideo video : box.videos) {
            if (video.playid == playid) {
                return;
            }
        }
        for (BoxTask task : box.tasks) {
            if (task.playid == playid) {
                return;
            }
        }
        box.plays.remove(playid);
    }

    private String playList() {
        JsonArray list = new JsonArray();
        for (BoxPlay play : box.plays.values()) {
            int count = 0;
            int watched = 0;
            for (BoxVideo video : box.videos) {
                if (video.playid == play.playid) {
                    count++;
                    if (video.watched) {
                        watched++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("playid", play.playid);
            o.addProperty("name", play.name);
            o.addProperty("alias", play.alias);
            o.addProperty("playactor", play.playactor);
            o.addProperty("director", play.director);
            o.addProperty("area", play.area);
            o.addProperty("pic", picture(play.playid));
            o.addProperty("introduction", play.introduction);
            o.addProperty("categoryid", play.categoryid);
            o.addProperty("updatecount", play.updatecount);
            o.addProperty("totalcount", play.totalcount);
            o.addProperty("istake", play.istake);
            o.addProperty("watched", watched);
            o.addProperty("videocnt", count);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("playlist", list);
        return BoxServer.ok(data);
    }

    static String picture(long playid) {
        return "files/pic/" + playid + ".png";
    }

    // ------------------------------------------------------------------ episodes

    private String videoList(long playid) {
        JsonArray list = new JsonArray();
        for (BoxVideo video : box.videos) {
            if (video.playid != playid) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("videoid", video.videoid);
            o.addProperty("name", video.name);
            o.addProperty("filesize", video.filesize);
            o.addProperty("duration", video.duration);
            o.addProperty("watched", video.watched ? 1 : 0);
            o.addProperty("state", "complete");
            o.addProperty("file", video.file());
            o.addProperty("pic", picture(video.playid));
            o.addProperty("videoseq", video.videoseq);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("videolist", list);
        return BoxServer.ok(data);
    }

    private String videoAdd(long playid, String videoParam) {
        List<Long> ids = idList(videoParam);
        if (playid <= 0 || ids.isEmpty()) {
            return BoxServer.fail("Error", "params error");
        }
        playFor(playid);
        for (Long videoid : ids) {
            if (findVideo(playid, videoid) == null && findTask(playid, videoid) == null) {
                box.tasks.add(newTask(playid, videoid));
            }
        }
        schedule();
        return BoxServer.ok();
    }

    BoxVideo findVideo(long playid, long videoid) {
        for (BoxVideo video : box.videos) {
            if (video.playid == playid && video.videoid == videoid) {
                return video;
            }
        }
        return null;
    }

    BoxVideo newVideo(long playid, long videoid) {
        BoxTask task = newTask(playid, videoid);
        return finished(task);
    }

    private static BoxVideo finished(BoxTask task) {
        BoxVideo video = new BoxVideo();
        video.playid = task.playid;
        video.videoid = task.videoid;
        video.name = task.videoname;
        video.videoseq = task.videoseq;
        video.filesize = task.filesize;
        video.duration = task.duration;
        return video;
    }

    // ------------------------------------------------------------------ downloads

    BoxTask newTask(long playid, long videoid) {
        BoxTask task = new BoxTask();
        task.playid = playid;
        task.videoid = videoid;
        task.filesize = box.defaultFilesize;
        BoxPlay play = box.catalog.get(playid);
        BoxEpisode episode = play == null ? null : play.episode(videoid);
        if (episode != null) {
            task.videoname = episode.name;
            task.videoseq = episode.videoseq;
            task.filesize = episode.filesize;
            task.duration = episode.duration;
        }
        return task;
    }

    BoxTask findTask(long playid, long videoid) {
        for (BoxTask task : box.tasks) {
            if (task.playid == playid && task.videoid == videoid) {
                return task;
            }
        }
        return null;
    }

    private BoxTask activeTask() {
        for (BoxTask task : box.tasks) {
            if ("active".equals(task.state)) {
                return task;
            }
        }
        return null;
    }

    /** Keeps one task active while any waits: the first waiting one in queue order. */
    void schedule() {
        if (activeTask() != null) {
            return;
        }
        for (BoxTask task : box.tasks) {
            if ("waiting".equals(task.state)) {
                task.state = "active";
                return;
            }
        }
    }

    private void pause(BoxTask task) {
        if (task != null && ("active".equals(task.state) || "waiting".equals(task.state))) {
            task.state = "paused";
            task.speed = 0;
        }
    }

    private void unpause(BoxTask task) {
        if (task != null && ("paused".equals(task.state) || "stopped".equals(task.state)
                || "error".equals(task.state))) {
            task.state = "waiting";
        }
    }

    /**
     * One progress step of the active download: it receives 1/downloadSteps of its size. A task
     * that is complete leaves the queue and its episode is stored (video_list, videoid_list).
     */
    void advanceDownloads() {
        synchronized (box) {
            schedule();
            BoxTask task = activeTask();
            if (task == null) {
                return;
            }
            long step = Math.max(1, task.filesize / Math.max(1, box.downloadSteps));
            task.complete = Math.min(task.filesize, task.complete + step);
            task.speed = step;
            if (task.complete >= task.filesize) {
                box.tasks.remove(task);
                if (findVideo(task.playid, task.videoid) == null) {
                    box.videos.add(finished(task));
                }
                schedule();
            }
        }
    }

    private JsonObject taskStatus(BoxTask task) {
        BoxPlay play = box.plays.get(task.playid);
        JsonObject o = new JsonObject();
        o.addProperty("playid", task.playid);
        o.addProperty("playname", play == null ? "" : play.name);
        o.addProperty("videoid", task.videoid);
        o.addProperty("videoname", task.videoname);
        o.addProperty("pic", picture(task.playid));
        o.addProperty("state", task.state);
        o.addProperty("speed", "active".equals(task.state) ? task.speed : 0);
        o.addProperty("filesize", task.filesize);
        o.add("progress", progress(task));
        return o;
    }

    private static JsonObject videoRef(BoxTask task) {
        JsonObject video = new JsonObject();
        video.addProperty("playid", task.playid);
        video.addProperty("videoid", task.videoid);
        return video;
    }

    private static JsonObject progress(BoxTask task) {
        JsonObject progress = new JsonObject();
        progress.addProperty("total", task.filesize);
        progress.addProperty("complete", task.complete);
        return progress;
    }

    // ------------------------------------------------------------------ parameters

    /** "[101,102]" or "[12, 34]" → ids. */
    static List<Long> idList(String text) {
        List<Long> ids = new ArrayList<Long>();
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonArray()) {
                for (JsonElement e : element.getAsJsonArray()) {
                    ids.add(e.getAsLong());
                }
            }
        } catch (RuntimeException e) {
            // not a list of ids
        }
        return ids;
    }

    /** "[[playid,videoid],...]" → pairs. */
    static List<long[]> videoRefs(String text) {
        List<long[]> refs = new ArrayList<long[]>();
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonArray()) {
                for (JsonElement e : element.getAsJsonArray()) {
                    JsonArray pair = e.getAsJsonArray();
                    refs.add(new long[] {pair.get(0).getAsLong(), pair.get(1).getAsLong()});
                }
            }
        } catch (RuntimeException e) {
            // not a list of pairs
        }
        return refs;
    }
}
