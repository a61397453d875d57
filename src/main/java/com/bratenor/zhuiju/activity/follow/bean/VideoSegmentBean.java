/*
 * Holds one video segment's duration text and real URL in public fields, filled by its only
 * constructor.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;

public class VideoSegmentBean implements Serializable{
	private static final long serialVersionUID = 1L;
	//分段时长
	public String duration;
	//分段URL
	public String realurl;
	public VideoSegmentBean(String duration, String realurl) {
		this.duration = duration;
		this.realurl = realurl;
	}
}
