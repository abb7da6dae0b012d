/*
 * A horizontal progress bar drawn by hand as a reached line, then the percentage text, then an
 * unreached line out to the right edge, all centred vertically. onMeasure stores the width inside
 * the padding in barWidth, and onDraw uses it to place the three parts. Colours, sizes and text
 * visibility start from code defaults and can be overridden by layout attributes read in the
 * three-argument constructor.
 */
package com.velrolor.chebao.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.velrolor.chebao.StyleableIds;

public class HorizontalProgressBarWithNumber extends ProgressBar {
    /** 文字两侧与轨迹的间距 */
    protected int textOffset;
    /** 选中轨迹高度 */
    protected int reachedBarHeight;
    /** 未选中轨迹高度 */
    protected int unreachedBarHeight;
    /** 选中轨迹颜色 */
    protected int reachedColor;
    /** 未选中轨迹颜色 */
    protected int unreachedColor;
    /** 文字颜色 */
    protected int textColor;
    /** 文字大小 */
    protected int textSize;
    /** 是否显示文字 */
    protected boolean textVisible = true;

    /** 绘制用画笔 */
    protected Paint paint = new Paint();
    /** 进度条可绘制宽度 */
    protected int barWidth;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set first so the attribute lookups below have values to fall back on.
     */
    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColor = 0xFFFC00D1;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources()
                .getDisplayMetrics());
        textOffset = dpToPx(10);
        reachedBarHeight = dpToPx(2);
        reachedColor = 0xFFFC00D1;
        unreachedColor = 0xFFD3D6DA;
        unreachedBarHeight = dpToPx(2);

        // The indices read below must match the order of StyleableIds.progressBarAttrs.
        TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.progressBarAttrs);
        textColor = array.getColor(5, textColor);
        textSize = (int) array.getDimension(4, textSize);
        reachedColor = array.getColor(1, textColor);
        unreachedColor = array.getColor(0, unreachedColor);
        reachedBarHeight = (int) array.getDimension(2, reachedBarHeight);
        unreachedBarHeight = (int) array.getDimension(3, unreachedBarHeight);
        textOffset = (int) array.getDimension(6, textOffset);
        // Any non-zero value hides the text; an absent attribute or 0 keeps it shown.
        int textVisibility = array.getInt(7, 0);
        if (textVisibility != 0) {
            textVisible = false;
        }
        array.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedBg = false;
        // Progress as a fraction of max, scaled to barWidth and truncated to whole pixels; for
        // example, 30 of 100 on a 200 px bar gives 60.
        float reachedX = (int) (getProgress() * 1.0f / getMax() * barWidth);
        String txt = getProgress() + "%";
        float textWidth = paint.measureText(txt);
        // Ascent is negative, so this is minus the distance from the baseline to the text's
        // middle. Drawing the baseline at -textHeight centres the text on the bar's axis.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        // Text that would run past the right end is pinned flush against it. The unreached line is
        // then skipped because no room is left for it.
        if (reachedX + textWidth > barWidth) {
            reachedX = barWidth - textWidth;
            noNeedBg = true;
        }

        // The reached line stops half the gap before the text and is skipped when that end is at
        // or before 0.
        float endX = reachedX - textOffset / 2;
        if (endX > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }
        if (textVisible) {
            paint.setColor(textColor);
            canvas.drawText(txt, reachedX, -textHeight, paint);
        }
        if (!noNeedBg) {
            // The unreached line starts half the gap after the text. For example, reachedX 60,
            // textWidth 20 and textOffset 10 give a start of 85.
            float start = textOffset / 2 + reachedX + textWidth;
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, barWidth, 0, paint);
        }
        canvas.restore();
    }

    /**
     * Colours the reached part of the bar.
     */
    public void setBarColor(int color) {
        reachedColor = color;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact height, the view asks for the largest of the two bar heights and the
        // text height, plus vertical padding, capped by the size when the mode is AT_MOST.
        if (heightMode != MeasureSpec.EXACTLY) {
            float textHeight = paint.descent() - paint.ascent();
            float verticalPadding = getPaddingTop() + getPaddingBottom();
            int finalHeight = (int) (Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math
                    .abs(textHeight)) + verticalPadding);
            if (heightMode == MeasureSpec.AT_MOST) {
                sizeHeight = Math.min(finalHeight, sizeHeight);
            } else {
                sizeHeight = finalHeight;
            }
        }
        setMeasuredDimension(width, sizeHeight);
        barWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

}
