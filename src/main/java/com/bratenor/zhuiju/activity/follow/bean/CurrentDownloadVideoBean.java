/*
 * Holds one snapshot of a running download: play and video ids, total and completed amounts, a
 * percent and a speed, built through a full constructor and passed around as a Serializable value.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;

public class CurrentDownloadVideoBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private long playid;
	private long videoid;
	/**
	 * total and complete are stored as given; nothing here checks that complete stays within
	 * total.
	 */
	private long total;
	private long complete;
	//百分比
	private int downloadpercent;
	private long speed;
	
	public long getPlayid() {
		return playid;
	}
	public void setPlayid(long playid) {
		this.playid = playid;
	}
	public long getVideoid() {
		return videoid;
	}
	public void setVideoid(long videoid) {
		this.videoid = videoid;
	}
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public long getComplete() {
		return complete;
	}
	public void setComplete(long complete) {
		this.complete = complete;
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
	@Override
	public String toString() {
		return "CurrentDownloadVideoBean [playid=" + playid + ", videoid="
				+ videoid + ", total=" + total + ", complete=" + complete
				+ ", downloadpercent=" + downloadpercent + ", speed=" + speed
				+ "]";
	}
	public CurrentDownloadVideoBean(long playid, long videoid, long total,
			long complete, int downloadpercent, long speed) {
		super();
		this.playid = playid;
		this.videoid = videoid;
		this.total = total;
		this.complete = complete;
		this.downloadpercent = downloadpercent;
		this.speed = speed;
	}
	
}
