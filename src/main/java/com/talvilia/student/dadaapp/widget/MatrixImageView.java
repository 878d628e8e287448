/*
 * Shows one picture through an image matrix that holds only a uniform scale and a translation.
 * fitCenter sets the base fit whenever the drawable or the size changes. Pinches and double taps
 * go through zoomBy and drags through onScroll, and all of them end in fixTranslation, which keeps
 * the picture centred or against the view's edges. isZoomed and canScrollPicture let a containing
 * pager decide whether a horizontal drag moves the picture or turns the page.
 */
package com.talvilia.student.dadaapp.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的大图: 图片居中铺满，双指缩放、双击放大/还原、放大后可拖动；单击通知 OnSingleTapListener
 */
public class MatrixImageView extends ImageView {

    /**
     * Pinch limit, as a multiple of baseScale.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * A double tap zooms to this multiple of baseScale.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    /**
     * Scale that fits the picture into the view
     */
    private float baseScale = 1f;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OnSingleTapListener singleTapListener;

    public MatrixImageView(Context context) {
        super(context);
        init(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets GestureDetector report the later taps and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed picture goes back to the fit scale and any other picture goes to twice
                // it. Example: baseScale 0.5 and current scale 0.5 give target 1.0, so zoomBy gets
                // factor 2 around the tap point.
                float target = isZoomed() ? baseScale : baseScale * DOUBLE_TAP_SCALE;
                zoomBy(target / currentScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fit scale, drags are left to the pager.
                if (!isZoomed()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so negating them
                // moves the picture with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to baseScale..baseScale * MAX_SCALE, so a pinch cannot
                // shrink the picture below the fit or grow it past four times that.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, currentScale() * detector.getScaleFactor()));
                zoomBy(target / currentScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    /**
     * 是否放大了 (放大时翻页交给拖动)
     */
    boolean isZoomed() {
        // The 1% margin absorbs float rounding after zooming back to baseScale.
        return currentScale() > baseScale * 1.01f;
    }

    /**
     * Whether the zoomed picture can still move in direction dx (a finger moving right is dx > 0).
     */
    boolean canScrollPicture(int dx) {
        RectF rect = pictureRect();
        if (rect == null || !isZoomed()) {
            return false;
        }
        // Example: view width 1080, picture spanning -300..1500: a rightward drag can move it
        // because left is -300, and so can a leftward one because right 1500 > 1080.5. The half
        // pixel absorbs rounding once fixTranslation has pinned an edge.
        return dx > 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new drawable starts at the fit, and any zoom is lost.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first size the width is 0 and fitCenter returns early; this call fits a
        // drawable that was set earlier.
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The scale is uniform, so the X factor stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Shows the whole picture, centred.
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: view 1080x1920, picture 2000x1000: baseScale = min(0.54, 1.92) = 0.54, giving
        // 1080x540, which is shifted down (1920 - 540) / 2 = 690 to centre it.
        baseScale = Math.min(getWidth() / (float) dw, getHeight() / (float) dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        // Scaling about the focus keeps that point under the finger; fixTranslation then corrects
        // the edges.
        matrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
        setImageMatrix(matrix);
    }

    private RectF pictureRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's bounds through the matrix to get the picture's rectangle in the
        // view.
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture over the view: centred where it is smaller, edge to edge where larger.
     */
    private void fixTranslation() {
        RectF rect = pictureRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        // Example: view width 1080 and picture width 540 at left 100 give dx = 270 - 100 = 170,
        // which centres it; a 2000-wide picture at left 50 gets dx = -50, so its left edge meets
        // the view's.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
