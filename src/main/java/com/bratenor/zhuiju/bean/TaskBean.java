/*
 * Tracks a task by its long id, URL, progress value and state code, with a getter and setter for
 * each field.
 */
package com.bratenor.zhuiju.bean;

public class TaskBean {
	private long taskId;
	private String url;
	private int progress;
	private int state;

	/**
	 * The arguments take state before progress, the reverse of the field order; both are ints, so
	 * swapping them compiles silently.
	 */
	public TaskBean(long taskId, String url, int state, int progress) {
		super();
		this.taskId = taskId;
		this.url = url;
		this.state = state;
		this.progress = progress;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUrl() {
		return url;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}
}
