/*
 * Builds its whole view in onCreateDialog from the Builder handed over by build, then keeps one
 * Calendar, selected, as the chosen time. Each visible column has three rows: the selected value
 * in the middle, with the value one step back above it and one step forward below it. Tapping an
 * outer row calls step. When the result stays in range it replaces selected, and refreshColumns
 * relabels every column. Confirm passes selected's millis to the callback and dismisses, while
 * cancel only dismisses. The dialog sits at full width at the bottom of the screen.
 */
package zl.fszl.yt.cn.fs.view.timepick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import zl.fszl.yt.cn.fs.view.timepick.data.Type;
import zl.fszl.yt.cn.fs.view.timepick.listener.OnDateSetListener;

/**
 * Bottom dialog for choosing a time between a least and a greatest moment. Each column (month,
 * day, hour, minute as the {@link Type} says) shows the chosen value between its previous and
 * next value; a tap on those steps the column. "Confirm" reports the chosen millis to the
 * {@link OnDateSetListener}.
 */
public class TimePickerDialog extends DialogFragment {
    /** Picker style 0 steps minutes one by one, style 1 by quarter hours. */
    private static final int STYLE_QUARTER = 1;
    /**
     * Calendar fields in column order; the index also addresses the shown flags, the columns array
     * and the label formats, so all of them must stay in step.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Builder builder;
    /**
     * The chosen time, shared by the column clicks, refreshColumns and the confirm button; seconds
     * and milliseconds stay zero.
     */
    private Calendar selected;
    /**
     * Minutes moved by one tap: 15 for style 1, and 1 for style 0 or any other value.
     */
    private int minuteStep;
    /**
     * One slot per FIELDS entry; a slot stays null when the Type hides that field.
     */
    private final LinearLayout[] columns = new LinearLayout[FIELDS.length];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // Must be set before initialTime, which rounds to this step.
        minuteStep = builder.pickerStyle == STYLE_QUARTER ? 15 : 1;
        selected = initialTime();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(builder.themeColor);
        TextView cancelView = titleBarText(context, builder.cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = titleBarText(context, builder.titleText);
        TextView confirmView = titleBarText(context, builder.confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.callBack != null) {
                    // Reports the millis of selected as last changed by a tap, with seconds at
                    // zero.
                    builder.callBack.onDateSet(TimePickerDialog.this, selected.getTimeInMillis());
                }
                dismiss();
            }
        });
        titleBar.addView(cancelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBar.addView(confirmView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        boolean[] shown = {builder.type.year, builder.type.month, builder.type.day,
                builder.type.hour, builder.type.minute};
        for (int i = 0; i < FIELDS.length; i++) {
            // Hidden fields get no column, so they can only change as a carry from a neighbouring
            // field when cyclic is off.
            if (shown[i]) {
                columns[i] = column(context, FIELDS[i]);
                wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fills all three rows of every column once before the dialog shows.
        refreshColumns();

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the window to the bottom edge at full screen width, with the height wrapping
            // the columns.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** The current millis when set and in range, else the least millis; seconds cut off. */
    private Calendar initialTime() {
        // Starts from currentMillis, falling back to minMillis when it is before the minimum or
        // after a set maximum; a maxMillis of 0 or less means no upper bound.
        Calendar calendar = Calendar.getInstance();
        long start = builder.currentMillis;
        if (start < builder.minMillis || (builder.maxMillis > 0 && start > builder.maxMillis)) {
            start = builder.minMillis;
        }
        calendar.setTimeInMillis(start);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Rounds up to the next step: 10:07 with a 15-minute step has rest 7, so 8 minutes are
        // added to reach 10:15; if that passes the maximum the unaligned 10:07 is kept.
        int rest = calendar.get(Calendar.MINUTE) % minuteStep;
        if (rest != 0) {
            Calendar rounded = (Calendar) calendar.clone();
            rounded.add(Calendar.MINUTE, minuteStep - rest);
            if (inRange(rounded)) {
                calendar = rounded;
            }
        }
        return calendar;
    }

    private LinearLayout column(Context context, final int field) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Row 0 shows the previous value, row 1 the chosen one in the selected colour, row 2 the
        // next value; only rows 0 and 2 react to taps, stepping back (-1) or forward (+1).
        for (int row = 0; row < 3; row++) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.wheelItemTextSize);
            item.setTextColor(row == 1 ? builder.wheelItemTextSelectorColor : builder.wheelItemTextNormalColor);
            int padding = dp(context, 8);
            item.setPadding(0, padding, 0, padding);
            if (row != 1) {
                final int direction = row == 0 ? -1 : 1;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar candidate = step(field, direction);
                        // A step that leaves the range gives null and the tap is ignored.
                        if (candidate != null) {
                            selected = candidate;
                            refreshColumns();
                        }
                    }
                });
            }
            column.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return column;
    }

    /** The chosen time moved one step in the field, or null when that leaves the range. */
    private Calendar step(int field, int direction) {
        // Works on a clone so refreshColumns can preview neighbours without touching selected.
        Calendar candidate = (Calendar) selected.clone();
        // Minutes move by minuteStep, every other field by one unit.
        int amount = field == Calendar.MINUTE ? minuteStep * direction : direction;
        // roll wraps inside the field without touching larger ones, so minute 45 plus 15 becomes
        // minute 0 of the same hour; add carries, giving minute 0 of the next hour.
        if (builder.cyclic) {
            candidate.roll(field, amount);
        } else {
            candidate.add(field, amount);
        }
        return inRange(candidate) ? candidate : null;
    }

    private boolean inRange(Calendar calendar) {
        long millis = calendar.getTimeInMillis();
        // The minimum is floored to a whole minute because selected has no seconds: a minimum of
        // 10:07:30 admits 10:07:00.
        long least = builder.minMillis - builder.minMillis % 60000;
        return millis >= least && (builder.maxMillis <= 0 || millis <= builder.maxMillis);
    }

    /**
     * Every shown column is recomputed after each change, since moving one field can push another
     * column's neighbours in or out of range.
     */
    private void refreshColumns() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            // Neighbours come from the same step used by taps, so an empty outer row means a tap
            // there would do nothing.
            Calendar previous = step(FIELDS[i], -1);
            Calendar next = step(FIELDS[i], 1);
            ((TextView) columns[i].getChildAt(0)).setText(previous == null ? "" : label(previous, i));
            ((TextView) columns[i].getChildAt(1)).setText(label(selected, i));
            ((TextView) columns[i].getChildAt(2)).setText(next == null ? "" : label(next, i));
        }
    }

    private String label(Calendar calendar, int column) {
        // Calendar.MONTH counts from 0, hence the +1 below; other fields are shown as stored.
        // Locale.US keeps the digits ASCII whatever the device locale, and %02d pads to two
        // digits, so month value 0 becomes 01.
        int value = calendar.get(FIELDS[column]);
        switch (FIELDS[column]) {
            case Calendar.YEAR:
                return value + text(builder.yearText);
            case Calendar.MONTH:
                return String.format(Locale.US, "%02d", value + 1) + text(builder.monthText);
            case Calendar.DAY_OF_MONTH:
                return String.format(Locale.US, "%02d", value) + text(builder.dayText);
            case Calendar.HOUR_OF_DAY:
                return String.format(Locale.US, "%02d", value) + text(builder.hourText);
            // Only Calendar.MINUTE reaches this branch.
            default:
                return String.format(Locale.US, "%02d", value) + text(builder.minuteText);
        }
    }

    /**
     * Null unit texts become empty, so an unset unit shows the bare number.
     */
    private static String text(String text) {
        return text == null ? "" : text;
    }

    /**
     * White label for the title bar; the 14dp side padding sets the tap area of cancel and
     * confirm, which only wrap their text.
     */
    private TextView titleBarText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int padding = dp(context, 14);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Settings are read later by onCreateDialog through this same instance, so changes made after
     * build but before the dialog is created still count.
     */
    public static class Builder {
        private OnDateSetListener callBack;
        private int pickerStyle;
        private String cancelText;
        private String confirmText;
        private String titleText;
        private String yearText;
        private String monthText;
        private String dayText;
        private String hourText;
        private String minuteText;
        private boolean cyclic;
        /**
         * Range bounds in epoch millis; the default minimum 0 is the epoch start, and a maximum of
         * 0 or less means no limit.
         */
        private long minMillis;
        private long maxMillis;
        /**
         * Initial time; the default 0 falls back to minMillis whenever minMillis is later.
         */
        private long currentMillis;
        /**
         * Unlike in NormalAlertDialog, the colour settings here are colour values, not resource
         * ids.
         */
        private int themeColor = Color.DKGRAY;
        /**
         * The default columns follow MONTH_DAY_HOUR_MIN; the year column shows only when the Type
         * sets its year flag.
         */
        private Type type = Type.MONTH_DAY_HOUR_MIN;
        private int wheelItemTextNormalColor = Color.GRAY;
        private int wheelItemTextSelectorColor = Color.BLACK;
        private int wheelItemTextSize = 16;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        /** 0: minutes one by one; 1: minutes by quarter hours. */
        public Builder setPickerStyle(int pickerStyle) {
            this.pickerStyle = pickerStyle;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        public Builder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public Builder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        public Builder setHourText(String hourText) {
            this.hourText = hourText;
            return this;
        }

        public Builder setMinuteText(String minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        /** true lets a column wrap around within its field instead of carrying into the next. */
        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillis(long minMillis) {
            this.minMillis = minMillis;
            return this;
        }

        public Builder setMaxMillis(long maxMillis) {
            this.maxMillis = maxMillis;
            return this;
        }

        public Builder setCurrentMillis(long currentMillis) {
            this.currentMillis = currentMillis;
            return this;
        }

        /** @param themeColor a colour value for the title bar */
        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** @param wheelItemTextNormalColor a colour value for the previous and next values */
        public Builder setWheelItemTextNormalColor(int wheelItemTextNormalColor) {
            this.wheelItemTextNormalColor = wheelItemTextNormalColor;
            return this;
        }

        /** @param wheelItemTextSelectorColor a colour value for the chosen values */
        public Builder setWheelItemTextSelectorColor(int wheelItemTextSelectorColor) {
            this.wheelItemTextSelectorColor = wheelItemTextSelectorColor;
            return this;
        }

        /** @param wheelItemTextSize in sp */
        public Builder setWheelItemTextSize(int wheelItemTextSize) {
            this.wheelItemTextSize = wheelItemTextSize;
            return this;
        }

        /**
         * Nothing is built here; the view and the Dialog are made in onCreateDialog.
         */
        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
