package com.torrolin.audioextractor;

import android.widget.NumberPicker;

// Widens the linked picker's range to 999 while the value stays below the threshold.
class ValueLimitListener implements NumberPicker.OnValueChangeListener {

    final ExtractAudioFromVideo video;
    final int threshold;
    final NumberPicker picker;
    final int maxLimit;

    ValueLimitListener(ExtractAudioFromVideo video, int threshold, NumberPicker picker, int maxLimit) {
        this.video = video;
        this.threshold = threshold;
        this.picker = picker;
        this.maxLimit = maxLimit;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Below threshold the linked picker allows up to 999, otherwise up to maxLimit.
        // NumberPicker lowers its current value if it exceeds the new max.
        if (newVal < threshold) {
            picker.setMaxValue(999);
        } else {
            picker.setMaxValue(maxLimit);
        }
    }

}
