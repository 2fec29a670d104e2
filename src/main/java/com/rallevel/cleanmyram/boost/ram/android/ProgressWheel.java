/*
 * Draws a round gauge: a light grey rim circle, a green arc over it that starts at the top and
 * sweeps clockwise by the progress in degrees, and one centred line of text. setProgress and
 * setText only store their value and call invalidate, so the change shows at the next onDraw.
 * onDraw works out the geometry again from the view's current size on every pass.
 */
package com.rallevel.cleanmyram.boost.ram.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge: a rim circle with a progress arc over it and a text in the centre.
 */
public class ProgressWheel extends View {
	private int progress = 0;
	private String text = "";
	private Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF circleBounds = new RectF();

	public ProgressWheel( Context context, AttributeSet attrs ) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(20);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(20);
		barPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(48);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * @param progress degrees of the full circle, 0 to 360
	 */
	public void setProgress( int progress ) {
		this.progress = progress;
		invalidate();
	}

	public void setText( String text ) {
		this.text = text;
		invalidate();
	}

	protected void onDraw( Canvas canvas ) {
		super.onDraw(canvas);
		// Half the shorter side less the 20-pixel stroke width keeps the stroke, which straddles
		// the path, inside the view; a 200 by 300 view gives a radius of 100 - 20 = 80.
		float radius = Math.min(getWidth(), getHeight()) / 2f - rimPaint.getStrokeWidth();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		circleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		canvas.drawCircle(centerX, centerY, radius, rimPaint);
		// -90 degrees is twelve o'clock and a positive sweep runs clockwise, so a progress of 90
		// draws the top-right quarter.
		canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// until the glyphs are centred on centerY.
		canvas.drawText(text, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
