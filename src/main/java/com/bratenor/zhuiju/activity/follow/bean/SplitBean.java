/*
 * Holds one segment of a video: its duration as text and its real URL, stored as given with no
 * parsing, and serializable along with the beans that list it.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;

public class SplitBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String duration;
	private String realurl;
	
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getRealurl() {
		return realurl;
	}
	public void setRealurl(String realurl) {
		this.realurl = realurl;
	}
	@Override
	public String toString() {
		return "SplitBean [duration=" + duration + ", realurl=" + realurl + "]";
	}
	public SplitBean(String duration, String realurl) {
		this.duration = duration;
		this.realurl = realurl;
	}
	public SplitBean() {
	}
	
}
