/*
 * Wraps one xUtils DbUtils handle on the "record_db" database to read and write play records,
 * download records and search words. Play and download lookups filter on the playid and videoid
 * columns, while saves go through saveOrUpdate, which matches rows on each bean's id. Every
 * DbException is printed and swallowed. After one, a single lookup yields null, a list lookup
 * yields an empty list, and a save or delete has no effect.
 */
package com.bratenor.zhuiju.activity.follow.bean.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.bratenor.zhuiju.activity.global.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述:观看记录，下载记录，搜索记录数据库工具类
 */
public class RecordDbUtil {
	// 观看记录，下载记录，搜索记录数据库
	private DbUtils dbUtils;

	public RecordDbUtil(Context context) {
		dbUtils = DbUtils.create(AppUtils.getContext(), "record_db");
	}

	public PlayRecordBean findPlayRecord(long playid, long videoid) {
		PlayRecordBean playRecordBean = null;
		try {
			// Returns null both when no row matches and when the query throws.
			playRecordBean = dbUtils.findFirst(Selector.from(PlayRecordBean.class).where("playid", "=", playid).and("videoid", "=", videoid));

		} catch (DbException e) {
			e.printStackTrace();
		}
		return playRecordBean;
	}

	/**
	 * @return the 播放记录列表
	 */
	public List<PlayRecordBean> findPlayRecords(long playid) {
		List<PlayRecordBean> findAll = null;
		try {
			findAll = dbUtils.findAll(Selector.from(PlayRecordBean.class).where("playid", "=", playid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Gives callers a non-null list whether findAll threw or returned null.
		if (findAll == null) {
			findAll = new ArrayList<>();
		}
		return findAll;
	}

	/**
	 * @param playRecordBean
	 *            the 电影播放记录
	 */
	public void savePlayRecord(PlayRecordBean playRecordBean) {
		try {
			// Inserts when no row has this id and updates otherwise, so the record's id must
			// already be derived from playid and videoid.
			dbUtils.saveOrUpdate(playRecordBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param playRecordBeans
	 *            the 播放记录列表
	 */
	public void savePlayRecords(List<PlayRecordBean> playRecordBeans) {
		try {
			// Each bean is matched by its own id, as in savePlayRecord.
			dbUtils.saveOrUpdateAll(playRecordBeans);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public DownloadRecordBean findDownloadRecord(long playid, long videoid) {
		DownloadRecordBean downloadRecordBean = null;
		try {
			downloadRecordBean = dbUtils.findFirst(Selector.from(DownloadRecordBean.class).where("playid", "=", playid).and("videoid", "=", videoid));

		} catch (DbException e) {
			e.printStackTrace();
		}
		return downloadRecordBean;
	}

	/**
	 * @return the 下载记录列表
	 */
	public List<DownloadRecordBean> findDownloadRecords(long playid) {
		List<DownloadRecordBean> findAll = null;
		try {
			findAll = dbUtils.findAll(Selector.from(DownloadRecordBean.class).where("playid", "=", playid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (findAll == null) {
			findAll = new ArrayList<>();
		}
		return findAll;
	}

	/**
	 * @param downloadRecordBean
	 *            the 电影下载记录
	 */
	public void saveDownloadRecord(DownloadRecordBean downloadRecordBean) {
		try {
			dbUtils.saveOrUpdate(downloadRecordBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param downloadRecordBeans
	 *            the 下载记录列表
	 */
	public void saveDownloadRecords(List<DownloadRecordBean> downloadRecordBeans) {
		try {
			dbUtils.saveOrUpdateAll(downloadRecordBeans);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查找搜索记录
	 */
	public List<SearchWordBean> findSearchWords(String orderBy, int limit) {
		List<SearchWordBean> findAll = null;
		try {
			// The true argument sorts descending, so orderBy "lastTime" with limit 10 returns the
			// ten most recent words, and offset 0 starts at the first row.
			findAll = dbUtils.findAll(Selector.from(SearchWordBean.class).orderBy(orderBy, true).limit(limit).offset(0));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (findAll == null) {
			findAll = new ArrayList<>();
		}
		return findAll;
	}

	/**
	 * 保存一次搜索
	 * 
	 * @param word
	 *            搜索关键词
	 */
	public void saveSearchWord(String word) {
		try {
			// Starts from a count of 1, with the current time as lastTime.
			SearchWordBean target = new SearchWordBean(word, System.currentTimeMillis(), 1);
			// The id column holds the word itself, so this finds the existing row for the same
			// keyword.
			SearchWordBean temp = dbUtils.findFirst(Selector.from(SearchWordBean.class).where("id", "=", target.getWord()));
			if (temp != null) {
				// Example: a word stored with searchTimes 4 is saved with 4 + 1 = 5 and a new
				// lastTime, while a new word keeps 1.
				target.setSearchTimes(temp.getSearchTimes() + target.getSearchTimes());
			}
			// Replaces the existing row for the word or inserts a new one.
			dbUtils.saveOrUpdate(target);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除所有搜索记录
	 */
	public void clearSearchWords() {
		try {
			// Removes every search word row and leaves play and download records untouched.
			dbUtils.deleteAll(SearchWordBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一次搜索
	 * 
	 * @param word
	 *            搜索关键词
	 */
	public void deleteSearchWord(String word) {
		try {
			SearchWordBean target = new SearchWordBean(word, System.currentTimeMillis(), 1);
			// No delete is issued for a word that has no row, and the delete itself matches on the
			// word as id.
			SearchWordBean findFirst = dbUtils.findFirst(Selector.from(SearchWordBean.class).where("id", "=", target.getWord()));
			if (findFirst != null) {
				dbUtils.delete(target);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
