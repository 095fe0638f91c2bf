/*
 * NumberPicker formatter that zero-pads values to at least three digits: 7 shows as "007", 42 as
 * "042", and 1234 stays unchanged.
 */
package com.torrolin.audioextractor;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

class ThreeDigitFormatter implements NumberPicker.Formatter{
    final TrimAudio audio;

    ThreeDigitFormatter(final TrimAudio audio) {
        this.audio = audio;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String format(int i) {
        return String.format("%03d", i);
    }
};
