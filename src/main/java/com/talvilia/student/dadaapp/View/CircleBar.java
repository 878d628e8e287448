/*
 * Draws a square ring gauge: a stroke arc starting at 12 o'clock, with an amount shown to two
 * decimals and the unit character near the middle. The arc's sweep is set directly or by
 * SweepAnimation. onMeasure makes the view square and derives every size from its side on a
 * 500-unit design grid, so the geometry exists only after measuring. SweepAnimation scales
 * targetValue against maxStepNumber and moves the angle and the amount together.
 */
package com.talvilia.student.dadaapp.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

//圆形进度条类
public class CircleBar extends View {
	private Paint arcPaint;
	private Paint backgroundPaint;
	private Paint shadowPaint;
	private RectF bounds = new RectF();
	float left;
	float top;
	float right;
	float bottom;
	private float strokeWidth;  //画笔宽度
	private float sweepAngle;            //扫描角度
	private float margin;               //边界空间
	private Paint textPaint;
	private Paint symbolPaint;   //“元”字画笔
	private float money; //钱数
	/**
	 * The value that maps to a full 360° sweep in SweepAnimation; setAnimationTime also divides by
	 * it to scale the duration.
	 */
	private float maxStepNumber = 6000;   //最大步数
	private float textBaseline;
	private SweepAnimation sweepAnimation;  //动画
	private int targetValue;
	private int pendingValue;
	private  DecimalFormat decimalFormat=new DecimalFormat("#.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.

	public CircleBar(Context context) {
		super(context);
		initPaints(null,0);
	}

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(attrs,0);
	}

	public CircleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(attrs,defStyle);
	}

	private void initPaints(AttributeSet attrs, int defStyle){
		arcPaint=new Paint();
		arcPaint.setStrokeWidth(10);
		arcPaint.setColor(Color.RED);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setAntiAlias(true);


		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.rgb(250, 250, 250));
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
		backgroundPaint.setAntiAlias(true);

		shadowPaint = new Paint();
		shadowPaint.setColor(Color.rgb(127, 127, 127));
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setStrokeCap(Paint.Cap.SQUARE);
		shadowPaint.setAntiAlias(true);

		textPaint=new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(AndroidUtils.getColor(getContext(), R.color.hong1));
		symbolPaint=new Paint();
		symbolPaint.setAntiAlias(true);
		symbolPaint.setColor(Color.BLACK);
		sweepAnimation=new SweepAnimation();
	};

	/**
	 *画一个圆形进度条
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawArc(bounds, -90.0F, sweepAngle, false, arcPaint);
		BigDecimal money1 = new BigDecimal(money);
		// The amount starts at centerX minus half its width minus a quarter of the unit's width,
		// and the unit begins exactly where the amount ends. The pair therefore sits roughly
		// centred, offset right by a quarter of the unit width.
		canvas.drawText(money1.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),(bounds.centerX())-textPaint.measureText(money1.setScale(2, BigDecimal.ROUND_HALF_UP).toString()+"元")/2+textPaint.measureText("元")/4, textBaseline, textPaint);
		canvas.drawText("元",(bounds.centerX())+textPaint.measureText(money1.setScale(2,BigDecimal.ROUND_HALF_UP).toString())/2-textPaint.measureText("元") / 4, textBaseline, symbolPaint);
	}

	/**
	 * 取宽高中较小者作为边长，并据此计算绘制区域、字号和画笔宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//the default size when it is created
		int intrinsicSize =getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int intrinsicSize2 =getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Both dimensions are resolved and the smaller becomes the side, e.g. 600 by 400 gives a
		// 400 by 400 view.
		int intrinsicSize3=Math.min(intrinsicSize2, intrinsicSize);
		//therefore we choice the least
		setMeasuredDimension(intrinsicSize3, intrinsicSize3);
		//the following settings relative to the layout size
		//initial the workspace
		strokeWidth=dp(70, intrinsicSize3);
		margin=dp(1, intrinsicSize3);
		left=strokeWidth+margin;
		top=strokeWidth+margin;
		right=intrinsicSize3-strokeWidth-margin;
		bottom=intrinsicSize3-strokeWidth-margin;
		bounds.set(left, top, right, bottom);

		textPaint.setTextSize(dp(40, intrinsicSize3));
		symbolPaint.setTextSize(dp(40, intrinsicSize3));
		textBaseline = dp(265, intrinsicSize3);
		arcPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setStrokeWidth(strokeWidth);
		shadowPaint.setStrokeWidth(strokeWidth - dp(2, intrinsicSize3));
		shadowPaint.setShadowLayer(dp(10, intrinsicSize3), 0, 0, Color.rgb(127, 127, 127));
	}

	//以500为基准尺寸，按控件实际边长等比缩放
	private float dp(float dps, float base) {
		return dps / 500 * base;
	}


	public void setSweepAngle(float angle) {
		this.sweepAngle=angle;
		invalidate();
	}


	public void setMoney(float value) {
		// Rounds half up to two decimals before storing, e.g. 3.456 becomes 3.46. The BigDecimal
		// is built from the float's exact binary value.
		money =(new BigDecimal(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		invalidate();
	}


	public float getMoney() {
		return money;
	}


	public float getmSweepAnglePer() {
		return sweepAngle;
	}


	public void setMaxstepnumber(float maxStepNumber) {
		this.maxStepNumber=maxStepNumber;
	}


	public float getMaxstepnumber() {
		return maxStepNumber;
	}


	public void setColor(int red, int green, int blue) {
		// Only the arc paint changes and nothing is invalidated, so the new colour shows on the
		// next redraw.
		this.arcPaint.setColor(Color.rgb(red, green, blue));
	}

	public void setAnimationTime(int time) {
		// The duration is proportional to the share of the full scale that targetValue covers:
		// targetValue 3000, time 2000 and maxStepNumber 6000 give 1000 ms.
		this.sweepAnimation.setDuration((long)(targetValue * time / maxStepNumber));
	}

	public class SweepAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation)
		{
			super.applyTransformation(interpolatedTime, transformation);
			// Before the end, the angle and amount grow linearly with interpolatedTime, and the
			// amount is truncated to a whole number. At 1 both take their exact final values. For
			// example, targetValue 3000 of 6000 gives 90° and 1500 at half time, then 180° and
			// 3000 at the end.
			if (interpolatedTime < 1.0F) {
				CircleBar.this.sweepAngle=(interpolatedTime * CircleBar.this.targetValue * 360.0F / CircleBar.this.maxStepNumber);
				CircleBar.this.money=((int)(interpolatedTime * CircleBar.this.targetValue));
			} else {
				CircleBar.this.sweepAngle=(CircleBar.this.targetValue * 360 / CircleBar.this.maxStepNumber);
				CircleBar.this.money=(CircleBar.this.targetValue);
			}
			CircleBar.this.postInvalidate();
		}
	}



}
