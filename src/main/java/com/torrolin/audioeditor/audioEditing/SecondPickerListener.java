/*
 * Re-caps the millisecond picker whenever the second picker changes, comparing the new second with
 * the total's second part and each higher picker's value with that picker's current maximum.
 */
package com.torrolin.audioeditor.audioEditing;

import android.widget.NumberPicker;

class SecondPickerListener implements NumberPicker.OnValueChangeListener {
    final AudioTrimmerActivity activity;
    final int totalSecond;
    final NumberPicker msecPicker;
    final int totalMsec;
    final NumberPicker hourPicker, minPicker;

    SecondPickerListener(AudioTrimmerActivity audioTrimmerActivity, int total_sec, NumberPicker mSecPicker, int total_ms, NumberPicker hourPicker, NumberPicker minPicker) {
        this.activity = audioTrimmerActivity;
        this.totalSecond = total_sec;
        this.msecPicker = mSecPicker;
        this.totalMsec = total_ms;
        this.hourPicker = hourPicker;
        this.minPicker = minPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Below the total's second, minute or hour, milliseconds may go to 999; otherwise they are
        // capped by the total's millisecond part.
        if (newVal < totalSecond || hourPicker.getValue() < hourPicker.getMaxValue() || minPicker.getValue() < minPicker.getMaxValue()) {
            msecPicker.setMaxValue(999);
        } else {
            // Example: for a total of 00:03:25.500, with the hour at 0 and the minute at 3, both
            // at their maxima, choosing second 25 caps milliseconds at 500.
            msecPicker.setMaxValue(totalMsec);
        }
    }
}
