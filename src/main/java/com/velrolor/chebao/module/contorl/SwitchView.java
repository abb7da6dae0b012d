/*
 * Custom toggle drawn as a rounded track with a white knob; it listens to its own clicks, so a tap
 * flips checked, redraws and then reports the new state.
 */
package com.velrolor.chebao.module.contorl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off toggle. A tap flips it and tells the ControlCallback; setSwitchState, setChecked and
 * onToggle only change what it shows.
 */
public class SwitchView extends View implements View.OnClickListener {

    private static final int ON_COLOR = 0xFF43A047;
    private static final int OFF_COLOR = 0xFFBDBDBD;
    private static final int KNOB_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private ControlCallback callback;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener; another setOnClickListener call would replace it,
        // and taps would stop toggling.
        setOnClickListener(this);
    }

    public void setControlCallback(ControlCallback callback) {
        this.callback = callback;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // invalidate schedules onDraw, which moves the knob and recolours the track.
        invalidate();
    }

    public void setSwitchState(boolean state) {
        setChecked(state);
    }

    public void onToggle(boolean state) {
        setChecked(state);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
        if (callback != null) {
            // The callback sees the already-flipped value: a tap on an off switch passes true.
            callback.onToggle(checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30 dp, which is 104 by 60 px at density 2.0; resolveSize lets an exact
        // parent size win and caps the size at an at-most limit.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes the track's ends full semicircles.
        float r = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(KNOB_COLOR);
        // The knob centre sits one radius from the right edge when on and from the left when off;
        // r - 3 leaves a 3 px ring of track, so at h = 60 the knob radius is 27.
        canvas.drawCircle(checked ? w - r : r, r, r - 3, paint);
    }
}
