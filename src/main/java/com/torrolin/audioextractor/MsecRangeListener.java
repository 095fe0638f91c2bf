/*
 * Value-change listener that caps the millisecond picker at maxMsec only when the changed value is
 * at or past threshold and both the hour and minute pickers sit at their maximums.
 */
package com.torrolin.audioextractor;

import android.widget.NumberPicker;

class MsecRangeListener implements NumberPicker.OnValueChangeListener {
	final TrimAudio trimAudio;
	final int threshold;
	final NumberPicker msecPicker;
	final int maxMsec;
	final NumberPicker hourPicker, minutePicker;

	MsecRangeListener(
			TrimAudio trimAudio,
			int threshold,
			NumberPicker msecPicker,
			int maxMsec,
			NumberPicker hourPicker,
			NumberPicker minutePicker) {
		this.trimAudio = trimAudio;
		this.threshold = threshold;
		this.msecPicker = msecPicker;
		this.maxMsec = maxMsec;
		this.hourPicker = hourPicker;
		this.minutePicker = minutePicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// If any one condition fails, the full 0–999 range returns. For example, lowering the
		// minute below its max lifts the millisecond cap again.
		if (newVal < threshold || hourPicker.getValue() < hourPicker.getMaxValue() || minutePicker.getValue() < minutePicker.getMaxValue()) {
			msecPicker.setMaxValue(999);
		} else {
			msecPicker.setMaxValue(maxMsec);
		}
	}
}
