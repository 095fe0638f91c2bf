/*
 * Listens to the hour picker and sets the maximum of the minute, second and millisecond pickers,
 * so a picked time cannot pass a total duration given as its parts.
 */
package com.torrolin.audioeditor.audioEditing;

import android.widget.NumberPicker;

/**
 * Follows the hour picker: below the total's hour the lower pickers get their full ranges (59,
 * 59, 999); at it, each lower picker is capped by the total's part while the pickers above it are
 * at their caps.
 */
class PickerLimitListener implements NumberPicker.OnValueChangeListener {
    final AudioTrimmerActivity activity;
    final int totalHour;
    final NumberPicker minPicker, secPicker, msecPicker;
    final int totalMin, totalSec, totalMs;

    PickerLimitListener(AudioTrimmerActivity audioTrimmerActivity, int totalHour, NumberPicker minPicker,
                        NumberPicker secPicker, NumberPicker msecPicker, int totalMin, int totalSec, int totalMs) {
        this.activity = audioTrimmerActivity;
        this.totalHour = totalHour;
        this.minPicker = minPicker;
        this.secPicker = secPicker;
        this.msecPicker = msecPicker;
        this.totalMin = totalMin;
        this.totalSec = totalSec;
        this.totalMs = totalMs;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The caps depend only on the new hour. For example, with a total of 1:20:30.500, hour 0
        // leaves 59, 59 and 999 free.
        if (newVal < totalHour) {
            minPicker.setMaxValue(59);
            secPicker.setMaxValue(59);
            msecPicker.setMaxValue(999);
        } else {
            minPicker.setMaxValue(totalMin);
            // Reads the minute picker's current value: with minutes at 20 of a total of 20,
            // seconds cap at 30.
            secPicker.setMaxValue(minPicker.getValue() < totalMin ? 59 : totalSec);
            // Milliseconds are capped only when minutes and seconds both sit at the total's
            // values; for example, 20:30 caps them at 500.
            msecPicker.setMaxValue(minPicker.getValue() < totalMin || secPicker.getValue() < totalSec ? 999 : totalMs);
        }
    }
}
