/*
 * Builds a complete Dialog once, in the private constructor run by Builder.build, from the values
 * the Builder has gathered. The content is a vertical stack. It holds an optional title, a message
 * that takes all spare height, a 1px divider, and a 44dp button row with either one button or two
 * buttons split by a 1px line. The window width and the least content height come from screen
 * ratios, while the height itself wraps the content. show and dismiss only forward to the built
 * Dialog, and each build call makes a new Dialog.
 */
package zl.fszl.yt.cn.fs.view.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;

/**
 * Alert dialog with a title, a message and either two buttons (left = confirm, right = cancel)
 * or one single button. Its size is given as ratios of the screen; the layout is built in code.
 */
public class NormalAlertDialog {
    /**
     * Created in the constructor and never replaced, so show and dismiss always act on the same
     * window.
     */
    private final Dialog dialog;

    private NormalAlertDialog(final Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, which comes at the end
        // of the constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 12dp in pixels, shared by the title (without bottom padding) and the message.
        int padding = dp(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Only a minimum: with the default ratio 0.23 on a 1920px-high screen the box is at least
        // 441px tall, and longer text can still grow it.
        root.setMinimumHeight((int) (metrics.heightPixels * builder.height));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        if (builder.roundedBackground) {
            background.setCornerRadius(dp(context, 8));
        }
        // The white, optionally 8dp-rounded box is drawn by the root itself; the window background
        // is made transparent further down so the rounded corners are not hidden.
        root.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(builder.titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, 0);
        // Colour 0 means unset and keeps the TextView's default colour; other values are resource
        // ids resolved through the resources.
        if (builder.titleTextColor != 0) {
            titleView.setTextColor(context.getResources().getColor(builder.titleTextColor));
        }
        // GONE rather than INVISIBLE, so a hidden title also gives up its space.
        titleView.setVisibility(builder.titleVisible ? View.VISIBLE : View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView contentView = new TextView(context);
        contentView.setText(builder.contentText);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(padding, padding, padding, padding);
        if (builder.contentTextColor != 0) {
            contentView.setTextColor(context.getResources().getColor(builder.contentTextColor));
        }
        // Height 0 with weight 1 gives the message whatever height is left, so a larger minimum
        // height enlarges the message area and keeps the buttons at the bottom.
        root.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // Divider height is 1 raw pixel, not converted from dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        // Single mode ignores the left and right texts, colours and the DialogOnClickListener;
        // two-button mode ignores the single button's settings.
        if (builder.singleMode) {
            TextView singleButton = button(context, builder.singleButtonText, builder.singleButtonTextColor);
            // The caller's listener is attached as given; as with the other buttons, a click does
            // not dismiss the dialog by itself.
            singleButton.setOnClickListener(builder.singleListener);
            buttons.addView(singleButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            TextView leftButton = button(context, builder.leftButtonText, builder.leftButtonTextColor);
            // Reads builder.onClickListener when clicked, not when built, so a listener set on the
            // same Builder after build still gets the call; dismissing is left to the listener.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (builder.onClickListener != null) {
                        builder.onClickListener.onConfirm(view);
                    }
                }
            });
            buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            View middleLine = new View(context);
            middleLine.setBackgroundColor(Color.LTGRAY);
            // A 1px wide line between two equal-weight buttons, so each takes half of the
            // remaining width.
            buttons.addView(middleLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView rightButton = button(context, builder.rightButtonText, builder.rightButtonTextColor);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (builder.onClickListener != null) {
                        builder.onClickListener.onCancel(view);
                    }
                }
            });
            buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without a transparent window background the window's own background would show
            // behind the rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is a fraction of the screen width: the default 0.65 on a 1080px screen gives
            // 702px.
            params.width = (int) (metrics.widthPixels * builder.width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Button labels use the message text size and the same colour rule: 0 keeps the default, other
     * values are colour resource ids.
     */
    private static TextView button(Context context, String text, int textColor) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        if (textColor != 0) {
            button.setTextColor(context.getResources().getColor(textColor));
        }
        return button;
    }

    /**
     * Converts dp to pixels and truncates: 12dp at density 2.75 is 33px, 44dp at density 1.5 is
     * 66px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Collects settings for one dialog; every setter returns the Builder for chaining, and build
     * may be called more than once, each time making a new Dialog.
     */
    public static class Builder {
        private final Context context;
        /**
         * Fractions of the screen width and height; the height is used only as a minimum for the
         * content.
         */
        private float width = 0.65f;
        private float height = 0.23f;
        private boolean titleVisible = true;
        private String titleText;
        /**
         * Colour fields hold resource ids, with 0 meaning the default colour.
         */
        private int titleTextColor;
        private String contentText;
        private int contentTextColor;
        private String leftButtonText;
        private int leftButtonTextColor;
        private String rightButtonText;
        private int rightButtonTextColor;
        private DialogOnClickListener onClickListener;
        private boolean singleMode;
        private String singleButtonText;
        private int singleButtonTextColor;
        private View.OnClickListener singleListener;
        /**
         * The back key cancels by default; touches outside the dialog do not, and the corners are
         * square unless roundedBackground is set.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;
        private boolean roundedBackground;

        public Builder(Context context) {
            this.context = context;
        }

        /** Dialog width as a ratio of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** Dialog (least) height as a ratio of the screen height. */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** @param titleTextColor a colour resource id */
        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /** @param contentTextColor a colour resource id */
        public Builder setContentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        /** @param leftButtonTextColor a colour resource id */
        public Builder setLeftButtonTextColor(int leftButtonTextColor) {
            this.leftButtonTextColor = leftButtonTextColor;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        /** @param rightButtonTextColor a colour resource id */
        public Builder setRightButtonTextColor(int rightButtonTextColor) {
            this.rightButtonTextColor = rightButtonTextColor;
            return this;
        }

        /** The left button calls onConfirm, the right button onCancel. */
        public Builder setOnClickListener(DialogOnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /** true shows one single button instead of the left and right buttons. */
        public Builder setSingleMode(boolean singleMode) {
            this.singleMode = singleMode;
            return this;
        }

        public Builder setSingleButtonText(String singleButtonText) {
            this.singleButtonText = singleButtonText;
            return this;
        }

        /** @param singleButtonTextColor a colour resource id */
        public Builder setSingleButtonTextColor(int singleButtonTextColor) {
            this.singleButtonTextColor = singleButtonTextColor;
            return this;
        }

        public Builder setSingleListener(View.OnClickListener singleListener) {
            this.singleListener = singleListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setRoundedBackground(boolean roundedBackground) {
            this.roundedBackground = roundedBackground;
            return this;
        }

        /**
         * Builds immediately; the dialog is not shown until show is called.
         */
        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
