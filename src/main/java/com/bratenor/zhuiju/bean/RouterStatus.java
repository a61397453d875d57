/*
 * Groups a router's mode, CPU load, memory usage, uptime and model as private fields.
 */
package com.bratenor.zhuiju.bean;

public class RouterStatus {

    private int mode;
    private int cpuLoad;
    private int memUsage;
    private int uptime;
    private String model;

}
