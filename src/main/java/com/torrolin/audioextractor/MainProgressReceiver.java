/*
 * Receives progress broadcasts on MainActivity and updates its inline progress panel. Each
 * broadcast stores the output path and sets the progress bar. A "Failed" status cancels the
 * notification with id pendingRequestCode, restores the three action layouts and hides the panel.
 * The completion text at progress 100 relabels the cancel button as a view button that opens the
 * gallery.
 */
package com.torrolin.audioextractor;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meky.audioextractor.R;

class MainProgressReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainProgressReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {
			int progress = b.getInt("progress");
			String sentTime = b.getString("time");
			activity.outputPath = b.getString("pathVideo");
			activity.progressBar.setProgress(progress);
			// sentTime is read straight from the bundle, so every broadcast this receiver handles
			// must include a "time" string.
			if (sentTime.equals("Failed")) {
				NotificationManager  myNotificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				myNotificationManager.cancel(activity.pendingRequestCode);
				activity.cancelButton.setText(activity.getResources().getString(R.string.cancel));
				activity.extractAudioLayout.setVisibility(View.VISIBLE);
				activity.trimAudioLayout.setVisibility(View.VISIBLE);
				activity.changeAudioLayout.setVisibility(View.VISIBLE);
				activity.processLayout.setVisibility(View.GONE);
			} else {
				activity.progressText.setText(sentTime);
				// Both checks must match; the completion text below 100 only updates the label and
				// leaves the button as cancel.
				if (sentTime.equals(activity.getResources().getString(R.string.process_complete)) && progress == 100) {
					activity.cancelButton.setText(activity.getResources().getString(R.string.view));
					activity.progressText.setText(activity.getResources().getString(R.string.process_complete));
					// Replacing the click listener means the same button no longer cancels once
					// the job has finished.
					activity.cancelButton.setOnClickListener(new OpenGalleryListener(this));
				}
			}
		}
	}
}
