/*
 * Gregorian date arithmetic for the calendar adapter: leap years, month lengths and day of week,
 * numbered 0 for Sunday to 6 for Saturday and computed through java.util.Calendar. Each method
 * also stores its result in an instance field, so the fields hold the last answer and calls share
 * state; getMonthDays even returns that stored value for an unknown month.
 */
package com.bratenor.zhuiju.activity.newui.calendar;

import java.util.Calendar;

/**
 *
 * Calendar幫助類  
 */  
public class CalendarHelper {  
      
    // 月份的天数  
    private int monthDays = 0;  
    // 月份第一天的星期  
    private int firstWeekday = 0;  
    // 日期的星期数  
    private int dateWeekday = 0;  
      
    /** 
     * 判断year是否为闰年 
     * @param year 年份 
     * @return 是否为闰年 
     */  
    public boolean isLeapYear(int year) {  
        // Century years are leap only when divisible by 400, other years when divisible by 4: 2000
        // is leap, 1900 is not, 2024 is.
        if ((year % 100 == 0) && (year % 400 == 0)) {  
            return true;  
        } else if ((year % 100 != 0) && (year % 4 == 0)) {  
            return true;  
        } else {  
            return false;  
        }  
    }  
      
    /** 
     * 获取month指定月份天数 
     * @param isLeapYear 是否为闰年 
     * @param month      月份 
     * @return 某个月的天数 
     */  
    public int getMonthDays(boolean isLeapYear, int month) {  
        // A month outside 1 to 12 matches no case and returns whatever the previous call stored.
        // For example, setMonthInfo's month - 1 for January is 0, which returns the 31 it has just
        // computed for January.
        switch (month) {  
        case 1:  
        case 3:  
        case 5:  
        case 7:  
        case 8:  
        case 10:  
        case 12:  
            monthDays = 31;  
            break;  
        case 2:  
            if (isLeapYear) {  
                monthDays = 29;  
            } else {  
                monthDays = 28;  
            }  
            break;  
        case 4:  
        case 6:  
        case 9:  
        case 11:  
            monthDays = 30;  
            break;  
        }  
        return monthDays;  
    }  
      
    /** 
     * 获取year和month月份第一天的星期 
     * @param year  年份 
     * @param month 月份 
     * @return year和month月份第一天的星期 
     */  
    public int getFirstWeekday(int year, int month) {  
        Calendar calendar = Calendar.getInstance();  
        // Calendar months are zero-based, hence month - 1; the time of day stays at the current
        // time, which the day-of-week lookup ignores.
        calendar.set(year, month - 1, 1);  
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6 and the
        // result is never 7.
        firstWeekday = (calendar.get(Calendar.DAY_OF_WEEK)) - 1;  
        return firstWeekday;  
    }  
      
    /** 
     * 获取year和month月份day日期的星期 
     * @param year  年份 
     * @param month 月份 
     * @param day   日期 
     * @return year和month月份day日期的星期 
     */  
    public int getWeekday(int year, int month, int day) {  
        Calendar calendar = Calendar.getInstance();  
        // The default lenient Calendar rolls an overflowing day into the next month instead of
        // throwing, so day 32 of month 1 is read as the first day of month 2.
        calendar.set(year, month - 1, day);  
        dateWeekday = (calendar.get(Calendar.DAY_OF_WEEK)) - 1;  
        return dateWeekday;  
    }  
  
}
