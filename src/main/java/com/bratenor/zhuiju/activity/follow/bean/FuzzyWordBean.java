/*
 * Wraps one search suggestion keyword as a serializable value; the keyword is set once in the
 * constructor and has no setter.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;

/**
 * 搜索联想词（op 100020 返回的 keyword）
 */
public class FuzzyWordBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;

	public FuzzyWordBean(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
