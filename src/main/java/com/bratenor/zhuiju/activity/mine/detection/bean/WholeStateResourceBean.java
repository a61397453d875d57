/*
 * Bundles five int values for one overall state: a picture, a text, a text colour, a button text
 * and a button background. All five are set through the constructor and exposed through getters
 * and setters. Nothing here computes them; they are stored as passed in.
 */
package com.bratenor.zhuiju.activity.mine.detection.bean;

/**
 * @Description: 总体状态相关资源
 */
public class WholeStateResourceBean {

	/**
	 * 相应图片
	 */
	private int statePic;
	/**
	 * 相应状态文字描述
	 */
	private int stateText;
	/**
	 * 相应状态文字描述颜色
	 */
	private int stateTextColor;
	/**
	 * 相应状态操作按钮文字
	 */
	private int optText;
	/**
	 * 相应按钮背景
	 */
	private int optTextBg;
	
	public int getStatePic() {
		return statePic;
	}
	public void setStatePic(int statePic) {
		this.statePic = statePic;
	}
	public int getStateText() {
		return stateText;
	}
	public void setStateText(int stateText) {
		this.stateText = stateText;
	}
	public int getStateTextColor() {
		return stateTextColor;
	}
	public void setStateTextColor(int stateTextColor) {
		this.stateTextColor = stateTextColor;
	}
	public int getOptText() {
		return optText;
	}
	public void setOptText(int optText) {
		this.optText = optText;
	}
	public int getOptTextBg() {
		return optTextBg;
	}
	public void setOptTextBg(int optTextbg) {
		this.optTextBg = optTextbg;
	}
	/**
	 * Arguments follow field order; the last parameter is spelled optTextbg and fills optTextBg.
	 */
	public WholeStateResourceBean(int statePic, int stateText,
			int stateTextColor, int optText, int optTextbg) {
		this.statePic = statePic;
		this.stateText = stateText;
		this.stateTextColor = stateTextColor;
		this.optText = optText;
		this.optTextBg = optTextbg;
	}
	
	@Override
	public String toString() {
		// Prints the optTextBg field under the label optTextbg.
		return "WholeStateResourceBean [statePic=" + statePic + ", stateText="
				+ stateText + ", stateTextColor=" + stateTextColor
				+ ", optText=" + optText + ", optTextbg=" + optTextBg + "]";
	}
	
	
}
