/*
 * Click handler that dismisses its dialog, cancels the notification whose id is ChangeAudio's
 * cropStart value, and then finishes the ChangeAudio activity.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

class ChangeCancelListener implements View.OnClickListener {
	final ChangeAudio changeAudio;
	final Dialog dialog;

	ChangeCancelListener(ChangeAudio changeAudio, Dialog dialog) {
		this.changeAudio = changeAudio;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		NotificationManager myNotificationManager;
		myNotificationManager = (NotificationManager) changeAudio.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// getSystemService may return null, in which case the cancel is skipped and the activity
		// still finishes.
		if (myNotificationManager != null) {
			myNotificationManager.cancel(changeAudio.cropStart);
		}
		changeAudio.finish();
	}
}
