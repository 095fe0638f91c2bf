/*
 * Keeps two pairs of values: pending ones, written by the setters, and selected ones, which are
 * drawn and reported. apply() clamps the pending pair into the bar's bounds, orders it, limits its
 * span and copies the result back, so the two pairs agree after every apply. Touches arriving
 * through SeekbarBase choose a thumb in touched, move it through moveTo, which applies on each
 * step, and end in released.
 */
package com.torrolin.audioeditor.rangeBar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.torrolin.audioeditor.rangeBar.widgets.helper.RangeSeekbarHelper;
import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarFinalListener;
import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarListener;

/**
 * A bar with two thumbs that select a range; the held thumb is drawn larger. The two thumbs may
 * enclose at most the range length. The range and the thumb rectangles are reported when the
 * listener is set, while a thumb is dragged and after apply(); the final values only when the
 * finger lifts.
 */
public class BubbleThumbRangeSeekbar extends SeekbarBase {
    /**
     * Float.MAX_VALUE leaves the span unlimited until setRange is called.
     */
    private float range = Float.MAX_VALUE;
    /**
     * Zero until the first apply, so both thumbs are drawn at 0 until then.
     */
    private float selectedMin;
    private float selectedMax;
    private float pendingMin;
    /**
     * Reads maxValue from SeekbarBase, which is already 100 when this initializer runs, so a first
     * apply with no setters selects the whole default bar.
     */
    private float pendingMax = maxValue;
    /**
     * MIN, MAX or null; onDraw enlarges only the matching thumb.
     */
    private RangeSeekbarHelper pressedThumb;
    private RangeSeekbarListener rangeListener;
    private RangeSeekbarFinalListener finalListener;

    public BubbleThumbRangeSeekbar(Context context) {
        this(context, null);
    }

    public BubbleThumbRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleThumbRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The largest span the two thumbs may enclose. */
    public void setRange(float range) {
        this.range = range;
    }

    public void setMinStartValue(float value) {
        // Not drawn or reported until apply().
        pendingMin = value;
    }

    public void setMaxStartValue(float value) {
        pendingMax = value;
    }

    /** The listener is told the current range at once. */
    public void setOnRangeSeekbarChangeListener(RangeSeekbarListener listener) {
        rangeListener = listener;
        reportRange();
    }

    public void setOnRangeSeekbarFinalValueListener(RangeSeekbarFinalListener listener) {
        finalListener = listener;
    }

    public Number getSelectedMinValue() {
        // Reported as a Double through asNumber.
        return asNumber(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return asNumber(selectedMax);
    }

    /** The thumb that a touch holds, still set while the final values are reported; else null. */
    public RangeSeekbarHelper getPressedThumb() {
        return pressedThumb;
    }

    public RectF getLeftThumbRect() {
        // Public, unlike the right rectangle, which only the listeners receive.
        return placedRect(selectedMin);
    }

    private RectF rightThumbRect() {
        return placedRect(selectedMax);
    }

    /**
     * A thumb's rectangle as the listeners place labels by it: the thumb's column of the whole bar,
     * in the coordinates of the bar's parent.
     */
    private RectF placedRect(float value) {
        RectF thumb = thumbRect(value);
        // The horizontal edges are shifted by getLeft() into the parent's coordinates, and top and
        // bottom cover the whole view, giving the thumb's full-height column. Example: a thumb
        // from 12 to 36 in a bar whose left is 50 gives left 62 and right 86.
        return new RectF(getLeft() + thumb.left, getTop(), getLeft() + thumb.right, getBottom());
    }

    /** Applies the pending values, redraws and reports the range and the thumb rectangles. */
    public void apply() {
        // Max is clamped first so that min can be capped by it. On 0..100, pending min 80 with max
        // 30 gives max 30 and min 30.
        selectedMax = clamp(pendingMax);
        selectedMin = Math.min(clamp(pendingMin), selectedMax);
        // The span cut moves max, not min: with range 20, min 10 and max 90 give max 30.
        if (selectedMax - selectedMin > range) {
            selectedMax = selectedMin + range;
        }
        // Writing the result back means an apply with no new setter calls changes nothing.
        pendingMin = selectedMin;
        pendingMax = selectedMax;
        invalidate();
        reportRange();
    }

    private void reportRange() {
        if (rangeListener != null) {
            rangeListener.onRangeChanged(getSelectedMinValue(), getSelectedMaxValue(), getLeftThumbRect(), rightThumbRect());
            // The same rectangles are passed again to onThumbRectsChanged.
            rangeListener.onThumbRectsChanged(getLeftThumbRect(), rightThumbRect());
        }
    }

    /** The thumb nearer to the finger is held. */
    @Override
    void touched(float x) {
        // Runs on ACTION_DOWN before the first moveTo, which needs the held thumb to know which
        // value to move.
        pressedThumb = nearestThumb(x);
    }

    @Override
    void released() {
        // Reported before the thumb is cleared and redrawn at normal size.
        if (finalListener != null) {
            finalListener.onFinalValuesChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
        pressedThumb = null;
        invalidate();
        if (rangeListener != null) {
            // Only the rectangles are sent on release; the range already went out during the last
            // moveTo.
            rangeListener.onThumbRectsChanged(getLeftThumbRect(), rightThumbRect());
        }
    }

    private RangeSeekbarHelper nearestThumb(float x) {
        float toMin = Math.abs(x - valueToX(selectedMin));
        float toMax = Math.abs(x - valueToX(selectedMax));
        // When both thumbs sit at the same x, a touch left of them takes MIN and one at or right
        // of them takes MAX, so stacked thumbs can be pulled apart either way. A tie also happens
        // exactly midway between two separate thumbs, and there MAX wins.
        if (toMin == toMax) {
            return x < valueToX(selectedMin) ? RangeSeekbarHelper.MIN : RangeSeekbarHelper.MAX;
        }
        return toMin < toMax ? RangeSeekbarHelper.MIN : RangeSeekbarHelper.MAX;
    }

    /** Moves the held thumb, keeping it on its side of the other and within the range length. */
    @Override
    void moveTo(float x) {
        float value = xToValue(x);
        if (pressedThumb == RangeSeekbarHelper.MIN) {
            // The min can't pass the max or fall more than range below it: with max 50 and range
            // 20, a drag to 10 sets min 30.
            setMinStartValue(Math.max(Math.min(value, selectedMax), selectedMax - range));
        } else {
            // Mirrors the min case: with min 40 and range 20, a drag to 90 sets max 60.
            setMaxStartValue(Math.min(Math.max(value, selectedMin), selectedMin + range));
        }
        apply();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The rectangles depend on the width and height, so listeners get new ones whenever the
        // view's size changes.
        if (rangeListener != null) {
            rangeListener.onThumbRectsChanged(getLeftThumbRect(), rightThumbRect());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn first so the thumbs paint over it; its filled part runs between the
        // two selected values.
        drawTrack(canvas, selectedMin, selectedMax);
        drawThumb(canvas, selectedMin, pressedThumb == RangeSeekbarHelper.MIN);
        drawThumb(canvas, selectedMax, pressedThumb == RangeSeekbarHelper.MAX);
    }
}
