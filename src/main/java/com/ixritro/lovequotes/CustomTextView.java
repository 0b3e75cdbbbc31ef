package com.ixritro.lovequotes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.quotes.db.AttrIds;

/**
 * Draws its text twice when strokeWidth > 0: a fill pass, then an outline pass in strokeColor.
 */
public class CustomTextView extends AppCompatTextView {
	public int strokeColor;
	public float strokeWidth;
	public boolean drawingStroke;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.attrIds);

			// Indexes 2 and 3 are positions in AttrIds.attrIds. A missing color falls back to the
			// current text color, and a missing width falls back to 0, which turns the outline
			// off.
			strokeColor = attributes.getColor(2, getCurrentTextColor());

			strokeWidth = attributes.getFloat(3, 0);

			attributes.recycle();

		} else {
			strokeColor = getCurrentTextColor();
			strokeWidth = 0;
		}

		// Convert the stroke width to pixels.
		setStrokeWidth(strokeWidth);

	}

	public void setStrokeWidth(float width) {
		float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
		// Rounds to whole pixels. For example, width 2 at scaledDensity 3 gives (6 + 0.5) → 6.
		strokeWidth = (int) ((width * scale) + 0.5f);
	}

	public void setTextWidth(float width) {
		setTextSize(width);
		float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
		// The outline width is 1/50 of the text size. For example, size 50 at scale 2 gives (2 +
		// 0.5) → 2.
		strokeWidth = (int) ((width/50 * scale) + 0.5f);
	}

	/**
	 * Ignores invalidation while onDraw swaps the text color for the stroke
	 * pass. Otherwise the setTextColor calls in onDraw would trigger a call to
	 * invalidate();
	 */
	@Override
	public void invalidate() {
		// keeps the color swap in onDraw from requesting another redraw
		if (drawingStroke) {
			return;
		} else {
			super.invalidate();
		}
	}


	@Override
	public void onDraw(Canvas canvas) {
		// draw the fill first, then the stroke in strokeColor on top
		if (strokeWidth > 0) {
			// Must be set before the setTextColor calls below so invalidate() ignores them.
			drawingStroke = true;

			Paint paint = this.getPaint();
			paint.setStyle(Paint.Style.FILL);

			super.onDraw(canvas);

			// Read after the fill pass. Restoring it below keeps strokeColor from becoming the
			// fill color on the next frame.
			int restoreColor = getCurrentTextColor();

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			setTextColor(strokeColor);

			super.onDraw(canvas);

			setTextColor(restoreColor);

			drawingStroke = false;
		} else {
			super.onDraw(canvas);
		}
	}

	/**
	 * Takes effect on the next draw; this does not request one.
	 */
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

}
