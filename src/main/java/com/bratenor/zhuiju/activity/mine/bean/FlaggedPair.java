/*
 * Mutable pair of ints with a boolean flag; it is not serializable and has no equals or hashCode,
 * so two pairs holding the same values compare as different objects.
 */
package com.bratenor.zhuiju.activity.mine.bean;

public class FlaggedPair {
	private int first;
	private int second;
	
	private boolean flag;
	/**
	 * The flag keeps its default of false.
	 */
	public FlaggedPair(int first, int second) {
		super();
		this.first = first;
		this.second = second;
	}
	
	public FlaggedPair(int first, int second, boolean flag) {
		super();
		this.first = first;
		this.second = second;
		this.flag = flag;
	}

	public int getFirst() {
		return first;
	}
	public void setFirst(int first) {
		this.first = first;
	}
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
