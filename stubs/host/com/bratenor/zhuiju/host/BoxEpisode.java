package com.bratenor.zhuiju.host;

/** Stand-in for the Wi-Fi box: one episode of a catalogue play. */
public class BoxEpisode {
    public long videoid;
    public String name = "";
    public int videoseq;
    /** bytes */
    public long filesize;
    /** seconds */
    public long duration;
}
