/*
 * Click handler for the error-report dialog. It dismisses the dialog, cancels the notification
 * keyed by ChangeAudio's cropStart, and opens an email draft to the support address. The subject
 * carries the app name, and the body holds the standard text followed by the error message.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.meky.audioextractor.R;

class SendEmailListener implements View.OnClickListener {
	final ChangeAudio changeAudio;
	final Dialog dialog;
	final String message;

	SendEmailListener(ChangeAudio changeAudio, Dialog dialog, String message) {
		this.changeAudio = changeAudio;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		NotificationManager  myNotificationManager;
		myNotificationManager = (NotificationManager) changeAudio.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// A null service skips only the cancel; the email draft is still offered.
		if (myNotificationManager != null) {
			myNotificationManager.cancel(changeAudio.cropStart);
		}

		Intent email = new Intent(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with a bare mailto: URI restricts handlers to email apps, so the recipient
		// is supplied through EXTRA_EMAIL instead of the URI.
		email.setData(Uri.parse("mailto:"));
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{changeAudio.getResources().getString(R.string.support_email_id)});
		email.putExtra(Intent.EXTRA_SUBJECT, changeAudio.getResources().getString(R.string.app_name) + " V1.3 5");
		// A blank line separates the fixed prompt from the passed message so the error text stands
		// on its own.
		email.putExtra(Intent.EXTRA_TEXT, changeAudio.getResources().getString(R.string.email_message_video) + "\n\n" + message);

		try {

			// With no email app installed, startActivity throws ActivityNotFoundException, which
			// is turned into a short toast.
			changeAudio.startActivity(email);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(changeAudio, changeAudio.getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
		}
	}
}
