/*
 * Builds one week of a month as seven day labels and binds them into a grid of TextViews. The full
 * constructor asks CalendarHelper for the month's length, first weekday and previous month's
 * length (setMonthInfo), then turns them into labels for the requested week (fillDayLabels); that
 * order matters because the label arithmetic reads the fields setMonthInfo fills. getView rebuilds
 * each cell's full date through getYearAt and getMonthAt, then compares it with today to pick a
 * background, and highlights selectedPosition. Cells run from weekday 0 (Sunday) to 6, as
 * CalendarHelper numbers them.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.newui.calendar.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * Calendar适配器  
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * Only getView reads this, to inflate cells, so the no-argument constructor alone leaves the
     * adapter unable to render.
     */
    private Context context;

    // 是否显示上下月份的日期  
    private boolean showAdjacent;
    // 月份的天数  
    private int monthDays = 0;
    // 月份第一天的星期  
    private int firstWeekday = 0;
    // 上月月份的天数  
    private int prevMonthDays = 0;
    private int nextMonthDays = 0;
    private int extra = 0;

    // 日历Helper实体  
    private CalendarHelper calendar = null;


    // 日历上的日期  
    private String[] dayLabels = new String[7];
    private int markedIndex = -1;
    // 当前显示的是第几周
    private int jumpWeek = 1;
    // 当前日期  
    private String todayYear = "";
    /**
     * Year and month are kept as strings and parsed back to int on every use in getYearAt,
     * getMonthAt and the constructor.
     */
    private String todayMonth = "";
    private String todayDay = "";
    private String year = "";
    private String month = "";
    

    // 当前选择日期的位置  
    private int selectedPosition = -1;

    private static  final String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public CalendarAdapter() {
        // 获取当前日期，一定要今天  
        Date date = new Date();

        // The pattern has no zero padding, so month 3 is stored as "3", not "03"; getView builds
        // its comparison string the same way.
        String today = new SimpleDateFormat("yyyy-M-d").format(date);
        // 分割当前日期，获取每个日期项  
        todayYear = today.split("-")[0];
        todayMonth = today.split("-")[1];
        todayDay = today.split("-")[2];

        Integer.parseInt(todayMonth);
    }

    /**
     * jumpDay is passed on to fillDayLabels as a week index (1 is the month's first week), not as
     * a day of the month.
     */
    public CalendarAdapter(Context context, Resources resources, int jumpYear, int jumpMonth, int jumpDay, int sYear, int sMonth, boolean isShowAdjacent) {
        this();
        this.context = context;

        // 创建Calendar实体  
        this.showAdjacent = isShowAdjacent;
        this.calendar = new CalendarHelper();
        int dateWeekday = this.calendar.getWeekday(jumpYear, jumpMonth, this.calendar.getMonthDays(this.calendar.isLeapYear(jumpYear), jumpMonth));
        this.year = String.valueOf(jumpYear);
        this.month = String.valueOf(jumpMonth);
        String day = String.valueOf(jumpDay);

        // setMonthInfo must run first: fillDayLabels reads firstWeekday and prevMonthDays, which
        // are still 0 until it does.
        setMonthInfo(Integer.parseInt(this.year), Integer.parseInt(this.month));
        fillDayLabels(Integer.parseInt(this.year), Integer.parseInt(this.month), Integer.parseInt(day));


    }

    /**
     * 跳转到当前日期
     */
    public int locateToday() {
        // The weekday index doubles as the grid position, because the seven cells run Sunday to
        // Saturday; the result is stored as the selection and also returned.
        int tempPosition = this.calendar.getWeekday(Integer.parseInt(this.todayYear), Integer.parseInt(this.todayMonth), Integer.parseInt(todayDay));
        if (tempPosition == 7) {
            selectedPosition = 0;

        } else {
            selectedPosition = tempPosition;
        }


        return selectedPosition;
    }


    /* 根据选中的位置，获取到的月份  
     */
    public int getMonthAt(int position) {
        // Only the first week, with adjacent days shown, can hold cells from another month. For
        // example, with month 1 and a first weekday of 3, positions 0 to 2 map to month 12 and
        // positions 3 to 6 map to month 1.
        int month = 1;
        int start = calendar.getFirstWeekday(Integer.parseInt(year), Integer.parseInt(this.month));
        if (showAdjacent) {
            // getFirstWeekday never returns 7. In the first week, cells before the first weekday
            // belong to the previous month, which is December when month is 1.
            if (start != 7 && jumpWeek == 1) {
                if (position < start) {
                    if (Integer.parseInt(this.month) - 1 == 0) {
                        month = 12;
                    } else {
                        month = Integer.parseInt(this.month) - 1;
                    }

                } else {
                    month = Integer.parseInt(this.month);
                }
            } else {
                month = Integer.parseInt(this.month);
            }
        } else {
            month = Integer.parseInt(this.month);
        }
        return month;
    }


    /**
     * Mirrors getMonthAt: leading cells in the first week of January report the previous year, and
     * every other cell reports the shown year.
     */
    public int getYearAt(int position) {
        int year = 1;
        int start = calendar.getFirstWeekday(Integer.parseInt(this.year), Integer.parseInt(this.month));
        if (showAdjacent) {
            if (start != 7 && jumpWeek == 1) {
                if (position < start) {
                    // 上一个月，一月 needs to query to december  
                    if (Integer.parseInt(this.month) - 1 == 0) {
                        year = Integer.parseInt(this.year) - 1;
                    } else {
                        year = Integer.parseInt(this.year);
                    }
                } else {
                    year = Integer.parseInt(this.year);
                }
            } else {
                year = Integer.parseInt(this.year);
            }

        } else {
            year = Integer.parseInt(this.year);
        }
        return year;
    }

    /** 
     * 计算指定月份的天数、第一天的星期以及上个月份的天数 
     * @param year 年份 
     * @param month 月份
     */

    public void setMonthInfo(int year, int month) {
        // 是否闰年  
        boolean isLeapyear = this.calendar.isLeapYear(year);
        // 获取当前月份的天数  
        this.monthDays = this.calendar.getMonthDays(isLeapyear, month);
        // 获取当前月份第一天的星期  
        this.firstWeekday = this.calendar.getFirstWeekday(year, month);
        // 获取上个月份的天数  
        this.prevMonthDays = this.calendar.getMonthDays(isLeapyear, month - 1);
        this.calendar.getMonthDays(isLeapyear, month + 1);
    }

    /**
     * 填充日期数据，主要设置Grid视图显示的内容
     */
    public void fillDayLabels(int jumpToYear, int jumpToMonth, int jumpToDate) {
        // The "date" argument is stored as the week number that getMonthAt and getYearAt test
        // against 1.
        this.jumpWeek = jumpToDate;
        for (int i = 0; i < dayLabels.length; i++) {
            if (firstWeekday == 7) {
                dayLabels[i] = String.valueOf(i + 1 + (jumpToDate - 1) * 7);

            } else {
                // Week 1 fills the cells before firstWeekday from the end of the previous month.
                // Later weeks continue from the first Sunday, which is day (7 - firstWeekday) + 1.
                // For example, with firstWeekday 3, week 2 shows 5 through 11. Labels are not
                // capped at monthDays.
                if (jumpToDate == 1) {
                    if (i < firstWeekday) {
                        // Counts back from the previous month's last day. With firstWeekday 3 and
                        // prevMonthDays 30, cells 0, 1 and 2 get 28, 29 and 30, and cell 3 gets 1.
                        dayLabels[i] = String.valueOf((prevMonthDays - (firstWeekday - (i + 1))));

                    } else {
                        dayLabels[i] = String.valueOf((i - firstWeekday + 1));

                    }

                } else {
//						当第jumpToDate周的时候
                    dayLabels[i] = String.valueOf((7 - firstWeekday) + 1 + i + (jumpToDate - 2) * 7);
                }
            }

        }

    }

    /** 
     * 获取日期项 
     * @return 日期项 
     */
