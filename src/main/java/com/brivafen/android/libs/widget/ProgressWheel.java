/*
 * Draws a light gray full ring with a colored arc over it, whose sweep is the progress in degrees.
 * The arc starts at the top and runs clockwise.
 */
package com.brivafen.android.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 圆环进度:按角度(0到360)填充 */
public class ProgressWheel extends View {
	private int progress;
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// invalidate schedules onDraw, so the new sweep appears on the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side; for example a 200 by 100 view gives 10, so
		// the oval spans 10 to 190 across and 10 to 90 down.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		rimPaint.setStrokeWidth(stroke);
		barPaint.setStrokeWidth(stroke);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Starting at -90 degrees puts the start at the top, so progress 90 draws a quarter ring
		// from the top to the right.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
