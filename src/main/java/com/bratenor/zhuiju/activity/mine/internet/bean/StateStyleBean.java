/*
 * Groups the three int values that one status row needs (icon resource, text resource and text
 * color), set together through the constructor or one by one through setters.
 */
package com.bratenor.zhuiju.activity.mine.internet.bean;

public class StateStyleBean {
	protected int stateIconRes; //左边图标资源
	protected int stateTextRes; //文本资源	
	protected int stateTextColor; //文本颜色(int color)
	public int getStateIconRes() {
		return stateIconRes;
	}
	public void setStateIconRes(int stateIconRes) {
		this.stateIconRes = stateIconRes;
	}
	public int getStateTextRes() {
		return stateTextRes;
	}
	public void setStateTextRes(int stateTextRes) {
		this.stateTextRes = stateTextRes;
	}
	public int getStateTextColor() {
		return stateTextColor;
	}
	public void setStateTextColor(int stateTextColor) {
		this.stateTextColor = stateTextColor;
	}
	/**
	 * The printed labels differ from the class and field names: ResourceBean, state_go_iv,
	 * state_tv and state_tv_color.
	 */
	@Override
	public String toString() {
		return "ResourceBean [state_go_iv=" + stateIconRes + ", state_tv="
				+ stateTextRes + ", state_tv_color=" + stateTextColor
				+ "]";
	}
	public StateStyleBean(int state_go_iv, int state_tv,
			int state_tv_color) {
		super();
		this.stateIconRes = state_go_iv;
		this.stateTextRes = state_tv;
		this.stateTextColor = state_tv_color;
	}
	
	
}
