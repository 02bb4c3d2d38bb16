/*
 * Each constant turns the picker's columns on or off with one flag per column; the only constant,
 * MONTH_DAY_HOUR_MIN, shows month, day, hour and minute but no year.
 */
package zl.fszl.yt.cn.fs.view.timepick.data;

/**
 * Which columns a {@link zl.fszl.yt.cn.fs.view.timepick.TimePickerDialog} shows.
 */
public enum Type {
    // 月 日 时 分
    MONTH_DAY_HOUR_MIN(false, true, true, true, true);

    public final boolean year;
    public final boolean month;
    public final boolean day;
    public final boolean hour;
    public final boolean minute;

    Type(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }
}
