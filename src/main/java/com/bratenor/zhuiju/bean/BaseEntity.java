/*
 * Gives every subclass one integer key column, id, through plain accessors.
 */
package com.bratenor.zhuiju.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 数据库实体基类：自增主键 id（保存后由 DbUtils 回填）。
 */
public class BaseEntity {

	@Id(column = "id")
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
