/*
 * Draws a rectangle outline as four lines, 2 pixels wide, in one color over this view. setProperty
 * stores the position, size and color, then calls postInvalidate, which can be called from any
 * thread and redraws on the UI thread. Until a setProperty call, the size is zero and the lines
 * have no length.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class CaptureRect extends View {
	private int color;
	Paint paint = new Paint();
	private int left;
	private int top;
	private int width;
	private int height;

	public CaptureRect(Context context) {
		super(context);
		initPaint();
	}

	public CaptureRect(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/**
	 * This overload always resets the color to green.
	 */
	public void setProperty(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.color = Color.GREEN;
		postInvalidate();
	}

	public void setProperty(int left, int top, int width, int height,
			int color) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.color = color;
		postInvalidate();
	}

	private void initPaint() {
		color = Color.GREEN;
		left = 0;
		top = 0;
		width = 0;
		height = 0;
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The color is applied again on each draw, because setProperty only changes the field. For
		// left 10, top 20, width 100 and height 50, the corners are (10,20) and (110,70).
		paint.setColor(color);
		canvas.drawLine(left, top, left + width, top, paint);// 上边
		canvas.drawLine(left + width, top, left + width, top + height, paint);// 右边
		canvas.drawLine(left, top, left, top + height, paint);// 左边
		canvas.drawLine(left, top + height, left + width, top + height, paint);// 下边
		super.onDraw(canvas);
	}
}
