/*
 * NumberPicker formatter that zero-pads values to at least two digits: 9 shows as "09", while 30
 * and 100 stay unchanged.
 */
package com.torrolin.audioextractor;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

class TwoDigitPadFormatter implements NumberPicker.Formatter {
    final TrimAudio audio;

    TwoDigitPadFormatter(TrimAudio audio) {
        this.audio = audio;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String format(int i) {
        return String.format("%02d",i);
    }
};
