/*
 * Describes one firmware install step: its name, whether it is the last step, a boolean state flag
 * and a note on any problem met. It is Serializable so a step can be passed between components,
 * and toString prints all four fields for logs.
 */
package com.bratenor.zhuiju.activity.mine.upgrade.bean;

import java.io.Serializable;

public class FirmwareInstallBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
    /** 升级步骤 */
    private String step;
    
    /** 是否为最后一个升级步骤 */
    private boolean laststep;


    /** 升级步骤的状态 */
    private boolean state;
    

    /** 升级中的问题，记录问题 */
    private String describe;


	public String getStep() {
		return step;
	}


	public void setStep(String step) {
		this.step = step;
	}


	public boolean isLaststep() {
		return laststep;
	}


	public void setLaststep(boolean laststep) {
		this.laststep = laststep;
	}


	public boolean isState() {
		return state;
	}


	public void setState(boolean state) {
		this.state = state;
	}


	public String getDescribe() {
		return describe;
	}


	public void setDescribe(String describe) {
		this.describe = describe;
	}


	@Override
	public String toString() {
		return "FirmwareInstallBean [step=" + step + ", laststep=" + laststep
				+ ", state=" + state + ", describe=" + describe + "]";
	}
	/**
	 * Sets all four fields at once; with no no-argument constructor, every instance is built
	 * through here.
	 */
	public FirmwareInstallBean(String step, boolean laststep, boolean state,
			String describe) {
		super();
		this.step = step;
		this.laststep = laststep;
		this.state = state;
		this.describe = describe;
	}

	
}
