/*
 * Turns the four number pickers of a time dialog into a millisecond value. That value becomes
 * either the start or the end time, depending on which text view the dialog was opened for. The
 * dialog closes first, and any parse failure is only logged, leaving both times unchanged.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meky.audioextractor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class TimeSetListener implements View.OnClickListener {
    final ExtractAudioFromVideo activity;
    final Dialog d;
    final NumberPicker np, np1, np2, np3;
    final TextView timeView;
    final long videoDuration;

    TimeSetListener(ExtractAudioFromVideo extractAudioFromVideo, Dialog d, NumberPicker np, NumberPicker np1, NumberPicker np2, NumberPicker np3, TextView timeView, long videoDuration) {
        this.activity = extractAudioFromVideo;
        this.d = d;
        this.np = np;
        this.np1 = np1;
        this.np2 = np2;
        this.np3 = np3;
        this.timeView = timeView;
        this.videoDuration = videoDuration;
    }

    @Override
    public void onClick(View v) {

        d.dismiss();
        try {
            StringBuilder sb = new StringBuilder();
            // Each picker value is zero-padded into one string; e.g. 0, 1, 5 and 250 become
            // "00:01:05.250".
            String customMilliSeconds = String.format(Locale.US, "%02d", np.getValue()) + ":" + String.format(Locale.US, "%02d", np1.getValue()) + ":" +
                    String.format(Locale.US, "%02d", np2.getValue()) + "." + String.format(Locale.US, "%03d", np3.getValue());
            sb.append(activity.getResources().getString(R.string.hour_txt)).append(":").append(activity.getResources().getString(R.string.min_txt)).
                    append(":").append(activity.getResources().getString(R.string.sec_txt)).append(".").append(activity.getResources().getString(R.string.msec_txt1));
            // The pattern is built from four resource strings joined by ':', ':' and '.',
            // mirroring that layout. With the zone set to UTC, getTime() counts from midnight with
            // no local offset, so "00:01:05.250" gives 65250 when the resources hold the matching
            // pattern letters.
            SimpleDateFormat df = new SimpleDateFormat(sb.toString(), Locale.getDefault());
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = df.parse(customMilliSeconds);
            Log.i("in milliseconds: ", d.getTime() + "");
            long t1 = d.getTime();
            // For the start view the new value goes in the third argument with videoDuration
            // fourth. For the end view that order is swapped, and any other view is ignored.
            if (timeView.getId() == R.id.txt_start) {
                activity.applyTimeChange(timeView, activity.formatTime(t1), t1, videoDuration, false);
            } else if (timeView.getId() == R.id.txt_end) {
                activity.applyTimeChange(timeView, activity.formatTime(t1), videoDuration, t1, false);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
