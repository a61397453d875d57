/*
 * Wraps one hot search keyword as a serializable value; the keyword is set once in the constructor
 * and has no setter.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;

/**
 * 热门搜索词（op 100015 返回的 keyword）
 */
public class KeyWordBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;

	public KeyWordBean(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
