/*
 * Draws a ribbon banner over the TextView's normal content: a filled body with a notched, folded
 * tail at each side, darker triangles where body and tails meet, and a centred label. onDraw
 * recomputes every size from the current width and height, so the banner scales with the view. The
 * setters only store values, which show on the next draw.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyLabelView extends TextView {

    private Paint primaryPaint = new Paint();
    private int primaryColor = Color.rgb(0xFF,0x22,0x22);

    private Paint secondaryPaint = new Paint();
    private int secondaryColor = Color.rgb(0xB2,0x22,0x22);

    private Paint shadowPaint = new Paint();
    private int shadowColor = Color.rgb(0x8B,0x00,0x00);

    private Paint textPaint = new Paint();
    private int textColor = Color.rgb(0xFF,0xFF,0xFF);

    private boolean showLeftRibbon = true;

    private String labelText = "";
    private int textSize = 48;

    private int ribbonWidth = 0;
    private int ribbonBottom = 0;
    private int leftWidth = 0;
    private int leftHeight = 0;
    private int rightWidth = 0;
    private int rightHeight = 0;
    private int notch = 0;

    public MyLabelView(Context context) {
        super(context);
    }

    public MyLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLabelView setShowLeftRibbon(boolean showLeftRibbon) {
        this.showLeftRibbon = showLeftRibbon;
        return this;
    }

    public MyLabelView setLabelText(String labelText) {
        this.labelText = labelText;
        return this;
    }

    private void initPaints(){
        primaryPaint.setAntiAlias(true);
        primaryPaint.setColor(primaryColor);
        primaryPaint.setStyle(Paint.Style.FILL);

        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setStyle(Paint.Style.FILL);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With integer maths, width 300 and height 100 give textSize 100/5*2=40, notch 16, and
        // each fold 50 wide and 80 tall. They also give ribbonWidth 300-32-32=236 and ribbonBottom
        // 80.
        textSize = getWidth() < getHeight() ? getWidth()/5*2 : getHeight()/5*2;
        initPaints();
        notch = getWidth()/18;
        // When the left ribbon is hidden these keep their current values; at the initial 0 the
        // left fold and shadow collapse and the body starts at x 0.
        if(showLeftRibbon){
            leftWidth = getWidth()/6;
            leftHeight = getHeight()/5*4;
        }
        rightWidth = getWidth()/6;
        rightHeight = getHeight()/5*4;
        ribbonWidth = getWidth()-leftWidth/3*2-rightWidth/3*2;
        ribbonBottom = rightHeight;
        // The folds are painted first so the body covers their inner part; the shadows and text
        // then go on top.
        drawRightFold(canvas);
        drawLeftFold(canvas);
        drawRibbonBody(canvas);
        drawLeftShadow(canvas);
        drawRightShadow(canvas);
        drawLabel(canvas);
    }

    private void drawRibbonBody(Canvas canvas){
        canvas.drawRect(leftWidth/3*2,0,ribbonWidth+leftWidth/3*2,ribbonBottom,primaryPaint);
    }

    private void drawLeftFold(Canvas canvas){
        Path leftFold = new Path();
        // The path has no moveTo, so it begins at the origin; ending on the first real vertex
        // makes that opening segment enclose no area. The fold's outer side is cut in to x=notch
        // at half its height.
        leftFold.lineTo(leftWidth,getHeight()-leftHeight);
        leftFold.lineTo(leftWidth,getHeight());
        leftFold.lineTo(0,getHeight());
        leftFold.lineTo(notch,getHeight()-leftHeight/2);
        leftFold.lineTo(0,getHeight()-leftHeight);
        leftFold.lineTo(leftWidth,getHeight()-leftHeight);
        canvas.drawPath(leftFold,secondaryPaint);
    }

    private void drawLeftShadow(Canvas canvas){
        Path leftShadow = new Path();
        leftShadow.lineTo(leftWidth,ribbonBottom);
        leftShadow.lineTo(leftWidth,getHeight());
        leftShadow.lineTo(leftWidth/3*2,ribbonBottom);
        leftShadow.lineTo(leftWidth,ribbonBottom);
        canvas.drawPath(leftShadow,shadowPaint);
    }


    private void drawRightFold(Canvas canvas){
        Path rightFold = new Path();
        rightFold.lineTo(getWidth()-rightWidth,getHeight()-rightHeight);
        rightFold.lineTo(getWidth()-rightWidth,getHeight());
        rightFold.lineTo(getWidth(),getHeight());
        rightFold.lineTo(getWidth()-notch,getHeight()-rightHeight/2);
        rightFold.lineTo(getWidth(),getHeight()-rightHeight);
        rightFold.lineTo(getWidth()-rightWidth,getHeight()-rightHeight);
        canvas.drawPath(rightFold, secondaryPaint);
    }

    private void drawRightShadow(Canvas canvas){
        Path rightShadow = new Path();
        rightShadow.lineTo(getWidth()-rightWidth,ribbonBottom);
        rightShadow.lineTo(getWidth()-rightWidth/3*2,ribbonBottom);
        rightShadow.lineTo(getWidth()-rightWidth,getHeight());
        rightShadow.lineTo(getWidth()-rightWidth,ribbonBottom);
        canvas.drawPath(rightShadow,shadowPaint);
    }

    private void drawLabel(Canvas canvas){
        // The x shift of a third of the fold-width difference centres the text on the body. The
        // baseline sits a quarter text size below the body's midline, 40+10=50 in the example.
        canvas.drawText(labelText,getWidth()/2-rightWidth/3+leftWidth/3,ribbonBottom/2+textSize/4,textPaint);
    }
}
