/*
 * Wraps three private SharedPreferences files of the application, "token", "count" and "user",
 * behind static getters and setters. Each getter and setter reopens its file through
 * MyApp.getInstance(), so the application object must exist before any call. The token file holds
 * fixed-key flags and strings plus keys built from ids. The count file takes caller-supplied keys,
 * and the user file stores a String, Integer, Boolean, Float or Long chosen by the value's runtime
 * type. Most token-file setters write with commit(), while the id-keyed, portrait, count and user
 * setters use apply().
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratenor.zhuiju.MyApp;

public class PrefsHelper {
	private static final String userPrefsName = "user";
	private static final String countPrefsName = "count";
	public static final String userInfo = "user_info";
	public static final String bgUrl = "bg_url";
	public static final String bootTimes = "boot_times";
	public static final String categoryTimes = "category_times";
	public static final String albumTimes = "album_times";
	public static final String playTimes = "play_times";
	public static final String lovelyTimes = "lovely_times";

	// tokenPrefs

	private static final String snKey = "sn";
	private static final String pwdKey = "pwd";
	private static final String tokenKey = "token";
	private static final String tokenAltKey = "token";
	private static final String newsReadedCacheIdKey = "news_readed_cache_id";
	private static final String lunbotuCacheKey = "lunbotu_cache";
	private static final String listviewItemPagerNumKey = "listview_item_pager_num";
	private static final String isFristComingSlideKey = "is_frist_coming_slide";
	private static final String isFristComingHotKey = "is_frist_coming_hot";
	private static final String isFristComingMeKey = "is_frist_coming_me";

	private static final String isFristCloseKey = "is_frist_close";

	/**
	 * Opens the file named "token", so every key below, including those built from ids, shares one
	 * namespace in that file.
	 */
	private static SharedPreferences tokenPrefs() {
		return MyApp.getInstance().getSharedPreferences("token",
				Context.MODE_PRIVATE);
	}

	/**
	 * Defaults to true, so each first-visit flag reads true until its setter stores false.
	 */
	public static boolean isFristComingHot() {
		return tokenPrefs().getBoolean(isFristComingHotKey, true);
	}

	/**
	 * commit() writes synchronously and returns whether the write reached storage, which the
	 * boolean setters pass back to the caller.
	 */
	public static boolean setFristComingHot(boolean value) {
		return tokenPrefs().edit().putBoolean(isFristComingHotKey, value)
				.commit();
	}

	public static boolean isFristComingSlide() {
		return tokenPrefs().getBoolean(isFristComingSlideKey, true);
	}

	public static boolean setFristComingSlide(boolean value) {
		return tokenPrefs().edit().putBoolean(isFristComingSlideKey, value)
				.commit();
	}

	public static boolean isFristComingMe() {
		return tokenPrefs().getBoolean(isFristComingMeKey, true);
	}

	public static boolean setFristComingMe(boolean value) {
		return tokenPrefs().edit().putBoolean(isFristComingMeKey, value)
				.commit();
	}

	public static boolean isFristClose() {
		return tokenPrefs().getBoolean(isFristCloseKey, true);
	}

	public static boolean setFristClose(boolean value) {
		return tokenPrefs().edit().putBoolean(isFristCloseKey, value).commit();
	}

	public static String getSn() {
		// A missing serial number reads as an empty string rather than null.
		return tokenPrefs().getString(snKey, "");
	}

	public static boolean setSn(String value) {
		return tokenPrefs().edit().putString(snKey, value).commit();
	}

	public static long getPwd() {
		// The password value is kept as a long and reads 0 when nothing has been stored.
		return tokenPrefs().getLong(pwdKey, 0);
	}

	public static boolean setPwd(long value) {
		return tokenPrefs().edit().putLong(pwdKey, value).commit();
	}

	public static String getToken() {
		return tokenPrefs().getString(tokenKey, "");
	}

	public static boolean setToken(String token) {
		return tokenPrefs().edit().putString(tokenKey, token).commit();
	}

	public static String getNewsReadedCacheId() {
		return tokenPrefs().getString(newsReadedCacheIdKey, "");
	}

	/**
	 * The commit() result is discarded here, so a failed write goes unreported to the caller.
	 */
	public static void setNewsReadedCacheId(String value) {
		tokenPrefs().edit().putString(newsReadedCacheIdKey, value).commit();
	}

	public static String getLunbotuCache() {
		return tokenPrefs().getString(lunbotuCacheKey, "");
	}

	public static void setLunbotuCache(String value) {
		tokenPrefs().edit().putString(lunbotuCacheKey, value).commit();
	}

	public static String getListviewItemPagerNum() {
		return tokenPrefs().getString(listviewItemPagerNumKey, "");
	}

	public static void setListviewItemPagerNum(String value) {
		tokenPrefs().edit().putString(listviewItemPagerNumKey, value).commit();
	}

	public static int getIntForKey(int key) {
		// The int key is turned into its decimal text, so key 5 reads the entry "5" in the token
		// file.
		return tokenPrefs().getInt(key + "", 0);
	}

	public static void putIntForKey(int key, int value) {
		tokenPrefs().edit().putInt(key + "", value).commit();
	}

	public static boolean getPlayIdFlag(long id) {
		// The key is "playid" followed by the id, so id 42 uses "playid42"; an absent entry reads
		// false.
		return tokenPrefs().getBoolean("playid" + id, false);
	}

	public static void setPlayIdFlag(long id, boolean flag) {
		// apply() queues the write and returns at once, but later reads in this process see the
		// new value immediately.
		tokenPrefs().edit().putBoolean("playid" + id, flag).apply();
	}

	public static void removePlayIdFlag(long id) {
		tokenPrefs().edit().remove("playid" + id).apply();
	}

	public static int getIdValue(long id) {
		// Keys are "id" plus the id, e.g. "id42", and default to 0 when absent.
		return tokenPrefs().getInt("id" + id, 0);
	}

	public static void setIdValue(long id, int value) {
		tokenPrefs().edit().putInt("id" + id, value).apply();
	}

	public static void removeIdValue(long id) {
		tokenPrefs().edit().remove("id" + id).apply();
	}

	public static void setPortraitId(int id) {
		// Stores the id offset by 10000, so id 3 is saved as 10003; an id close to
		// Integer.MAX_VALUE wraps to a negative number.
		tokenPrefs().edit().putInt("portrait_id", id + 10000).apply();
	}

	public static int getPortraitId() {
		// Returns the stored, already offset value unchanged, e.g. 10003 for id 3, or 0 if the
		// portrait was never set.
		return tokenPrefs().getInt("portrait_id", 0);
	}

	// countPrefs

	private static SharedPreferences countPrefs() {
		// Counters live in a separate "count" file, so their keys cannot clash with the token
		// file.
		return MyApp.getInstance().getSharedPreferences(countPrefsName,
				Context.MODE_PRIVATE);
	}

	public static int getCount(String key) {
		return countPrefs().getInt(key, 0);
	}

	public static void setCount(String key, int value) {
		countPrefs().edit().putInt(key, value).apply();
	}

	public static String getCountText(String key) {
		return countPrefs().getString(key, "");
	}

	public static void setCountText(String key, String value) {
		countPrefs().edit().putString(key, value).apply();
	}

	// userPrefs

	private static SharedPreferences userPrefs() {
		return MyApp.getInstance().getSharedPreferences(userPrefsName,
				Context.MODE_PRIVATE);
	}

	/**
	 * Picks the typed getter from the simple class name of def, which must not be null; a def of
	 * any other type yields null, and a stored value of a different type makes SharedPreferences
	 * throw ClassCastException.
	 */
	public static Object getUserPref(String key, Object def) {
		Object info = null;
		String type = def.getClass().getSimpleName();
		SharedPreferences sp = userPrefs();
		if ("String".equals(type)) {
			info = sp.getString(key, (String) def);
		} else if ("Integer".equals(type)) {
			info = sp.getInt(key, (Integer) def);
		} else if ("Boolean".equals(type)) {
			info = sp.getBoolean(key, (Boolean) def);
		} else if ("Float".equals(type)) {
			info = sp.getFloat(key, (Float) def);
		} else if ("Long".equals(type)) {
			info = sp.getLong(key, (Long) def);
		}
		return info;
	}

	/**
	 * The value must not be null; a value of an unsupported type is not written, though apply()
	 * still runs on the empty edit.
	 */
	public static void setUserPref(String key, Object value) {
		String type = value.getClass().getSimpleName();
		SharedPreferences.Editor editor = userPrefs().edit();
		if ("String".equals(type)) {
			editor.putString(key, (String) value);
		} else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) value);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) value);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) value);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) value);
		}
		editor.apply();
	}
}
