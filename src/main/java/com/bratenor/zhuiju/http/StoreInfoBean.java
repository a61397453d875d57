/*
 * A holder built by StorageInfoRequest's callback from the parsed answer. It has no setters: the
 * getters return the values given to the constructor, and toString lists all three for logging.
 */
package com.bratenor.zhuiju.http;

/**
 * 盒子视频存储空间（get_video_free_space）：总大小、可用大小（MB）和已用百分比。
 */
public class StoreInfoBean {
	private long size;
	private long available;
	private int usepercent;

	public StoreInfoBean(long size, long available, int usepercent) {
		this.size = size;
		this.available = available;
		this.usepercent = usepercent;
	}

	/** 总大小，MB */
	public long getSize() {
		return size;
	}

	/** 可用大小，MB */
	public long getAvailable() {
		return available;
	}

	/** 已用百分比，0–100 */
	public int getUsepercent() {
		return usepercent;
	}

	@Override
	public String toString() {
		return "StoreInfoBean [size=" + size + ", available=" + available + ", usepercent=" + usepercent + "]";
	}
}
