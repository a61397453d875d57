/*
 * Describes one show: ids, names, cast, director, area, picture, introduction, category, episode
 * counts, subscription and newness flags, plus an extra name and a score. Two constructors differ
 * only in whether newed is passed; neither sets tempName or doubanscore, which start as null and 0
 * until their setters run. getUpdateDescription turns updatecount and totalcount into a label for
 * display.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import java.io.Serializable;

public class PlayBean implements Serializable {
    private static final long serialVersionUID = 3926147839268302892L;
    private String alias;
	private long playid;
	private String name;
	private String playactor;
	private String director;
	private String area;
	private String pic;
	private String introduction;
	private int categoryId;
	private int updatecount;
	private int totalcount;
	/**
	 * Read by both isIssubscibe and issubscibe, which return the same value.
	 */
	private boolean issubscibe;
    /**
     * Defaults to false; only the thirteen-argument constructor or setNewed changes it.
     */
    private boolean newed = false;
    private String tempName;
    private int doubanscore;

	public int getDoubanscore() {
        return doubanscore;
    }

    public void setDoubanscore(int doubanscore) {
        this.doubanscore = doubanscore;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public boolean isNewed() {
        return newed;
    }

    public void setNewed(boolean newed) {
        this.newed = newed;
    }

    public long getPlayid() {
		return playid;
	}
	public void setPlayid(long playid) {
		this.playid = playid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getPlayactor() {
		return playactor;
	}
	public void setPlayactor(String playactor) {
		this.playactor = playactor;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getUpdatecount() {
		return updatecount;
	}
	public void setUpdatecount(int updatecount) {
		this.updatecount = updatecount;
	}
	public int getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
	public boolean isIssubscibe() {
		return issubscibe;
	}
	public void setIssubscibe(boolean issubscibe) {
		this.issubscibe = issubscibe;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	
	public boolean issubscibe() {
		return issubscibe;
	}
	/**
	 * Leaves newed false; the parameter order puts totalcount last, after issubscibe.
	 */
	public PlayBean(long playid, String name, String alias, String playactor, String director, String area, String pic,
                    String introduction, int categoryid, int updatecount, boolean issubscibe, int totalcount) {
		super();
		this.playid = playid;
		this.name = name;
		this.alias = alias;
		this.playactor = playactor;
		this.director = director;
		this.area = area;
		this.pic = pic;
		this.introduction = introduction;
		this.categoryId = categoryid;
		this.updatecount = updatecount;
		this.issubscibe = issubscibe;
		this.totalcount = totalcount;
	}
	public PlayBean() {
	}

    @Override
    public String toString() {
        // Omits tempName and labels categoryId as categoryid.
        return "PlayBean{" +
                "alias='" + alias + '\'' +
                ", playid=" + playid +
                ", name='" + name + '\'' +
                ", playactor='" + playactor + '\'' +
                ", director='" + director + '\'' +
                ", area='" + area + '\'' +
                ", pic='" + pic + '\'' +
                ", introduction='" + introduction + '\'' +
                ", categoryid=" + categoryId +
                ", updatecount=" + updatecount +
                ", totalcount=" + totalcount +
                ", issubscibe=" + issubscibe +
                ", newed=" + newed +
                ", doubanscore=" + doubanscore +
                '}';
    }

    /**
     * Same as the twelve-argument constructor but also takes newed, placed between issubscibe and
     * totalcount.
     */
    public PlayBean(long playid, String name, String alias, String playactor, String director, String area, String pic, String introduction, int categoryId, int updatecount, boolean issubscibe, boolean newed, int totalcount) {
		super();
        this.playid = playid;
        this.name = name;
        this.alias = alias;
        this.playactor = playactor;
        this.director = director;
        this.area = area;
        this.pic = pic;
        this.introduction = introduction;
        this.categoryId = categoryId;
        this.updatecount = updatecount;
		this.totalcount = totalcount;
        this.issubscibe = issubscibe;
        this.newed = newed;
	}

    /**
     * Checks zero first, then equality, then falls to the partial case. updatecount 0 gives 待更新
     * even when totalcount is also 0; updatecount 12 with totalcount 12 gives 12集全; updatecount 5
     * with totalcount 20 gives 更新到第5集. No check stops updatecount from passing totalcount, so 25
     * of 20 also takes the last branch.
     */
    public String getUpdateDescription() {
        if (getUpdatecount() == 0) {
            return "待更新";
        } else if (getUpdatecount() == getTotalcount()) {
            return getTotalcount() + "集全";
        } else {
            return "更新到第" + getUpdatecount() + "集";
        }
    }

    /**
     * Category id for the variety category, to compare with getCategoryId().
     */
    public static final int CATEGORY_ID_VARIETY = 5;
}
