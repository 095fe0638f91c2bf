package com.torrolin.audioeditor.seekbar.listeners;

import android.graphics.RectF;

/**
 * Callback for a two-thumb range bar, carrying values and thumb rectangles.
 */
public interface RangeSeekbarListener {
    /**
     * @param leftThumbRect : Rect of left thumb
     * @param rightThumbRect : Rect of right thumb
     */
    void onRangeChanged(Number minValue, Number maxValue, RectF leftThumbRect, RectF rightThumbRect);
    /**
     * Reports thumb geometry alone, used here to position labels.
     */
    void onThumbRectsChanged(RectF leftThumbRect, RectF rightThumbRect);
}
