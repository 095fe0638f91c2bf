/*
 * Zero-padding formatter for NumberPicker labels.
 */
package com.torrolin.audioeditor.audioEditing;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

/**
 * Pads picker values to three digits: 7 shows as 007, and 45 as 045.
 */
class ThreeDigitFormatter implements NumberPicker.Formatter {
    final AudioTrimmerActivity activity;

    ThreeDigitFormatter(AudioTrimmerActivity audioTrimmerActivity) {
        this.activity = audioTrimmerActivity;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String format(int value) {
        // The width is a minimum, so 1000 stays 1000 and -5 shows as -05. The default locale is
        // used, so digits follow that locale.
        return String.format("%03d", value);
    }
}
