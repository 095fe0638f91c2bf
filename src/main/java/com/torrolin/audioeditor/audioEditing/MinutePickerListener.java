package com.torrolin.audioeditor.audioEditing;

import android.widget.NumberPicker;

/**
 * Caps the second and millisecond pickers according to the chosen minute; the stored values are
 * the total duration's minute, second and millisecond parts.
 */
class MinutePickerListener implements NumberPicker.OnValueChangeListener {
    final AudioTrimmerActivity activity;
    final int totalMinute;
    final NumberPicker secondPicker;
    final NumberPicker msecPicker;
    final int totalSecond;
    final int totalMsec;
    final NumberPicker hourPicker;

    MinutePickerListener(AudioTrimmerActivity audioTrimmerActivity, int total_min, NumberPicker secPicker, NumberPicker mSecPicker, int total_sec, int total_ms, NumberPicker hourPicker) {
        this.activity = audioTrimmerActivity;
        this.totalMinute = total_min;
        this.secondPicker = secPicker;
        this.msecPicker = mSecPicker;
        this.totalSecond = total_sec;
        this.totalMsec = total_ms;
        this.hourPicker = hourPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Below the total's minute, or below its hour, seconds and milliseconds get their full
        // range; otherwise they are capped by the total's values.
        if (newVal < totalMinute || hourPicker.getValue() < hourPicker.getMaxValue()) {
            secondPicker.setMaxValue(59);
            msecPicker.setMaxValue(999);
        } else {
            secondPicker.setMaxValue(totalSecond);
            msecPicker.setMaxValue(secondPicker.getValue() < totalSecond ? 999 : totalMsec);
        }
    }
}
