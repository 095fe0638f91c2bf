/*
 * Bridges the range seekbar to TrimAudio. On each range change it records which thumb is pressed
 * and passes the start and end, truncated to long, to applyCropRange.
 */
package com.torrolin.audioextractor;

import android.graphics.RectF;

import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarListener;

class RangeSelectionListener implements RangeSeekbarListener {
	final TrimAudio trimAudio;

	RangeSelectionListener(TrimAudio trimAudio) {
		this.trimAudio = trimAudio;
	}

	@Override
	public void onRangeChanged(Number rangeStart, Number rangeEnd, RectF startThumbRect, RectF endThumbRect) {

		// The pressed thumb is stored as its enum name, or null when no thumb is held, for example
		// when the range is set programmatically.
		trimAudio.rangeHelper = trimAudio.startEndSeekbar.getPressedThumb();
		if (trimAudio.rangeHelper != null)
			trimAudio.selectionMode = trimAudio.rangeHelper.name();
		else
			trimAudio.selectionMode = null;

		// longValue truncates any fractional part, so 1500.9 becomes 1500.
		long startMs = rangeStart.longValue();
		long endMs = rangeEnd.longValue();
		TrimAudio.applyCropRange(trimAudio, startMs, endMs);
	}

	@Override
	public void onThumbRectsChanged(RectF startThumbRect, RectF endThumbRect) {

	}
}
