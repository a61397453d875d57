/*
 * Static helpers for strings, dates, durations, file sizes and text measurement used by the player
 * screens. Date helpers route through formatDate with a fresh SimpleDateFormat per call, while
 * currentHourMinute reuses the shared TIME_FORMAT instance. parseVideoList keeps its last
 * successful result in a static field and hands it back when later input fails to parse, so
 * callers see stale data rather than an error. Most helpers treat null input gently, returning an
 * empty string or a default.
 */
package com.bratenor.zhuiju.activity.player2.util;

import android.text.TextPaint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.bean.HotBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextUtil {
	public final static String EMPTY = "";
	public static char charAtOrSpace(String text, int idx) {
		// Only null or empty text yields a space; for any other text idx must already lie inside
		// the string or charAt throws.
		return (text != null && text.length() > 0) ? text.charAt(idx) : ' ';
	}

	/**
	 * Shared across all callers and every call of parseVideoList; stays null until the first
	 * successful parse.
	 */
	private static List<HotBean> videoList = null;

	/**
	 * 解析json字符串中rows数组的内容，解析失败时返回上一次的结果。
	 *
	 * @param json
	 * @return
	 */
	public static List<HotBean> parseVideoList(String json) {
		try {
			final JSONObject jsonObject = new JSONObject(json);
			JSONArray jVideos = jsonObject.getJSONArray("rows");
			// Assigned only after both the JSON parse and the "rows" lookup succeed, so a failure
			// leaves the previous list untouched; if the first call fails the method returns null.
			videoList = JsonBeanParser.parseSpecialTopics(jVideos);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return videoList;
	}

	public static float measureTextWidth(String text, float textSize) {
		float lable_width;
		if (isEmpty(text)) {
			lable_width = 0.0f;
		} else {
			TextPaint p1 = new TextPaint();
			p1.setTextSize(textSize);
			text = text.trim();
			// Leading and trailing spaces are not measured, and a margin of 10% of the text size,
			// truncated to an int, is added: size 30 adds 3, size 9 adds 0.
			lable_width = p1.measureText(text) + (int) (textSize * 0.1);
		}
		return lable_width;
	}

	public static String currentHourMinute() {
		final Calendar cal = Calendar.getInstance();
		final Date date = cal.getTime();
		final String hmString = TIME_FORMAT.format(date);
		return hmString;
	}

	/*
	 * 时间
	 */
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"HH:mm");

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final double KILO = 1024;
	private static final double MEGA = KILO * KILO;
	private static final double GIGA = MEGA * KILO;

	public static String formatDate(final Date date, final String pattern) {
		final SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		// A new formatter per call, so the pattern may vary freely; output uses the device's
		// default time zone.
		return formatter.format(date);
	}

	public static String formatDay(final Date date) {
		return formatDate(date, DATE_PATTERN);
	}

	public static String formatDayMillis(final long date) {
		return formatDate(new Date(date), DATE_PATTERN);
	}

	public static String formatToday() {
		return formatDate(new Date(), DATE_PATTERN);
	}

	private static final String DATE_TIME_FILE_PATTERN = "yyyy-MM-dd-HH-mm-ss";

	/**
	 * 当前时间戳(年-月-日-时-分-秒)
	 * 
	 * @return
	 */
	public static String currentFileTimestamp() {
		final Date date = new Date(System.currentTimeMillis());
		return new SimpleDateFormat(DATE_TIME_FILE_PATTERN).format(date);
	}

	public static String formatDateTime(final Date date) {
		return formatDate(date, DATE_TIME_PATTERN);
	}

	public static String formatDateTimeMillis(final long date) {
		return formatDate(new Date(date), DATE_TIME_PATTERN);
	}

	public static String formatNowInZone(final String isoTimeZoneId) {
		return formatDayMillis(Calendar.getInstance(
				TimeZone.getTimeZone(isoTimeZoneId)).getTimeInMillis());
	}

	public static String joinList(final ArrayList<String> names,
			final String separator) {
		final StringBuilder s = new StringBuilder();
		if (names != null && names.size() > 0) {
			for (final String name : names) {
				s.append(name);
				s.append(separator);
			}
			// Drops the final character: with separator "," the list [a, b] becomes "a,b," and
			// then "a,b". An empty or null list yields "".
			s.delete(s.length() - 1, s.length());
		}
		return s.toString();
	}

	public static String joinIterator(final Iterator<String> names,
			final String separator) {
		final StringBuilder s = new StringBuilder();
		if (names != null) {
			while (names.hasNext()) {
				final String name = names.next();
				s.append(name);
				s.append(separator);
			}
			// Unlike joinList, the length check keeps an empty iterator from deleting at index -1.
			if (s.length() > 0) {
				s.delete(s.length() - 1, s.length());
			}
		}
		return s.toString();
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isEmpty(final String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 修剪字符串
	 * 
	 * @param s
	 * @return
	 */
	public static String trimOrEmpty(final String s) {
		return s == null ? EMPTY : s.trim();
	}

	/**
	 * 时间格式 时:分:秒 或者 分:秒
	 * 
	 * @param milliseconds
	 * @return
	 */
	public static String formatClock(final long milliseconds) {
		final int second = (int) (milliseconds / 1000);
		final int s = second % 60;
		final int m = (second / 60) % 60;
		final int h = second / 60 / 60;
		// Hours are shown only when non-zero: 3,725,000 ms gives 3725 s, so h=1, m=2, s=5 and
		// "01:02:05"; 125,000 ms gives "02:05". Hours are not wrapped, so 100 hours shows as
		// "100:00:00".
		return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String
				.format("%02d:%02d", m, s);
	}

	/**
	 * 秒格式化成 分:秒
	 * 
	 * @param second
	 * @return
	 */
	public static String formatMinutesSeconds(final int second) {
		final int s = second % 60;
		// Minutes wrap at 60, so whole hours are dropped: 3725 seconds prints "02:05", not
		// "62:05".
		final int m = (second / 60) % 60;
		return String.format("%02d:%02d", m, s);
	}

	/**
	 * 格式化文件大小单位
	 * 
	 * @param size
	 * @return
	 */
	public static String formatFileSize(final long size) {
		// Each unit is chosen by the first bound the size falls under; 512 gives "512B", 1536
		// gives "1.5KB" and 3,221,225,472 gives "3.0GB". The decimal separator follows the default
		// locale.
		return (size < KILO) ? size + "B" : (size < MEGA) ? String.format("%.1f", size / KILO) + "KB"
				: (size < GIGA) ? String.format("%.1f", size / MEGA) + "MB"
						: String.format("%.1f", size / GIGA) + "GB";
	}

	public static String formatTimeAgo(final long time) {
		final long now = System.currentTimeMillis();
		// A time in the future gives a negative diff, which falls through to the last branch and
		// prints a negative number of seconds.
		final long diff = now - time;
		final long month = 30L * 24L * 60L * 60L * 1000L;
		// Anything older than 30 days is reported as one month, however old it is.
		if (diff > month) {
			return 1 + "个月前";
		} else if (diff > 21 * 24 * 60 * 60 * 1000) {
			return 3 + "周前";
		} else if (diff > 14 * 24 * 60 * 60 * 1000) {
			return 2 + "周前";
		} else if (diff > 7 * 24 * 60 * 60 * 1000) {
			return 1 + "周前";
		} else if (diff > 24 * 60 * 60 * 1000) {
			return (int) Math.floor(diff / (1 * 24 * 60 * 60 * 1000f)) + "天前";
		} else if (diff > 5 * 60 * 60 * 1000) {
			return (int) Math.floor(diff / (1 * 60 * 60 * 1000f)) + "小时前";
		} else if (diff > 1 * 60 * 1000) {
			return (int) Math.floor(diff / (1 * 60 * 1000)) + "分钟前";
		} else {
			return (int) Math.floor(diff / (1 * 1000)) + "秒前";
		}
	}

	/**
	 * 截取指定源字符串指定开始、结束符号之间的字符
	 * 
	 * @param src
	 *            源字符串
	 * @param start
	 *            开始符号
	 * @param finish
	 *            结束符号
	 * @param defaults
	 *            默认值(截取不到则为该值)
	 * @return
	 */
	public static String extractBetween(final String src, final String start, final String finish,
			final String defaults) {
		String result = defaults;
		// An empty start anchors at the beginning of src; a start that is not found leaves the
		// default as the result.
		final int startIndex = isEmpty(start) ? 0 : src.indexOf(start);
		if (startIndex > -1) {
			final int endIndex = isEmpty(finish) ? -1 : src.indexOf(finish, startIndex
					+ start.length());
			if (endIndex > -1) {
				result = src.substring(startIndex + start.length(), endIndex);
			} else {
				// An empty or unmatched finish takes everything after start: "a[bc" with "[" and
				// "]" gives "bc", while "a[b]c" gives "b".
				result = src.substring(startIndex + start.length());
			}
		}
		return result;
	}

	/**
	 * 截取指定源字符串指定开始、结束符号之间的字符
	 * 
	 * @param src
	 *            源字符串
	 * @param start
	 *            开始符号
	 * @param finish
	 *            结束符号
	 * @return 返回截取到的值
	 */
	public static String extractBetween(final String src, final String start, final String finish) {
		return extractBetween(src, start, finish, EMPTY);
	}

	/**
	 * 拼接全部字符串
	 * 
	 * @param strings
	 *            要拼接的内容
	 * @return 返回拼接后的字符串
	 */
	public static String concatAll(final String... strings) {
		final StringBuilder sb = new StringBuilder();
		if (strings != null) {
			for (final String str : strings) {
				// Null entries are skipped rather than appended as "null".
				if (str != null) {
					sb.append(str);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 计算指定宽字符个数
	 * 
	 * @param text
	 *            指定字符串
	 * @return 返回宽字符个数
	 */
	public static int countWideChars(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			final String ch = String.valueOf(text.charAt(i));
			// 中文字符逻辑等于三个字节
			if (ch.getBytes().length == 3) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 计算窄字符个数
	 * 
	 * @param text
	 *            指定字符串
	 * @return 返回窄字符个数
	 */
	public static int countNarrowChars(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			final String ch = String.valueOf(text.charAt(i));
			// 中文字符逻辑等于三个字节
			if (ch.getBytes().length != 3) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 转码URL
	 * 
	 * @param value
	 * @return
	 */
	public static String urlEncode(String value) {
		try {
			// Uses form encoding, so spaces become "+". If encoding fails the input is returned
			// unchanged.
			value = URLEncoder.encode(value, "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}
}
