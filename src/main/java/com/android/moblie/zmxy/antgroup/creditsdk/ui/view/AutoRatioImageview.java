/*
 * Measures an ImageView so its height follows its width (or its width follows its height) in a
 * fixed ratio, taken either from a set ratio or from the drawable's intrinsic size. onMeasure does
 * all the work, using the two private mode fields.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

public class AutoRatioImageview extends ImageView
{
	private int ratioMode = 0;
	private float aspectRatio = -1.0F;
	
    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
    public AutoRatioImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.aspectRatio = -1.0F;
		this.ratioMode = 0;
	}

	public AutoRatioImageview(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// a negative ratio means: follow the drawable's intrinsic aspect
		if (this.aspectRatio < 0.0F)
		{
			if (getDrawable() == null)
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			else
			{
				int dh = getDrawable().getIntrinsicHeight();
				int dw = getDrawable().getIntrinsicWidth();
				// Mode 0 keeps the offered width and scales the height with integer math: a width
				// of 400 and a 200x100 drawable give 400 * 100 / 200 = 200.
				if (this.ratioMode == 0)
					setMeasuredDimension(w, w * dh / dw);
				else
					setMeasuredDimension(h * dw / dh, h);
			}
		}
		else if (this.ratioMode == 0)
		{
			setMeasuredDimension(w, (int)(w * this.aspectRatio));
		}
		else
		{
			setMeasuredDimension((int)(h / this.aspectRatio), w);
		}
	}
}
