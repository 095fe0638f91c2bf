/*
 * NumberPicker formatter that zero-pads values to at least two digits: 5 shows as "05", while 12
 * and 123 stay unchanged.
 */
package com.torrolin.audioextractor;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

class TwoDigitFormatter implements NumberPicker.Formatter {
    final TrimAudio audio;

    TwoDigitFormatter(TrimAudio audio) {
        this.audio = audio;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String format(int i) {
        return String.format("%02d", i);
    }
};
