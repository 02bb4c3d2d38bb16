package zl.fszl.yt.cn.fs.view.dialog.listener;

import android.view.View;

/**
 * Clicks on the two buttons of a {@link zl.fszl.yt.cn.fs.view.dialog.view.NormalAlertDialog}:
 * the left (confirm) button and the right (cancel) button.
 */
public interface DialogOnClickListener {

    /**
     * Neither callback closes the dialog; call dismiss when it is done.
     */
    void onConfirm(View view);

    void onCancel(View view);
}
