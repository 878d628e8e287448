/*
 * Scanner overlay drawn over a camera preview. Each onDraw darkens everything outside
 * CameraManager's framing rectangle. Inside it, the view then paints a result bitmap, or else
 * green corners, a moving scan line, a hint text and candidate points. While no bitmap is set,
 * onDraw schedules its own redraw of the frame area every 10 ms, which drives the animation. Each
 * point fed in through addPossibleResultPoint is drawn large once, then small and faded on the
 * next frame, then dropped.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.zxing.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

    private static final String TAG = "log";

	private static final long ANIMATION_DELAY = 10L;

	private static final int MAX_ALPHA = 255;
	private static final int CORNER_THICKNESS = 10;
	private static final int POINT_RADIUS_BIG = 6;
	private static final int LINE_INSET = 5;
	private static final int SCAN_SPEED = 5;

	/**
	 * Static, so every instance shares the density last set by a constructor.
	 */
	private static float density;
	private static final int TEXT_SIZE_DP = 16; //文字大小
	private static final int TEXT_OFFSET_DP = 30; //文字的Y坐标偏移
	
	private Paint paint;
	private int cornerLength; //四边角
	boolean frameCaptured; //是否已经开始画扫描线
	private int scanLineY; //绘制线的左边y坐标
	private int frameBottom; //绘制线的底部y坐标
	private Bitmap resultBitmap;
	private final int maskColor; //屏外背景颜色
	private final int resultColor; //识别后屏外背景颜色
	private final int pointColor; //扫描点颜色
	private Collection<ResultPoint> possiblePoints; //扫描点集合
	private Collection<ResultPoint> lastPoints;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		density = context.getResources().getDisplayMetrics().density;
		// 20dp in pixels, for example 60 px at density 3.
		cornerLength = (int) (20.0F * density);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		pointColor = resources.getColor(R.color.possible_result_points);
		possiblePoints = new HashSet<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = CameraManager.getInstance().getFramingRect(); //可扫描的矩形区域实例
		// Without a framing rect nothing is drawn and no redraw is scheduled, so the animation
		// stops until something else invalidates the view.
		if (frame == null) {
			return;
		}
		if (!frameCaptured) { // 一次执行这里，从上到下绘制动画
			frameCaptured = true;
			scanLineY = frame.top;
			frameBottom = frame.bottom;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		// 画矩形以外区域为阴影
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// Since drawRect excludes its right and bottom edges, the +1 offsets leave columns
		// frame.left through frame.right and rows frame.top through frame.bottom unmasked.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(MAX_ALPHA);
			// setColor above also set the alpha, so alpha is forced opaque before drawing the
			// bitmap. This branch schedules no redraw, so the animation freezes while a result is
			// shown.
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			// Each corner is two green bars, cornerLength long and CORNER_THICKNESS thick, one
			// running horizontally and one vertically.
			paint.setColor(0xFF00ff00);
			// 画框的四个角
			canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
					frame.top + CORNER_THICKNESS, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS,
					frame.top + cornerLength, paint);
			canvas.drawRect(frame.right - cornerLength, frame.top,
					frame.right, frame.top + CORNER_THICKNESS, paint);
			canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top,
					frame.right, frame.top + cornerLength, paint);
			canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS,
					frame.left + cornerLength, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - cornerLength,
					frame.left + CORNER_THICKNESS, frame.bottom, paint);
			canvas.drawRect(frame.right - cornerLength, frame.bottom
					- CORNER_THICKNESS, frame.right, frame.bottom, paint);
			canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom
					- cornerLength, frame.right, frame.bottom, paint);
			// 扫描线移动
			scanLineY += SCAN_SPEED;
			// With a frame from top 100 to bottom 400, the line moves 100, 105 and so on, and
			// jumps back to 100 on reaching 400.
			if (scanLineY >= frame.bottom) {
				scanLineY = frame.top;
			}
			// 画扫描线
			canvas.drawRect(frame.left + LINE_INSET, scanLineY - 3, frame.right - LINE_INSET, scanLineY + 3, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(TEXT_SIZE_DP * density);
			// Alpha is set after setColor because setColor replaces it; the text ends up white at
			// about a quarter opacity, centred 30dp below the frame.
			paint.setAlpha(0x40);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            // 画文字
			canvas.drawText(getResources().getString(R.string.scan_text), width / 2, frame.bottom + TEXT_OFFSET_DP * density, paint);
			Collection<ResultPoint> currentPossible = possiblePoints; //先将集合1赋值给currentPossible
			Collection<ResultPoint> currentLast = lastPoints; //先将集合2赋值给currentLast
			if (currentPossible.isEmpty()) {
				// With no new points since the last frame, the faded ones are discarded after this
				// draw.
				lastPoints = null;
			} else {
				// Points added after the swap go into the fresh set and are drawn on the next
				// frame.
				possiblePoints = new HashSet<ResultPoint>(5); //集合1赋值给集合2，还将新集合1初始化
				lastPoints = currentPossible; //currentPossible赋值给集合2
				paint.setAlpha(MAX_ALPHA);
				paint.setColor(pointColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_RADIUS_BIG, paint);
				}
			}
			if (currentLast != null) {
				// Last frame's points are redrawn at half alpha with radius 3 before being
				// dropped.
				paint.setAlpha(MAX_ALPHA / 2);
				paint.setColor(pointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
				}
			}
			// Request another update at the animation interval, but only
			// repaint the laser line,
			// not the entire viewfinder mask.
			//只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}

	public void clearResultBitmap() {
		// Dropping the bitmap returns onDraw to the scanning branch, whose delayed redraw restarts
		// the animation.
		resultBitmap = null;
        invalidate();
	}

	public void setResultBitmap(Bitmap barcode) {
		this.resultBitmap = barcode;
        invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		possiblePoints.add(point);
	}
}
