/*
 * Manages the dialogs of one activity: a current progress HUD, plus a tag-keyed map of HUDs and
 * alert dialogs. The show* builder methods only build and register; display happens through
 * showDialog(tag) or showCurrentProgress. showDialog first dismisses every registered dialog, so
 * at most one registered dialog is shown by it at a time. Show and dismiss calls are skipped while
 * the activity is finishing. release dismisses everything and nulls the map, so no tag method may
 * be called on the instance afterwards.
 */
package zl.fszl.yt.cn.fs.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Map;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;
import zl.fszl.yt.cn.fs.view.dialog.view.NormalAlertDialog;

/**
 * Dialog util
 */
public class DialogUtil {
    private final String TAG = DialogUtil.class.getName();
    private KProgressHUD progressHud;
    private NormalAlertDialog alertDialog;
    private NormalAlertDialog tipDialog;
    private Activity activity;
    private Map<String, Object> dialogs = new HashMap<>();

    public DialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the current HUD, dismissing the previous one, without registering it in the map or
     * showing it; call showCurrentProgress to display it.
     */
    public void showProgressWithMessage(String message) {
        if (progressHud != null)
            progressHud.dismiss();
        progressHud = new KProgressHUD(activity);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setLabel(message)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    /**
     * Also replaces progressHud, but without dismissing the old one. Reusing a tag overwrites that
     * map entry, and a null message leaves the label unset.
     */
    public void showProgressWithTag(String tag, String message) {
        progressHud = new KProgressHUD(activity);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        if (message != null)
            progressHud.setLabel(message);
        dialogs.put(tag, progressHud);
    }

    public void showCurrentProgress() {
        if (progressHud == null) {
            Log.e(TAG, "Dialog is not setup");
            return;
        }
        // Showing on a finishing activity is skipped, since the window would no longer be valid.
        if (activity != null && !activity.isFinishing()) {
            progressHud.show();
        }
    }

    public void dismissCurrentProgress() {
        if (progressHud != null && activity != null && !activity.isFinishing()) {
            progressHud.dismiss();
        }
    }


    /**
     * The left button is the confirm action and the right one cancels; height and width are passed
     * as fractions. The dialog is shown later through showDialog with the same tag.
     */
    public void showConfirmDialog(String tag, String message, DialogOnClickListener listener) {
        alertDialog = new NormalAlertDialog.Builder(activity)
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setTitleVisible(true)
                .setTitleText("温馨提示").setTitleTextColor(R.color.black_light)
                .setContentText(message).setContentTextColor(R.color.black_light)
                .setLeftButtonText("确定").setLeftButtonTextColor(R.color.black_light)
                .setRightButtonText("取消").setRightButtonTextColor(R.color.black_light)
                .setOnClickListener(listener).build();
        dialogs.put(tag, alertDialog);
    }



    /**
     * Same as showConfirmDialog except that the caller supplies the title.
     */
    public void showConfirmDialogWithTitle(String tag, String message, String title, DialogOnClickListener listener) {
        alertDialog = new NormalAlertDialog.Builder(activity)
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setTitleVisible(true)
                .setTitleText(title).setTitleTextColor(R.color.black_light)
                .setContentText(message).setContentTextColor(R.color.black_light)
                .setLeftButtonText("确定").setLeftButtonTextColor(R.color.black_light)
                .setRightButtonText("取消").setRightButtonTextColor(R.color.black_light)
                .setOnClickListener(listener).build();
        dialogs.put(tag, alertDialog);
    }

    /**
     * Builds a single-button tip that can also be closed by touching outside it.
     */
    public void showTipDialog(String tag, String message, View.OnClickListener listener) {
        tipDialog = new NormalAlertDialog.Builder(activity)
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setTitleVisible(true)
                .setTitleText("温馨提示").setTitleTextColor(R.color.black_light)
                .setContentText(message).setContentTextColor(R.color.black_light)
                .setSingleMode(true).setSingleButtonText("知道了").setSingleButtonTextColor(R.color.black_light).setCanceledOnTouchOutside(true)
                .setSingleListener(listener == null ? new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                    }
                } : listener)
                .build();
        dialogs.put(tag, tipDialog);
    }

    public void showDialog(String tag) {

        Object dialog = dialogs.get(tag);
        if (dialog == null) {
            Log.e(TAG, tag + " tag is invalid");
        } else {
            // Every registered dialog is closed before the requested one opens, including the
            // requested one if it was already showing.
            dismissAll();

            if (dialog instanceof KProgressHUD) {
                KProgressHUD d = (KProgressHUD) dialog;
                if (!activity.isFinishing())
                    d.show();
                else Log.e(TAG, "Load dialog cant not show,may be cast KProgressHUD fail");
            } else if (dialog instanceof NormalAlertDialog) {
                NormalAlertDialog d = (NormalAlertDialog) dialog;
                if (!activity.isFinishing())
                    d.show();
                else Log.e(TAG, "Normal dialog cant not show,may be cast NormalAlertDialog fail");
            }
        }
    }

    public void dismissDialog(String tag) {
        // A null tag is ignored without logging, while an unknown tag is logged.
        if (tag != null) {
            if (dialogs.get(tag) == null) {
                Log.e(TAG, tag + " tag is invalid");
            } else {
                Object dialog = dialogs.get(tag);
                if (dialog instanceof KProgressHUD) {
                    KProgressHUD d = (KProgressHUD) dialog;
                    if (!activity.isFinishing())
                        d.dismiss();
                    else {
                        Log.e(TAG, "Load dialog cant not dismiss,activity is not finished");
                    }
                } else if (dialog instanceof NormalAlertDialog) {
                    NormalAlertDialog d = (NormalAlertDialog) dialog;
                    if (!activity.isFinishing())
                        d.dismiss();
                    else {
                        Log.e(TAG, "Load dialog cant not dismiss,activity is finished");
                    }
                }
            }
        }
    }

    public void release() {
        dismissAll();
        dialogs.clear();
        dialogs = null;
        // System.gc only requests a collection; memory is not guaranteed to be freed now.
        System.gc();
    }

    /**
     * Covers only map entries, so a HUD created by showProgressWithMessage is not dismissed here.
     */
    public synchronized void dismissAll() {
        Object dialog;
        for (Map.Entry<String, Object> entry : dialogs.entrySet()) {
            dialog = entry.getValue();
            if (dialog instanceof KProgressHUD) {
                KProgressHUD d = (KProgressHUD) dialog;
                d.dismiss();
            } else if (dialog instanceof NormalAlertDialog) {
                NormalAlertDialog d = (NormalAlertDialog) dialog;
                d.dismiss();
            }
        }
    }
}
