package com.torrolin.audioextractor;

import android.widget.NumberPicker;

/**
 * Adjusts the maximum values of three dependent pickers: full ranges (59, 59, 999)
 * while the new value is below the threshold, the given limits otherwise, each lower one only while
 * the pickers above it sit at their limits.
 */
class DurationLimitListener implements NumberPicker.OnValueChangeListener {
    final ExtractAudioFromVideo video;
    final int threshold;
    final NumberPicker hourPicker, minutePicker, millisPicker;
    final int hourMax, minuteMax, millisMax;
    
    DurationLimitListener(ExtractAudioFromVideo videoActivity, int limit, 
                         NumberPicker hour, NumberPicker minute, NumberPicker millis,
                         int hourLimit, int minuteLimit, int millisLimit) {
        this.video = videoActivity;
        this.threshold = limit;
        this.hourPicker = hour;
        this.minutePicker = minute;
        this.millisPicker = millis;
        this.hourMax = hourLimit;
        this.minuteMax = minuteLimit;
        this.millisMax = millisLimit;
    }
    
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Below the threshold all ranges open; at or above it the given limits apply. With
        // threshold 2, a value of 2 already uses hourMax.
        if (newVal < threshold) {
            hourPicker.setMaxValue(59);
            minutePicker.setMaxValue(59);
            millisPicker.setMaxValue(999);
        } else {
            // Only maxima change. NumberPicker lowers a current value that is above its new
            // maximum.
            hourPicker.setMaxValue(hourMax);
            minutePicker.setMaxValue(hourPicker.getValue() < hourMax ? 59 : minuteMax);
            millisPicker.setMaxValue(hourPicker.getValue() < hourMax || minutePicker.getValue() < minuteMax ? 999 : millisMax);
        }
    }
}
