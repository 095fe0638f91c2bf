/*
 * Range seekbar callback that records which thumb is pressed, storing its enum name in
 * activity.seekEdge or null when none is pressed. It then passes the new start and end, truncated
 * to long, to activity.updateRange, so the edge is already current when updateRange runs.
 */
package com.torrolin.audioextractor;

import android.graphics.RectF;

import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarListener;

class RangeChangeListener implements RangeSeekbarListener {
    final ExtractAudioFromVideo activity;

    RangeChangeListener(ExtractAudioFromVideo extractAudioFromVideo) {
        this.activity = extractAudioFromVideo;
    }

    @Override
    public void onRangeChanged(Number start, Number end, RectF startRect, RectF endRect) {
        activity.rangeBarHelper = activity.bubbleRangeSeekbar.getPressedThumb();
        if (activity.rangeBarHelper != null) {
            activity.seekEdge = activity.rangeBarHelper.name();
        } else {
            activity.seekEdge = null;
        }
        activity.updateRange(start.longValue(), end.longValue());
    }

    @Override
    public void onThumbRectsChanged(RectF startRect, RectF endRect) {

    }
}
