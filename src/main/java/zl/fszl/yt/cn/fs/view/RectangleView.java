/*
 * Draws the image as usual, then strokes a 1dp light grey outline along the view's edges on top of
 * it.
 */
package zl.fszl.yt.cn.fs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView for a credential photo: the image is drawn inside a rectangular frame.
 */
public class RectangleView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectangleView(Context context) {
        super(context);
        init(context);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.LTGRAY);
        framePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rectangle is inset by half the stroke width to
        // keep the whole line inside the view; a 3px stroke gives edges at 1.5 and width minus
        // 1.5.
        float half = framePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
    }
}
