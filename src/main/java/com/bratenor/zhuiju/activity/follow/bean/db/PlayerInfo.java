/*
 * Holds either a playback URL or a resume position for one episode, stored in the playid and
 * videoid columns. Each of the two filling constructors sets only one of url and currentPosition,
 * which leaves the other at null or 0. Neither constructor assigns id.
 */
package com.bratenor.zhuiju.activity.follow.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 
 * @描述:播放器中的播放url地址，播放记录
 */
@Table(name = "PlayerInfo")
public class PlayerInfo implements Serializable {

	private static final long serialVersionUID = -2444382034876851017L;

	/**
	 * Has no annotation, and no constructor sets it, so it stays 0 unless setId is called.
	 */
	private int id;

	// 播放地址来源
	@Column(column = "playid")
	private long playid;

	// 视频ID
	@Column(column = "videoid")
	private long videoid;

	// 播放进度
	@Column(column = "currentPosition")
	private long currentPosition;

	// 播放地址
	@Column(column = "url")
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public long getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public PlayerInfo() {
		super();
	}

	// 仅存储播放地址
	public PlayerInfo(long playid, long videoid, String url) {
		super();
		// currentPosition keeps its default of 0 with this constructor.
		this.playid = playid;
		this.videoid = videoid;
		this.url = url;
	}

	// 仅存储播放进度
	public PlayerInfo(long playid, long videoid, long currentPosition) {
		super();
		// url stays null with this constructor.
		this.playid = playid;
		this.videoid = videoid;
		this.currentPosition = currentPosition;
	}

	@Override
	public String toString() {
		return "PlayerInfo [id=" + id + ", playid=" + playid + ", videoid=" + videoid + ", currentPosition=" + currentPosition + ", url=" + url + "]";
	}

}
