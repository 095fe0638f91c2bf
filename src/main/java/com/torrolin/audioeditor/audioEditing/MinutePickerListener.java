package com.torrolin.audioeditor.audioEditing;

import android.widget.NumberPicker;

/**
 * Field names aside, the stored values are the total duration's minute, second and millisecond
 * parts.
 */
class MinutePickerListener implements NumberPicker.OnValueChangeListener {
    final AudioTrimmerActivity activity;
    final int startMinute;
    final NumberPicker secondPicker;
    final NumberPicker msecPicker;
    final int endSecond;
    final int endMsec;

    MinutePickerListener(AudioTrimmerActivity audioTrimmerActivity, int total_min, NumberPicker secPicker, NumberPicker mSecPicker, int total_sec, int total_ms) {
        this.activity = audioTrimmerActivity;
        this.startMinute = total_min;
        this.secondPicker = secPicker;
        this.msecPicker = mSecPicker;
        this.endSecond = total_sec;
        this.endMsec = total_ms;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Below the total's minute, seconds and milliseconds get their full range; otherwise they
        // are capped by the total's values.
        if (newVal < startMinute) {
            secondPicker.setMaxValue(59);
            msecPicker.setMaxValue(999);
        } else {
            secondPicker.setMaxValue(endSecond);
            msecPicker.setMaxValue(endMsec);
        }
    }
}
