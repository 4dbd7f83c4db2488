/*
 * Draws a circular progress ring: a full black circle with a cyan arc over it that starts at the
 * top and sweeps clockwise in proportion to progress / max. onMeasure makes the view a square on
 * the smaller available side and scales stroke width and radius from it, and onDraw reads those
 * fields, so drawing before measurement uses the field defaults. setProgress triggers a redraw,
 * setMax does not.
 */
package com.megvii.zhimasdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.zhimasdk.R;

public class CircleProgressView extends View {

    /**
     * Defaults draw a full ring; progress is never clamped to the 0..max range.
     */
    private int progress = 100;
    private int max = 100;
    private int strokeWidth = 20;
    private int radius = 75;
    SweepGradient gradient = null;
    private Paint paint=new Paint();
	private RectF arcRect=new RectF();
	private final TextPaint textPaint = new TextPaint();
    
    private Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mg_liveness_circle);

    public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
        gradient=new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{0xFFFE9A8E, 0xFF3FD1E4, 0xFFDC968E}, null);

    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		paint.setColor(0xFF000000);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);

		// The centre sits at strokeWidth + radius on both axes, so with length 190 the ring is
		// centred at (95, 95).
		canvas.drawCircle(strokeWidth + radius, strokeWidth + radius, radius, paint);

		paint.setColor(0xFF3FD1E4);

		// Bounding box of the same circle, so the arc lies exactly on the black ring.
		arcRect.set(strokeWidth, strokeWidth, strokeWidth + radius * 2, strokeWidth + radius * 2);
		// -90 degrees is the top; progress 25 of max 100 gives a 90 degree sweep. The float cast
		// keeps 25 / 100 from truncating to 0.
		canvas.drawArc(arcRect, -90, (float) progress / max * 360, false, paint);

		// The shared Paint is reset because it is fully set up again at the start of each draw.
		paint.reset();
	}

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
		int hMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
		// Uses the smaller spec size whatever the spec modes are; 300 by 190 gives 190.
		int length = wMeasureSpec>hMeasureSpec?hMeasureSpec:wMeasureSpec;

		try {
			// Scaled from a 190-unit design where 2 * (20 + 75) = 190 fills the square; integer
			// division truncates, so length 100 gives stroke 10 and radius 39.
			strokeWidth = length * 20 / 190;
			radius = length * 75 / 190;
		}catch (Exception e) {
			strokeWidth = 1;
			radius = 1;
		}

		setMeasuredDimension(length, length);
	}

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int p) {
        this.progress = p;
        invalidate();
    }
}
