/*
 * Click handler that confirms the time-picker dialog for a trim boundary. It joins the hour,
 * minute, second and millisecond pickers into a zero-padded text. It parses that text back in UTC
 * with a pattern built from string resources to get milliseconds. The result goes to
 * TrimAudio.applyTimeInput as the start or the end, depending on which text view opened the
 * dialog.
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

class TimeInputConfirmListener implements View.OnClickListener {
	final TrimAudio trimAudio;
	final Dialog dialog;
	final NumberPicker hourPicker;
	final NumberPicker minutePicker;
	final NumberPicker secondPicker;
	final NumberPicker msecPicker;
	final TextView timeView;
	final long duration;

	TimeInputConfirmListener(
			TrimAudio trimAudio,
			Dialog dialog,
			NumberPicker hourPicker,
			NumberPicker minutePicker,
			NumberPicker secondPicker,
			NumberPicker msecPicker,
			TextView timeView,
			long duration) {
		this.trimAudio = trimAudio;
		this.dialog = dialog;
		this.hourPicker = hourPicker;
		this.minutePicker = minutePicker;
		this.secondPicker = secondPicker;
		this.msecPicker = msecPicker;
		this.timeView = timeView;
		this.duration = duration;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed first, so it closes even when parsing fails below.
		dialog.dismiss();

		// Locale.US keeps the padded fields in ASCII digits whatever the device locale; each field
		// gets two digits and milliseconds get three.
		try {
			// Do something with the time chosen by the user
			String timeToParse =
					String.format(Locale.US, "%02d", hourPicker.getValue())
							+ ":" +
							String.format(Locale.US, "%02d", minutePicker.getValue())
							+ ":" +
							String.format(Locale.US, "%02d", secondPicker.getValue())
							+ "." +
							String.format(Locale.US, "%03d", msecPicker.getValue());

			String expectedPattern =
					trimAudio.getResources().getString(R.string.hour_txt)
							+ ":" +
							trimAudio.getResources().getString(R.string.min_txt)
							+ ":" +
							trimAudio.getResources().getString(R.string.sec_txt)
							+ "." +
							trimAudio.getResources().getString(R.string.msec_txt1);

			SimpleDateFormat formatter = new SimpleDateFormat(expectedPattern, Locale.getDefault());
			// Parsing in UTC keeps the local offset out of getTime. When the pattern maps the
			// fields in this order, 00:01:30.250 yields 90250.
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = formatter.parse(timeToParse);
			Log.i("in milliseconds: ", date.getTime() + "");
			long millisecond = date.getTime();

			// The start view passes the picked time first and the duration second. The end view
			// swaps them, so applyTimeInput gets the duration first and the picked time second. A
			// view with neither id is ignored.
			if (timeView.getId() == R.id.txt_start) {
				trimAudio.applyTimeInput(
						timeView,
						trimAudio.formatTime(millisecond),
						millisecond,
						duration,
						false);
			} else if (timeView.getId() == R.id.txt_end) {
				trimAudio.applyTimeInput(
						timeView,
						trimAudio.formatTime(millisecond),
						duration,
						millisecond,
						false);
			}
		} catch (Exception | Error e) {
			// A parse failure or null date is only logged, and applyTimeInput is not called.
			e.printStackTrace();
		}
	}
}
