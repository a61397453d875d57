/*
 * Holds three upgrade flags: whether an upgrade is needed, whether it is forced and whether it may
 * be ignored. All three default to false, and the no-argument constructor leaves them that way.
 */
package com.bratenor.zhuiju.activity.mine.upgrade.bean;

/**
 * App升级信息
 * 
 */
public class AppUpgradeBean {
	/** 是否需要升级  **/
	private boolean upgrade = false;
	
	/** 是否强制升级  **/
	private boolean force = false;
	
	/** 可忽略升级  **/
	private boolean ignore = false;

	public AppUpgradeBean() {
	}
	
	public AppUpgradeBean(boolean upgrade, boolean force, boolean ignore) {
		this.upgrade = upgrade;
		this.force = force;
		this.ignore = ignore;
	}

	public boolean getUpgrade() {
		return upgrade;
	}
	public void setUpgrade(boolean upgrade) {
		this.upgrade = upgrade;
	}
	public boolean getForce() {
		return force;
	}
	public void setForce(boolean force) {
		this.force = force;
	}
	public boolean getIgnore() {
		return ignore;
	}
	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}
	@Override
	public String toString() {
		// Prints the three flags in declaration order, for logging.
		return "AppUpgradeBean [upgrade=" + upgrade + ", force=" + force
				+ ", ignore=" + ignore + "]";
	}
	
}
