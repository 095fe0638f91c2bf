/*
 * Handles the final values a row's range bar reports. It stores them as the item's start and end,
 * writes the item back at its bound position, and tells the adapter's listener through
 * onRangeFinalChanged.
 */
package com.torrolin.audioeditor;

import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarFinalListener;

class RangeSeekbarFinalValueListener implements RangeSeekbarFinalListener {
    final AudioListAdapter adapter;
    final AudioInfo info;
    final int position;

    RangeSeekbarFinalValueListener(AudioListAdapter adapter, AudioInfo audioInfo, int position) {
        this.adapter = adapter;
        info = audioInfo;
        this.position = position;
    }

    @Override
    public void onFinalValuesChanged(Number minFinalValue, Number maxFinalValue) {
        long min = minFinalValue.longValue();
        long max = maxFinalValue.longValue();
        info.setStartTime(min);
        info.setEndTime(max);
        adapter.audioInfos.set(position,info);
        if (adapter.listener!=null){
            adapter.listener.onRangeFinalChanged(position,info);
        }
    }
}
