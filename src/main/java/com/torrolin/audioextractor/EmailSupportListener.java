/*
 * Click handler for a support prompt. It closes the dialog, clears the activity's current
 * notification, then opens an email composer with the support address as recipient, the app name
 * as subject, and the passed message appended to a fixed body. If no email app can take the
 * request, a short toast is shown instead.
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

class EmailSupportListener implements View.OnClickListener {
    final ExtractAudioFromVideo activity;
    final Dialog d;
    /**
     * Extra detail added to the email body after a blank line.
     */
    final String message;

    EmailSupportListener(ExtractAudioFromVideo extractAudioFromVideo, Dialog d, String message) {
        this.activity = extractAudioFromVideo;
        this.d = d;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        d.dismiss();
        // close current notification
        NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(activity.seekScale);
        }
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI with ACTION_SENDTO limits matching apps to email clients; the
        // recipient comes from EXTRA_EMAIL instead.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getResources().getString(R.string.support_email_id)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name) + " V1.3 5");
        emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.email_message_audio) + "\n\n" + message);
        try {

            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, activity.getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        }
    }
}
