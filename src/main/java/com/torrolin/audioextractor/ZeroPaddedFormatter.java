/*
 * Renders each picker value as at least three digits, padding with leading zeros, so 7 shows as
 * 007 while 1234 stays 1234.
 */
package com.torrolin.audioextractor;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

/**
 * Formats numeric values with zero-padding for consistent 3-digit display.
 */
class ZeroPaddedFormatter implements NumberPicker.Formatter {
    final ExtractAudioFromVideo video;
    
    ZeroPaddedFormatter(ExtractAudioFromVideo video) {
        this.video = video;
    }
    
    @SuppressLint("DefaultLocale")
    @Override
    public String format(int value) {
        // The width counts the sign, so -5 becomes -05.
        return String.format("%03d", value);
    }
}
