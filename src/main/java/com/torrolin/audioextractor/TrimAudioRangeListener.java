/*
 * Handles a finished drag of the trim range. It records which thumb was pressed, by its enum name
 * or null, and applies the new start and end as the crop range. It then restarts preview from the
 * selection according to that mode.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarFinalListener;

class TrimAudioRangeListener implements RangeSeekbarFinalListener {

    final TrimAudio trimAudio;

    TrimAudioRangeListener(TrimAudio trimAudio) {
        this.trimAudio = trimAudio;
    }

    @Override
    public void onFinalValuesChanged(Number minPos, Number maxPos) {
        trimAudio.rangeHelper = trimAudio.startEndSeekbar.getPressedThumb();
        if (trimAudio.rangeHelper != null)
            trimAudio.selectionMode = trimAudio.rangeHelper.name();
        else trimAudio.selectionMode = null;
        long minDuration = minPos.longValue();
        long maxDuration = maxPos.longValue();
        TrimAudio.applyCropRange(trimAudio, minDuration, maxDuration);
        trimAudio.playFromSelection(trimAudio.selectionMode);
    }
}
