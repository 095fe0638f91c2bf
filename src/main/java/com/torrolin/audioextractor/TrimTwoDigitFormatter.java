/*
 * Formats trim picker values with at least two digits, so 3 shows as "03" and 30 stays "30".
 */
package com.torrolin.audioextractor;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

class TrimTwoDigitFormatter implements NumberPicker.Formatter {
    final TrimAudio trimAudio;
    TrimTwoDigitFormatter(TrimAudio trimAudio) {
        this.trimAudio=trimAudio;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String format(int value) {
        // %02d pads only to a minimum width, so larger values such as 120 keep every digit.
        return String.format("%02d", value);
    }
}
