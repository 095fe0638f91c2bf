package com.torrolin.audioeditor.audioEditing;

import android.widget.NumberPicker;

/**
 * Caps the millisecond picker according to the chosen second.
 */
class SecondPickerListener implements NumberPicker.OnValueChangeListener {
    final AudioTrimmerActivity activity;
    final int startSecond;
    final NumberPicker msecPicker;
    final int endMsec;
    final NumberPicker hourPicker, minPicker;

    SecondPickerListener(AudioTrimmerActivity audioTrimmerActivity, int total_sec, NumberPicker mSecPicker, int total_ms, NumberPicker hourPicker, NumberPicker minPicker) {
        this.activity = audioTrimmerActivity;
        this.startSecond = total_sec;
        this.msecPicker = mSecPicker;
        this.endMsec = total_ms;
        this.hourPicker = hourPicker;
        this.minPicker = minPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Below the total's second, minute or hour, milliseconds may go to 999; otherwise they are
        // capped by the total's millisecond part.
        if (newVal < startSecond || hourPicker.getValue() < hourPicker.getMaxValue() || minPicker.getValue() < minPicker.getMaxValue()) {
            msecPicker.setMaxValue(999);
        } else {
            msecPicker.setMaxValue(endMsec);
        }
    }
}
