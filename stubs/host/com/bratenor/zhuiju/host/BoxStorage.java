package com.bratenor.zhuiju.host;

/** Stand-in for the Wi-Fi box: one storage device (sys_storage_get_info). Sizes in MB. */
public class BoxStorage {
    public String type = "sd";
    public String name = "";
    /** ok, no sd card, no format, no usb storage */
    public String state = "ok";
    public long size;
    /** MB used by other files than the downloaded episodes (those are added when read) */
    public long used;
}
