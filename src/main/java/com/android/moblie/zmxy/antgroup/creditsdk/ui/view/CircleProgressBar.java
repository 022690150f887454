/*
 * Draws a square ring gauge. onMeasure sizes the stroke and radius from the smaller side, and
 * onDraw paints a full black ring and then a cyan arc whose sweep is progress over max.
 * setProgress invalidates so the arc redraws, and the shared Paint is reset after each draw.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

public class CircleProgressBar extends View
{
  private int max = 100;
  private int progress = 100;

  private Paint paint = new Paint();
  private RectF arcBounds = new RectF();
  private int strokeWidth = 20;
  private int radius = 75;

  public int getMax()
  {
    return this.max;
  }

  public void setMax(int max)
  {
    this.max = max;
  }

  public int getProgress()
  {
    return this.progress;
  }

  public void setProgress(int progress)
  {
    this.progress = progress;
    invalidate();
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    // Uses the smaller of the two offered sizes, so the measured view is always square; the spec
    // modes are not consulted.
    if (widthSize > heightSize)
      widthSize = heightSize;

    // scale stroke and radius so that together they fill half of the square side
    int total = 20 + 75;
    // Keeps the proportion of the defaults 20 and 75, whatever an earlier pass set. With a 300 px
    // side, stroke becomes 150 * 20 / 95 = 31 and radius 150 * 75 / 95 = 118.
    this.strokeWidth = (widthSize / 2 * 20 / total);
    this.radius = (widthSize / 2 * 75 / total);

    setMeasuredDimension(widthSize, widthSize);
  }

  public CircleProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    textPaint = new TextPaint();
    gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, new int[] {0xFFFE9A8E, 0xFF3FD1E4, 0xFFDC968E}, null);
  }

  public CircleProgressBar(Context context)
  {
    super(context);
    textPaint = new TextPaint();
    gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, new int[] {0xFFFE9A8E, 0xFF3FD1E4, 0xFFDC968E}, null);
  }
  private final TextPaint textPaint;
  SweepGradient gradient = null;
  
  @Override
  protected void onDraw(Canvas canvas) {
	  super.onDraw(canvas);
	  paint.setAntiAlias(true);
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	  paint.setColor(0xFF000000);
      paint.setStrokeWidth(strokeWidth);
      paint.setStyle(Style.STROKE);
      // The ring's centre sits at radius + strokeWidth on both axes; with the 300 px example that
      // is 118 + 31 = 149.
      canvas.drawCircle(radius + strokeWidth, radius + strokeWidth, radius, paint);

	  paint.setColor(0xFF3FD1E4);
	  arcBounds.set(strokeWidth, strokeWidth, radius * 2 + strokeWidth, radius *2 + strokeWidth);
	  // Starts at the top (-90 degrees) and sweeps clockwise. The float cast avoids integer
	  // division, so a progress of 25 with max 100 gives 0.25 * 360 = 90 degrees.
	  canvas.drawArc(this.arcBounds, -90.0F , (float) this.progress / this.max * 360.0F, false, this.paint);
	  
	  // Reset clears the colour, style and width, which the next onDraw sets again from the start.
	  paint.reset();
  }
}
