/*
 * Holds one episode of the download list as a serializable value: the show and episode ids with
 * their names and picture, the download state and progress figures, and the checkbox state the
 * list uses. Episodes are matched by the pair of ids through isEqualVideo. After construction,
 * only state, percent, speed, complete and the checked flag can change, through their setters.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;

/**
 * 下载列表中的一集（all_download_status 的一行），choosed 为列表中的勾选状态。
 */
public class DownloadVideoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long playid;
	private String playname;
	private long videoid;
	private String videoname;
	private String pic;
	private String state;
	//百分比
	private int downloadpercent;
	private long speed;
	private long filesize;
	private long complete;
	private long total;
	/**
	 * Neither constructor sets this, so a new entry starts unchecked until setChoosed is called.
	 */
	private boolean choosed;

	public DownloadVideoBean(long playid, String playname, long videoid, String videoname, String pic, String state,
			int downloadpercent, long speed, long filesize) {
		this.playid = playid;
		this.playname = playname;
		this.videoid = videoid;
		this.videoname = videoname;
		this.pic = pic;
		this.state = state;
		this.downloadpercent = downloadpercent;
		this.speed = speed;
		this.filesize = filesize;
	}

	/**
	 * Same as the shorter constructor, plus complete and total; the shorter one leaves both at 0.
	 */
	public DownloadVideoBean(long playid, String playname, long videoid, String videoname, String pic, String state,
			int downloadpercent, long speed, long filesize, long complete, long total) {
		this(playid, playname, videoid, videoname, pic, state, downloadpercent, speed, filesize);
		this.complete = complete;
		this.total = total;
	}

	/**
	 * 是否为同一部剧的同一集
	 */
	public boolean isEqualVideo(long playid, long videoid) {
		// Both ids must match, so an equal videoid under another playid counts as a different
		// episode.
		return this.playid == playid && this.videoid == videoid;
	}

	public long getPlayid() {
		return playid;
	}

	public long getVideoid() {
		return videoid;
	}

	public String getVideoname() {
		return videoname;
	}

	public String getPic() {
		return pic;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getDownloadpercent() {
		return downloadpercent;
	}

	public void setDownloadpercent(int downloadpercent) {
		this.downloadpercent = downloadpercent;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setComplete(long complete) {
		this.complete = complete;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

	@Override
	public String toString() {
		// total and playname appear here although they have no getter; pic is left out of the
		// text.
		return "DownloadVideoBean [playid=" + playid + ", playname=" + playname + ", videoid=" + videoid
				+ ", videoname=" + videoname + ", state=" + state + ", downloadpercent=" + downloadpercent
				+ ", speed=" + speed + ", filesize=" + filesize + ", complete=" + complete + ", total=" + total + "]";
	}
}
