/*
 * Shows one week of dates in a grid, with the selected day's updated episodes grouped by category
 * in an expandable list below it. loadData first fetches the plays followed on the box.
 * CalendarHandler handles each HTTP result through the MSG_ codes. Whether the fetch succeeds or
 * fails, reloadCurrentDay then requests the categories one at a time, and each successful reply
 * starts the next request. applyFilter rebuilds displayedEpisodes from allEpisodes and plays,
 * according to filterMode. Swipes and the week methods rebuild the grid and reload the day.
 */
package com.bratenor.zhuiju.activity.newui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.LazyBaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.ResultCodes;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.activity.newui.adapter.CalendarAdapter;
import com.bratenor.zhuiju.activity.newui.calendar.CalendarHelper;
import com.bratenor.zhuiju.bean.TaskBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 追剧日历：上方一周的日期（左右滑动换周），下方按分类列出所选那天更新的剧集。
 * filterMode 1 只看盒子上已追的剧（点击打开本地剧集），2 看全部（点击先取剧集详情再打开）。
 */
public class FollowCalendarFragment extends LazyBaseFragment {
	static final String TAG = FollowCalendarFragment.class.getSimpleName();

	/**
	 * Appended to MyApp.routerBaseUrl to fetch the plays followed on the box.
	 */
	private static final String PLAY_LIST_PATH = "/index.php/video/video/play_list";

	/**
	 * Message codes come in success and failure pairs: the followed plays, one category's
	 * episodes, and one play's detail.
	 */
	static final int MSG_PLAYS_LOADED = 0;
	static final int MSG_PLAYS_FAILED = 1;
	static final int MSG_ROWS_LOADED = 2;
	static final int MSG_ROWS_FAILED = 3;
	static final int MSG_PLAY_INFO = 4;
	static final int MSG_PLAY_INFO_FAILED = 5;

	static final int FILTER_LOCAL = 1;
	static final int FILTER_ONLINE = 2;

	/** 分类 id，与 categoryNames 一一对应 */
	int[] categoryIds;
	/**
	 * Indexed by group position in getGroupView, so it must stay as long as categoryIds and
	 * allEpisodes.
	 */
	String[] categoryNames;
	/** 当前这一周 7 天的日期数字 */
	String[] dayNumbers;
	/** 每个分类在所选日期更新的剧集 */
	List<List<TaskBean>> allEpisodes = new ArrayList<List<TaskBean>>();
	/** 按 filterMode 过滤后显示的剧集 */
	List<List<TaskBean>> displayedEpisodes = new ArrayList<List<TaskBean>>();
	/**
	 * Matches calendar_local_rb, which onActivityCreated checks at setup.
	 */
	int filterMode = FILTER_LOCAL;
	GestureDetector gestureDetector;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the fragment. It holds only a weak reference to the fragment.
	 */
	Handler handler = new CalendarHandler(this);
	/** 最近一次请求的分类下标；只有第一个分类的请求在 token 失效时重新认证 */
	int lastIndex;
	/**
	 * Shown when a day reloads, and dismissed after the last category arrives or when any request
	 * fails.
	 */
	LoadingDialog loadingHelper;
	/** 盒子上已追的剧 */
	List<PlayBean> plays = new ArrayList<PlayBean>();
	/**
	 * Column of the selected cell in the shown week. It is kept across week changes, so the same
	 * weekday stays selected.
	 */
	int selectedIndex;
	CalendarAdapter gridAdapter;

	/**
	 * Month whose calendar holds the shown week, plus that week's 1-based number. A partial week
	 * at a month's end is counted as week 1 of the next month.
	 */
	private int showYear;
	private int showMonth;
	private int showWeek;
	/**
	 * Date of the latest reload. Category replies for any other date are dropped.
	 */
	private String currentDate;
	/**
	 * loadData checks this so that no request starts before the views and adapters exist.
	 */
	private boolean viewCreated;
	private final CalendarHelper calendarHelper = new CalendarHelper();

	private TextView monthText;
	private GridView dayGrid;
	private EpisodeAdapter episodeAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_follow_calendar, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		categoryIds = getResources().getIntArray(R.array.play_category_ids);
		categoryNames = getResources().getStringArray(R.array.play_category_names);
		loadingHelper = new LoadingDialog(getActivity(), false);

