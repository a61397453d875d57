/*
 * Holds one episode's playback state (source, episode, progress, position, total length, last play
 * time) as a row that RecordDbUtil reads and writes with saveOrUpdate. The database does not
 * generate the primary key. Only the six-argument constructor derives it from playid and videoid,
 * so a record built with the no-arg constructor needs setId before it is saved.
 */
package com.bratenor.zhuiju.activity.follow.bean.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 
 * @description 视频播放记录实体类
 */
@Table(name = "PlayRecordBean")
public class PlayRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The value stays 0 until the six-argument constructor or setId assigns it.
	 */
	@Id(column = "id")
	@NoAutoIncrement
	// 播放编码
	private long id;

	// 播放源编号
	private long playid;

	// 视频编号(指电影或某一集)
	private long videoid;

	// 播放进度
	private int progress;

	// 播放位置
	private long currentPosition;

	// 视频总时长
	private long duration;

	// 上次播放时间 时间戳
	private long lasttime;

	public long getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Puts playid in the high 32 bits of the key and videoid in the low 32 bits, so saveOrUpdate
	 * replaces only the same episode's record (videoid is an int in the replies).
	 */
	private void setId(long playid, long videoid) {
		// Example: playid 3 and videoid 7 give 3 << 32 = 12884901888, plus 7 = 12884901895. A pair
		// maps to its own key only while videoid stays within 0 to 2^32 - 1.
		this.id = (playid << 32) + videoid;
	}

	public long getPlayid() {
		return playid;
	}

	/**
	 * Changing playid or videoid through these setters does not recompute id.
	 */
	public void setPlayid(long playid) {
		this.playid = playid;
	}

	public long getVideoid() {
		return videoid;
	}

	public void setVideoid(long videoid) {
		this.videoid = videoid;
	}

	public PlayRecordBean() {
		super();
	}

	@Override
	public String toString() {
		return "PlayRecordBean [id=" + id + ", playid=" + playid + ", videoid=" + videoid + ", progress=" + progress + ", currentPosition=" + currentPosition + ", duration=" + duration + ", lasttime=" + lasttime + "]";
	}

	/**
	 * Fills every column and derives the key, so the result can go straight to
	 * RecordDbUtil.savePlayRecord.
	 */
	public PlayRecordBean(long playid, long videoid, int progress, long currentPosition, long duration, long lasttime) {
		super();
		this.playid = playid;
		this.videoid = videoid;
		this.progress = progress;
		this.currentPosition = currentPosition;
		this.duration = duration;
		this.lasttime = lasttime;
		setId(playid, videoid);
	}

}
