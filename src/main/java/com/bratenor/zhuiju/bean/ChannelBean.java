/*
 * Describes a channel with a title, image URL, link URL, sort position and a map of named integer
 * counts, and can be copied with clone().
 */
package com.bratenor.zhuiju.bean;

import java.util.Map;

public class ChannelBean implements Cloneable {

    private String title;
    private String imageUrl;
    private Map<String, Integer> counts;
    private int sortIndex;
    private String url;

    /**
     * super.clone() makes a shallow copy, so the copy shares the same counts map and a change to
     * its entries shows in both objects. Assign a new map with setCounts to separate them. Because
     * the class implements Cloneable, the catch branch is not reached in practice; if it were,
     * null would be returned.
     */
    @Override
    public Object clone() {
        ChannelBean o = null;
        try {
            o = (ChannelBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, Integer> getCounts() {
        return counts;
    }

    public void setCounts(Map<String, Integer> counts) {
        this.counts = counts;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
