/*
 * Holds one DbUtils for the whole process, opened on the database named by AppConstants.DB_RECORD;
 * every getInstance caller gets the same object.
 */
package com.bratenor.zhuiju.dbutil;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.bratenor.zhuiju.commonutil.AppConstants;

/**
 * 数据库管理：全应用共用一个 DbUtils（库名 AppConstants.DB_RECORD）。
 */
public class DbManager {

	private static DbManager instance;

	private final DbUtils dbUtils;

	private DbManager(Context context) {
		// The application context is passed, not the caller's, so an activity handed in is not
		// kept alive by the static instance.
		dbUtils = DbUtils.create(context.getApplicationContext(), AppConstants.DB_RECORD);
	}

	/**
	 * Synchronized so two threads calling first cannot build two instances; the context given on
	 * later calls is ignored.
	 */
	public static synchronized DbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbManager(context);
		}
		return instance;
	}

	public DbUtils getDbUtils() {
		return dbUtils;
	}
}
