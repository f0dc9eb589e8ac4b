/*
 * ImageView that draws its normal content, then overlays a translucent filled rectangle from the
 * left edge across percentageFill percent of its width.
 */
package com.renlalor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Bar extends ImageView {

	int percentageFill;

	Paint paint;

	public Bar(Context ctx) {
		super(ctx);
		paint = new Paint();
	}

	public Bar(Context ctx, AttributeSet as) {
		super(ctx, as);
		paint = new Paint();
	}

	public Bar(Context ctx, AttributeSet as, int style) {
		super(ctx, as, style);
		paint = new Paint();
	}

	public void setPercentageFill(int percentage) {
		percentageFill = percentage;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Integer math: a 250-pixel view at 40 percent fills 100 pixels; values outside 0 to 100
		// are not clamped.
		int width = (getWidth() * percentageFill) / 100;
		Rect re = new Rect(0, 0, width, getHeight());
		paint.setColor(0XAAFFAA45);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(re, paint);
	}
}
