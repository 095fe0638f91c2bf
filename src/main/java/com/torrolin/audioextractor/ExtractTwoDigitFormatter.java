/*
 * A NumberPicker formatter for the extraction screen that renders each value with at least two
 * digits.
 */
package com.torrolin.audioextractor;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

class ExtractTwoDigitFormatter implements NumberPicker.Formatter {
	final ExtractAudioFromVideo video;

	ExtractTwoDigitFormatter(ExtractAudioFromVideo video) {
		this.video = video;
	}

	@SuppressLint("DefaultLocale")
	@Override public String format(int value) {
		// Pads to two digits, so 7 shows as "07", while 100 stays "100".
		return String.format("%02d",value);
	}
}
