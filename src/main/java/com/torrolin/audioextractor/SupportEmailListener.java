/*
 * Sends a support email from a TrimAudio dialog. It closes the dialog, removes the processing
 * notification, and opens an email app with the support address and a subject. The body joins a
 * fixed localized message with the supplied text.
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

class SupportEmailListener implements View.OnClickListener {

    final TrimAudio trimAudio;
    final Dialog dialog;
    final String emailBody;

    SupportEmailListener(TrimAudio trimAudio, Dialog dialog, String emailBody) {
        this.trimAudio = trimAudio;
        this.dialog = dialog;
        this.emailBody = emailBody;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        NotificationManager manager =
                (NotificationManager) trimAudio.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancel(trimAudio.defaultValue);
        // ACTION_SENDTO with a bare "mailto:" URI limits handlers to apps that accept mailto; the
        // recipient goes in EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{trimAudio.getResources().getString(R.string.support_email_id)});
        // The subject is the app name followed by a fixed suffix string.
        intent.putExtra(Intent.EXTRA_SUBJECT, trimAudio.getResources().getString(R.string.app_name) + " V1.3 5");
        // The supplied text follows the localized message after one blank line.
        intent.putExtra(Intent.EXTRA_TEXT, trimAudio.getResources().getString(R.string.email_message_audio) + "\n\n" + emailBody);
        // With no email app installed, startActivity throws ActivityNotFoundException, which is
        // turned into a short toast.
        try {
            trimAudio.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(trimAudio, trimAudio.getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        }
    }
}
