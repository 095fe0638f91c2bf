/*
 * Cancels a trim job in progress. It closes the progress dialog, broadcasts the stop request,
 * unregisters the progress receiver, clears the notification and deletes the partly saved file.
 */
package com.torrolin.audioextractor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TrimAudioCancelListener implements View.OnClickListener {
    final TrimAudio trimAudio;

    TrimAudioCancelListener(TrimAudio trimAudio) {
        this.trimAudio = trimAudio;
    }

    @Override
    public void onClick(View v) {
        trimAudio.processDialog.dismiss();
        try {
            Intent intent = new Intent("stopRunningService");
            trimAudio.getApplicationContext().sendBroadcast(intent);
            // Unregistering a receiver that was already removed throws IllegalArgumentException;
            // the catch lets the notification and file cleanup still run.
            if (trimAudio.progressReceiver != null)
                trimAudio.getApplicationContext().unregisterReceiver(trimAudio.progressReceiver);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Get the notification manager object
        NotificationManager manager =
                (NotificationManager) trimAudio.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancel(trimAudio.defaultValue);
        // label holds the output as a URI string and is passed to TrimAudio.deleteAudioFile; when
        // it is null, deletion is skipped.
        if (trimAudio.label != null)
            TrimAudio.deleteAudioFile(trimAudio, Uri.parse(trimAudio.label));
    }
}
