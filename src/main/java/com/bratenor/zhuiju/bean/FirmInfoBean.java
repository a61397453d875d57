package com.bratenor.zhuiju.bean;

/**
 * Cloneable yields a shallow copy: extras is a shared ChannelBean reference, not a copy.
 */
public class FirmInfoBean implements Cloneable {
    private int rank;
    /**
     * forced and rank default to false and 0 when not set.
     */
    private boolean forced;
    private ChannelBean extras;
    private String updateTime;
    private String newVersionName;
    private String newFirmInfo;
    private String machine;
    private String firmInfo;
    private int size;

    private String distribId;
    private String distribName;
    private String distribRelease;

    private String curVersionName;
    private String serviceVersionName;
    private String serviceFirmInfo;

    @Override
    public Object clone() {
        FirmInfoBean o = null;
        try {
            // Cannot fail because the class implements Cloneable; o is never null on return.
            o = (FirmInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public String getNewFirmInfo() {
        return newFirmInfo;
    }

    public void setNewFirmInfo(String newFirmInfo) {
        this.newFirmInfo = newFirmInfo;
    }

    public String getMachine() {
        return machine;
    }

    public void setMachine(String machine) {
        this.machine = machine;
    }

    public String getFirmInfo() {
        return firmInfo;
    }

    public void setFirmInfo(String firmInfo) {
        this.firmInfo = firmInfo;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setExtras(ChannelBean extras) {
        this.extras = extras;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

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

    public String getCurVersionName() {
        return curVersionName;
    }

    public void setCurVersionName(String curVersionName) {
        this.curVersionName = curVersionName;
    }

    public String getServiceVersionName() {
        return serviceVersionName;
    }

    public void setServiceVersionName(String serviceVersionName) {
        this.serviceVersionName = serviceVersionName;
    }

    public String getServiceFirmInfo() {
        return serviceFirmInfo;
    }

    public void setServiceFirmInfo(String serviceFirmInfo) {
        this.serviceFirmInfo = serviceFirmInfo;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Returns the shared extras instance; callers that change it also change any clone.
     */
    public ChannelBean getExtras() {
        return extras;
    }
}
