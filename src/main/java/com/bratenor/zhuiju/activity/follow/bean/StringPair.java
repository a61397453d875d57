/*
 * Holds two mutable strings as a pair; unlike the other beans here it is not Serializable and has
 * no no-argument constructor.
 */
package com.bratenor.zhuiju.activity.follow.bean;

public class StringPair {
	private String first;
	private String second;
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
	

}
