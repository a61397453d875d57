/*
 * Entry pairing an index and a name with a Work callback that is run through getWork().execute().
 */
package com.bratenor.zhuiju.activity.mine.bean;

public class ItemBean {
	public interface Work{//定义接口作为回掉方法
		void execute();
	};
	
	private int index;
	private String name;
	private Work work;
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Work getWork() {
		return work;
	}
	public void setWork(Work work) {
		this.work = work;
	}
	@Override
	public String toString() {
		return "ItemBean [index=" + index + ", name=" + name + ", work=" + work
				+ "]";
	}
	/**
	 * work is stored as passed; with a null Work, getWork().execute() throws NullPointerException,
	 * and toString prints work through its own toString.
	 */
	public ItemBean(int index, String name, Work work) {
		super();
		this.index = index;
		this.name = name;
		this.work = work;
	}
}
