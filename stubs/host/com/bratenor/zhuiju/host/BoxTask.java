package com.bratenor.zhuiju.host;

/** Stand-in for the Wi-Fi box: a download task (all_download_status, active_task_status). */
public class BoxTask {
    public long playid;
    public long videoid;
    public String videoname = "";
    public int videoseq;
    /** bytes */
    public long filesize;
    /** seconds */
    public long duration;
    /** active, waiting, paused (or stopped, error); a finished task leaves the list as a BoxVideo. */
    public String state = "waiting";
    /** bytes downloaded so far */
    public long complete;
    /** bytes per second while active */
    public long speed;
}
