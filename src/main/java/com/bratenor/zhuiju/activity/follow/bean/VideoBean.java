/*
 * Represents one video of a play for listing and playback: ids, name, size, duration, watched
 * flag, state, file address, picture and sequence, plus UI and cache fields. getVideoUri picks the
 * playback address: the plain file unless cacheLocal is set, in which case getCacheUri builds a
 * cache-prefixed address when the cache directory exists. Only the five-argument constructor that
 * takes cacheLocal sets that flag; every other path leaves it false until setCacheLocal.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import android.content.Context;

import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.FileUtils;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long playid;
    private long videoid;
    private String name;
    private long size;
    private long duration;
    private boolean watched;
    private String state;
    private String file;
    private String pic;
    private int videoseq;
    /**
     * checked and progress are never set by constructors; they start false and 0.
     */
    private boolean checked;
    //缓存播放的进度
    private int progress;
    //缓存到本地
    private boolean cacheLocal;
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getPlayid() {
		return playid;
	}
	public void setPlayid(long playid) {
		this.playid = playid;
	}
	public long getVideoid() {
		return videoid;
	}
	public void setVideoid(long videoid) {
		this.videoid = videoid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public boolean isWatched() {
		return watched;
	}
	public void setWatched(boolean watched) {
		this.watched = watched;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	public int getVideoseq() {
		return videoseq;
	}

	public void setVideoseq(int videoseq) {
		this.videoseq = videoseq;
	}
	
	public VideoBean(long playid, long videoid, String name, long size, long duration, boolean watched, String state,
			String file, String pic) {
		super();
		this.playid = playid;
		this.videoid = videoid;
		this.name = name;
		this.size = size;
		this.duration = duration;
		this.watched = watched;
		this.state = state;
		this.file = file;
		this.pic = pic;
	}
	public VideoBean(long videoid, String name, long size, long duration, boolean watched, String state,
			String file, String pic) {
		super();
		this.videoid = videoid;
		this.name = name;
		this.size = size;
		this.duration = duration;
		this.watched = watched;
		this.state = state;
		this.file = file;
		this.pic = pic;
	}
	public VideoBean(long videoid, String name, long size, long duration, boolean watched, String state, String file,
			String pic, int videoseq) {
		super();
		this.videoid = videoid;
		this.name = name;
		this.size = size;
		this.duration = duration;
		this.watched = watched;
		this.state = state;
		this.file = file;
		this.pic = pic;
		this.videoseq = videoseq;
	}
	
	public VideoBean(long playid, long videoid, String file) {
		super();
		this.playid = playid;
		this.videoid = videoid;
		this.file = file;
	}
	
	/**
	 * The only constructor that sets cacheLocal; size, duration and pic stay at defaults.
	 */
	public VideoBean(long playid, long videoid, String name,
			String file, boolean cacheLocal) {
		super();
		this.playid = playid;
		this.videoid = videoid;
		this.name = name;
		this.file = file;
		this.cacheLocal = cacheLocal;
	}

	public VideoBean() {
	}
	
	@Override
	public String toString() {
		return "VideoBean [playid=" + playid + ", videoid=" + videoid
				+ ", name=" + name + ", size=" + size + ", duration="
				+ duration + ", watched=" + watched + ", state=" + state
				+ ", file=" + file + ", pic=" + pic + ", videoseq=" + videoseq
				+ ", checked="+checked+", progress="+progress+", cacheLocal="+cacheLocal+"]";
	}

    /**
     * When FileUtils.exists reports DIR_VIDEO_CACHE, joins cache:, the directory, playid_videoid,
     * a colon and file; for playid 12, videoid 34 and file F this gives cache: + DIR_VIDEO_CACHE +
     * 12_34:F. The directory and name are joined without adding a separator. Otherwise returns
     * file unchanged, so callers get an address either way.
     */
    public String getCacheUri(Context context) {
        String localfilename;
        if (FileUtils.exists(AppConstants.DIR_VIDEO_CACHE)) {
            String vidoeUrl = file;
            // playid and videoid together name the local file, so two videos with the same pair
            // share one cache name.
            localfilename = playid + "_" + videoid;
            return "cache:" + AppConstants.DIR_VIDEO_CACHE + localfilename+":"+vidoeUrl;
        }
        return file;
    }
	
	public boolean isCacheLocal() {
		return cacheLocal;
	}

	public void setCacheLocal(boolean cacheLocal) {
		this.cacheLocal = cacheLocal;
	}

	/**
	 * 返回播放地址
	 */
	public String getVideoUri(Context context) {
		// With cacheLocal false the cache directory is never checked; with it true the result may
		// still be the plain file when the directory is missing.
		if (!cacheLocal) {
			return file;
		} else {
			return getCacheUri(context);
		}
	}
}
