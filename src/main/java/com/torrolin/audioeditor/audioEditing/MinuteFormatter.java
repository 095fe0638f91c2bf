/*
 * Pads each minute value the picker shows to two digits, so 7 appears as 07, matching the mm field
 * of formatTime.
 */
package com.torrolin.audioeditor.audioEditing;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

class MinuteFormatter implements NumberPicker.Formatter {
    final AudioTrimmerActivity activity;

    MinuteFormatter(AudioTrimmerActivity audioTrimmerActivity) {
        this.activity = audioTrimmerActivity;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String format(int value) {
        return String.format("%02d", value);
    }
}
