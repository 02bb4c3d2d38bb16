/*
 * Frame layout that adds, in each constructor, one indeterminate progress wheel centred in the
 * frame.
 */
package zl.fszl.yt.cn.fs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading indicator shown while a screen waits for its data: a spinning progress wheel in the
 * middle of the view.
 */
public class SunBabyLoadingView extends FrameLayout {

    public SunBabyLoadingView(Context context) {
        super(context);
        init(context);
    }

    public SunBabyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SunBabyLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // These are FrameLayout's own layout params, whose gravity argument centres the wheel at
        // its natural size; being indeterminate it shows no progress value and needs no updates.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
