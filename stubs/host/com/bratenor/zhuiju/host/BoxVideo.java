package com.bratenor.zhuiju.host;

/** Stand-in for the Wi-Fi box: a downloaded (complete) episode stored on the box (video_list). */
public class BoxVideo {
    public long playid;
    public long videoid;
    public String name = "";
    public int videoseq;
    /** bytes */
    public long filesize;
    /** seconds */
    public long duration;
    public boolean watched;

    /** Path under the box's base URL where the episode file is served. */
    public String file() {
        return "files/video/" + playid + "/" + videoid + ".mp4";
    }
}
