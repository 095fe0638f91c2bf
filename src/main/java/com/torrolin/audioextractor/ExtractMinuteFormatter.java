/*
 * Formats minute picker values with at least two digits, so 7 shows as "07" and 45 stays "45".
 */
package com.torrolin.audioextractor;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

class ExtractMinuteFormatter implements NumberPicker.Formatter {
    final ExtractAudioFromVideo video;

    ExtractMinuteFormatter(ExtractAudioFromVideo video) {
        this.video = video;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String format(int value) {
        // Zero becomes "00", since the padding also applies to a single zero.
        return String.format("%02d", value);
    }
}
