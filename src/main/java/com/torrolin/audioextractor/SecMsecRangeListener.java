/*
 * Value-change listener that caps the second and millisecond pickers at maxSecond and maxMsec once
 * the changed value reaches threshold and the hour picker sits at its maximum. Otherwise they span
 * 0–59 and 0–999.
 */
package com.torrolin.audioextractor;

import android.widget.NumberPicker;

class SecMsecRangeListener implements NumberPicker.OnValueChangeListener {
	final TrimAudio trimAudio;
	final int threshold;
	final NumberPicker secondPicker;
	final NumberPicker msecPicker;
	final int maxSecond;
	final int maxMsec;
	final NumberPicker hourPicker;

	SecMsecRangeListener(
			TrimAudio trimAudio,
			int threshold,
			NumberPicker secondPicker,
			NumberPicker msecPicker,
			int maxSecond,
			int maxMsec,
			NumberPicker hourPicker) {
		this.trimAudio = trimAudio;
		this.threshold = threshold;
		this.secondPicker = secondPicker;
		this.msecPicker = msecPicker;
		this.maxSecond = maxSecond;
		this.maxMsec = maxMsec;
		this.hourPicker = hourPicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (newVal < threshold || hourPicker.getValue() < hourPicker.getMaxValue()) {
			secondPicker.setMaxValue(59);
			msecPicker.setMaxValue(999);
		} else {
			// The second cap is set before the second value is read, since lowering NumberPicker's
			// max clamps the current value.
			secondPicker.setMaxValue(maxSecond);
			// The millisecond is capped only when the second also sits at maxSecond; with
			// maxSecond 30 and second 20, the millisecond max stays 999.
			msecPicker.setMaxValue(secondPicker.getValue() < maxSecond ? 999 : maxMsec);
		}
	}
}
