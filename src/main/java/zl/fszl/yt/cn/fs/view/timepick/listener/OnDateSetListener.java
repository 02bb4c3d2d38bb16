package zl.fszl.yt.cn.fs.view.timepick.listener;

import zl.fszl.yt.cn.fs.view.timepick.TimePickerDialog;

/**
 * Receives the time chosen in a {@link TimePickerDialog}, in milliseconds.
 */
public interface OnDateSetListener {

    /**
     * The dialog is passed in so that one listener can serve several pickers and tell them apart.
     */
    void onDateSet(TimePickerDialog timePickerView, long millisSecond);
}
