/*
 * Handles the final values of a range seekbar drag. It records on ExtractAudioFromVideo which
 * thumb was pressed (its name(), or null if none), passes the new start and end to updateRange,
 * and then plays from that edge.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarFinalListener;

class ExtractRangeChangeListener implements RangeSeekbarFinalListener {

    final ExtractAudioFromVideo video;

    ExtractRangeChangeListener(ExtractAudioFromVideo extractAudioFromVideo)
    {
        this.video =extractAudioFromVideo;
    }

    @Override
    public void onFinalValuesChanged(Number minValue, Number maxValue) {
        video.rangeBarHelper = video.bubbleRangeSeekbar.getPressedThumb();
        if(video.rangeBarHelper!=null)
        {
            video.seekEdge = video.rangeBarHelper.name();
        }
        else {
            video.seekEdge = null;
        }
        // longValue() drops any fractional part, so 1500.9 becomes 1500.
        long start = minValue.longValue();
        long end = maxValue.longValue();
        video.updateRange(start, end);
        video.playFromEdge(video.seekEdge);
    }
}
