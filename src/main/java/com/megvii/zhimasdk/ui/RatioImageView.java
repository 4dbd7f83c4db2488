/*
 * An ImageView that keeps one side from its measure spec and derives the other from an aspect
 * ratio. With a negative aspectRatio it uses the drawable's intrinsic height over width; mode 0
 * keeps the spec width, any other mode keeps the spec height.
 */
package com.megvii.zhimasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {
	
	/**
	 * Negative means take the ratio from the drawable; otherwise it is height divided by width.
	 */
	private float aspectRatio = -1.0f;
	private int mode = 0;

	public RatioImageView(Context context) {
		super(context);
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Only spec sizes are read, not their modes, so the size is used as is in every mode.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		if (aspectRatio < 0) {
			if (getDrawable() == null) {
				// With no drawable there is nothing to derive a ratio from, so normal ImageView
				// measuring applies.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			int w = getDrawable().getIntrinsicWidth();
			int h = getDrawable().getIntrinsicHeight();
			
			if (mode == 0) {
				// Width 300 and a 200 by 100 drawable give 300 by 150.
				setMeasuredDimension(widthSize, widthSize * h / w);
			}else {
				setMeasuredDimension(heightSize * w / h, heightSize);
			}
			
		}else {
			if (mode == 0) {
	        	// Width 300 and ratio 0.5 give 300 by 150; the cast truncates any fraction.
	        	setMeasuredDimension(widthSize, (int) (widthSize * aspectRatio));
	        }else {
	        	setMeasuredDimension((int) (heightSize / aspectRatio), widthSize);
	        }
		}	
	}
}
