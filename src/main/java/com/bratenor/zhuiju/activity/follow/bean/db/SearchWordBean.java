/*
 * Stores one distinct search keyword with the time it was last searched and how many times it was
 * searched, as a row that RecordDbUtil updates on each search.
 */
package com.bratenor.zhuiju.activity.follow.bean.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;

import java.io.Serializable;

/**
 * 
 * @描述:搜索记录
 */
public class SearchWordBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The keyword itself is the primary key in column id, so each word has at most one row, and
	 * saving the word again replaces that row.
	 */
	@Id(column = "id")
	private String word;

	// 最近搜索时间 时间戳
	@NotNull
	private long lastTime;

	// 搜索次数
	@NotNull
	private long searchTimes;

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public long getSearchTimes() {
		return searchTimes;
	}

	public void setSearchTimes(long searchTimes) {
		this.searchTimes = searchTimes;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public SearchWordBean() {
		super();
	}

	public SearchWordBean(String word, long lastTime, long searchTimes) {
		super();
		this.lastTime = lastTime;
		this.searchTimes = searchTimes;
		this.word = word;
	}

	@Override
	public String toString() {
		return "SearchWordBean{" +
				", word='" + word + '\'' +
				", lastTime=" + lastTime +
				", searchTimes=" + searchTimes +
				'}';
	}
}
