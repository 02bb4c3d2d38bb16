/*
 * Month-length helpers built on Calendar, with two names that both compute the same result.
 */
package zl.fszl.yt.cn.fs.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 指定日期所在月份的天数
     */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives the real month length: a date in a leap-year February yields 29,
        // and one in April yields 30.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 指定日期所在月份的天数（同 getDaysOfMonth）
     */
    public static int getDayOfMonth(Date date) {
        return getDaysOfMonth(date);
    }
}