//		返回日历上显示所有的日期
    public String[] getDayLabels() {
        // Returns the adapter's own array, so anything a caller writes into it shows up in the
        // next getView.
        return dayLabels;
    }

    /** 
     * 获取周数 
     * @return 周数 
     */
    public int getWeekCount() {
        // Rounds the leading blank cells plus the month's days up to whole weeks. For example,
        // offset 3 and 31 days give 34 cells; 34 % 7 is 6, so the result is 34 / 7 + 1 = 5 weeks.
        int offset = firstWeekday == 7 ? 0 : firstWeekday;

        return (offset + monthDays) % 7 == 0 ? (offset + monthDays) / 7 : ((offset + monthDays) / 7) + 1;
    }

    public void onMonthChanged(int year, int month) {

    }


    @Override
    public int getCount() {
        // Always 7: the grid shows exactly one week.
        return dayLabels.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);

        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_calendar);
        tv.setText(this.dayLabels[position]);
        // The selected cell gets white text on a circle and skips the today check; other cells get
        // black text and a today circle only when their rebuilt date string matches today's.
        if (selectedPosition == position) {
            tv.setSelected(true);
            tv.setTextColor(0xffffffff);
            tv.setBackgroundResource(R.drawable.circle_message);
        } else {
            tv.setSelected(false);
            tv.setTextColor(0xff000000);
            // The date string has no zero padding, so it is compared with today's unpadded parts.
            String date = getYearAt(position) + "-" + getMonthAt(position) + "-" + dayLabels[position];
            if ((todayYear + "-" + todayMonth + "-" + todayDay).equals(date)) {
                tv.setBackgroundResource(R.drawable.today_circle_message);
            } else {
                tv.setBackgroundColor(0);
            }

        }

        return convertView;
    }
}
