/*
 * GridView that always takes the full height its rows need, because it measures height with
 * AT_MOST and a very large bound instead of the parent's limit.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 按内容展开全部高度的GridView
 */
public class MainGridView extends GridView {

	public MainGridView(Context context) {
		super(context);
	}

	public MainGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The size is shifted right by two because a MeasureSpec keeps its size in the low 30 bits
		// and the mode in the top two.
		int customHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, customHeightMeasureSpec);
	}

}
