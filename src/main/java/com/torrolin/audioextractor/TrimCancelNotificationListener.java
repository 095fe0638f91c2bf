/*
 * Click handler that dismisses its dialog, finishes TrimAudio, and then cancels the notification
 * whose id is the activity's defaultValue field.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

class TrimCancelNotificationListener implements View.OnClickListener {
	final TrimAudio trimAudio;
	final Dialog dialog;

	TrimCancelNotificationListener(TrimAudio trimAudio, Dialog dialog) {
		this.trimAudio = trimAudio;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// finish only schedules the teardown, so the activity's context and fields are still
		// usable for the cancel that follows.
		trimAudio.finish();
		NotificationManager myNotificationManager;
		myNotificationManager = (NotificationManager) trimAudio.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// A null service lookup skips only the cancel.
		if (myNotificationManager != null) {
			myNotificationManager.cancel(trimAudio.defaultValue);
		}
	}
}
