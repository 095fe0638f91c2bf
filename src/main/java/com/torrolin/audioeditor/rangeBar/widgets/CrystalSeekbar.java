/*
 * A single value with the same pending/applied split as the range bar: setThumbValue stores a
 * pending value, and apply clamps it, redraws and reports it. A drag moves the thumb through
 * moveTo on every touch event, and lifting the finger reports the final value.
 */
package com.torrolin.audioeditor.rangeBar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.torrolin.audioeditor.seekbar.listeners.ThumbPositionListener;
import com.torrolin.audioeditor.seekbar.listeners.ThumbValueListener;

/**
 * A bar with one thumb, used as the playback position bar. The thumb value is reported when the
 * listener is set, while it is dragged and after apply(); the released position only when the
 * finger lifts.
 */
public class CrystalSeekbar extends SeekbarBase {
    private float thumbValue;
    /**
     * Written by setThumbValue and left aside until apply().
     */
    private float pendingThumbValue;
    private ThumbValueListener valueListener;
    private ThumbPositionListener positionListener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setThumbValue(float value) {
        pendingThumbValue = value;
    }

    /** The listener is told the thumb's value at once. */
    public void setOnSeekbarChangeListener(ThumbValueListener listener) {
        valueListener = listener;
        // Reports thumbValue, which is 0 before any apply.
        reportValue();
    }

    public void setOnSeekbarFinalValueListener(ThumbPositionListener listener) {
        positionListener = listener;
    }

    /** The thumb's value. */
    public Number getSelectedMinValue() {
        return asNumber(thumbValue);
    }

    /** The end of the bar. */
    public Number getSelectedMaxValue() {
        // Always maxValue, wherever the thumb is.
        return asNumber(maxValue);
    }

    /** Applies the pending values, redraws and reports the thumb value. */
    public void apply() {
        thumbValue = clamp(pendingThumbValue);
        // Kept equal to the clamped value, so a later apply with no new setter call leaves the
        // thumb where it is.
        pendingThumbValue = thumbValue;
        invalidate();
        reportValue();
    }

    private void reportValue() {
        if (valueListener != null) {
            valueListener.onThumbValueChanged(getSelectedMinValue());
        }
    }

    @Override
    void moveTo(float x) {
        // Each drag step is applied at once, so the change listener fires on every move event.
        setThumbValue(xToValue(x));
        apply();
    }

    @Override
    void released() {
        // Redraws the thumb unpressed; onTouchEvent has already called setPressed(false).
        invalidate();
        if (positionListener != null) {
            positionListener.onThumbPositionChanged(getSelectedMinValue());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filled part runs from the start of the bar to the thumb.
        drawTrack(canvas, minValue, thumbValue);
        drawThumb(canvas, thumbValue, isPressed());
    }
}
