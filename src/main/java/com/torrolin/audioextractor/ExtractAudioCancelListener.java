/*
 * Click handler on the extraction progress dialog. It reads and tears down state held by
 * ExtractAudioFromVideo: the dialog, the progress receiver, the notification id and the output
 * path. The steps run in order and each is guarded, so a failure in one does not stop the rest.
 */
package com.torrolin.audioextractor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Cancels a running extraction: stops the service, removes the notification with id seekScale and
 * deletes the partial file.
 */
class ExtractAudioCancelListener implements View.OnClickListener {
    final ExtractAudioFromVideo video;

    ExtractAudioCancelListener(ExtractAudioFromVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog closes even if a later step fails.
        video.progressDialog.dismiss();
        try {
            // The stop request goes out as a broadcast with the action "stopRunningService"; no
            // reply is awaited.
            video.getApplicationContext().sendBroadcast(new Intent("stopRunningService"));
            // unregisterReceiver throws if the receiver is already unregistered; the catch lets
            // cleanup continue.
            if (video.extractReceiver != null)
                video.getApplicationContext().unregisterReceiver(video.extractReceiver);
        } catch (Exception | Error e) {
            // Failures are only logged.
            e.printStackTrace();
        }
        NotificationManager manager =
                (NotificationManager) video.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and then no notification is cancelled.
        if (manager != null)
            manager.cancel(video.seekScale);
        // Deletion is skipped while no output path has been reported yet.
        if (video.outputPath != null)
            video.deleteFile(Uri.parse(video.outputPath));
    }
}
