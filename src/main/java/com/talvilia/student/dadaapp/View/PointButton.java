/*
 * Draws a round button: a filled centre circle, an optional clockwise progress ring, and a message
 * in the middle. Each setter stores its value and calls invalidate(), so onDraw repaints from the
 * current state. Colours default to 0, which is fully transparent, until they are set.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载按钮: 中间圆上写着消息(如 "25%")，进度模式下外圈画出下载进度
 */
public class PointButton extends View {

    private boolean isProgress;
    /**
     * 进度 0-100
     */
    private int progress;
    private String mMessage = "";
    private int progressColor;
    private int mCenterColor;
    private int mTextColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();

    public PointButton(Context context) {
        super(context);
    }

    public PointButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsProgress(boolean isProgress) {
        this.isProgress = isProgress;
        invalidate();
    }

    /**
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        // Clamped, so 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * @param fraction 0-1, e.g. 0.25 draws a quarter ring
     */
    public void setProgressFraction(double fraction) {
        // The cast truncates, so 0.257 becomes 25 and 0.999 becomes 99.
        setProgress((int) (fraction * 100));
    }

    public void setmMessage(String message) {
        this.mMessage = message;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setmCenterColor(int centerColor) {
        this.mCenterColor = centerColor;
        invalidate();
    }

    public void setmTextColor(int textColor) {
        this.mTextColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-size keeps the circle inside a non-square view; in a 200x100 view the
        // radius is 50.
        float radius = Math.min(cx, cy);
        // The ring takes a tenth of the radius; the centre circle fills the rest.
        float ringWidth = radius / 10f;
        // In progress mode the centre circle shrinks so the ring does not cover it; a radius of 50
        // gives a ring 5 wide and a centre circle of radius 45.
        float centerRadius = isProgress ? radius - ringWidth : radius;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mCenterColor);
        canvas.drawCircle(cx, cy, centerRadius, paint);

        if (isProgress) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            paint.setColor(progressColor);
            float half = ringWidth / 2f;
            // A stroke is centred on its path, so the rectangle is inset by half the stroke width
            // to keep the ring within the radius. The sweep is progress × 3.6 degrees, so 25 draws
            // a 90-degree quarter.
            arcRect.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
            // Starts at 12 o'clock and runs clockwise.
            canvas.drawArc(arcRect, -90, progress * 360f / 100f, false, paint);
        }

        // A null or empty message skips the text entirely.
        if (mMessage != null && !mMessage.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mTextColor);
            // Text size is half the centre radius, so a centre radius of 45 gives 22.5 px text.
            paint.setTextSize(centerRadius / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their average from cy puts
            // the glyphs' visual middle on the circle's centre.
            canvas.drawText(mMessage, cx, cy - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }
}
