/*
 * Draws a horizontal step tracker on a transparent SurfaceView: one icon per step, a label under
 * each, and a row of dots joining neighbouring icons, with one highlighted dot stepping along the
 * current segment. Layout is computed once, when the surface is first created, in the order label
 * rects, icon rects, dot rects, because each list is built from the one before it. A background
 * thread then redraws every 200 ms until running is cleared by surfaceDestroyed or setRunning.
 * setTexts, setCurrentStep and the icon setters take effect in the layout only if called before
 * the surface exists.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class MyScheduleView extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	private SurfaceHolder holder;
	private Paint grayPaint;			//灰色圆点画笔
	private Paint dotPaint;				//已走过步骤的圆点画笔
	private Paint highlightPaint;		//高光圆点画笔
	private Paint textPaint;			//文字画笔
	private Paint iconPaint;			//图片画笔
	private Thread drawThread;	
	
	private int viewWidth;				//view宽度
	private int viewHeight;				//view高度
	
	/**
	 * Below stepCount it marks progress up to that step; stepCount or more marks a rejected state
	 * whose first rejected step is currentStep % stepCount, e.g. 6 with four steps rejects steps 2
	 * and 3.
	 */
	private int currentStep = 0;		//当前安排状态所在步骤
	private Bitmap pendingIcon;			//待审批中ICON
	private Bitmap normalIcon;			//正常状态ICON
	private Bitmap rejectedIcon;		//拒绝状态ICON
	
	private int[] iconSize = new int[2];			//ICON图片宽高
	private int textSize = 42;			//默认的文字大小
	
	private int dotCount = 5;			//每段虚线圆点个数
	private int dotSize = 8;			//连接线的点大小
	
	private List<Rect> iconRects = new ArrayList<>();	//图片区域List
	private List<Rect> textRects = new ArrayList<>();	//文字区域List
	private List<Rect> dotRects = new ArrayList<>();	//连接的虚线区域List
	
	private List<String> texts = new ArrayList<>();		//文字List
	
	private int stepCount = 4;	//总共步骤数
	private boolean running = true;
	
	private int highlightIndex = 0;
	
	public MyScheduleView(Context context) {
		super(context);
		initView();
	}
	
	public MyScheduleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public MyScheduleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		this.setZOrderOnTop(true);
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.addCallback(this);
		
		initPaints();
	}
	
	/**用于初始化画笔信息**/
	private void initPaints() {
		//获取默认TextSize
		textSize = getResources().getDimensionPixelSize(R.dimen.text_size);
		
		//图片画笔
		iconPaint = new Paint();
		iconPaint.setStrokeWidth(1);
		iconPaint.setAntiAlias(true);
		iconPaint.setStyle(Paint.Style.FILL);
		
		//灰色圆点画笔
		grayPaint = new Paint();
		grayPaint.setColor(AndroidUtils.getColor(this.getContext(), R.color.hui2));
		grayPaint.setStrokeWidth(1);
		grayPaint.setAntiAlias(true);
		grayPaint.setStyle(Paint.Style.FILL);
		
		//用户已经走过的那段路线画笔
		dotPaint = new Paint();
		dotPaint.setColor(AndroidUtils.getColor(this.getContext(), R.color.zhu));
		dotPaint.setStrokeWidth(1);
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
		
		//高光画笔
		highlightPaint = new Paint();
		highlightPaint.setColor(AndroidUtils.getColor(this.getContext(), R.color.zhu));
		highlightPaint.setStrokeWidth(1);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Paint.Style.FILL);
		
		//文字画笔
		textPaint = new TextPaint();
		textPaint.setColor(AndroidUtils.getColor(this.getContext(), R.color.hui4));
		textPaint.setStrokeWidth(1);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		
		setPendingIcon(R.mipmap.huidian);	//待审核状态图片
		setNormalIcon(R.mipmap.success);	//正常审核状态图片
		setRejectedIcon(R.mipmap.jujueshenqing); //拒绝状态图片
		
		// Leaves iconSize at the normal icon's size whatever the two setters above stored.
		iconSize = AndroidUtils.getImageSize(getContext(), R.mipmap.success); //获取图片宽高
	}
	
	/**获取所有文字区域**/
	private void getAllTextRect() {
		for (String text : texts) {
			textRects.add(measureText(text));
		}
	}
	
	/**获取文字区域**/
	private Rect measureText(String text){
		Rect textRect = new Rect();
		// getTextBounds measures relative to the text origin on the baseline, so before any offset
		// the rect's top is negative and its left is near zero.
		textPaint.getTextBounds(text, 0, text.length(), textRect);
		return textRect;
	}

	/**获得文字坐贴标记点**/
	private void getTextRectList() {
		getAllTextRect();	//首先获取文字区域
		for(int i=0;i<stepCount;i++){
			//为每个文字区域偏移，并设置不同的位置
			Rect rect = textRects.get(i);
			// Spreads labels evenly: with viewWidth 1000, a label 80 wide and four steps, (1000 -
			// 80 - 20) / 3 = 300, so step 2 moves right by 600; every label also moves down to
			// four fifths of the view height. Needs at least two steps, since the spacing divides
			// by stepCount - 1, and texts must hold at least stepCount entries.
			rect.offset((viewWidth - rect.width() - 20)/(stepCount - 1) * i,viewHeight/5 * 4);
		}
	}

	/**获得图片坐贴标记点**/
	private void getImageRectList() {
		int index = 0;
		for (Rect textRect:textRects) {
			// Sizes come from the fixed resource ids per step, so icons passed to the setters are
			// placed using these sizes.
			iconSize = AndroidUtils.getImageSize(getContext(), R.mipmap.success);
			//如果大于当前步骤时，改变图片
			if (currentStep < stepCount && index > currentStep) {
				iconSize = AndroidUtils.getImageSize(getContext(), R.mipmap.huidian);//更换图片
			}
			
			if (currentStep > stepCount && index >= currentStep % stepCount) {
				iconSize = AndroidUtils.getImageSize(getContext(), R.mipmap.jujueshenqing);//更换图片
			}
			//根据图片大小和文字大小来指定图片区域
			Rect rect = new Rect(textRect.centerX() - (iconSize[0]>>1), textRect.centerY() - viewHeight/9*5 - (iconSize[1]>>1),
					textRect.centerX() + (iconSize[0]>>1), textRect.centerY() - viewHeight/9*5 + (iconSize[1]>>1));
			// Each icon is centred horizontally on its label and vertically viewHeight/9*5 above
			// the label's centre, e.g. 100 px above when viewHeight is 180.
			iconRects.add(rect);
			index++;
		}
	}
	
	/**获取点的标记点区域**/
	private void getPointRectList(){
		for(int m=0;m<stepCount;m++){
			if(m < stepCount - 1){
				// A segment spans from icon m's right edge to icon m+1's left edge, dotSize tall
				// around the icons' centre line, giving stepCount - 1 segments.
				Rect rect = new Rect(iconRects.get(m).right,iconRects.get(m).centerY() - (dotSize>>1), iconRects.get(m + 1).left,iconRects.get(m + 1).centerY() + (dotSize>>1));
				dotRects.add(rect);
			}
		}
	}
	
	/**绘制canvas图片**/
	private void drawFrame() {
		// lockCanvas returns null while the surface is unavailable, and the frame is then skipped.
		Canvas canvas = holder.lockCanvas();
		if(canvas != null){
			canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
			//绘制图片
			drawIcons(canvas);
			//绘制文字
			drawTexts(canvas);
			//绘制虚线
			drawDots(canvas);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/**绘制文字**/
	private void drawTexts(Canvas canvas) {
		int index = 0;
		for(Rect rect:textRects){
			canvas.drawText(texts.get(index%(stepCount)), rect.left, rect.top, textPaint);
			index++;
		}
	}
	
	/**绘制图片**/
	private void drawIcons(Canvas canvas) {
		for(int i=0;i<stepCount;i++){
			//默认图片
			Bitmap icon = normalIcon;
			//当前步骤之后的步骤，改变相应的图片
			if (currentStep < stepCount && i > currentStep) {
				icon = pendingIcon;
			}
			//当前为拒绝状态的步骤
			if (currentStep >= stepCount && i >= currentStep % stepCount) {
				icon = rejectedIcon;
			}
			canvas.drawBitmap(icon, iconRects.get(i).left, iconRects.get(i).top, iconPaint);
		}
	}

	/**绘制虚线**/
	private void drawDots(Canvas canvas) {
		int index = 0;
		for(Rect rect:dotRects){
			Paint paint = grayPaint;	//绑定默认画笔--灰色画笔
			//依次从第一步开始绘制到当前步骤
			if( index < currentStep % stepCount){
				paint = dotPaint;
				//根据圆点大小以及长度计算出所有圆点位置并绘制圆点
				for(int j=0;j<dotCount;j++){
					// Dot j sits at left + ((width - dotSize*(dotCount-1))/dotCount +
					// dotSize/2)*(j+1): a 200 px segment with dotSize 8 and five dots gives a step
					// of 33 + 4 = 37, so dots at 37, 74, 111, 148 and 185, each of radius dotSize.
					canvas.drawCircle(rect.left + ((rect.width() - dotSize*(dotCount - 1))/dotCount + (dotSize>>1))*(j + 1),rect.centerY() + (dotSize>>1) , dotSize, paint);
				}
			}else if(index == currentStep){	//绘制当前步骤的圆点
				paint = grayPaint;
				for(int j=0;j<dotCount;j++){
					canvas.drawCircle(rect.left + ((rect.width() - dotSize*(dotCount - 1))/dotCount + (dotSize>>1))*(j + 1),rect.centerY() + (dotSize>>1) , dotSize, paint);
				}
				
				//绘制在当前步骤移动的圆点
				drawHighlightDot(canvas,rect);
			}else{	//绘制未到达当前步骤的圆点
				paint = grayPaint;
				for(int j=0;j<dotCount;j++){
					canvas.drawCircle(rect.left + ((rect.width() - dotSize*(dotCount - 1))/dotCount + (dotSize>>1))*(j + 1),rect.centerY() + (dotSize>>1) , dotSize, paint);
				}
			}
			index ++;
		}
	}
	
	/**绘制当前步骤**/
	private void drawHighlightDot(Canvas canvas, Rect rect) {
		// Uses the same x formula, so it covers one gray dot; it is called once per frame, so with
		// five dots and 200 ms frames the highlight crosses the segment about once a second.
		canvas.drawCircle(rect.left + ((rect.width() - dotSize*(dotCount - 1))/dotCount + (dotSize>>1))* (highlightIndex + 1),rect.centerY() + (dotSize>>1) , dotSize, highlightPaint);
		highlightIndex++;
		if(highlightIndex == dotCount)
			highlightIndex = 0;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.running = true;
		// Layout runs only on the first creation, so a recreated surface reuses the rects and the
		// append-only lists are not filled twice; text or size changes made later are not laid out
		// again.
		if(viewWidth == 0){
			viewWidth = getWidth();
			viewHeight = getHeight();
			getTextRectList();
			getImageRectList();
			getPointRectList();
		}
		drawThread = new Thread(this);
		if(!drawThread.isAlive()){
			drawThread.start();
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.running = false;
		// Interrupting wakes the thread from its sleep so it sees running is false and leaves the
		// loop.
		drawThread.interrupt();
		drawThread = null;
	}
	
	@Override
	public void run() {
		while(running){
			drawFrame();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	//---------------------------------------------Setter----------------------------------------------------------------------------------//
	public MyScheduleView setTexts(List<String> texts) {
		this.texts = texts;
		// The step count follows the label list.
		stepCount = texts.size();
		return this;
	}
	
	public MyScheduleView setRejectedIcon(int rejIcon) {
		this.rejectedIcon = AndroidUtils.decodeBitmap(getContext(), rejIcon);
		this.iconSize = AndroidUtils.getImageSize(getContext(), rejIcon);
		return this;
	}

	public MyScheduleView setNormalIcon(int normalIcon) {
		this.normalIcon = AndroidUtils.decodeBitmap(getContext(), normalIcon);
		this.iconSize = AndroidUtils.getImageSize(getContext(), normalIcon);
		return this;
	}
	
	public MyScheduleView setDotSize(int dSize){
		this.dotSize = dSize;
		return this;
	}

	public MyScheduleView setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
		return this;
	}
	
	public MyScheduleView setRunning(boolean running){
		this.running = running;
		return this;
	}
	//---------------------------------------------Setter----------------------------------------------------------------------------------//
	public MyScheduleView setPendingIcon(int pIcon) {
		this.pendingIcon = AndroidUtils.decodeBitmap(getContext(), pIcon);
		return this;
	}

}
