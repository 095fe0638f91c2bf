package com.torrolin.audioextractor;

import android.widget.NumberPicker;

/**
 * Adjusts the maximum values of two dependent pickers: full ranges (59, 999)
 * while the new value is below the threshold, the given limits otherwise.
 */
class TwoFieldLimitListener implements NumberPicker.OnValueChangeListener {
    final ExtractAudioFromVideo video;
    final int threshold;
    final NumberPicker minutePicker, millisPicker;
    final int maxMinutes, maxMillis;
    final NumberPicker hourPicker;
    
    TwoFieldLimitListener(ExtractAudioFromVideo videoActivity, int limit,
                         NumberPicker minute, NumberPicker millis,
                         int maxMin, int maxMs, NumberPicker hour) {
        this.video = videoActivity;
        this.threshold = limit;
        this.minutePicker = minute;
        this.millisPicker = millis;
        this.maxMinutes = maxMin;
        this.maxMillis = maxMs;
        this.hourPicker = hour;
    }
    
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // This is a strict comparison. A value equal to the threshold, with the hour at its cap,
        // caps the pickers at maxMinutes and, once those are reached, maxMillis.
        if (newVal < threshold || hourPicker.getValue() < hourPicker.getMaxValue()) {
            minutePicker.setMaxValue(59);
            millisPicker.setMaxValue(999);
        } else {
            // Lowering a maximum pulls the picker's current value down to it.
            minutePicker.setMaxValue(maxMinutes);
            millisPicker.setMaxValue(minutePicker.getValue() < maxMinutes ? 999 : maxMillis);
        }
    }
}
