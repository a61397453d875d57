package com.bratenor.zhuiju.activity.follow.bean.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 
 * @description 视频下载记录实体类
 */
@Table(name = "DownloadRecordBean")
public class DownloadRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id(column = "id")
	@NoAutoIncrement
	// 播放编码
	private long id;

	// 播放源编号
	private long playid;

	// 视频编号(指电影或某一集)
	private long videoid;
	
	

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Builds the primary key with playid in the high 32 bits and videoid in the low 32 bits, so two
	 * episodes never share a key (videoid is an int in the replies).
	 */
	private void setId(long playid, long videoid) {
		this.id = (playid << 32) + videoid;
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

	public DownloadRecordBean() {
		super();
	}

	@Override
	public String toString() {
		return "DownloadRecordBean [id=" + id + ", playid=" + playid + ", videoid=" + videoid + "]";
	}

	/**
	 * The id is derived only here; the no-arg constructor leaves it at 0 until setId is called.
	 */
	public DownloadRecordBean(long playid, long videoid) {
		super();
		this.playid = playid;
		this.videoid = videoid;
		setId(playid, videoid);
	}

}
