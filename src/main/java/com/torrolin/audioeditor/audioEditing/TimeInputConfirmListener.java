/*
 * Handles OK in the time dialog. It closes the dialog, joins the four picker values into an
 * hh:mm:ss.mmm string, parses that in UTC with a pattern built from string resources, and passes
 * the resulting milliseconds to updateRange. The edited label's view id decides whether the picked
 * time becomes the new start or the new end, with startMillis kept as the other bound. Any
 * exception or error is printed and not rethrown.
 */
package com.torrolin.audioeditor.audioEditing;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torrolin.audioeditor.StringResources;
import com.torrolin.audioeditor.ViewIdResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class TimeInputConfirmListener implements View.OnClickListener {
    final AudioTrimmerActivity activity;
    final Dialog dialog;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;
    final NumberPicker secondPicker;
    final NumberPicker msecPicker;
    final TextView timeView;
    /**
     * The bound that stays fixed; the picked value replaces the other one.
     */
    final long startMillis;

    TimeInputConfirmListener(AudioTrimmerActivity audioTrimmerActivity, Dialog dialog, NumberPicker hourPicker, NumberPicker minutePicker, NumberPicker secondPicker, NumberPicker msecPicker, TextView timeView, long startMillis) {
        this.activity = audioTrimmerActivity;
        this.dialog = dialog;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.msecPicker = msecPicker;
        this.timeView = timeView;
        this.startMillis = startMillis;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before parsing, so the dialog closes even when parsing fails.
        dialog.dismiss();
        try {
            // Locale.US keeps the zero-padded digits ASCII whatever the device language.
            String rangeSeekbarValueHour = String.format(Locale.US, "%02d", hourPicker.getValue());
            String rangeSeekbarValueMin = String.format(Locale.US, "%02d", minutePicker.getValue());
            String rangeSeekbarValueSec = String.format(Locale.US, "%02d", secondPicker.getValue());
            String rangeSeekbarValueMSec = String.format(Locale.US, "%03d", msecPicker.getValue());

            String temp = rangeSeekbarValueHour + ":" +
                    rangeSeekbarValueMin + ":" +
                    rangeSeekbarValueSec + "." +
                    rangeSeekbarValueMSec;

            String tmp = activity.getResources().getString(StringResources.hour_txt) + ":" +
                    activity.getResources().getString(StringResources.min_txt) + ":" +
                    activity.getResources().getString(StringResources.sec_txt) + "." +
                    activity.getResources().getString(StringResources.msec_txt1);

            SimpleDateFormat sdf = new SimpleDateFormat(tmp, Locale.getDefault());
            // Parsing in UTC keeps the device time zone from shifting the epoch milliseconds of a
            // time-only value, so getTime() reads as a duration.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(temp);

            Log.i("in milliseconds: ", "" + date.getTime());
            long startTime = date.getTime();
            // Start label: the picked time is the new start and startMillis the end. End label:
            // startMillis is the start and the picked time the new end.
            if (timeView.getId() == ViewIdResources.txt_start) {
                String startText = activity.formatTime(startTime);
                activity.updateRange(timeView, startText, startTime, startMillis);
            } else if (timeView.getId() == ViewIdResources.txt_end) {
                String endText = activity.formatTime(startTime);
                activity.updateRange(timeView, endText, startMillis, startTime);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
