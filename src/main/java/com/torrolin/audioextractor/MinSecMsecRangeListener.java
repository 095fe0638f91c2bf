/*
 * Value-change listener that narrows the minute, second and millisecond pickers so the picked time
 * cannot pass a maximum once the changed picker reaches threshold.
 */
package com.torrolin.audioextractor;

import android.widget.NumberPicker;

class MinSecMsecRangeListener implements NumberPicker.OnValueChangeListener {
	final TrimAudio trimAudio;
	final int threshold;
	final NumberPicker minutePicker;
	final NumberPicker secondPicker;
	final NumberPicker msecPicker;
	final int maxMinute;
	final int maxSecond;
	final int maxMsec;

	MinSecMsecRangeListener(
			TrimAudio trimAudio,
			int threshold,
			NumberPicker minutePicker,
			NumberPicker secondPicker,
			NumberPicker msecPicker,
			int maxMinute,
			int maxSecond,
			int maxMsec) {
		this.trimAudio = trimAudio;
		this.threshold = threshold;
		this.minutePicker = minutePicker;
		this.secondPicker = secondPicker;
		this.msecPicker = msecPicker;
		this.maxMinute = maxMinute;
		this.maxSecond = maxSecond;
		this.maxMsec = maxMsec;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Below threshold the lower fields get their full clock ranges of 0–59, 0–59 and 0–999.
		if (newVal < threshold) {
			minutePicker.setMaxValue(59);
			secondPicker.setMaxValue(59);
			msecPicker.setMaxValue(999);
		} else {
			// The minute cap is set before the minute value is read, because NumberPicker clamps
			// its value when the maximum is lowered.
			minutePicker.setMaxValue(maxMinute);
			// The caps cascade: the second is capped only when the minute sits at maxMinute, and
			// the millisecond only when both sit at their maxima. For example, with a maximum of
			// 2:30.500, minute 2 and second 10, the second max becomes 30 and the millisecond max
			// stays 999.
			secondPicker.setMaxValue(minutePicker.getValue() < maxMinute ? 59 : maxSecond);
			msecPicker.setMaxValue(minutePicker.getValue() < maxMinute || secondPicker.getValue() < maxSecond ? 999 : maxMsec);
		}
	}
}
