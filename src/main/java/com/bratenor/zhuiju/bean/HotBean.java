/*
 * Represents an album entry: description, name, a list of PlayBean items, sequence number, id and
 * type, plus a date string and a list position. The single constructor sets all eight fields,
 * getters and setters expose them afterwards, and toString prints every field except position.
 */
package com.bratenor.zhuiju.bean;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

import java.util.ArrayList;

public class HotBean {
    //    description	String	专辑说明
    private String description;
    //    name	String	专辑名词
    private String name;
    //    playList	Array	专辑列表
    private ArrayList<PlayBean> playList;
    //    seqnum	Int	el was added to the database time sequence number
    private int seqnum;
    //    specialid	Int	专辑ID
    private int specialid;
    //    type	Int	专辑类型
    private int type;

    /**
     * date and position are not among the album fields listed above; they come only from the
     * caller, through the constructor or the setters.
     */
    private String date;
    private int position;

    /**
     * Stores the given playList reference directly, so later changes the caller makes to that
     * ArrayList show up in this bean, and changes made here show up for the caller.
     */
    public HotBean(String description, String name, ArrayList<PlayBean> playList, int seqnum, int specialid, int type, String date, int position) {
        this.description = description;
        this.name = name;
        this.playList = playList;
        this.seqnum = seqnum;
        this.specialid = specialid;
        this.type = type;
        this.date = date;
        this.position = position;
    }

    public ArrayList<PlayBean> getPlayList() {
        return playList;
    }

    public int getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Prints the play list through ArrayList.toString, which calls toString on each PlayBean,
        // so a long list yields a long string.
        return "HotBean{" +
                "description='" + description + '\'' +
                ", name='" + name + '\'' +
                ", playListArray=" + playList +
                ", seqnum=" + seqnum +
                ", specialid=" + specialid +
                ", type=" + type +
                ", date='" + date + '\'' +
                '}';
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeqnum() {
        return seqnum;
    }

    public void setSeqnum(int seqnum) {
        this.seqnum = seqnum;
    }

    public int getSpecialid() {
        return specialid;
    }

    public void setSpecialid(int specialid) {
        this.specialid = specialid;
    }

    public void setPlayList(ArrayList<PlayBean> playList) {
        this.playList = playList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
