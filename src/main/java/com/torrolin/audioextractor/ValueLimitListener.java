package com.torrolin.audioextractor;

import android.widget.NumberPicker;

// Widens the linked picker's range to 999 while the value, or a higher picker, stays below its cap.
class ValueLimitListener implements NumberPicker.OnValueChangeListener {

    final ExtractAudioFromVideo video;
    final int threshold;
    final NumberPicker picker;
    final int maxLimit;
    final NumberPicker hourPicker, minutePicker;

    ValueLimitListener(ExtractAudioFromVideo video, int threshold, NumberPicker picker, int maxLimit, NumberPicker hour, NumberPicker minute) {
        this.video = video;
        this.threshold = threshold;
        this.picker = picker;
        this.maxLimit = maxLimit;
        this.hourPicker = hour;
        this.minutePicker = minute;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Below threshold, or while a higher picker is below its cap, the linked picker allows up
        // to 999, otherwise up to maxLimit.
        // NumberPicker lowers its current value if it exceeds the new max.
        if (newVal < threshold || hourPicker.getValue() < hourPicker.getMaxValue() || minutePicker.getValue() < minutePicker.getMaxValue()) {
            picker.setMaxValue(999);
        } else {
            picker.setMaxValue(maxLimit);
        }
    }

}
