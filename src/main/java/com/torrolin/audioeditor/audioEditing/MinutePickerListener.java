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
    final NumberPicker hourPicker;

    MinutePickerListener(AudioTrimmerActivity audioTrimmerActivity, int total_min, NumberPicker secPicker, NumberPicker mSecPicker, int total_sec, int total_ms, NumberPicker hourPicker) {
        this.activity = audioTrimmerActivity;
        this.startMinute = total_min;
        this.secondPicker = secPicker;
        this.msecPicker = mSecPicker;
        this.endSecond = total_sec;
        this.endMsec = total_ms;
        this.hourPicker = hourPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Below the total's minute, or below its hour, seconds and milliseconds get their full
        // range; otherwise they are capped by the total's values.
        if (newVal < startMinute || hourPicker.getValue() < hourPicker.getMaxValue()) {
            secondPicker.setMaxValue(59);
            msecPicker.setMaxValue(999);
        } else {
            secondPicker.setMaxValue(endSecond);
            msecPicker.setMaxValue(secondPicker.getValue() < endSecond ? 999 : endMsec);
        }
    }
}
