/*
 * Draws a grid cell's divider lines as its background: a bottom line for indices 0 to 3, and a
 * right-edge line for each even index.
 */
package com.velrolor.chebao.module.user;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

final class RealtimeDividerDrawable extends Drawable {

	RealtimeDividerDrawable(RealtimeGridAdapter adapter, View view, int index, Paint paint) {
		owner = adapter;
		this.view = view;
		this.index = index;
		this.paint = paint;
	}

	@Override
	public final void draw(Canvas canvas) {
		int startX = 0;
		int stopX = view.getWidth() - 1;
		// Even indices start 5 px in and odd indices stop 5 px short. On a 100 px wide cell, index
		// 2 draws x 5 to 99 and index 3 draws x 0 to 94.
		if (index < 4) {
			if ((index % 2 == 0)) {
				startX = 5;
			}else{
				stopX -= 5;
			}
			canvas.drawLine(startX, view.getHeight() - 1, stopX, view.getHeight() - 1, paint);
		}
		if (index % 2 == 0) {
			// The right line runs along the last pixel column, from y 2 to the bottom.
			canvas.drawLine(view.getWidth() - 1, 2.0F, view.getWidth() - 1, view.getHeight() - 1, paint);
		}
	}

	@Override
	public final int getOpacity() {
		return 0;
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
	}

	final RealtimeGridAdapter owner;

	private final View view;

	private final int index;

	private final Paint paint;
}
