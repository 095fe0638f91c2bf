/*
 * Supplies a NumberPicker formatter bound to an AudioTrimmerActivity; every value the picker shows
 * is rendered with at least two digits.
 */
package com.torrolin.audioeditor.audioEditing;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

/**
 * Pads picker values to two digits: 7 shows as 07.
 */
class TwoDigitFormatter implements NumberPicker.Formatter {
    final AudioTrimmerActivity activity;

    TwoDigitFormatter(AudioTrimmerActivity audioTrimmerActivity) {
        this.activity = audioTrimmerActivity;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String format(int value) {
        // Wider values stay whole: 100 gives "100", and -5 gives "-5".
        return String.format("%02d", value);
    }
}
