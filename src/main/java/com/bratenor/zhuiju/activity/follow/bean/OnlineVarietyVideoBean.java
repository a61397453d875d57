/*
 * Describes one episode for the online playing screen: server data such as title, sequence, size,
 * duration, file and split segments, plus local flags for chosen, downloaded, played and last
 * played. Three constructors fill different subsets, and the id arrives either as an int in
 * videoid or as a long in oldvideoid; getVideoid merges them by preferring a nonzero videoid.
 * Unset fields keep Java defaults, and splits starts as an empty list unless the full constructor
 * replaces it.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专为显示在线播放界面的视频
 */
public class OnlineVarietyVideoBean implements Serializable{
    private boolean choosed = false;
    private String showdate;
    private String subname;
    private int videoid;
    private String name;	//每一期的标题
    private int videoseq;
    private long videofilesize;
    private int duration;
    private String file;
    //下面是本地状态
    private boolean downloaded=false;
    private boolean played=false;
    private boolean lastPlayed=false;
    /**
     * Starts empty so beans from the two shorter constructors return an empty list rather than
     * null; the full constructor and setSplits replace it with the given reference, which may be
     * null.
     */
    private List<SplitBean> splits = new ArrayList<SplitBean>();

    /**
     * Fills every field including the local flags; oldvideoid stays 0, so getVideoid returns
     * exactly this int videoid.
     */
    public OnlineVarietyVideoBean(boolean choosed, boolean downloaded, int duration, String file,
                                  boolean lastPlayed, String name, boolean played, String showdate,
                                  List<SplitBean> splits, String subname, long videofilesize,
                                  int videoid, int videoseq) {
        super();
        this.choosed = choosed;
        this.downloaded = downloaded;
        this.duration = duration;
        this.file = file;
        this.lastPlayed = lastPlayed;
        this.name = name;
        this.played = played;
        this.showdate = showdate;
        this.splits = splits;
        this.subname = subname;
        this.videofilesize = videofilesize;
        this.videoid = videoid;
        this.videoseq = videoseq;
    }
    /**
     * This long videoid goes into oldvideoid, not videoid, and getVideoid falls back to it for beans
     * built here; the long type avoids truncating large ids.
     */
    public OnlineVarietyVideoBean(long videoid, String name, int videoseq, long videofilesize, int duration, String file) {
        super();
        this.oldvideoid = videoid;
        this.name = name;
        this.videoseq = videoseq;
        this.videofilesize = videofilesize;
        this.duration = duration;
        this.file = file;
    }

    /**
     * Used for entries that carry a show date and subname; size, duration, sequence and flags stay
     * 0 or false, and splits keeps its empty list.
     */
    public OnlineVarietyVideoBean(int videoid, String name, String showdate, String subname,
                                  String file) {
        super();
        this.videoid = videoid;
        this.name = name;
        this.subname = subname;
        this.showdate = showdate;
        this.file = file;
    }

    /**
     * Written only by the long-id constructor and read by getVideoid when videoid is unset.
     */
    private long oldvideoid;
    
    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public List<SplitBean> getSplits() {
        return splits;
    }

    public void setSplits(List<SplitBean> splits) {
        this.splits = splits;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public long getVideofilesize() {
        return videofilesize;
    }

    public void setVideofilesize(long videofilesize) {
        this.videofilesize = videofilesize;
    }

    /**
     * Returns videoid unless it is 0, then oldvideoid. For a bean from the long constructor with
     * id 5000000000, videoid is 0 and the result is 5000000000; after setVideoid(7) the result
     * becomes 7 and oldvideoid is no longer read. An int id of 0 always falls through to
     * oldvideoid.
     */
    public long getVideoid() {
        return videoid != 0 ? videoid : oldvideoid;
    }

    /**
     * Takes an int, so only ids in int range can be set here; oldvideoid has no setter and is
     * reachable only through the long constructor.
     */
    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public int getVideoseq() {
        return videoseq;
    }

    public void setVideoseq(int videoseq) {
        this.videoseq = videoseq;
    }

    @Override
    public String toString() {
        // Prints the raw videoid field, not getVideoid, so beans from the long constructor show
        // videoid=0 here; oldvideoid is not printed.
        return "OnlineVarietyVideoBean{" +
                "choosed=" + choosed +
                ", showdate='" + showdate + '\'' +
                ", subname='" + subname + '\'' +
                ", videoid=" + videoid +
                ", name='" + name + '\'' +
                ", videoseq=" + videoseq +
                ", videofilesize=" + videofilesize +
                ", duration=" + duration +
                ", file='" + file + '\'' +
                ", downloaded=" + downloaded +
                ", played=" + played +
                ", lastPlayed=" + lastPlayed +
                ", splits=" + splits +
                '}';
    }
}
