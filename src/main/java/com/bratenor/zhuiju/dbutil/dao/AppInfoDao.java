/*
 * Reads and writes AppInfoEntity rows keyed by package name through the shared DbUtils from
 * DbManager. Each public method first looks the row up by its pkgString column, then changes,
 * deletes or saves it. A DbException is logged and swallowed, so callers get no sign of failure.
 */
package com.bratenor.zhuiju.dbutil.dao;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.dbutil.DbManager;

/**
 * 应用列表表（apklist，AppInfoEntity）的读写。
 */
public class AppInfoDao {

	private static final String TAG = AppInfoDao.class.getSimpleName();

	private final DbUtils dbUtils;

	public AppInfoDao(Context context) {
		dbUtils = DbManager.getInstance(context).getDbUtils();
	}

	private AppInfoEntity findByPackageName(String packageName) throws DbException {
		// findFirst gives the first matching row, or null when no row has this package name; the
		// callers treat null as absent.
		return dbUtils.findFirst(Selector.from(AppInfoEntity.class).where("pkgString", "=", packageName));
	}

	/** 按包名更新应用状态（state_apk）；表中没有该包时不做任何事 */
	public void updateState(String packageName, int state) {
		try {
			AppInfoEntity entity = findByPackageName(packageName);
			if (entity != null) {
				entity.setState_apk(state);
				dbUtils.saveOrUpdate(entity);
			}
		} catch (DbException e) {
			Log.e(TAG, "updateState " + packageName, e);
		}
	}

	/** 按包名删除应用记录 */
	public void deleteByPackageName(String packageName) {
		try {
			AppInfoEntity entity = findByPackageName(packageName);
			if (entity != null) {
				dbUtils.delete(entity);
			}
		} catch (DbException e) {
			Log.e(TAG, "deleteByPackageName " + packageName, e);
		}
	}

	/** 保存一条应用记录；表中已有该包名时更新那一行 */
	public void updateAppInfo(AppInfoEntity entity) {
		try {
			AppInfoEntity stored = findByPackageName(entity.getPkgString());
			if (stored != null) {
				// Copying the stored id makes saveOrUpdate overwrite that row rather than insert a
				// second one for the same package.
				entity.setId(stored.getId());
			}
			dbUtils.saveOrUpdate(entity);
		} catch (DbException e) {
			Log.e(TAG, "updateAppInfo " + entity, e);
		}
	}
}
