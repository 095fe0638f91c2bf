/*
 * Converts between values and x positions across the view's width less half a thumb at each end.
 * Draws the track and the thumbs with one shared Paint, and turns touch events into calls to
 * touched, moveTo and released, which subclasses implement. Subclasses hold their own pending and
 * applied values; this class holds only the bounds and the sizes.
 */
package com.torrolin.audioeditor.rangeBar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * What both bars share: a horizontal track from minValue to maxValue, padded by half a thumb on
 * each side, with values mapped to x and back. Setters take effect on apply().
 */
abstract class SeekbarBase extends View {
    static final int TRACK_COLOR = Color.LTGRAY;
    static final int RANGE_COLOR = 0xFFFF8F00;
    static final int THUMB_COLOR = 0xFF1565C0;
    static final int PRESSED_THUMB_COLOR = 0xFF0D47A1;

    /**
     * Shared by all drawing; each draw sets its color just before use.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float thumbDiameter;
    float barHeight;
    float minValue = 0;
    float maxValue = 100;

    SeekbarBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 24 dp in pixels: on a screen of density 2 this is 48 px.
        thumbDiameter = 24 * getResources().getDisplayMetrics().density;
        // A quarter of the thumb: 12 px in that example.
        barHeight = thumbDiameter / 4;
    }

    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight;
    }

    /** The type of the reported values: 1, double, the only one that callers pass and the bars report. */
    public void setDataType(int dataType) {
    }

    /**
     * Existing values are not clamped to the new bound until the subclass's apply() runs.
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    /** The space left of the lowest value and right of the highest: half a thumb. */
    public float getBarPadding() {
        return thumbDiameter / 2;
    }

    float clamp(float value) {
        // If minValue exceeds maxValue, the result is always minValue.
        return Math.max(minValue, Math.min(maxValue, value));
    }

    float valueToX(float value) {
        float span = maxValue - minValue;
        // A zero or negative span maps every value to the left end instead of dividing by zero.
        // Example: a bar 248 px wide with 24 px padding and 0..100 puts value 25 at 24 + 200 ×
        // 0.25 = 74.
        float fraction = span <= 0 ? 0 : (value - minValue) / span;
        return getBarPadding() + (getWidth() - 2 * getBarPadding()) * fraction;
    }

    float xToValue(float x) {
        float usable = getWidth() - 2 * getBarPadding();
        // Before layout the width is 0, the usable width is negative, and every x gives minValue.
        float fraction = usable <= 0 ? 0 : (x - getBarPadding()) / usable;
        // Clamped, so a touch in the padding or past an end gives the nearest bound: on the bar
        // above, x 10 gives 0 rather than -7.
        return clamp(minValue + fraction * (maxValue - minValue));
    }

    RectF thumbRect(float value) {
        float x = valueToX(value);
        // Centers the thumb vertically; a view shorter than the thumb gets a negative top.
        float top = (getHeight() - thumbDiameter) / 2;
        return new RectF(x - thumbDiameter / 2, top, x + thumbDiameter / 2, top + thumbDiameter);
    }

    Number asNumber(float value) {
        // Widened to double, so 12.5f is reported as 12.5.
        return (double) value;
    }

    void drawTrack(Canvas canvas, float from, float to) {
        float centerY = getHeight() / 2f;
        paint.setColor(TRACK_COLOR);
        // The full track is drawn first, then the selected part over it in the range color.
        canvas.drawRect(getBarPadding(), centerY - barHeight / 2, getWidth() - getBarPadding(),
                centerY + barHeight / 2, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(valueToX(from), centerY - barHeight / 2, valueToX(to), centerY + barHeight / 2, paint);
    }

    void drawThumb(Canvas canvas, float value, boolean pressed) {
        RectF rect = thumbRect(value);
        paint.setColor(pressed ? PRESSED_THUMB_COLOR : THUMB_COLOR);
        // A pressed thumb is drawn 25% larger than its rectangle: a 24 px thumb gets a 15 px
        // radius instead of 12.
        float radius = rect.width() / 2 * (pressed ? 1.25f : 1f);
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }

    /** A finger came down at x. */
    void touched(float x) {
    }

    /** The finger is at x. */
    abstract void moveTo(float x);

    /** The finger lifted: the value is final. */
    abstract void released();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume events, so they pass on to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched(event.getX());
                setPressed(true);
                // Keeps a scrolling parent from taking over the gesture during a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the touch point at once instead of waiting for the first
                // move.
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift point is applied before released, so the final value matches where the
                // finger left; on cancel, the cancel event's x is used.
                moveTo(event.getX());
                setPressed(false);
                released();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to one and a half thumbs, which leaves room for the enlarged pressed
        // thumb; width follows the parent's spec.
        int height = resolveSize((int) (thumbDiameter * 1.5f), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
