/*
 * Carries one device's firmware description as seven strings: distribution id, name and release,
 * machine, and the current, new and service versions. Values come in through the all-arguments
 * constructor or the setters and are read back through the matching getters. Nothing is checked,
 * so any field may be null. The class is Serializable, so an instance can be passed whole in an
 * Intent or Bundle.
 */
package com.bratenor.zhuiju.activity.mine.upgrade.bean;

import java.io.Serializable;

public class FirmwareInfoBean implements Serializable {
    /**
     * Kept fixed at 1 so that a changed class is not rejected on deserialization only because its
     * computed id changed.
     */
    private static final long serialVersionUID = 1L;
    private String distribId;
    private String distribName;
    private String distribRelease;
    private String machine;
    private String curVersion;
    private String newVersion;
    private String serviceVersion;

    public String getDistribId() {
        return distribId;
    }
    public void setDistribId(String distribId) {
        this.distribId = distribId;
    }
    public String getDistribName() {
        return distribName;
    }
    public void setDistribName(String distribName) {
        this.distribName = distribName;
    }
    public String getDistribRelease() {
        return distribRelease;
    }
    public void setDistribRelease(String distribRelease) {
        this.distribRelease = distribRelease;
    }
    public String getMachine() {
        return machine;
    }
    public void setMachine(String machine) {
        this.machine = machine;
    }
    public String getCurVersion() {
        return curVersion;
    }
    public void setCurVersion(String curVesion) {
        this.curVersion = curVesion;
    }
    public String getNewVersion() {
        return newVersion;
    }
    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
    public String getServiceVersion() {
        return serviceVersion;
    }
    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }


	@Override
	public String toString() {
		// Lists all seven fields in declaration order; null fields print as "null".
		return "OSBean [distribId=" + distribId + ", distribName="
				+ distribName + ", distribRelease=" + distribRelease
				+ ", machine=" + machine + ", curVersion=" + curVersion
				+ ", newVersion=" + newVersion + ", serviceVersion="
				+ serviceVersion + "]";
	}
	/**
	 * Assigns each argument to the field of the same name without any checks.
	 */
	public FirmwareInfoBean(String distribId, String distribName,
			String distribRelease, String machine, String curVersion,
			String newVersion, String serviceVersion) {
		super();
		this.distribId = distribId;
		this.distribName = distribName;
		this.distribRelease = distribRelease;
		this.machine = machine;
		this.curVersion = curVersion;
		this.newVersion = newVersion;
		this.serviceVersion = serviceVersion;
	}


}
