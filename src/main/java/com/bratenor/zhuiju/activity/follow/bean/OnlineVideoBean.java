/*
 * Carries one video for the online playing screen: server data (id, name, sequence, file size,
 * duration, file) plus local state flags and a list of split segments. Four constructors fill
 * different subsets; anything not passed keeps its default, with flags false and splits an empty
 * list.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专为显示在线播放界面的视频
 */
public class OnlineVideoBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean choosed = false;
	private long videoid;
	private String name;
	private int videoseq;
	private long videofilesize;
	private int duration;
	//下面是本地状态
	private boolean downloaded=false;
	private boolean played=false;
	private boolean lastPlayed=false;
	/**
	 * Stays non-null unless setSplits passes null; no constructor replaces this empty list.
	 */
	private List<SplitBean> splits = new ArrayList<SplitBean>();
	
	private String file;
	
	public boolean isPlayed() {
		return played;
	}

	public void setPlayed(boolean played) {
		this.played = played;
	}

	public List<SplitBean> getSplits() {
		return splits;
	}

	public void setSplits(List<SplitBean> splits) {
		this.splits = splits;
	}

	/**
	 * Reads and writes the same played field as isPlayed and setPlayed, so the two pairs are
	 * interchangeable.
	 */
	public boolean isPlay() {
		return played;
	}
	public void setPlay(boolean played) {
		this.played = played;
	}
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
	public long getVideoid() {
		return videoid;
	}
	public void setVideoid(long videoid) {
		this.videoid = videoid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getVideoseq() {
		return videoseq;
	}
	public void setVideoseq(int videoseq) {
		this.videoseq = videoseq;
	}
	public long getVideofilesize() {
		return videofilesize;
	}
	public void setVideofilesize(long videofilesize) {
		this.videofilesize = videofilesize;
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
	/**
	 * Sets file but leaves choosed, downloaded, played and lastPlayed false.
	 */
	public OnlineVideoBean(long videoid, String name, int videoseq, long videofilesize, int duration, String file) {
		super();
		this.videoid = videoid;
		this.name = name;
		this.videoseq = videoseq;
		this.videofilesize = videofilesize;
		this.duration = duration;
		this.file = file;
	}
	/**
	 * Sets the state flags but not file, which stays null, and never sets lastPlayed.
	 */
	public OnlineVideoBean(long videoid, String name, int videoseq, long videofilesize, int duration, boolean choosed, boolean downloaded,
			boolean played) {
		super();
		this.videoid = videoid;
		this.name = name;
		this.videoseq = videoseq;
		this.videofilesize = videofilesize;
		this.duration = duration;
		this.choosed = choosed;
		this.downloaded = downloaded;
		this.played = played;
	}
	
	/**
	 * Only id, name and sequence; size and duration stay 0 and file null.
	 */
	public OnlineVideoBean(long videoid, String name, int videoseq) {
		super();
		this.videoid = videoid;
		this.name = name;
		this.videoseq = videoseq;
	}
	
	public OnlineVideoBean() {
		super();
	}
	@Override
	public String toString() {
		// Leaves out file, so two beans differing only in file print alike.
		return "OnlineVideoBean [videoid=" + videoid + ", name=" + name
				+ ", videoseq=" + videoseq + ", videofilesize=" + videofilesize
				+ ", duration=" + duration + ", choosed=" + choosed
				+ ", downloaded=" + downloaded + ", played=" + played
				+ ", lastPlayed=" + lastPlayed + ", splits=" + splits + "]";
	}
	
}