		monthText = (TextView) rootView.findViewById(R.id.calendar_month_tv);
		dayGrid = (GridView) rootView.findViewById(R.id.calendar_gv);
		ExpandableListView episodeList = (ExpandableListView) rootView.findViewById(R.id.calendar_elv);
		RadioGroup filterGroup = (RadioGroup) rootView.findViewById(R.id.calendar_filter_rg);

		gestureDetector = new GestureDetector(getActivity(), new WeekFlingListener());
		dayGrid.setOnTouchListener(new CalendarTouchListener(this));
		dayGrid.setOnItemClickListener(new CalendarDayClickListener(this));

		episodeAdapter = new EpisodeAdapter();
		episodeList.setAdapter(episodeAdapter);
		episodeList.setOnChildClickListener(new CalendarChildClickListener(this));
		episodeList.setOnGroupExpandListener(new CalendarGroupExpandListener(this));

		// Checked before the listener is attached, so this setup does not trigger a filter pass.
		filterGroup.check(R.id.calendar_local_rb);
		filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than calendar_online_rb falls back to FILTER_LOCAL.
				filterMode = checkedId == R.id.calendar_online_rb ? FILTER_ONLINE : FILTER_LOCAL;
				applyFilter();
			}
		});

		// Must run before loadData, because reloadCurrentDay reads the shown week and
		// selectedIndex.
		showTodayWeek();
		viewCreated = true;
		loadData();
	}

	/**
	 * 先取盒子上已追的剧，回来后（成功或失败）再加载所选那天的剧集。
	 */
	@Override
	protected void loadData() {
		// Only a fragment that is both created and visible starts loading.
		if (viewCreated && getUserVisibleHint()) {
			requestPlays();
		}
	}

	private void requestPlays() {
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + PLAY_LIST_PATH, params,
				new CalendarPlaylistCallback(this));
	}

	/**
	 * 显示今天所在的那一周并选中今天；月末不满一周的那几天算在下个月的第一周里。
	 */
	private void showTodayWeek() {
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH) + 1;
		int day = today.get(Calendar.DAY_OF_MONTH);
		// Uses the first weekday as the offset of the 1st in the grid. With offset 3 and day 10:
		// (3 + 10 - 1) / 7 + 1 = 2, so week 2.
		int week = (calendarHelper.getFirstWeekday(year, month) + day - 1) / 7 + 1;
		showWeek(year, month, week);
		// Today's column in the week that was just shown.
		selectedIndex = gridAdapter.locateToday();
	}

	/**
	 * 一个月里完整显示的最后一周：最后一天不是周六时，那一周留给下个月的第一周。
	 */
	private int getLastWeek(int year, int month) {
		// Example: offset 3 and 30 days give 33 cells, and 33 / 7 = 4. Cells 28 to 32 then show as
		// week 1 of the next month. A month filling exactly 35 cells keeps all 5 weeks.
		int cells = calendarHelper.getFirstWeekday(year, month)
				+ calendarHelper.getMonthDays(calendarHelper.isLeapYear(year), month);
		return cells / 7;
	}

	/** Shows the week; a week past the month's last one is the next month's first week. */
	private void showWeek(int year, int month, int week) {
		// Stepping past the last full week moves to week 1 of the next month.
		if (week > getLastWeek(year, month)) {
			month++;
			// December rolls over to January of the next year.
			if (month > 12) {
				month = 1;
				year++;
			}
			week = 1;
		}
		showYear = year;
		showMonth = month;
		showWeek = week;
		// A new adapter is built for every shown week. The kept selectedIndex carries the
		// selection over.
		gridAdapter = new CalendarAdapter(getActivity(), getResources(), year, month, week, year, month, true);
		gridAdapter.setSelectedPosition(selectedIndex);
		dayNumbers = gridAdapter.getDayLabels();
		dayGrid.setAdapter(gridAdapter);
		monthText.setText(year + "年" + month + "月");
	}

	void showNextWeek() {
		showWeek(showYear, showMonth, showWeek + 1);
		reloadCurrentDay();
	}

	void showPreviousWeek() {
		int year = showYear;
		int month = showMonth;
		int week = showWeek - 1;
		// Before week 1, moves to the previous month's last full week. Its partial week is the
		// week just left, so no week is shown twice.
		if (week < 1) {
			month--;
			// January rolls back to December of the previous year.
			if (month < 1) {
				month = 12;
				year--;
			}
			week = getLastWeek(year, month);
		}
		showWeek(year, month, week);
		reloadCurrentDay();
	}

	/**
	 * 所选格子的日期，如 2016-03-05。
	 */
	private String getSelectedDate() {
		// Example: week 2, column 4, offset 3 gives 7 + 4 - 3 + 1 = day 9. Week 1, column 0 gives
		// day -2, which falls in the previous month.
		Calendar date = Calendar.getInstance();
		// 按格子在本月日历中的位置算日子，上个月的那几天由 lenient 的 Calendar 换算
		date.set(showYear, showMonth - 1,
				(showWeek - 1) * 7 + selectedIndex - calendarHelper.getFirstWeekday(showYear, showMonth) + 1);
		// Calendar.MONTH is 0-based, hence the + 1.
		return String.format("%d-%02d-%02d", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
				date.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 清空并按分类逐个请求所选那天的剧集。
	 */
	void reloadCurrentDay() {
		// Set before any request, so that CalendarHandler can match replies against it.
		currentDate = getSelectedDate();
		// Gives each category an empty slot, so the handler's allEpisodes.set(index, …) has a
		// place to write.
		allEpisodes.clear();
		for (int i = 0; i < categoryIds.length; i++) {
			allEpisodes.add(new ArrayList<TaskBean>());
		}
		// Empties the list right away, so the previous day's episodes are not shown while loading.
		applyFilter();
		loadingHelper.show();
		// Starts the chain at category 0. Each successful reply requests the next index.
		requestCategory(0, currentDate, selectedIndex);
	}

	/**
	 * 请求分类 categoryIds[index] 在 date 这天更新的剧集，结果为 what 2（失败 3）。
	 */
	void requestCategory(int index, String date, int position) {
		lastIndex = index;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("opcode", ResultCodes.code100029);
			jsonObject.put("token", MyApp.uuid);
			jsonObject.put("category", categoryIds[index]);
			jsonObject.put("date", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
		Log.d(TAG, "日历剧集Url:" + url + "?data=" + jsonObject.toString());
		RequestParams params = new RequestParams();
		// The request JSON is sent as the "data" query parameter.
		params.addQueryStringParameter("data", jsonObject.toString());
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new CalendarRowsCallback(this, index, position, date));
	}

	/**
	 * 取剧集详情，结果为 what 4（失败 5）。
	 */
	void requestPlayDetail(long playId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("opcode", 200005);
			jsonObject.put("token", MyApp.uuid);
			jsonObject.put("playlistid", playId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AppConstants.URL_HOST_A + "/vfs/servlet/WxbReqServlet";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", jsonObject.toString());
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new CalendarPlayInfoCallback(this, playId));
	}

	/**
	 * filterMode 1 只留已追的剧（taskId 与 playid 相同）。
	 */
	void applyFilter() {
		// In FILTER_ONLINE the displayed groups are the same list objects as in allEpisodes.
		displayedEpisodes.clear();
		for (List<TaskBean> group : allEpisodes) {
			if (filterMode == FILTER_LOCAL) {
				List<TaskBean> followed = new ArrayList<TaskBean>();
				// Compares every task with every play. The break stops a task from being added
				// twice when several plays share its id.
				for (TaskBean task : group) {
					for (PlayBean play : plays) {
						if (play.getPlayid() == task.getTaskId()) {
							followed.add(task);
							break;
						}
					}
				}
				// Empty groups are kept, so group positions still line up with categoryNames.
				displayedEpisodes.add(followed);
			} else {
				displayedEpisodes.add(group);
			}
		}
		episodeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// Drops pending messages. The handler also ignores messages once the fragment is no longer
		// added.
		handler.removeCallbacksAndMessages(null);
		// Dismissed so the dialog window does not outlive the activity.
		if (loadingHelper != null && loadingHelper.isShowing()) {
			loadingHelper.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 在日期格子上左右滑动换周。
	 */
	class WeekFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The first event of a fling can be null.
			if (e1 == null || e2 == null) {
				return false;
			}
			float dx = e2.getX() - e1.getX();
			// Needs at least 80 px of horizontal movement, more than the vertical movement.
			// Example: dx = -120, dy = 50 shows the next week. dx = 60 is ignored.
			if (Math.abs(dx) < 80 || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
				return false;
			}
			// A swipe to the left moves forward one week, and a swipe to the right moves back.
			if (dx < 0) {
				showNextWeek();
			} else {
				showPreviousWeek();
			}
			return true;
		}
	}

	/**
	 * 分类为组、剧集为子项；子项显示剧名和“更新到第N集”。
	 */
	class EpisodeAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			// All counts come from displayedEpisodes, so the list shows only what the filter
			// keeps.
			return displayedEpisodes.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return displayedEpisodes.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return displayedEpisodes.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return displayedEpisodes.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, which change when the filter changes.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.expendable_list_view_group_item,
						parent, false);
			}
			TextView nameText = (TextView) convertView.findViewById(R.id.group_name_tv);
			// The count shown is the filtered one, for example "name(3)".
			nameText.setText(categoryNames[groupPosition] + "(" + getChildrenCount(groupPosition) + ")");
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.expendable_list_view_child_item,
						parent, false);
			}
			// parsePlaylistItems 把剧名放在 url，更新集数放在 state
			TaskBean task = displayedEpisodes.get(groupPosition).get(childPosition);
			TextView nameText = (TextView) convertView.findViewById(R.id.child_name_tv);
			TextView updateText = (TextView) convertView.findViewById(R.id.child_update_tv);
			nameText.setText(task.getUrl());
			updateText.setText("更新到第" + task.getState() + "集");
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable for CalendarChildClickListener to receive clicks.
			return true;
		}
	}

	static class CalendarHandler extends Handler {
		WeakReference<FollowCalendarFragment> fragmentRef;

		CalendarHandler(FollowCalendarFragment fragment) {
			fragmentRef = new WeakReference<FollowCalendarFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			FollowCalendarFragment fragment = fragmentRef.get();
			// Drops the message once the fragment is collected or detached, so getActivity and the
			// views are not used after that.
			if (fragment == null || !fragment.isAdded()) {
				return;
			}
			switch (msg.what) {
			case MSG_PLAYS_LOADED:
				fragment.plays = (List<PlayBean>) msg.obj;
				// The day loads only after plays is set, so the local filter has data to match.
				fragment.reloadCurrentDay();
				break;
			case MSG_PLAYS_FAILED:
				// 没有已追的剧时仍加载当天剧集，只看已追时列表为空
				fragment.plays = new ArrayList<PlayBean>();
				fragment.reloadCurrentDay();
				break;
			case MSG_ROWS_LOADED: {
				String date = msg.getData().getString("date");
				// 用户已换了日期时，旧日期的结果丢掉
				if (!date.equals(fragment.currentDate) || msg.arg2 != fragment.selectedIndex) {
					break;
				}
				int index = msg.arg1;
				fragment.allEpisodes.set(index, (List<TaskBean>) msg.obj);
				// Filters after every category, so the groups fill in as replies arrive.
				fragment.applyFilter();
				// Requests the next category for the same date and column. The dialog stays up
				// until the last one arrives.
				if (index + 1 < fragment.categoryIds.length) {
					fragment.requestCategory(index + 1, date, msg.arg2);
				} else {
					fragment.loadingHelper.dismiss();
				}
				break;
			}
			case MSG_ROWS_FAILED:
				// A failure ends the chain, and categories not yet loaded stay empty.
				fragment.loadingHelper.dismiss();
				ToastUtil.showShort("获取日历剧集失败，请重试");
				break;
			case MSG_PLAY_INFO: {
				fragment.loadingHelper.dismiss();
				PlayBean play = (PlayBean) msg.obj;
				// Opens the fetched play in PlayInfosActivity with playType "online".
				Intent intent = new Intent(fragment.getActivity(), PlayInfosActivity.class);
				intent.putExtra("play", play);
				intent.putExtra("playType", "online");
				ActivityNavigator.launchActivity(fragment.getActivity(), intent);
				break;
			}
			case MSG_PLAY_INFO_FAILED:
				fragment.loadingHelper.dismiss();
				ToastUtil.showShort("剧集获取错误，请退出重试");
				break;
			default:
				break;
			}
		}
	}
}
